/*
 * Keeps a lifecycle-bound wrapper in the shared lists of DialogEventRegistry: resume adds it to
 * the active list, pause takes it out, and destroy removes it from both the registered and active
 * lists.
 */
package com.michaelflisar.dialogs.internal;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;

public final class MaterialDialogEventListenerWrapper<E> implements DefaultLifecycleObserver {
    @Override
    public final void onDestroy(@NonNull LifecycleOwner owner) {
        DialogEventRegistry.registered.remove(this);
        DialogEventRegistry.active.remove(this);
    }

    @Override
    public final void onPause(@NonNull LifecycleOwner owner) {
        ArrayList listeners = DialogEventRegistry.registered;
        // Only the active list is touched, so the wrapper stays registered while paused and a
        // later onResume re-adds it.
        DialogEventRegistry.active.remove(this);
    }

    @Override
    public final void onResume(@NonNull LifecycleOwner owner) {
        ArrayList listeners = DialogEventRegistry.registered;
        // ArrayList.add allows duplicates and remove drops only one entry, so repeated onResume
        // calls leave extras.
        DialogEventRegistry.active.add(this);
    }
}
