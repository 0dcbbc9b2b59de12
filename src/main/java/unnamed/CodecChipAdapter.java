/*
 * Binds each list row to a section that shows a title and a set of chip-like TextViews. The title
 * comes from the codec code at the end of the row key, and each chip is one normalized codec name.
 * The constructor loads the font, color and background once and converts chip dimensions from dp
 * to pixels. Each bind clears the recycled group and rebuilds its chips.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltelin.bluetooth_codec_converter.R;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class CodecChipAdapter extends RecyclerAdapterBase {

    public final Context context;
    public final ArrayList items;
    public final ContextHolder labelResolver;

    public final Typeface typeface;

    public final int textColor;

    public final Drawable chipBackground;

    public final int chipPaddingHorizontal;

    public final int chipPaddingVertical;

    public final int chipMinHeight;

    /**
     * Pixel sizes are the dp values times the screen density, truncated. At density 2.75 they come
     * to 33, 11 and 77.
     */
    public CodecChipAdapter(Context context, ArrayList arrayList, ContextHolder contextHolder) {
        super();
        // This getClass call serves only as a null check, so a null resolver fails here rather
        // than during binding.
        contextHolder.getClass();
        this.context = context;
        this.items = arrayList;
        this.labelResolver = contextHolder;
        this.typeface = FontLoader.load(context, R.font.rubik_regular);
        this.textColor = ColorResolver.resolve(context, R.color.primary_color_text);
        this.chipBackground = context.getDrawable(R.drawable.bg_small_codec_chip);
        float density = context.getResources().getDisplayMetrics().density;
        this.chipPaddingHorizontal = (int) (12.0f * density);
        this.chipPaddingVertical = (int) (4.0f * density);
        this.chipMinHeight = (int) (28.0f * density);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolder2 viewHolder2, int i) {
        CodecChipViewHolder codecChipViewHolder = (CodecChipViewHolder) viewHolder2;
        // Each item is a ConfigEntry pair: first is the key string and second is the list of
        // codecs to show as chips.
        ConfigEntry configEntry = (ConfigEntry) this.items.get(i);
        String str = (String) configEntry.first;
        List list = (List) configEntry.second;
        CodecChipAdapter codecChipAdapter = codecChipViewHolder.adapter;
        str.getClass();
        list.getClass();
        LayoutBinding layoutBinding2 = codecChipViewHolder.binding;
        TextView textView = (TextView) layoutBinding2.titleView;
        ViewGroup chipGroup = (ChipGroup) layoutBinding2.chipGroup;

        // The codec code is the part after the last underscore of the key
        int separator = StringUtils.lastIndexOf(str, 6, "_");
        // With no underscore the whole key is used. For example, "codec_ldac" gives "LDAC" and
        // "aac" gives "AAC".
        String code = (separator == -1 ? str : str.substring(separator + 1, str.length())).toUpperCase(Locale.ROOT);
        String label = codecChipAdapter.labelResolver.labelFor(code);
        // A resolved label that differs from the code other than by case gets the code appended.
        // For example, label "Sony LDAC" with code "LDAC" becomes "Sony LDAC (LDAC)", while label
        // "ldac" is left as it is.
        if (label != null && label.length() != 0) {
            if (!label.equalsIgnoreCase(code)) {
                label = StringConcat.concat(label, " (", code, ")");
            }
        } else {
            // No known label: build one from the words of the key
            label = CollectionJoiner.joinToString(StringUtils.split(StringReplacer.replace(str, "_", " "), new String[]{" "}), " ", null, null, new TextMapper(1), 30);
        }
        textView.setText(label);

        // Holders are recycled, so the old chips must be removed before new ones are added or they
        // would pile up across binds.
        chipGroup.removeAllViews();

        // The list is passed through CodecNormalizer.canonicalCodecList before display, so the
        // chips reflect its output rather than the raw entry list.
        for (String str2 : (List<String>) CodecNormalizer.canonicalCodecList(list)) {
            TextView textView2 = new TextView(codecChipAdapter.context);
            textView2.setText(str2);
            textView2.setTextColor(codecChipAdapter.textColor);
            textView2.setTextSize(10.0f);
            textView2.setTypeface(codecChipAdapter.typeface);
            int horizontal = codecChipAdapter.chipPaddingHorizontal;
            int vertical = codecChipAdapter.chipPaddingVertical;
            textView2.setPadding(horizontal, vertical, horizontal, vertical);
            textView2.setMinHeight(codecChipAdapter.chipMinHeight);
            // 17 is Gravity.CENTER, which centers the text both ways.
            textView2.setGravity(17);

            // Each chip gets a fresh mutated copy from the shared constant state, so later changes
            // to one chip's background do not affect the others. Without a background or constant
            // state, the chip is given a null background.
            Drawable drawable = null;
            Drawable drawable2 = codecChipAdapter.chipBackground;
            if (drawable2 != null) {
                Drawable.ConstantState constantState = drawable2.getConstantState();
                if (constantState != null) {
                    Drawable newDrawable = constantState.newDrawable();
                    if (newDrawable != null) {
                        drawable = newDrawable.mutate();
                    }
                }
            }
            textView2.setBackground(drawable);
            chipGroup.addView(textView2);
        }
    }

    @Override
    public final ViewHolder2 onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutBinding layoutBinding = LayoutBinding.inflateItem(LayoutInflater.from(viewGroup.getContext()), viewGroup);
        return new CodecChipViewHolder(this, layoutBinding);
    }
}
