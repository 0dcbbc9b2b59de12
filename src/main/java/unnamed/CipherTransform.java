/*
 * Declares one cipher step that turns an input array and a length into output bytes, letting key,
 * parameter, padding, block-size and buffer exceptions reach the caller.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;

public interface CipherTransform {

	byte[] doFinal(byte[] input, int length) throws InvalidAlgorithmParameterException, 
	InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, ShortBufferException;
}
