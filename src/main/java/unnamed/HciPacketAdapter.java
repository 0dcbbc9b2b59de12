package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelin.bluetooth_codec_converter.R;

import java.text.SimpleDateFormat;

public final class HciPacketAdapter extends v02 {
    public static final vr2 DIFF_CALLBACK = new vr2((byte) 5);
    public final h0 callback;

    public HciPacketAdapter(h0 callback) {
        super(DIFF_CALLBACK);
        this.callback = callback;
    }

    @Override
    public final void f(k03 holder, int i) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        Object obj = this.d.f.get(i);
        obj.getClass();
        RowItem rowItem = (RowItem) obj;
        ew binding = itemViewHolder.u;
        LinearLayout root = (LinearLayout) binding.b;
        TextView badgeView = (TextView) binding.c;
        TextView directionView = (TextView) binding.e;
        TextView infoView = (TextView) binding.g;
        Context context = root.getContext();
        wj1 packet = rowItem.a;
        ts1 details = rowItem.b;
        boolean isError = details.a;
        SimpleDateFormat dateFormat = lj1.a;
        dk1 packetType = packet.e;
        int color = context.getColor(lj1.c(packetType));
        int errorColor = context.getColor(R.color.hci_error);
        ((TextView) binding.f).setText(String.valueOf(packet.a + 1));
        directionView.setText(packet.d == gj1.HOST_TO_CONTROLLER ? "" : "");
        directionView.setTextColor(color);
        badgeView.setText(packetType.a);
        badgeView.setBackgroundTintList(ColorStateList.valueOf(color));
        View accentBar = binding.d;
        String info = (String) details.c;
        accentBar.setBackgroundColor(isError ? errorColor : color);
        ((TextView) binding.i).setText(lj1.a(packet.c));
        ((TextView) binding.h).setText((String) details.b);
        if (info.length() > 0) {
            infoView.setVisibility(0);
            infoView.setText(info);
            infoView.setTextColor(isError ? errorColor : vl0.R(context, R.color.secondary_color_text));
        } else {
            infoView.setVisibility(8);
        }
    }

    @Override
    public final k03 g(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hci_packet, viewGroup, false);
        int missingId = R.id.accent_bar;
        View accentBar = vp4.M(view, R.id.accent_bar);
        if (accentBar != null) {
            missingId = R.id.tv_badge;
            TextView textView = (TextView) vp4.M(view, R.id.tv_badge);
            if (textView != null) {
                missingId = R.id.tv_direction;
                TextView textView2 = (TextView) vp4.M(view, R.id.tv_direction);
                if (textView2 != null) {
                    missingId = R.id.tv_index;
                    TextView textView3 = (TextView) vp4.M(view, R.id.tv_index);
                    if (textView3 != null) {
                        missingId = R.id.tv_info;
                        TextView textView4 = (TextView) vp4.M(view, R.id.tv_info);
                        if (textView4 != null) {
                            missingId = R.id.tv_summary;
                            TextView textView5 = (TextView) vp4.M(view, R.id.tv_summary);
                            if (textView5 != null) {
                                missingId = R.id.tv_time;
                                TextView textView6 = (TextView) vp4.M(view, R.id.tv_time);
                                if (textView6 != null) {
                                    return new ItemViewHolder(this, new ew((LinearLayout) view, accentBar, textView, textView2, textView3, textView4, textView5, textView6));
                                }
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        Errors.m(message);
        return null;
    }
}
