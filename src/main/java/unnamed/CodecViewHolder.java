package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.CodecSpecifics;
import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.HeadphoneCodecData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A headphone row of the codec database (CodecAdapter): its open phone list and the popup (OUI
 * prefixes or a codec's details) one of its views opened.
 */
public final class CodecViewHolder extends RecyclerView.ViewHolder {
    public final CodecAdapter adapter;
    public final HeadphoneItemBinding binding;
    public PopupWindow popupWindow;
    public Runnable dismissRunnable;

    public CodecViewHolder(CodecAdapter adapter, HeadphoneItemBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }

    /** Closes the row's popup, if one is open, and drops its timed close. */
    public void dismissPopup() {
        if (dismissRunnable != null) {
            itemView.removeCallbacks(dismissRunnable);
            dismissRunnable = null;
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /** A recycled row keeps no popup of the item it showed before. */
    public void unbind() {
        dismissPopup();
    }

    /**
     * Fills the open phone list: one item_phone_detail row per phone that reported the headset,
     * named through the adapter's listener, with a small chip per codec the phone reported.
     */
    public void bindPhones(LinearLayout container, HeadphoneCodecData data) {
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        for (Map.Entry<String, List<String>> phone : data.getCodecsByPhone().entrySet()) {
            LayoutBinding row = LayoutBinding.inflateItem(inflater, container);
            ((TextView) row.viewD).setText(phoneLabel(phone.getKey()));
            for (Object codec : CodecNormalizer.canonicalCodecList(phone.getValue())) {
                TextView chip = new TextView(adapter.context);
                chip.setText((String) codec);
                chip.setTextColor(adapter.textColor);
                chip.setTextSize(10.0f);
                chip.setTypeface(adapter.regularTypeface);
                chip.setPadding(adapter.mediumSpacing, adapter.smallSpacing, adapter.mediumSpacing, adapter.smallSpacing);
                chip.setMinHeight(adapter.largeSpacing);
                chip.setGravity(17);
                Drawable.ConstantState state = adapter.smallChipBackground != null ? adapter.smallChipBackground.getConstantState() : null;
                chip.setBackground(state != null ? state.newDrawable().mutate() : null);
                row.viewC.addView(chip);
            }
            container.addView(row.getRoot());
        }
    }

    // A phone identifier is "manufacturer_model": the model code is named by the listener, e.g.
    // "Galaxy S24 Ultra (SM-S928B)"; without a label the identifier's words are shown.
    private String phoneLabel(String phoneId) {
        String code = phoneId.substring(phoneId.lastIndexOf('_') + 1).toUpperCase(Locale.ROOT);
        String label = adapter.listener.labelFor(code);
        if (label != null && !label.isEmpty()) {
            return label.equalsIgnoreCase(code) ? label : label + " (" + code + ")";
        }
        StringBuilder words = new StringBuilder();
        for (String word : phoneId.split("_")) {
            if (word.isEmpty()) continue;
            if (words.length() > 0) words.append(' ');
            words.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return words.toString();
    }

    /** A codec chip's popup: the codec and what the reports found of it (sample rate, bit depth, channel mode). */
    public void showCodecDetails(View anchor, String codec, CodecSpecifics specifics) {
        dismissPopup();
        Context context = adapter.context;
        List<String> details = new ArrayList<>();
        if (specifics.getMaxSampleRate() > 0) details.add(specifics.getMaxSampleRate() + " Hz");
        if (specifics.getMaxBitsPerSample() > 0) details.add(specifics.getMaxBitsPerSample() + " bit");
        if (!StringSearch.isBlank(specifics.getChannelMode())) details.add(specifics.getChannelMode());
        View content = LayoutInflater.from(context).inflate(R.layout.popup_codec_details, null);
        ((TextView) content.findViewById(R.id.tv_popup_codec_name)).setText(codec);
        ((TextView) content.findViewById(R.id.tv_popup_codec_details)).setText(String.join("\n", details));
        PopupWindow popup = new PopupWindow(content, -2, -2, true);
        popup.setElevation(8.0f);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
        popupWindow = popup;
        content.measure(0, 0);
        popup.showAsDropDown(anchor, (anchor.getWidth() - content.getMeasuredWidth()) / 2, -(anchor.getHeight() + content.getMeasuredHeight() + 8), 8388659);
        dismissRunnable = new PopupDismisser(popup, this, (byte) 0);
        anchor.postDelayed(dismissRunnable, 5000L);
    }
}
