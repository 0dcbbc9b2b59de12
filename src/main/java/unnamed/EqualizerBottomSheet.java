/*
 * A bottom sheet that lists per-device equalizer settings in a RecyclerView and shows a text view
 * when that list is empty. onCreateLayoutView inflates the layout and binds both views, failing
 * with the resource name if either is absent. onViewCreated then builds an EqualizerAdapter and
 * gives it the custom presets keyed by name plus the built-in preset names. It also submits the
 * current settings list and sets the selection callback. Settings and presets are read once as
 * current values, so later changes are not picked up here.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltelin.bluetooth_codec_converter.R;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class EqualizerBottomSheet extends BaseBottomSheetFragment {
    public ListSheetBinding binding;
    public EqualizerAdapter equalizerAdapter;
    /**
     * Created lazily through a DelegatingSupplier on first access; this class never reads it.
     */
    public final LazyValue viewModel = new LazyValue(new DelegatingSupplier(this, 20));

    @Override
    public final View onCreateLayoutView() {
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.bottom_sheet_equalizer_control, null, false);
        // missingId tracks which lookup is in progress, so the error names the first view that is
        // absent.
        int missingId = R.id.rv_equalizers;
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChild(view, R.id.rv_equalizers);
        if (recyclerView != null) {
            missingId = R.id.tv_no_equalizers;
            TextView textView = (TextView) ViewFinder.findChild(view, R.id.tv_no_equalizers);
            if (textView != null) {
                FrameLayout frameLayout = (FrameLayout) view;
                this.binding = new ListSheetBinding(frameLayout, recyclerView, textView, 1);
                frameLayout.getClass();
                return frameLayout;
            }
        }
        CoroutineErrors.failMissing("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        view.getClass();
        super.onViewCreated(view, bundle);
        // The adapter is replaced on every onViewCreated. The null checks that follow fail fast if
        // binding was never set by onCreateLayoutView.
        EqualizerAdapter adapter = this.equalizerAdapter = new EqualizerAdapter(0);
        ListSheetBinding sheetBinding = this.binding;
        if (sheetBinding == null) {
            EqualityUtils.throwUninitialized("binding");
            throw null;
        }
        RecyclerView recyclerView = sheetBinding.recyclerView;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        EqualizerAdapter presetAdapter = this.equalizerAdapter;
        if (presetAdapter == null) {
            EqualityUtils.throwUninitialized("equalizerAdapter");
            throw null;
        }
        Iterable iterable = EqualizerStore.INSTANCE.getCustomPresets2().getValue();
        // The preset count, or 10 when it cannot be read, is turned into a capacity and floored at
        // 16 by the ternary, so any smaller result becomes 16.
        int capacity = MapBuilder.capacity(CollectionUtils2.sizeOrDefault(iterable, 10));
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        Iterator presetIterator = iterable.iterator();
        while (presetIterator.hasNext()) {
            DevicePreset presetData = (DevicePreset) presetIterator.next();
            // LinkedHashMap keeps preset order; a repeated name overwrites the earlier levels but
            // keeps its first position.
            linkedHashMap.put(presetData.name, presetData.levels);
        }
        // Only the keys of the built-in preset map are passed, as a list, so the adapter gets
        // names without their levels.
        List presetNames = CollectionOps.toList(EqualizerPresets.presets.keySet());
        presetAdapter.presetMap = linkedHashMap;
        presetAdapter.presetNames = presetNames;
        List list = EqualizerStore.INSTANCE.getDeviceEqualizerSettings2().getValue();
        ListSheetBinding visibilityBinding = this.binding;
        if (visibilityBinding == null) {
            EqualityUtils.throwUninitialized("binding");
            throw null;
        }
        // Visibility 8 is View.GONE and 0 is View.VISIBLE, so the empty message shows only when
        // the settings list is empty.
        visibilityBinding.emptyText.setVisibility(list.isEmpty() ^ true ? 8 : 0);
        EqualizerAdapter listAdapter = this.equalizerAdapter;
        if (listAdapter == null) {
            EqualityUtils.throwUninitialized("equalizerAdapter");
            throw null;
        }
        listAdapter.differ.submitList(list, null);
        EqualizerAdapter listenerAdapter = this.equalizerAdapter;
        if (listenerAdapter == null) {
            EqualityUtils.throwUninitialized("equalizerAdapter");
            throw null;
        }
        // Row selections are routed to a FocusCallback bound to this sheet.
        listenerAdapter.onItemSelected = new FocusCallback(this, 10);
    }
}
