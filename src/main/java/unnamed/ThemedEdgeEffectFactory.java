/*
 * Creates RecyclerView overscroll edge effects. Each effect is built from the RecyclerView's own
 * context but is colored through FlowUtils.resolveColor, using the stored context and the
 * sheetsPrimaryColor and colorPrimary attributes.
 */
package unnamed;

import android.content.Context;
import android.widget.EdgeEffect;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltelin.bluetooth_codec_converter.R;

public final class ThemedEdgeEffectFactory extends EdgeEffectFactory {
    public final Context context;

    public ThemedEdgeEffectFactory(Context context) {
        this.context = context;
    }

    @Override
    public final EdgeEffect createEdgeEffect(RecyclerView recyclerView) {
        EdgeEffect edgeEffect = new EdgeEffect(recyclerView.getContext());
        edgeEffect.setColor(FlowUtils.resolveColor(this.context, new int[]{R.attr.sheetsPrimaryColor, R.attr.colorPrimary}));
        return edgeEffect;
    }
}
