/*
 * Holds one help entry: a title and the answer text for it.
 */
package com.jaltelin.bluetooth_codec_converter.domain.model.other

data class HelpSubject(val title: String, val answer: String)
