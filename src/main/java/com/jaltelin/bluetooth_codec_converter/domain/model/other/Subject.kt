/*
 * Immutable value pairing a title string with an answer string, compared by content through
 * data-class equality.
 */
package com.jaltelin.bluetooth_codec_converter.domain.model.other

data class Subject(
    val title: String,
    val answer: String
)
