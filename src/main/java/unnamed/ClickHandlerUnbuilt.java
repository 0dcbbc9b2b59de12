/*
 * One click listener whose type byte picks a branch and fixes the runtime types of first and
 * second, so a mismatch throws ClassCastException at the cast. The branches do these things: flip
 * a toggle item and launch a task for the new state; forward an item or list event to a bound
 * listener; pass a device id to a section callback; hand on a tapped HCI packet's payload; open a
 * sheet of the phones a headphone was tested on; drill into a nested list while saving the scroll
 * position; forward a click and count it; or, by default, pass on a popup event and dismiss the
 * popup.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.HeadphoneCodecData;
import com.jaltelin.bluetooth_codec_converter.ui.database.CodecDatabaseFragment;
import com.jaltelin.bluetooth_codec_converter.ui.home.BluetoothFragment;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/** The first commit's ClickHandler kinds that no running file of the app creates (kinds 1, 2 and 9 run in ClickHandler). */
public final class ClickHandlerUnbuilt implements View.OnClickListener {
    /**
     * Every value that no case matches, including 1, 2, 8 and 9, reaches the default popup branch
     * and casts first to PopupEvent.
     */
    public final byte type;
    public final Object first;
    public final Object second;

    public ClickHandlerUnbuilt(Object first, Object second, byte type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        byte type = this.type;
        Object second = this.second;
        Object first = this.first;
        switch (type) {
            case 0:
                // Type 0: first holds the item's current Boolean value, second is the host that
                // decides whether the change goes through.
                ToggleItem toggleItem = (ToggleItem) first;
                ToggleHost toggleHost = (ToggleHost) second;
                Object current = toggleItem.value;
                // An unset value never reaches the toggle, because this path always throws.
                if (current == null) {
                    ObjectsUtil.throwUninitialized("value");
                    throw null;
                }
                // The wanted state is the inverse of the stored one, so a stored true asks for
                // false.
                boolean checked = !((Boolean) current).booleanValue();
                // The host's onToggle must return a Boolean. If it returns false, the item keeps
                // its old value and no task starts.
                if (((Boolean) toggleHost.onToggle.invoke(Boolean.valueOf(checked))).booleanValue()) {
                    // Only after the host accepts is the new value stored. A ToggleTask carrying
                    // the host and the new state is then launched on the item's scope, and the
                    // item refreshes against the host.
                    toggleItem.value = Boolean.valueOf(checked);
                    LaunchScope launchScope = toggleItem.scope;
                    CoroutineContext2 coroutineContext2 = DispatcherHolder.dispatcher;
                    Coroutines.launch(launchScope, DefaultDispatcher.instance, null, new ToggleTask(toggleHost, checked, null), 2);
                    toggleItem.refresh(toggleHost);
                    return;
                }
                return;
            case 3:
                ItemBinding itemBinding = (ItemBinding) first;
                ItemEvent itemEvent = (ItemEvent) second;
                // Types 3 and 4 forward the event only when a listener is attached. With no
                // listener, the click does nothing.
                ItemListener itemListener = itemBinding.clickListener;
                if (itemListener != null) {
                    itemListener.invoke(itemEvent);
                    return;
                }
                return;
            case 4:
                ListBinding listBinding = (ListBinding) first;
                ListEvent listEvent = (ListEvent) second;
                EventListener eventListener = listBinding.eventListener;
                if (eventListener != null) {
                    eventListener.invoke(listEvent);
                    return;
                }
                return;
            case 5:
                SectionBinding sectionBinding = (SectionBinding) first;
                UsageState usageState = (UsageState) second;
                ((ReceiverDispatcher) sectionBinding.callback).invoke(usageState.deviceId);
                return;
            case 6:
                ActionBinding actionBinding = (ActionBinding) first;
                ActionEvent actionEvent = (ActionEvent) second;
                ((EventListener) actionBinding.callback).invoke(actionEvent);
                return;
            case 7:
                // Type 7: first is the clicked row's holder, second is the adapter whose current
                // list supplies the packet.
                ViewHolderBase itemViewHolder = (ItemViewHolder) first;
                HciPacketAdapter hciPacketAdapter = (HciPacketAdapter) second;
                RecyclerView recyclerView;
                AdapterBase adapter;
                int position;
                // The position only counts while the holder is still bound to the list's current adapter
                if (itemViewHolder.bindingAdapter == null || (recyclerView = itemViewHolder.ownerRecyclerView) == null
                        || (adapter = recyclerView.getAdapter()) == null
                        || (position = itemViewHolder.ownerRecyclerView.J(itemViewHolder)) == -1
                        || itemViewHolder.bindingAdapter != adapter) {
                    // If any check fails, the position is left at -1 and the click is ignored
                    // below.
                    position = -1;
                }
                if (position != -1) {
                    // The position indexes the differ's current list, so the payload passed to
                    // onItemClick belongs to the row as it is displayed now.
                    hciPacketAdapter.onItemClick.invoke(((HciPacketItem) hciPacketAdapter.differ.currentList.get(position)).packet.payload);
                    return;
                }
                return;
            // Kind 8 (copy an HCI packet's hex) is PacketDetailFragment.copyHex.
            case 10:
                PopupController popupController2 = (PopupController) first;
                HeadphoneCodecData headphoneCodecData = (HeadphoneCodecData) second;
                PopupState popupState = popupController2.state;
                Context context2 = popupState.context;
                // Type 10 builds a new sheet dialog on each click, using the popup state's
                // context.
                SheetDialog sheetDialog = new SheetDialog(context2, 0);
                // The theme's enableEdgeToEdge attribute sets the dialog's edge-to-edge flag,
                // falling back to false when the attribute is absent. The TypedArray is recycled
                // right after it is read.
                TypedArray obtainStyledAttributes = sheetDialog.getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.enableEdgeToEdge});
                sheetDialog.edgeToEdgeEnabled = obtainStyledAttributes.getBoolean(0, false);
                obtainStyledAttributes.recycle();
                View inflate2 = LayoutInflater.from(context2).inflate(R.layout.bottom_sheet_tested_phones, null, false);
                // missingId always holds the id currently being looked up, in the order drag
                // handle, list, subtitle, title. This lets the error below name the first required
                // child that is absent.
                int missingId = R.id.drag_handle;
                if (ViewBinder.findChildViewById(inflate2, R.id.drag_handle) != null) {
                    missingId = R.id.rv_tested_phones;
                    RecyclerView recyclerView2 = (RecyclerView) ViewBinder.findChildViewById(inflate2, R.id.rv_tested_phones);
                    if (recyclerView2 != null) {
                        missingId = R.id.tv_sheet_subtitle;
                        TextView textView3 = (TextView) ViewBinder.findChildViewById(inflate2, R.id.tv_sheet_subtitle);
                        if (textView3 != null) {
                            missingId = R.id.tv_sheet_title;
                            TextView textView4 = (TextView) ViewBinder.findChildViewById(inflate2, R.id.tv_sheet_title);
                            if (textView4 != null) {
                                ConstraintLayout constraintLayout = (ConstraintLayout) inflate2;
                                textView4.setText(headphoneCodecData.getDeviceName());
                                // The subtitle's number is the size of the codecsByPhone map, so a
                                // map with three phones formats the string with 3.
                                textView3.setText(context2.getString(R.string.codec_database_tested_on, Integer.valueOf(headphoneCodecData.getCodecsByPhone().size())));
                                recyclerView2.getContext();
                                recyclerView2.setLayoutManager(new LinearLayoutManager(recyclerView2.getContext()));
                                Context context4 = recyclerView2.getContext();
                                context4.getClass();
                                Set entrySet = headphoneCodecData.getCodecsByPhone().entrySet();
                                // Each map entry becomes a KeyValuePair of the entry's key and
                                // value, in the map's own iteration order.
                                ArrayList arrayList2 = new ArrayList(CollectionUtils.collectionSizeOrDefault(entrySet, 10));
                                for (Object element : entrySet) {
                                    Map.Entry entry = (Map.Entry) element;
                                    arrayList2.add(new KeyValuePair(entry.getKey(), entry.getValue()));
                                }
                                // The adapter gets the popup state's phoneListener, so taps on a
                                // phone row go to that listener.
                                recyclerView2.setAdapter(new PhoneAdapter(context4, arrayList2, popupState.phoneListener));
                                sheetDialog.setContentView(constraintLayout);
                                sheetDialog.show();
                                return;
                            }
                        }
                    }
                }
                // This runs only when a lookup above returned null. The message carries the
                // resource name of the view that was missing.
                Errors.raise("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(missingId)));
                return;
            case 11:
                ScrollHost scrollHost = (ScrollHost) first;
                ListItem listItem = (ListItem) second;
                // Type 11 tests both kinds independently. An item can be both expandable and
                // scrollable, in which case onExpand runs before the list moves into its children.
                if (listItem instanceof ExpandableItem) {
                    Callback2 callback22 = ((ExpandableItem) listItem).onExpand;
                    if (callback22 != null) {
                        callback22.invoke();
                    }
                }
                if (listItem instanceof ScrollableItem) {
                    ScrollState scrollState = scrollHost.scrollState;
                    ScrollableItem scrollableItem = (ScrollableItem) listItem;
                    // The saved entry records the item's index in the current level; indexOf gives
                    // -1 if the item is not there.
                    int indexOf = scrollState.items.indexOf(scrollableItem);
                    Stack stack = scrollState.history;
                    RecyclerView recyclerView3 = scrollState.recyclerView;
                    LayoutManagerBase layoutManager = recyclerView3 != null ? recyclerView3.getLayoutManager() : null;
                    LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                    int firstPosition;
                    int top;
                    // Remember where the list was scrolled so it can be restored on the way back
                    if (linearLayoutManager != null && (firstPosition = linearLayoutManager.findFirstVisibleItemPosition()) != -1) {
                        View firstView = linearLayoutManager.findViewByPosition(firstPosition);
                        top = firstView != null ? firstView.getTop() : 0;
                    } else {
                        // With no linear layout manager or no visible row, the position saved is
                        // the top of the list. When a row is showing, the row and its offset are
                        // saved instead; for example, row 5 sitting 40 px above the edge saves
                        // (index, 5, -40).
                        top = 0;
                        firstPosition = 0;
                    }
                    stack.push(new ScrollPosition(indexOf, firstPosition, top));
                    // The list switches to the item's children, and buildItems(false) makes the
                    // rows for that new level.
                    scrollState.items = scrollableItem.children;
                    ArrayList newItems = scrollState.buildItems(false);
                    // The entry just pushed is read back from history to drive the scroll restore.
                    Object peek = scrollState.history.peek();
                    peek.getClass();
                    ScrollPosition scrollPosition = (ScrollPosition) peek;
                    ListUpdater listUpdater = scrollState.listUpdater;
                    RecyclerView recyclerView4 = scrollState.recyclerView;
                    ItemAnimatorBase itemAnimator;
                    // The item animator is detached before the swap and handed to ScrollRestore
                    // together with the saved position.
                    if (recyclerView4 != null) {
                        itemAnimator = recyclerView4.getItemAnimator();
                        recyclerView4.setItemAnimator(null);
                    } else {
                        itemAnimator = null;
                    }
                    // A null submission goes in first. The new rows follow, with ScrollRestore as
                    // the second argument.
                    listUpdater.submit(null, null);
                    listUpdater.submit(newItems, new ScrollRestore(true, recyclerView4, scrollState, scrollPosition, itemAnimator));
                    return;
                }
                return;
            case 12:
                // Type 12 lets the wrapped listener handle the click first and only then calls
                // dispatch(1) on the counter.
                ClickCounter clickCounter = (ClickSource) first;
                ((View.OnClickListener) second).onClick(view);
                clickCounter.dispatch(1);
                return;
            default:
                // The popup's callback sees the event only if the event is not yet handled and a
                // callback is set. The popup is dismissed in every case.
                PopupEvent popupEvent = (PopupEvent) first;
                PopupHost popupHost = (PopupHost) second;
                if (!popupEvent.handled) {
                    PopupCallback popupCallback = popupHost.eventCallback;
                    if (popupCallback != null) {
                        popupCallback.invoke(popupEvent);
                    }
                }
                popupHost.dismiss();
                return;
        }
    }
}
