/*
 * Runs one of several single-argument bodies chosen by kind, each casting the captured first,
 * second and third values back to the types it needs. Kind 2 registers an entry's observer on a
 * fragment's lifecycle once its state allows, kind 3 records a name in stored sets under a count
 * cap of 30, kind 4 fills the profile-rename InputSheet, kind 5 branches on a Boolean input, and
 * any other kind reports a Throwable and empties a queue with it.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.widget.Toast;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.equalizer.EqualizerFragment;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Single-argument callback whose body is selected by {@code kind}. The kinds the app does not create,
 * moved here from DispatchingLambda (kinds 0 and 1 stay there).
 */
public final class DispatchingLambdaUnbuilt implements pc1 {
    /**
     * Selects the branch in invoke; any value other than 2 to 5 falls to the default branch.
     */
    public final int kind;
    public final Object second;
    public final Object first;
    public final Object third;

    /**
     * Kind 4 casts second to the context, first to the profile and third to the fragment, so the
     * slots must be filled in this order.
     */
    public DispatchingLambdaUnbuilt(Context context, ProfileCodecSettings profile, ProfilesFragment fragment) {
        this.kind = 4;
        this.second = context;
        this.first = profile;
        this.third = fragment;
    }

    public DispatchingLambdaUnbuilt(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Kind 3: first is the name to record, second the name a stored entry is compared with, and
     * third the key of the set the name joins.
     */
    public DispatchingLambdaUnbuilt(MetadataBase store, String first, String second, fo2 third) {
        this.kind = 3;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object input) {
        int kind = this.kind;
        String name = "";
        as3 unit = as3.a;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 2: {
                ComponentRoot fragment = (ComponentRoot) first;
                NavigationController navigator = (NavigationController) second;
                qa2 entry = (qa2) third;
                if ((rw1) input != null) {
                    xb1 owner = fragment.x();
                    owner.c();
                    uw1 registry = owner.e;
                    // Enum compareTo follows declaration order, so any state at or after CREATED
                    // passes; an earlier state drops the request silently.
                    if (registry.h.compareTo(LifecycleState.CREATED) >= 0) {
                        registry.a((qw1) navigator.i.invoke(entry));
                    }
                }
                return unit;
            }
            case 3: {
                String firstName = (String) first;
                String secondName = (String) second;
                fo2 setKey = (fo2) third;
                x92 prefs = (x92) input;
                // The count and the most recent name read as 0 and the empty string while nothing
                // is stored.
                Long defaultCount = 0L;
                fo2 countKey = MetadataBase.c;
                fo2 lastKey = MetadataBase.d;
                // Repeating the last recorded name adds nothing new; only when its stored entry
                // exists and differs from secondName is that entry removed and the name put back
                // into the set under setKey.
                if (((String) NavControllerHelper.m(prefs, lastKey, "")).equals(firstName)) {
                    fo2 existing = MetadataBase.c(prefs, firstName);
                    if (existing != null && !existing.a.equals(secondName)) {
                        MetadataBase.d(prefs, firstName);
                        HashSet set = new HashSet<>(
                                (Collection) NavControllerHelper.m(prefs, setKey, new HashSet<>()));
                        set.add(firstName);
                        prefs.f(setKey, set);
                    }
                } else {
                    // A new name raises the count. Example: a stored count of 29 makes 29 + 1
                    // equal 30, so one value is evicted and longValue drops to 28, after which 29
                    // is stored again.
                    long longValue = (Long) NavControllerHelper.m(prefs, countKey, defaultCount);
                    // At the limit, the smallest stored value is evicted from its set first.
                    if (longValue + 1L == 30L) {
                        long currentCount = (Long) NavControllerHelper.m(prefs, countKey, defaultCount);
                        Set set = new HashSet<>();
                        String oldest = null;
                        // Scans every Set-valued preference for the string that sorts first; on
                        // equal strings the first one seen is kept, because a tie continues the
                        // loop.
                        for (Map.Entry entry : (Set<Map.Entry>) prefs.a().entrySet()) {
                            if (entry.getValue() instanceof Set) {
                                Set value = (Set) entry.getValue();
                                for (String candidate : (Set<String>) value) {
                                    if (oldest != null && oldest.compareTo(candidate) <= 0) {
                                        continue;
                                    }
                                    name = ((fo2) entry.getKey()).a;
                                    oldest = candidate;
                                    set = value;
                                }
                            }
                        }
                        // The winner is removed from a copy, and the trimmed copy is written back
                        // under a key built from the name of the preference that held it.
                        HashSet remaining = new HashSet<>(set);
                        remaining.remove(oldest);
                        prefs.f(EqualityUtils.K(name), remaining);
                        longValue = currentCount - 1L;
                        prefs.f(countKey, longValue);
                    }
                    HashSet set = new HashSet<>(
                            (Collection) NavControllerHelper.m(prefs, setKey, new HashSet<>()));
                    set.add(firstName);
                    prefs.f(setKey, set);
                    prefs.f(countKey, longValue + 1L);
                    prefs.f(lastKey, firstName);
                }
                return null;
            }
            case 4: {
                Context context = (Context) second;
                ProfileCodecSettings profile = (ProfileCodecSettings) first;
                ProfilesFragment fragment = (ProfilesFragment) third;
                InputSheet sheet = (InputSheet) input;
                // Each getClass() call only throws NullPointerException when the value is null;
                // its result is not used.
                sheet.getClass();
                String string = context.getString(R.string.dialog_profile_rename_title);
                string.getClass();
                sheet.X0 = string;
                TextSettingItem nameItem = new TextSettingItem("name");
                nameItem.b = true;
                String string1 = context.getString(R.string.dialog_profile_name_hint);
                string1.getClass();
                nameItem.f = string1;
                String currentName = profile.name;
                currentName.getClass();
                // If the new item already has a validator, it is run on the current name and its
                // result passed to the listener before it is replaced below.
                MultiLambda validator = nameItem.e;
                if (validator != null) {
                    ValidationResult result = (ValidationResult) validator.invoke(currentName);
                    ValidationListener listener = nameItem.d;
                    if (listener != null) {
                        listener.invoke(result);
                    }
                }
                // The field starts with the profile's name; later input is checked by MultiLambda
                // kind 15, and saving runs MultiLambda kind 14.
                nameItem.h = currentName;
                nameItem.g = 16385;
                nameItem.e = new MultiLambda(15, context, profile);
                sheet.e1.add(nameItem);
                String string2 = context.getString(R.string.dialog_btn_cancel);
                string2.getClass();
                sheet.Z0 = string2;
                sheet.R0 = null;
                String string3 = context.getString(R.string.dialog_btn_save);
                string3.getClass();
                MultiLambda saveAction = new MultiLambda(14, profile, fragment);
                sheet.Y0 = string3;
                sheet.d1 = saveAction;
                sheet.H0 = 2;
                return unit;
            }
            case 5: {
                DialogPresenter presenter = (DialogPresenter) first;
                CoroutineScope2 scope = (CoroutineScope2) second;
                TaskOwner owner = (TaskOwner) third;
                // A null input throws NullPointerException on unboxing. True shows the
                // run-while-connected info screen; false launches BluetoothTaskContinuation kind
                // 19 with the owner on the scope.
                if ((Boolean) input) {
                    presenter.d(ScreenKey.RUN_WHILE_CONNECTED_INFO);
                } else {
                    CoroutineLauncher.E(scope, null, null, new BluetoothTaskContinuation(19, null, owner), 3);
                }
                return unit;
            }
            default: {
                // The callback sees the Throwable before the queue is given it and emptied.
                FocusCallback callback = (FocusCallback) first;
                DeviceStore store = (DeviceStore) second;
                dd continuation = (dd) third;
                Throwable e = (Throwable) input;
                callback.invoke(e);
                vv queue = (vv) store.d;
                queue.g(e, false);
                // Hands every element still queued to the handler together with the cause.
                while (true) {
                    Object next = queue.e();
                    // A value of type pz is treated like null and ends the loop without being
                    // passed on.
                    if (next instanceof pz) {
                        next = null;
                    }
                    if (next == null) {
                        return unit;
                    }
                    continuation.invoke(next, e);
                }
            }
        }
    }
}
