package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.jaltelin.bluetooth_codec_converter.domain.model.other.HelpSubject;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Help centre sheet: the help subjects (DelegatingSupplier's default case lists them) one under
 * the other; tapping a subject shows or hides its answer.
 */
public final class HelpCentreDialog extends BaseBottomSheetFragment {
    /** The subjects in the order the help centre shows them, read once from the strings. */
    public final Lazy subjects = LazyKt.lazy(new DelegatingSupplier(this, 29));

    @Override
    public final View onCreateLayoutView() {
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(padding, 0, padding, padding);
        for (Object item : (List) subjects.getValue()) {
            HelpSubject subject = (HelpSubject) item;
            TextView title = new TextView(requireContext());
            title.setText(subject.getTitle());
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setPadding(0, padding / 2, 0, padding / 2);
            TextView answer = new TextView(requireContext());
            answer.setText(subject.getAnswer());
            answer.setPadding(0, 0, 0, padding / 2);
            answer.setVisibility(View.GONE);
            title.setOnClickListener(v -> answer.setVisibility(answer.getVisibility() == View.GONE ? View.VISIBLE : View.GONE));
            list.addView(title);
            list.addView(answer);
        }
        NestedScrollView scroll = new NestedScrollView(requireContext());
        scroll.addView(list);
        return scroll;
    }
}
