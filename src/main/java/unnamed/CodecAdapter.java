/*
 * Binds crowdsourced headphone codec records to list rows: device name and class, filtered OUI
 * prefixes, phone and report counts, an LE Audio badge, one chip per reliable codec and an
 * expandable list of tested phones. The constructor resolves fonts, colors, drawables and
 * dp-to-pixel sizes once, so each bind only reads them. onCreateViewHolder inflates the row and
 * checks every required view. onBindViewHolder fills the views and reuses chips already in the
 * group, and onViewRecycled calls the holder's unbind. expandedIds is the shared state read on
 * each bind to decide whether a row's phone list is open.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.CodecSpecifics;
import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.HeadphoneCodecData;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

public final class CodecAdapter extends ItemAdapter {
    public final Context context;
    public final ContextHolder listener;
    /**
     * Ids of records whose phone list is open. Bind looks up headphoneCodecData.getId() here, so
     * the set must hold the same id values; insertion order is kept.
     */
    public final LinkedHashSet expandedIds;
    /**
     * Typeface given to codec chips created during bind.
     */
    public final Typeface mediumTypeface;
    public final Typeface regularTypeface;
    /**
     * Text color applied to chips created during bind.
     */
    public final int themeColor;
    public final int textColor;
    /**
     * Shared source drawable; each new chip gets its own mutated copy rather than this instance.
     */
    public final Drawable chipBackground;
    public final Drawable smallChipBackground;
    public final int horizontalPadding;
    public final int verticalPadding;
    public final int minChipHeight;
    public final int mediumSpacing;
    public final int smallSpacing;
    public final int largeSpacing;

    public CodecAdapter(Context context, ContextHolder contextHolder) {
        super(new SparseList(6));
        // Fails fast with NullPointerException when no holder is given, before any resource is
        // loaded.
        contextHolder.getClass();
        this.context = context;
        this.listener = contextHolder;
        this.expandedIds = new LinkedHashSet();
        this.mediumTypeface = FontLoader.load(context, (int) R.font.rubik_medium);
        this.regularTypeface = FontLoader.load(context, (int) R.font.rubik_regular);
        this.themeColor = ColorResolver.getColor(context, R.color.color_theme);
        this.textColor = ColorResolver.getColor(context, R.color.primary_color_text);
        this.chipBackground = context.getDrawable(R.drawable.bg_codec_chip);
        this.smallChipBackground = context.getDrawable(R.drawable.bg_small_codec_chip);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are dp values converted to whole pixels by truncation. At density 2.0 the padding
        // is 32 by 12 px and the minimum chip height is 64 px; at 2.625 the 6 dp vertical padding
        // gives 15.75, stored as 15.
        this.horizontalPadding = (int) (16 * density);
        this.verticalPadding = (int) (6 * density);
        this.minChipHeight = (int) (32 * density);
        this.mediumSpacing = (int) (12 * density);
        this.smallSpacing = (int) (4 * density);
        this.largeSpacing = (int) (28 * density);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null item leaves the row untouched. Otherwise every view is set again, because the
        // holder may still show a previous record.
        CodecViewHolder codecViewHolder = (CodecViewHolder) holder;
        HeadphoneCodecData headphoneCodecData = (HeadphoneCodecData) getItem(position);
        if (headphoneCodecData != null) {
            HeadphoneItemBinding itemProfileSelectBinding = codecViewHolder.binding;
            CodecAdapter codecAdapter = codecViewHolder.adapter;
            View root = (ConstraintLayout) itemProfileSelectBinding.root;
            TextView deviceNameView = itemProfileSelectBinding.deviceName;
            TextView deviceClassView = itemProfileSelectBinding.deviceClass;
            TextView ouiPrefixView = (TextView) itemProfileSelectBinding.ouiPrefix;
            TextView showPhonesView = (TextView) itemProfileSelectBinding.showPhones;
            LinearLayout phoneDetailsContainer = (LinearLayout) itemProfileSelectBinding.phoneDetailsContainer;
            deviceNameView.setText(headphoneCodecData.getDeviceName());
            // The device class view is hidden (GONE, 8) when its label is empty and shown
            // (VISIBLE, 0) otherwise.
            String deviceLabel = AppUtils.deviceClassLabel(codecAdapter.context, headphoneCodecData.getDeviceClass());
            deviceClassView.setVisibility(deviceLabel.length() > 0 ? 0 : 8);
            deviceClassView.setText(deviceLabel);
            Iterable<String> ouiPrefixes = headphoneCodecData.getOuiPrefixes();
            // Keeps only prefixes that are not blank and not the literal UNKNOWN, in their
            // original order.
            ArrayList prefixes = new ArrayList();
            for (Object item : ouiPrefixes) {
                String prefix = (String) item;
                if (!StringSearch.isBlank(prefix) && !prefix.equals("UNKNOWN")) {
                    prefixes.add(item);
                }
            }
            // Shows at most two prefixes plus a count of the rest: [A, B, C, D] becomes "A, B +2",
            // [A, B] stays "A, B", and an empty list gives an empty string, which hides the view.
            String prefixText = prefixes.size() > 2 ? CollectionOps.joinToString((Iterable<? extends CharSequence>) CollectionOps.take(2, prefixes), ", ", null, null, null, 62) + " +" + (prefixes.size() - 2) : CollectionOps.joinToString((Iterable<? extends CharSequence>) prefixes, ", ", null, null, null, 62);
            ouiPrefixView.setVisibility(prefixText.length() > 0 ? 0 : 8);
            ouiPrefixView.setText(prefixText);
            // Only a truncated list gets a click handler, which receives the full filtered list.
            // Otherwise the listener is removed and clickability reset, so a recycled row does not
            // keep an old handler.
            if (prefixes.size() > 2) {
                ouiPrefixView.setOnClickListener(new ClickHandler(codecViewHolder, prefixes, (byte) 9));
            } else {
                ouiPrefixView.setOnClickListener(null);
                ouiPrefixView.setClickable(false);
            }
            // Number of phones reported for this headphone; zero still displays as 1 in the
            // tested-on text.
            int size = headphoneCodecData.getCodecsByPhone().size();
            TextView testedOnView = (TextView) itemProfileSelectBinding.testedOn;
            Context context = codecAdapter.context;
            java.lang.Object[] formatArgs = new java.lang.Object[1];
            formatArgs[0] = Integer.valueOf(size > 0 ? size : 1);
            testedOnView.setText(size > 0 ? context.getString(R.string.codec_database_tested_on, formatArgs) : context.getString(R.string.codec_database_tested_on, 1));
            ((TextView) itemProfileSelectBinding.submissionCount).setText(context.getString(R.string.codec_database_reports, Integer.valueOf(headphoneCodecData.getSubmissionCount())));
            // The badge container and the LE Audio badge are both shown only when LE Audio is
            // supported.
            LinearLayout featureBadges = (LinearLayout) itemProfileSelectBinding.featureBadgesContainer;
            boolean leAudioSupported = headphoneCodecData.isLeAudioSupported;
            featureBadges.setVisibility(leAudioSupported ? 0 : 8);
            TextView leAudioBadge = (TextView) itemProfileSelectBinding.leAudioBadge;
            leAudioBadge.setVisibility(leAudioSupported ? 0 : 8);
            java.lang.Iterable codecDetails = headphoneCodecData.getCodecDetails();
            // Presizes the lookup map from sizeOrDefault on the details, with 10 as the fallback
            // and a capacity of at least 16.
            int capacity = EntryMapFactory.mapCapacity(CollectionUtils.sizeOrDefault(codecDetails, 10));
            if (capacity < 16) {
                capacity = 16;
            }
            // Maps each exact codec name to its details; when two details share a name, the later
            // one replaces the earlier.
            LinkedHashMap codecsByName = new LinkedHashMap(capacity);
            for (Object detail : codecDetails) {
                codecsByName.put(((CodecSpecifics) detail).getCodecName(), detail);
            }
            // The canonical list of reliable codecs fixes the chips' order and count; details only
            // decide whether a chip is clickable.
            List canonicalCodecList = CodecNormalizer.canonicalCodecList(headphoneCodecData.getReliableCodecs());
            ChipGroup chipGroup = (ChipGroup) itemProfileSelectBinding.chipGroupCodecs;
            int childCount = chipGroup.getChildCount();
            int codecCount = canonicalCodecList.size();
            // Chips left in the group by an earlier bind are reused for the first min(existing,
            // needed) codecs before any new view is created.
            int min = Math.min(childCount, codecCount);
            // Reuse the chips that already exist
            for (int index = 0; index < min; index++) {
                View childAt = chipGroup.getChildAt(index);
                childAt.getClass();
                TextView chip = (TextView) childAt;
                String codec = (String) canonicalCodecList.get(index);
                java.lang.Object match = codecsByName.get(codec);
                CodecSpecifics codecSpecifics = (CodecSpecifics) match;
                // Fallback when the exact name misses: scans the details in order and takes the
                // first one whose name and the chip's name both canonicalize to non-null values
                // that normalize equal. If none matches, the chip has no details.
                if (codecSpecifics == null) {
                    Iterator it = headphoneCodecData.getCodecDetails().iterator();
                    while (true) {
                        if (it.hasNext()) {
                            match = it.next();
                            CodecSpecifics candidate = (CodecSpecifics) match;
                            LinePattern linePattern = CodecNormalizer.lhdcVersionPattern;
                            String codecName = candidate.getCodecName();
                            codecName.getClass();
                            codec.getClass();
                            String candidateName = CodecNormalizer.canonicalCodecName(codecName);
                            if (candidateName != null) {
                                String chipName = CodecNormalizer.canonicalCodecName(codec);
                                if (chipName != null && CodecNormalizer.normalizeName(candidateName).equals(CodecNormalizer.normalizeName(chipName))) {
                                    break;
                                }
                            }
                        } else {
                            match = null;
                            break;
                        }
                    }
                    codecSpecifics = (CodecSpecifics) match;
                }
                // Text, visibility and click state are reset, because this chip may have been
                // hidden or given a listener by a previous bind.
                chip.setText(codec);
                chip.setVisibility(0);
                chip.setOnClickListener(null);
                chip.setClickable(false);
                // A chip becomes clickable only when its details have something to show: a
                // positive bits per sample, a positive max sample rate or a non-blank channel
                // mode. Otherwise it stays unclickable from the reset above.
                if (codecSpecifics != null) {
                    boolean hasSampleRate = codecSpecifics.getMaxSampleRate() > 0;
                    if (codecSpecifics.getMaxBitsPerSample() > 0 || hasSampleRate || !StringSearch.isBlank(codecSpecifics.getChannelMode())) {
                        chip.setClickable(true);
                        chip.setOnClickListener(new ChipClickListener(codecViewHolder, codec, codecSpecifics, 0));
                    }
                }
            }
            // Add chips for the remaining codecs
            for (int index = childCount; index < codecCount; index++) {
                String codec = (String) canonicalCodecList.get(index);
                java.lang.Object match = codecsByName.get(codec);
                CodecSpecifics codecSpecifics = (CodecSpecifics) match;
                if (codecSpecifics == null) {
                    Iterator it = headphoneCodecData.getCodecDetails().iterator();
                    while (true) {
                        if (it.hasNext()) {
                            match = it.next();
                            CodecSpecifics candidate = (CodecSpecifics) match;
                            LinePattern linePattern = CodecNormalizer.lhdcVersionPattern;
                            String codecName = candidate.getCodecName();
                            codecName.getClass();
                            codec.getClass();
                            String candidateName = CodecNormalizer.canonicalCodecName(codecName);
                            if (candidateName != null) {
                                String chipName = CodecNormalizer.canonicalCodecName(codec);
                                if (chipName != null && CodecNormalizer.normalizeName(candidateName).equals(CodecNormalizer.normalizeName(chipName))) {
                                    break;
                                }
                            }
                        } else {
                            match = null;
                            break;
                        }
                    }
                    codecSpecifics = (CodecSpecifics) match;
                }
                // New chips are styled in code: theme color, 11 sp text, the resolved typeface,
                // the precomputed padding and minimum height, and centered gravity (17).
                TextView newChip = new TextView(context);
                newChip.setText(codec);
                newChip.setTextColor(codecAdapter.themeColor);
                newChip.setTextSize(11.0f);
                newChip.setTypeface(codecAdapter.mediumTypeface);
                int horizontal = codecAdapter.horizontalPadding;
                int vertical = codecAdapter.verticalPadding;
                newChip.setPadding(horizontal, vertical, horizontal, vertical);
                newChip.setMinHeight(codecAdapter.minChipHeight);
                newChip.setGravity(17);
                Drawable drawable = codecAdapter.chipBackground;
                // Copies the shared background through its constant state and mutates the copy, so
                // state changes on one chip do not reach the others. With no drawable or no
                // constant state, the chip gets no background.
                Drawable.ConstantState constantState = drawable != null ? drawable.getConstantState() : null;
                Drawable background;
                newChip.setBackground((constantState == null || (background = constantState.newDrawable()) == null) ? null : background.mutate());
                // Same clickability rule as for reused chips, with 1 passed to the listener
                // instead of 0.
                if (codecSpecifics != null) {
                    boolean hasSampleRate = codecSpecifics.getMaxSampleRate() > 0;
                    if (codecSpecifics.getMaxBitsPerSample() > 0 || hasSampleRate || !StringSearch.isBlank(codecSpecifics.getChannelMode())) {
                        newChip.setClickable(true);
                        newChip.setOnClickListener(new ChipClickListener(codecViewHolder, codec, codecSpecifics, 1));
                    }
                }
                chipGroup.addView(newChip);
            }
            // Hide chips left over from a previous binding
            for (int index = codecCount; index < childCount; index++) {
                chipGroup.getChildAt(index).setVisibility(8);
            }
            // With no phones the show-phones toggle is hidden; otherwise its text and arrow follow
            // whether the record's id is in expandedIds.
            boolean isEmpty = headphoneCodecData.getCodecsByPhone().isEmpty();
            showPhonesView.setVisibility(isEmpty ? 8 : 0);
            boolean contains = codecAdapter.expandedIds.contains(headphoneCodecData.getId());
            phoneDetailsContainer.setVisibility(contains ? 0 : 8);
            showPhonesView.setText(contains ? R.string.codec_database_hide_phones : R.string.codec_database_show_phones);
            showPhonesView.setCompoundDrawablesWithIntrinsicBounds(0, 0, contains ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down, 0);
            if (!isEmpty) {
                // One listener serves both the whole row and the toggle text, so tapping either
                // has the same effect.
                ClickActionListener expandClickListener = new ClickActionListener(codecViewHolder, headphoneCodecData, codecAdapter, itemProfileSelectBinding, (byte) 1);
                root.setOnClickListener(expandClickListener);
                showPhonesView.setOnClickListener(expandClickListener);
                // Phone rows are filled only while the record is expanded, so a collapsed row does
                // no extra view work.
                if (contains) {
                    codecViewHolder.bindPhones(phoneDetailsContainer, headphoneCodecData);
                    return;
                }
                return;
            }
            // With no phones the row itself is made unclickable, so a listener from a recycled
            // record cannot remain.
            root.setOnClickListener(null);
            root.setClickable(false);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching, because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_headphone_codec, (ViewGroup) parent, false);
        // missingId is set before each lookup, so when a lookup returns null it names the view
        // that failed; a layout without tv_oui_prefix stops the chain with missingId set to that
        // id. Several views are only checked for presence and are not passed to the binding.
        int missingId = R.id.barrier_below_device_info;
        Barrier barrierBelowDeviceInfo = (Barrier) ViewFinder.find(inflate, R.id.barrier_below_device_info);
        if (barrierBelowDeviceInfo != null) {
            missingId = R.id.chip_group_codecs;
            ChipGroup chipGroupCodecs = (ChipGroup) ViewFinder.find(inflate, R.id.chip_group_codecs);
            if (chipGroupCodecs != null) {
                missingId = R.id.divider;
                Object divider = ViewFinder.find(inflate, R.id.divider);
                if (divider != null) {
                    missingId = R.id.feature_badges_container;
                    LinearLayout featureBadgesContainer = (LinearLayout) ViewFinder.find(inflate, R.id.feature_badges_container);
                    if (featureBadgesContainer != null) {
                        missingId = R.id.icon_container;
                        FrameLayout iconContainer = (FrameLayout) ViewFinder.find(inflate, R.id.icon_container);
                        if (iconContainer != null) {
                            missingId = R.id.iv_device_icon;
                            ImageView deviceIcon = (ImageView) ViewFinder.find(inflate, R.id.iv_device_icon);
                            if (deviceIcon != null) {
                                missingId = R.id.phone_details_container;
                                LinearLayout phoneDetailsContainer = (LinearLayout) ViewFinder.find(inflate, R.id.phone_details_container);
                                if (phoneDetailsContainer != null) {
                                    missingId = R.id.top_barrier;
                                    Barrier topBarrier = (Barrier) ViewFinder.find(inflate, R.id.top_barrier);
                                    if (topBarrier != null) {
                                        missingId = R.id.tv_codecs_label;
                                        TextView codecsLabel = (TextView) ViewFinder.find(inflate, R.id.tv_codecs_label);
                                        if (codecsLabel != null) {
                                            missingId = R.id.tv_device_class;
                                            TextView deviceClass = (TextView) ViewFinder.find(inflate, R.id.tv_device_class);
                                            if (deviceClass != null) {
                                                missingId = R.id.tv_device_name;
                                                TextView deviceName = (TextView) ViewFinder.find(inflate, R.id.tv_device_name);
                                                if (deviceName != null) {
                                                    missingId = R.id.tv_le_audio_badge;
                                                    TextView leAudioBadge = (TextView) ViewFinder.find(inflate, R.id.tv_le_audio_badge);
                                                    if (leAudioBadge != null) {
                                                        missingId = R.id.tv_oui_prefix;
                                                        TextView ouiPrefix = (TextView) ViewFinder.find(inflate, R.id.tv_oui_prefix);
                                                        if (ouiPrefix != null) {
                                                            missingId = R.id.tv_show_phones;
                                                            TextView showPhones = (TextView) ViewFinder.find(inflate, R.id.tv_show_phones);
                                                            if (showPhones != null) {
                                                                missingId = R.id.tv_submission_count;
                                                                TextView submissionCount = (TextView) ViewFinder.find(inflate, R.id.tv_submission_count);
                                                                if (submissionCount != null) {
                                                                    missingId = R.id.tv_tested_on;
                                                                    TextView testedOn = (TextView) ViewFinder.find(inflate, R.id.tv_tested_on);
                                                                    if (testedOn != null) {
                                                                        return new CodecViewHolder(this, new HeadphoneItemBinding((ConstraintLayout) inflate, chipGroupCodecs, featureBadgesContainer, phoneDetailsContainer, deviceClass, deviceName, leAudioBadge, ouiPrefix, showPhones, submissionCount, testedOn));
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Logs the resource name of the missing view and returns null instead of a holder.
        AppLogs.warn("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Releases the holder's bound state through unbind before the row is reused.
        CodecViewHolder codecViewHolder = (CodecViewHolder) holder;
        codecViewHolder.getClass();
        codecViewHolder.unbind();
    }
}
