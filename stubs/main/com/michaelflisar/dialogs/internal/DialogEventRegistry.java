// Stand-in for the dialogs library's event-listener registry (the library is not served): the listeners a screen registered, and those whose screen is in the foreground.
package com.michaelflisar.dialogs.internal;

import java.util.ArrayList;

public final class DialogEventRegistry {
    public static final ArrayList<Object> registered = new ArrayList<>();
    public static final ArrayList<Object> active = new ArrayList<>();

    private DialogEventRegistry() {
    }
}
