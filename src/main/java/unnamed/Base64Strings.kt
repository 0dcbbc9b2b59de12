@file:JvmName("Base64Strings")

package unnamed

import okio.ByteString.Companion.encodeUtf8

/** Base64 of the text's UTF-8 bytes (okio's ByteString.base64). */
fun String.encodeBase64(): String = encodeUtf8().base64()
