@file:JvmName("HashStrings")

package unnamed

import java.security.MessageDigest

/**
 * SHA-256 of the UTF-8 text as lowercase hex; used to store MAC addresses only in hashed form.
 */
fun String.toHashString(): String =
    MessageDigest.getInstance("SHA-256").digest(toByteArray(Charsets.UTF_8))
        .joinToString("") { "%02x".format(it) }
