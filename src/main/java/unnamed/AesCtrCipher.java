/*
 * Encrypts or decrypts byte ranges with AES in counter mode under a key fixed at construction. The
 * constructor checks FIPS availability, key size and IV length; crypt takes a per-thread Cipher
 * from CIPHER_POOL, initialises it with the key and IV, and runs one doFinal.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCtrCipher {

  public static final ThreadLocalInstance CIPHER_POOL = new ThreadLocalInstance(15);
  private static final int MIN_IV_SIZE_IN_BYTES = 12;

  public final SecretKeySpec key;
  public final int blockSize;
  public final int ivLength;

  public AesCtrCipher(byte[] key, int ivLength) {
    if (!ProtoLists.isFipsAvailable(2)) {
      TransitionEvent.fail(
          "Can not use AES-CTR in FIPS-mode, as BoringCrypto module is not available.");
    }

    ColorResolver.requireValidKeySize(key.length);
    this.key = new SecretKeySpec(key, "AES");
    // The cipher is only needed here to find out the block size.
    this.blockSize = ((Cipher) CIPHER_POOL.get()).getBlockSize();

    // With AES's 16-byte block, accepted IV lengths are 12 to 16 bytes.
    if (ivLength < MIN_IV_SIZE_IN_BYTES || ivLength > blockSize) {
      TransitionEvent.fail("invalid IV size");
    }

    this.ivLength = ivLength;
  }

  public final void crypt(
      byte[] input,
      int inputOffset,
      int inputLength,
      byte[] output,
      int outputOffset,
      byte[] iv,
      boolean encrypt)
      throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException,
          IllegalBlockSizeException, ShortBufferException {
    Cipher cipher = (Cipher) CIPHER_POOL.get();
    // The IV is zero-padded to a full block, so a 12-byte IV leaves the last four counter bytes
    // starting at zero; iv must hold at least ivLength bytes.
    final byte[] ivArray = new byte[blockSize];
    System.arraycopy(iv, 0, ivArray, 0, ivLength);
    IvParameterSpec ivParameterSpec = new IvParameterSpec(ivArray);
    // Re-initialised on each call, since the pooled Cipher may hold another key or IV.
    if (encrypt) {
      cipher.init(Cipher.ENCRYPT_MODE, key, ivParameterSpec);
    } else {
      cipher.init(Cipher.DECRYPT_MODE, key, ivParameterSpec);
    }

    int bytesWritten = cipher.doFinal(input, inputOffset, inputLength, output, outputOffset);
    if (bytesWritten != inputLength) {
      TransitionEvent.fail("stored output's length does not match input's length");
    }
  }
}
