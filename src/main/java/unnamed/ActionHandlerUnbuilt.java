/*
 * Each instance fixes its owner and payload at construction, and invoke gets one argument per
 * call. The caseId branches cover feedback submission, a codec_meta row insert, LDAC dialog setup,
 * a selection-dialog pick, menu focus handling and movement, scroll-item visibility, profile
 * rename and name validation, equalizer service start or stop, a session-detection prompt, and a
 * default guard that needs a connected device with a chosen codec. Besides the owner and payload
 * objects, the profile check and the guard read AppPreferences.instance.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.services.EqualizerService;
import com.jaltelin.bluetooth_codec_converter.ui.equalizer.EqualizerFragment;
import com.jaltelin.bluetooth_codec_converter.ui.home.BluetoothFragment;
import com.google.android.material.chip.Chip;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;


/**
 * The first commit's ActionHandler kinds that no file of the app creates (kinds 1, 2, 6, 7 and 10 run in
 * ActionHandler).
 *
 * Packs many unrelated callbacks into one class. Owner, payload and the invoke argument are cast
 * according to caseId, so mismatched types only fail, as ClassCastException, when invoke runs.
 */
public final class ActionHandlerUnbuilt implements ConfigFunction {
    public final byte caseId;
    public final Object owner;
    public final Object payload;

    /**
     * The arguments are owner, then payload, then the byte that selects the branch in invoke.
     */
    public ActionHandlerUnbuilt(Object obj, Object obj2, byte b) {
        this.caseId = b;
        this.owner = obj;
        this.payload = obj2;
    }

    // caseId selects which of the bundled callbacks runs.
    @Override
    public final Object invoke(Object obj) {
        // Most branches return this unit. Cases 13, 16, 18 and the default return values the
        // caller reads (case 5, the cache helper, now stands in ActionHandlerLibrary).
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Object payload = this.payload;
        Object owner = this.owner;
        switch (this.caseId) {
            // Case 0: the owner supplies the context, the payload is the feedback dialog, and the
            // argument is the dialog's result Bundle, whose "feedback" entry holds the text.
            case 0:
                Context feedbackContext = ((ContextHolder) owner).context;
                BaseFragment feedbackDialog = (OptionsDialogFragment) payload;
                Bundle feedbackBundle = (Bundle) obj;
                feedbackBundle.getClass();
                String feedbackText = feedbackBundle.getString("feedback");
                // A missing "feedback" entry becomes an empty string. The mail part is then
                // skipped, but the submission event and the thank-you toast still happen.
                String feedback = StringUtilsKt.trim(feedbackText != null ? feedbackText : "").toString();
                AnalyticsProvider.get().a(null, "feedback_submitted");
                if (feedback.length() > 0) {
                    FirebaseAnalytics analytics = AnalyticsProvider.get();
                    Bundle eventParams = new Bundle();
                    // Only the first 100 characters go into the analytics parameter. For example,
                    // a 250-character message is cut to 100 here but goes whole into the mail body
                    // below.
                    eventParams.putString("message", StringUtilsKt.take(100, feedback));
                    analytics.a(eventParams, "negative_feedback_submitted");
                    try {
                        Uri uri = Uri.parse("mailto:feedback@mail.example");
                        uri.getClass();
                        Intent feedbackIntent = new Intent("android.intent.action.SENDTO", uri);
                        feedbackIntent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@mail.example"});
                        feedbackIntent.putExtra("android.intent.extra.SUBJECT", "BCC Feedback");
                        // The mail body is the trimmed text, then a separator heading, then the
                        // device and app details from ViewBinder.deviceInfo().
                        feedbackIntent.putExtra("android.intent.extra.TEXT", feedback + "\n\n---- Device and App Info ----\n" + ViewBinder.deviceInfo());
                        feedbackContext.startActivity(Intent.createChooser(feedbackIntent, "send feedback"));
                    } catch (Exception e) {
                        ForwardingLogTree logTree = LogFactory.tree;
                        logTree.setTag("UTIL");
                        logTree.error(e, "sendFeedbackEmail failed");
                    }
                }
                // The toast uses the dialog's host as its context; 0 is Toast.LENGTH_SHORT.
                Toast.makeText(feedbackDialog.requireHost(), feedbackContext.getString(R.string.toast_thank_for_suggestion), 0).show();
                return unit;
            // Case 3: the argument is the database connection, and a null payload skips the write.
            // INSERT OR REPLACE replaces a conflicting row instead of failing.
            case 3:
                CodecMetaDao codecMetaDao = (CodecMetaDao) owner;
                CodecMeta codecMeta = (CodecMeta) payload;
                SqlConnection connection = (SqlConnection) obj;
                connection.getClass();
                CodecMetaInsertAdapter insertAdapter = codecMetaDao.insertAdapter;
                if (codecMeta != null) {
                    SqlStatement statement = connection.prepare("INSERT OR REPLACE INTO `codec_meta` (`key`,`value`) VALUES (?,?)");
                    try {
                        // bind fills the two placeholders from codecMeta, and step runs the
                        // statement.
                        insertAdapter.bind(statement, codecMeta);
                        statement.step();
                    } catch (Throwable th) {
                        // On an error the statement is closed with that error passed along, and
                        // the error is then rethrown. On success the statement is closed once
                        // below with no error.
                        try {
                            throw th;
                        } finally {
                            ContextUtils.closeFinally(statement, th);
                        }
                    }
                    ContextUtils.closeFinally(statement, null);
                }
                return unit;
            // Case 4: fills the LDAC dialog passed as the argument. It sets the title, a "quality"
            // option preselected from the payload value, a job started in the dialog's lifecycle
            // scope, the save button text and callback, and style 2.
            case 4:
                DialogPresenter ldacPresenter = (DialogPresenter) owner;
                Long selectedQuality = (Long) payload;
                OptionsDialogFragment ldacDialog = (OptionsDialogFragment) obj;
                ldacDialog.getClass();
                Context presenterContext = ldacPresenter.context;
                String ldacTitle = presenterContext.getString(R.string.dialog_ldac_playback_title);
                ldacTitle.getClass();
                ldacDialog.title = ldacTitle;
                OptionConfigurer configurer = new OptionConfigurer(selectedQuality, (byte) 9);
                DialogOption qualityOption = new DialogOption("quality");
                configurer.invoke(qualityOption);
                ldacDialog.options.add(qualityOption);
                Coroutines.launch(LifecycleScopes.scopeOf(ldacDialog), null, null, new PresenterJob(ldacPresenter, ldacDialog, null, (byte) 2), 3);
                String saveText = presenterContext.getString(R.string.dialog_btn_save);
                saveText.getClass();
                PresenterCallback saveCallback = new PresenterCallback(ldacPresenter, (byte) 9);
                ldacDialog.positiveText = saveText;
                ldacDialog.saveAction = saveCallback;
                ldacDialog.style = 2;
                return unit;
            // Case 9: the argument is the chosen list position. Position 0 means no choice and
            // stores null. Any other position picks the key at that index in the map's insertion
            // order, so position 2 gives the third key. A position at or past the key count
            // throws.
            case 9:
                SelectionDialog selectionDialog = (SelectionDialog) owner;
                LinkedHashMap choices = (LinkedHashMap) payload;
                int position = ((Integer) obj).intValue();
                String selectedKey = null;
                if (position != 0) {
                    String[] keys = (String[]) choices.keySet().toArray(new String[0]);
                    selectedKey = keys[position];
                }
                selectionDialog.selectedKey = selectedKey;
                return unit;
            // Case 12: the focus target's offsets are always reset to 0. Only a group node goes on
            // to walk the sequence that starts at startNode itself and continues by NodeFunction
            // kind 10.
            case 12:
                MenuItemNode startNode = (MenuItemNode) owner;
                MenuObservers menuObservers = ((NavigationState) payload).observers;
                FocusRequest focusRequest = (FocusRequest) obj;
                focusRequest.getClass();
                FocusTarget focusTarget = focusRequest.target;
                focusTarget.startOffset = 0;
                focusTarget.endOffset = 0;
                if (startNode instanceof MenuGroupNode) {
                    int nodeKind = MenuItemNode.NODE_KIND;
                    Iterator ancestors = SequenceUtils.generateSeeded(startNode, new NodeFunction((byte) 10)).iterator();
                    MenuItemNode ancestor;
                    MenuItemNode current;
                    // If a node in the sequence equals the parent of the current menu item, the
                    // loop ends and the request is left unhandled. Only when the sequence runs out
                    // is the result set and the request marked handled.
                    do {
                        if (!ancestors.hasNext()) {
                            int groupKind = MenuGroupNode.GROUP_KIND;
                            // checkNotNull throws when there is no current entry.
                            focusRequest.result = ObjectsUtil.checkNotNull(menuObservers.currentEntry()).state.value;
                            focusRequest.handled = true;
                            return unit;
                        }
                        ancestor = (MenuItemNode) ancestors.next();
                        current = menuObservers.current();
                    } while (!ObjectsUtil.areEqual(ancestor, current != null ? current.parent : null));
                }
                return unit;
            // Case 13: returns the entry that focus moves to. The result is null when the entry
            // has no node or findNext finds nothing. It is the same entry when findNext returns
            // the focused node. Otherwise a new entry for the next node, at the same position, is
            // pushed onto the observers.
            case 13:
                FocusNavigator navigator = (FocusNavigator) owner;
                KeyInput keyInput = (KeyInput) payload;
                FocusEntry focusEntry = (FocusEntry) obj;
                focusEntry.getClass();
                Object moved = null;
                MenuItemNode focusedNode = focusEntry.node;
                if (focusedNode == null) {
                    focusedNode = null;
                }
                if (focusedNode != null) {
                    MenuItemNode nextNode = navigator.findNext(focusedNode, focusEntry.position(), keyInput);
                    if (nextNode != null) {
                        if (nextNode.equals(focusedNode)) {
                            moved = focusEntry;
                        } else {
                            moved = navigator.observers().push(nextNode, nextNode.entryAt(focusEntry.position()));
                        }
                    }
                }
                return moved;
            // Case 14: true means the item is shown and leaves the hidden set, false adds it.
            // refresh runs only when the set really changed, so repeating the same state does
            // nothing.
            case 14:
                ScrollState scrollState = (ScrollState) owner;
                ScrollItem scrollItem = (ScrollItem) payload;
                boolean shown = ((Boolean) obj).booleanValue();
                HashSet hiddenItems = scrollState.hiddenItems;
                if (shown) {
                    if (hiddenItems.remove(scrollItem)) {
                        scrollState.refresh(true);
                    }
                } else if (hiddenItems.add(scrollItem)) {
                    scrollState.refresh(true);
                }
                return unit;
            // Case 15: the argument is the rename dialog's result. The name is trimmed, and a
            // missing one counts as empty.
            case 15:
                DeviceCodecEntry renamedEntry = (DeviceCodecEntry) owner;
                ProfileRepository profileRepository = (ProfileRepository) payload;
                Bundle resultBundle = (Bundle) obj;
                resultBundle.getClass();
                String rawName = resultBundle.getString("name");
                String newName = rawName != null ? StringUtilsKt.trim(rawName).toString() : null;
                if (newName == null) {
                    newName = "";
                }
                // The rename job starts only for a non-empty name that differs from the entry's
                // current one. For example, " Home " on an entry named Home trims to Home and
                // starts nothing.
                if (newName.length() > 0 && !newName.equals(renamedEntry.name)) {
                    TaskDispatcher dispatcher = DispatcherHolder.DEFAULT;
                    Coroutines.launch(CoroutineScopes.create(DefaultDispatcher.shared), null, null, new RenameProfileTask(profileRepository, renamedEntry, newName, null), 3);
                }
                return unit;
            // Case 16: checks the name being typed and returns a ValidationResult of message and
            // validity. An empty trimmed name fails with the not-empty message. A name equal to
            // the edited entry's own name passes without looking at other profiles. Any other name
            // fails if a stored profile already has it.
            case 16:
                Context validationContext = (Context) owner;
                DeviceCodecEntry editedEntry = (DeviceCodecEntry) payload;
                CharSequence input = (CharSequence) obj;
                input.getClass();
                String candidate = StringUtilsKt.trim(input.toString()).toString();
                if (candidate.length() == 0) {
                    String emptyMessage = validationContext.getString(R.string.toast_profile_name_not_empty);
                    return new ValidationResult(emptyMessage, false);
                }
                if (!candidate.equals(editedEntry.name)) {
                    Iterable profiles = (Iterable) ((LazyStateHolder) AppPreferences.instance.profilesState()).getValue();
                    // The empty-collection test only skips the loop; an empty profile list always
                    // lets the name pass.
                    if (!(profiles instanceof Collection) || !((Collection) profiles).isEmpty()) {
                        Iterator profileIterator = profiles.iterator();
                        while (profileIterator.hasNext()) {
                            if (ObjectsUtil.areEqual(((DeviceCodecEntry) profileIterator.next()).name, candidate)) {
                                String existsMessage = validationContext.getString(R.string.toast_profile_name_exists);
                                return new ValidationResult(existsMessage, false);
                            }
                        }
                    }
                }
                return new ValidationResult("", true);
            // Case 17: true starts EqualizerService in the foreground unless it is already
            // running. false sends the service its stop action and launches SuspendTask kind 21 in
            // the payload scope.
            case 17:
                HostActivity serviceHost = (HostActivity) owner;
                CoroutineScope taskScope = (CoroutineScope) payload;
                if (((Boolean) obj).booleanValue()) {
                    if (!ViewBinder.isServiceRunning(serviceHost, EqualizerService.class)) {
                        ServiceStarter.startForeground(serviceHost, EqualizerService.class);
                    }
                } else {
                    Intent stopIntent = new Intent(serviceHost, (Class<?>) EqualizerService.class);
                    stopIntent.setAction("stop_equalizer_foreground_Service");
                    serviceHost.startService(stopIntent);
                    Coroutines.launch(taskScope, null, null, new SuspendTask(2, null, (byte) 21), 3);
                }
                return unit;
            // Case 18: the dialog shows only when the argument is true and the dump permission is
            // missing. The result is TRUE for every input.
            case 18:
                HostActivity sessionHost = (HostActivity) owner;
                DialogPresenter sessionPresenter = (DialogPresenter) payload;
                if (((Boolean) obj).booleanValue() && !CommonUtils.hasDumpPermission(sessionHost)) {
                    sessionPresenter.showDialogFor(DialogType.SESSION_DETECTION_INFO);
                }
                return Boolean.TRUE;
            // Default: a guard run before codec actions. It finds the first stored codec entry
            // whose address equals the connected device's address. It returns false after showing
            // CONNECT_DEVICE when no device is connected, or CHOOSE_CODEC when the device has no
            // entry, and true otherwise. The device check comes first.
            default:
                BluetoothViewModel bluetoothViewModel = (BluetoothViewModel) owner;
                DialogPresenter guardPresenter = (DialogPresenter) payload;
                ((Boolean) obj).booleanValue();
                BluetoothDevice device = bluetoothViewModel.connection.connectedDevice();
                Iterator codecIterator = ((List) ((LazyStateHolder) AppPreferences.instance.deviceCodecsState()).getValue()).iterator();
                Object match = null;
                while (codecIterator.hasNext()) {
                    Object candidateItem = codecIterator.next();
                    if (ObjectsUtil.areEqual(((ItemEvent) candidateItem).address, device != null ? device.getAddress() : null)) {
                        match = candidateItem;
                        break;
                    }
                }
                ItemEvent itemEvent = (ItemEvent) match;
                boolean ready = true;
                if (device == null) {
                    guardPresenter.showDialogFor(DialogType.CONNECT_DEVICE);
                    ready = false;
                } else if (itemEvent == null) {
                    guardPresenter.showDialogFor(DialogType.CHOOSE_CODEC);
                    ready = false;
                }
                return Boolean.valueOf(ready);
        }
    }
}
