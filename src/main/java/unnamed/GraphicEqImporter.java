/*
 * Imports an equalizer curve from GraphicEQ text into the fragment's bands. invoke samples the
 * engine's band frequencies and asks parseGraphicEq for one clamped level per band. It then either
 * shows a parse error on the open import sheet or launches ImportPresetTask in the view model
 * scope with those levels. The dialog is read from dialogRef at call time, so it may be absent.
 */
package unnamed;

import kotlin.Unit;
import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.equalizer.EqualizerFragment;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.lifecycle.ViewModelKt;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

public final class GraphicEqImporter implements Function3 {
    public final EqualizerFragment fragment;
    public final ValueBox dialogRef;

    public GraphicEqImporter(final EqualizerFragment fragment, final ValueBox dialogRef) {
        this.fragment = fragment;
        this.dialogRef = dialogRef;
    }

    @Override
    public final Object invoke(final Object s, final Object s2, final Object b) {
        final String str = (String) s;
        final String s3 = (String) s2;
        final boolean booleanValue = (Boolean) b;
        str.getClass();
        s3.getClass();
        final EqualizerFragment fragment = this.fragment;
        // Band count and level limits come from the current engine info; the same object sizes the
        // parser's output array and sets its clamp range.
        final EngineInfo engineInfo = fragment.getViewModel().engineInfo.getValue();
        final int bandCount = engineInfo.bandCount;
        final double[] bandFrequencies = new double[bandCount];
        for (int i = 0; i < bandCount; i++) {
            // Each band frequency is divided by 1000 before being compared directly with the
            // parsed GraphicEQ frequencies.
            bandFrequencies[i] = fragment.getViewModel().bandFrequency(i) / 1000.0;
        }
        final GraphicEqParseResult parseGraphicEq = parseGraphicEq(str, bandFrequencies, engineInfo);
        final ValueBox valueBox = this.dialogRef;
        // On a parse failure the message in the result is not shown. A fixed localized string goes
        // to the input layout, and nothing happens if the sheet or its binding is gone.
        if (parseGraphicEq instanceof GraphicEqParseError) {
            final ImportPeqBottomSheet dialog = (ImportPeqBottomSheet) valueBox.value;
            if (dialog != null) {
                final String string = fragment.getString(R.string.equalizer_import_peq_error_parse);
                string.getClass();
                final ImportPeqBinding binding = dialog.binding;
                if (binding != null) {
                    ((TextInputLayout) binding.inputLayout).setError(string);
                }
            }
        }
        else {
            if (!(parseGraphicEq instanceof ParsedGraphicEq)) {
                throw new NoWhenBranchMatchedException();
            }
            final RepositoryHolder viewModel = fragment.getViewModel();
            final ParsedGraphicEq parsed = (ParsedGraphicEq) parseGraphicEq;
            // The callback gets the fragment, the dialog box and the parsed result; the task also
            // receives the second string argument and the boolean flag unchanged.
            final DispatchingLambda callback = new DispatchingLambda(fragment, valueBox, parsed, 1);
            CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel), null, null,
                    new ImportPresetTask(viewModel, s3, parsed.bandLevels, booleanValue, callback, null), 3);
        }
        return Unit.INSTANCE;
    }

    /** Parses a GraphicEQ line and interpolates its curve onto the given band frequencies. */
    private static GraphicEqParseResult parseGraphicEq(final String input, final double[] bandFrequencies, final EngineInfo engineInfo) {
        if (StringsKt.isBlank(input)) {
            return new GraphicEqParseError("Empty input");
        }
        // Only the first trimmed line that starts with GraphicEQ, in any case, is used; earlier
        // lines are skipped and later ones ignored.
        final Iterator lineIterator = StringsKt.lineSequence(input).iterator();
        String line;
        do {
            if (!lineIterator.hasNext()) {
                line = null;
                break;
            }
            final String next = (String) lineIterator.next();
            next.getClass();
            line = StringsKt.trim((CharSequence) next).toString();
        } while (!StringsKt.startsWith(line, "GraphicEQ", true));
        if (line == null) {
            return new GraphicEqParseError("No GraphicEQ line found");
        }
        // Values follow the first colon; a line with no colon gives an empty string and so the
        // empty-line error.
        final String values = StringsKt.trim((CharSequence) StringsKt.substringAfter(line, ':', "")).toString();
        if (values.length() == 0) {
            return new GraphicEqParseError("GraphicEQ line is empty");
        }
        final ArrayList list = new ArrayList();
        // Entries are split on semicolons, so "GraphicEQ: 20 -3.5; 1000 2" yields two
        // frequency-gain pairs.
        final Iterator parts = StringsKt.split(values, new char[] { ';' }, false, 0).iterator();
        while (parts.hasNext()) {
            final CharSequence string = StringsKt.trim((CharSequence) parts.next()).toString();
            final Pattern compile = Pattern.compile("\\s+");
            final Matcher matcher = compile.matcher(string);
            final List tokens;
            if (!matcher.find()) {
                tokens = CollectionsKt.listOf(string.toString());
            } else {
                final ArrayList pieces = new ArrayList(10);
                int start = 0;
                do {
                    pieces.add(string.subSequence(start, matcher.start()).toString());
                    start = matcher.end();
                } while (matcher.find());
                pieces.add(string.subSequence(start, string.length()).toString());
                tokens = pieces;
            }
            // Malformed entries are dropped silently: anything other than exactly two
            // whitespace-separated numbers, or a frequency of zero or below. Only the count of
            // surviving points is checked afterwards.
            if (tokens.size() != 2) {
                continue;
            }
            final Double z = StringsKt.toDoubleOrNull((String) tokens.get(0));
            if (z == null) {
                continue;
            }
            final double doubleValue = z;
            final Double z2 = StringsKt.toDoubleOrNull((String) tokens.get(1));
            if (z2 == null) {
                continue;
            }
            if (doubleValue <= 0.0) {
                continue;
            }
            list.add(new Pair(z, z2));
        }
        if (list.size() < 2) {
            return new GraphicEqParseError("GraphicEQ needs at least 2 points");
        }
        if (list.size() > 1) {
            final java.util.Comparator comparator = (a, b) -> ComparisonsKt.compareValues((Double) ((Pair) a).getFirst(), (Double) ((Pair) b).getFirst());
            if (list.size() > 1) {
                // Points are sorted by frequency so that the interpolation below can search
                // upward; the sort is stable, so equal frequencies keep their input order.
                Collections.sort(list, comparator);
            }
        }
        // Average gain over the 101 Hz – 10 kHz range, used to normalize the curve
        double gainSum = 0.0;
        int count = 0;
        for (final Object item : list) {
            final Pair keyValuePair = (Pair) item;
            final double frequency = ((Number) keyValuePair.getFirst()).doubleValue();
            final double gain = ((Number) keyValuePair.getSecond()).doubleValue();
            // Example: the points (100, 2) and (1000, 4) give an average of 4, since 100 lies
            // below 101, so the gains become -2 and 0.
            if (frequency >= 101.0 && frequency < 10000.0) {
                gainSum += gain;
                count++;
            }
        }
        final double average;
        // With no points in range the curve is left unshifted.
        if (count == 0) {
            average = 0.0;
        }
        else {
            average = gainSum / count;
        }
        final double[] frequencies = new double[list.size()];
        for (int i = 0; i < frequencies.length; i++) {
            frequencies[i] = ((Number) ((Pair) list.get(i)).getFirst()).doubleValue();
        }
        final double[] gains = new double[list.size()];
        for (int i = 0; i < gains.length; i++) {
            gains[i] = ((Number) ((Pair) list.get(i)).getSecond()).doubleValue() - average;
        }
        final double[] logFrequencies = new double[list.size()];
        for (int j = 0; j < list.size(); ++j) {
            logFrequencies[j] = Math.log(frequencies[j]);
        }
        final int bandCount = engineInfo.bandCount;
        final int[] levels = new int[bandCount];
        for (int k = 0; k < bandCount; ++k) {
            final double target = bandFrequencies[k];
            if (frequencies.length == 0) {
                ArrayUtils.throwNoSuchElement("Array is empty.");
                return null;
            }
            double interpolated;
            // Bands outside the curve's range take the nearest end gain instead of extrapolating.
            if (target <= frequencies[0]) {
                if (gains.length == 0) {
                    ArrayUtils.throwNoSuchElement("Array is empty.");
                    return null;
                }
                interpolated = gains[0];
            } else if (target >= frequencies[frequencies.length - 1]) {
                if (gains.length == 0) {
                    ArrayUtils.throwNoSuchElement("Array is empty.");
                    return null;
                }
                interpolated = gains[gains.length - 1];
            } else {
                // Linear interpolation on a logarithmic frequency axis
                int upper;
                // upper stops at the first point at or above target. The earlier branches
                // guarantee frequencies[lower] < target <= frequencies[upper], so the denominator
                // is never zero.
                for (upper = 1; upper < frequencies.length && frequencies[upper] < target; ++upper) {}
                final int lower = upper - 1;
                final double t = (Math.log(target) - logFrequencies[lower]) / (logFrequencies[upper] - logFrequencies[lower]);
                // Continuing the example, a band at 316.23 sits halfway between ln 100 and ln
                // 1000, so t is 0.5 and the gain is -1.
                interpolated = (gains[upper] - gains[lower]) * t + gains[lower];
            }
            // Gains are scaled by 100 and truncated toward zero before clamping, so -1 becomes
            // -100 if the engine's range allows it.
            levels[k] = RangeUtils.coerceIn((int) (interpolated * 100.0), engineInfo.minLevel, engineInfo.maxLevel);
        }
        // The result also carries the number of points and the average that was subtracted.
        return new ParsedGraphicEq(StringUtils.toList(levels), list.size(), average);
    }
}
