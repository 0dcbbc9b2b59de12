package com.michaelflisar.dialogs.internal;

import androidx.lifecycle.g_2;
import androidx.lifecycle.w_2;

import java.util.ArrayList;

import y7.a_2;

public final class MaterialDialogEventListenerWrapper<E> implements g_2 {
    @Override
    public final void b(w_2 owner) {
        a_2.a.remove(this);
        a_2.b.remove(this);
    }

    @Override
    public final void e(w_2 owner) {
        ArrayList listeners = a_2.a;
        a_2.b.remove(this);
    }

    @Override
    public final void f(w_2 owner) {
        ArrayList listeners = a_2.a;
        // ArrayList.add allows duplicates and remove drops only one entry, so repeated f calls
        // leave extras.
        a_2.b.add(this);
    }
}
