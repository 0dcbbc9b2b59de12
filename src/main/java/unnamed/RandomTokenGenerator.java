/*
 * Makes random tokens: 16 bytes from one shared SecureRandom become a 22-character URL-safe Base64
 * string.
 */
package unnamed;

import android.util.Base64;

import java.security.SecureRandom;

public abstract class RandomTokenGenerator {
    public static final SecureRandom random = new SecureRandom();

    public static String generateToken() {
        // 16 bytes are 128 bits, and ceil(128 / 6) gives 22 Base64 characters once padding is
        // dropped.
        byte[] token = new byte[16];
        random.nextBytes(token);
        // URL_SAFE | NO_WRAP | NO_PADDING
        return Base64.encodeToString(token, 11);
    }
}
