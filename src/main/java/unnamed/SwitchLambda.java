/*
 * Packs many small actions into one Callback2 type. The kind byte picks what invoke runs, and
 * first and second hold its two inputs, which each case casts to the types it needs. Kinds 0 to 12
 * cover inflating a switch widget, clearing a stats selection, showing a toast, toggling a codec
 * key, launching background tasks, two HTTP/2 helpers, building a JSON alias map, trimming a back
 * stack, and opening preference files. Any other kind runs the DNS case.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jaltelin.bluetooth_codec_converter.BaseApplication;
import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.battery.BatteryStatsFragment;
import com.jaltelin.bluetooth_codec_converter.ui.database.CodecDatabaseFragment;
import com.google.android.material.materialswitch.MaterialSwitch;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import okhttp3.Dns;
import okhttp3.internal.dns.StateMachineDnsCall;
import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Http2Stream;

public final class SwitchLambda implements Callback2 {
   public final byte kind;
   public final Object first;
   public final Object second;

   public SwitchLambda(Object first, Object second, byte kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   /**
    * Fixes kind at 8, the back stack case. marker is never stored; it only gives this constructor
    * a signature distinct from the general one.
    */
   public SwitchLambda(BackStackState state, BackStackEntry entry, boolean marker) {
      this.kind = 8;
      this.first = state;
      this.second = entry;
   }

   @Override
   public Object invoke() {
      byte kind = this.kind;
      // binding remains null only on the path where the inflated view is null.
      WidgetSwitchBinding binding = null;
      switch (kind) {
         case 0:
            ToggleItem item = (ToggleItem) this.first;
            LayoutInflater inflater = (LayoutInflater) this.second;
            ViewGroup container = item.container;
            container.getClass();
            // With attachToRoot false, inflate returns the new view itself, which the next line
            // then adds to the container.
            View view = inflater.inflate(R.layout.widget_switch, container, false);
            container.addView(view);
            if (view != null) {
               MaterialSwitch materialSwitch = (MaterialSwitch) view;
               binding = new WidgetSwitchBinding(materialSwitch, materialSwitch);
               return binding;
            }

            Errors.throwNullPointer("rootView");
            return binding;
         case 1:
            BatteryStatsFragment statsFragment = (BatteryStatsFragment) this.first;
            UsageState usageState = (UsageState) this.second;
            // The selection clears at once, while the StatsTask for the entry id runs later on the
            // repository's scope.
            statsFragment.selectedEntry = null;
            UsageRepository repository = UsageRepository.INSTANCE;
            String entryId = usageState.id;
            entryId.getClass();
            Coroutines.launch(UsageRepository.scope, null, null, new StatsTask((byte) 1, null, entryId), 3);
            return EmptyResult.INSTANCE;
         case 2:
            ToastHolder toastHolder = (ToastHolder) this.first;
            String message = (String) this.second;
            Toast previousToast = toastHolder.toast;
            // Cancelling the previous toast first makes a new message replace the old one instead
            // of waiting behind it.
            if (previousToast != null) {
               previousToast.cancel();
            }

            BaseApplication app = BaseApplication.instance;
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast toast = Toast.makeText(CoroutineScopes.appContext(), message, 0);
            // Storing the new toast lets the next call cancel it.
            toastHolder.toast = toast;
            if (toast != null) {
               toast.show();
            }

            return EmptyResult.INSTANCE;
         case 3:
            CodecDatabaseFragment databaseFragment = (CodecDatabaseFragment) this.first;
            String codecKey = (String) this.second;
            CodecListViewModel viewModel = databaseFragment.getViewModel();
            codecKey.getClass();
            StateCell selection = viewModel.selectedKeys;
            Set currentKeys = (Set) selection.getValue();
            Set updatedKeys;
            // Toggles the key in the selection
            if (currentKeys.contains(codecKey)) {
               updatedKeys = CollectionUtils.withoutElement(currentKeys, codecKey);
            } else {
               updatedKeys = CollectionUtils.withElement(currentKeys, codecKey);
            }

            // With {a, b} selected, key b yields {a} and key c yields {a, b, c}. A new set is
            // published through update rather than the current one being changed.
            selection.update(null, updatedKeys);
            return EmptyResult.INSTANCE;
         case 4:
            ItemEventHandler eventHandler = (ItemEventHandler) this.first;
            ItemEvent event = (ItemEvent) this.second;
            CoroutineContext2 eventDispatcher = DispatcherHolder.defaultDispatcher;
            // Launches EventTask on a scope built from the IO context and returns before the task
            // runs.
            Coroutines.launch(CoroutineScopes.scopeOf(DefaultDispatcher.ioContext), null, null, new EventTask(event, eventHandler, null, (byte) 1), 3);
            return EmptyResult.INSTANCE;
         case 5:
            // Kinds 5 and 6 pass both inputs straight to static helpers of
            // Http2Connection.ReaderRunnable and return what they return.
            return Http2Connection.ReaderRunnable.e((Http2Connection) this.first, (Http2Stream) this.second);
         case 6:
            return Http2Connection.ReaderRunnable.b((Http2Connection) this.first, (q03) this.second);
         case 7:
            TypeDescriptor descriptor = (TypeDescriptor) this.first;
            JsonFormat json = (JsonFormat) this.second;
            // LinkedHashMap keeps aliases in declaration order, element by element, and iteration
            // over the returned map follows that order.
            Map names = new LinkedHashMap();
            JsonSettings settings = json.settings;
            ViewBinder.checkNames(json, descriptor);
            int elementCount = descriptor.elementCount();

            // Maps every alternative name to the index of the element declaring it
            for (int index = 0; index < elementCount; ++index) {
               Iterable annotations = descriptor.elementAnnotations(index);
               ArrayList matching = new ArrayList();

               for (Object annotation : annotations) {
                  if (annotation instanceof AlternativeNames) {
                     matching.add(annotation);
                  }
               }

               Object single;
               // An element gets aliases only when exactly one AlternativeNames annotation is
               // attached to it; none, or two or more, leaves it without aliases.
               if (matching.size() == 1) {
                  single = matching.get(0);
               } else {
                  single = null;
               }

               AlternativeNames alternative = (AlternativeNames) single;
               if (alternative != null) {
                  String[] aliases = alternative.names();
                  if (aliases != null) {
                     for (String alias : aliases) {
                        String label;
                        // The label only words the error text: enum value for enum descriptors,
                        // property otherwise.
                        if (ObjectsUtil.areEqual(descriptor.kind(), StructureKinds.ENUM)) {
                           label = "enum value";
                        } else {
                           label = "property";
                        }

                        // Any repeat aborts, even a second copy of the same alias on one element.
                        // If elements 0 and 2 both declare x, the message names elements 0 and 2.
                        if (names.containsKey(alias)) {
                           StringBuilder text = new StringBuilder("The suggested name '");
                           text.append(alias);
                           text.append("' for ");
                           text.append(label);
                           text.append(" ");
                           text.append(descriptor.elementName(index));
                           text.append(" is already one of the names for ");
                           text.append(label);
                           text.append(" ");
                           int existingIndex = ((Number) MapUtils.getValue(names, alias)).intValue();
                           text.append(descriptor.elementName(existingIndex));
                           text.append("");
                           text.append((Object) descriptor);
                           throw new InvalidJsonException(ParcelWriter.formatMessage(-1, text.toString(), null, null, null));
                        }

                        names.put(alias, index);
                     }
                  }
               }
            }

            // An empty result is swapped for the shared EmptyMaps instance instead of the empty
            // LinkedHashMap.
            if (names.isEmpty()) {
               return EmptyMaps.INSTANCE;
            } else {
               return names;
            }
         case 8:
            BackStackState backStackState = (BackStackState) this.first;
            BackStackEntry targetEntry = (BackStackEntry) this.second;
            // Holding the lock makes reading, filtering and updating the stack one step with
            // respect to other code that takes the same lock.
            synchronized (backStackState.lock) {
               StateCell backStack = backStackState.backStack;
               Iterable entries = (Iterable) backStack.getValue();
               ArrayList kept = new ArrayList();

               // Keeps only the entries below the given one
               for (Object entry : entries) {
                  // For a stack [A, B, C] and target B, the new stack is [A]; a target not on the
                  // stack keeps every entry.
                  if (ObjectsUtil.areEqual((BackStackEntry) entry, targetEntry)) {
                     break;
                  }

                  kept.add(entry);
               }

               backStack.update(null, kept);
            }

            return EmptyResult.INSTANCE;
         case 9:
            Context context = (Context) this.first;
            // The file name is the spec's name plus .preferences_pb, so a spec named settings
            // gives settings.preferences_pb.
            return DataStoreFiles.fileFor(context, ((PreferenceStoreSpec) this.second).name.concat(".preferences_pb"));
         case 10:
            DeviceCodecController codecController = (DeviceCodecController) this.first;
            DeviceCodecEntry codecEntry = (DeviceCodecEntry) this.second;
            CoroutineContext2 codecDispatcher = DispatcherHolder.defaultDispatcher;
            // Launches EntryTask for the controller and entry on the IO scope and returns at once.
            Coroutines.launch(CoroutineScopes.scopeOf(DefaultDispatcher.ioContext), null, null, new EntryTask(codecController, codecEntry, null, (byte) 5), 3);
            return EmptyResult.INSTANCE;
         case 11:
            RegexPattern regex = (RegexPattern) this.first;
            CharSequence input = (CharSequence) this.second;
            regex.getClass();
            input.getClass();
            Matcher matcher = regex.pattern.matcher(input);
            matcher.getClass();
            // The search starts at index 0 of the input, using a matcher from the regex's compiled
            // pattern.
            return Permission.findMatch(matcher, 0, input);
         case 12:
            Context preferencesContext = (Context) this.first;
            // Mode 0 is Context.MODE_PRIVATE, and the second input is the preferences file name.
            SharedPreferences preferences = preferencesContext.getSharedPreferences((String) this.second, 0);
            preferences.getClass();
            return preferences;
         default:
            // Reached for every kind outside 0 to 12.
            return StateMachineDnsCall.a((Dns.Callback) this.first, (StateMachineDnsCall) this.second);
      }
   }
}
