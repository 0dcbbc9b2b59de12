/*
 * Wraps one of two codec method lookups as a Kotlin no-argument function, chosen by the index
 * given at construction.
 */
package com.jaltelin.bluetooth_codec_converter.data.codec;

import kotlin.jvm.functions.Function0;

public final class A2dpMethodInvoker implements Function0<Object> {
    public final int methodIndex;

    public A2dpMethodInvoker(int methodIndex) {
        this.methodIndex = methodIndex;
    }

    @Override
    public final Object invoke() {
        switch (this.methodIndex) {
            case 0:
                return A2dpCodecMethods.lookupGetCodecStatus();
            // Any index other than 0, including negatives, runs this lookup.
            default:
                return A2dpCodecMethods.lookupSetCodecConfigPreference();
        }
    }
}
