/*
 * Binds a list of PacketEntry rows to inflated item_hci_packet views for a RecyclerView.
 * ListAdapter diffs each submitted list with DIFF_CALLBACK. onCreateViewHolder inflates a row and
 * checks every child view. onBindViewHolder fills a row from the entry's packet and label triple,
 * colouring badge, arrow and accent bar by packet type and switching to the error colour on
 * failure. The callback is kept in a field, and each ItemViewHolder receives the adapter itself.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.jaltelin.bluetooth_codec_converter.R;

import kotlin.jvm.functions.Function1;

/** The HCI screen's packet list (item_hci_packet); a tap on a row hands its packet to the callback. */
public final class HciPacketAdapter extends ListAdapter<PacketEntry, ItemViewHolder> {
    // Rows are the same packet when their index matches; PacketEntry is a data class, so equals
    // compares the packet and its label.
    public static final DiffUtil.ItemCallback<PacketEntry> DIFF_CALLBACK = new DiffUtil.ItemCallback<PacketEntry>() {
        @Override
        public boolean areItemsTheSame(@NonNull PacketEntry oldItem, @NonNull PacketEntry newItem) {
            return oldItem.packet.type == newItem.packet.type;
        }

        @Override
        public boolean areContentsTheSame(@NonNull PacketEntry oldItem, @NonNull PacketEntry newItem) {
            return oldItem.equals(newItem);
        }
    };
    public final Function1 callback;

    public HciPacketAdapter(Function1 callback) {
        super(DIFF_CALLBACK);
        this.callback = callback;
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder holder, int i) {
        ItemViewHolder itemViewHolder = holder;
        // Reads from the adapter's current list, so positions follow the last list submitted to
        // the ListAdapter.
        Object obj = this.getCurrentList().get(i);
        obj.getClass();
        PacketEntry rowItem = (PacketEntry) obj;
        ItemHciPacketBinding binding = itemViewHolder.binding;
        LinearLayout root = binding.root;
        TextView badgeView = binding.badge;
        TextView directionView = binding.direction;
        TextView infoView = binding.info;
        Context context = root.getContext();
        CodecCacheKey packet = rowItem.packet;
        // The label is (name, summary, failure): the name is the row's summary line, the summary
        // its info line.
        kotlin.Triple<String, String, Boolean> details = rowItem.label;
        // The Boolean is unboxed here, so a null third element would throw.
        boolean isError = details.getThird();
        HciPacketType packetType = packet.state;
        // HciFormats.colorFor maps the packet type to a colour resource. That one colour tints the
        // arrow and the badge background, and also the accent bar unless the row failed.
        int color = context.getColor(HciFormats.colorFor(packetType));
        int errorColor = context.getColor(R.color.hci_error);
        // Shown one-based: a packet type field of 0 displays as 1.
        binding.index.setText(String.valueOf(packet.type + 1));
        // The arrows were lost in the first commit's text (two empty strings): host to controller
        // points right, controller to host left.
        directionView.setText(packet.descriptor == Direction.HOST_TO_CONTROLLER ? "\u2192" : "\u2190");
        directionView.setTextColor(color);
        badgeView.setText(packetType.code);
        badgeView.setBackgroundTintList(ColorStateList.valueOf(color));
        View accentBar = binding.accentBar;
        String info = details.getSecond();
        accentBar.setBackgroundColor(isError ? errorColor : color);
        binding.time.setText(HciFormats.formatExpiry(packet.expiresAt));
        binding.summary.setText(details.getFirst());
        // An empty info string hides the line with GONE (8) so the row collapses. Otherwise the
        // line is made VISIBLE (0) and drawn in the error colour on failure, or in the secondary
        // text colour.
        if (info.length() > 0) {
            infoView.setVisibility(0);
            infoView.setText(info);
            infoView.setTextColor(isError ? errorColor : ColorResolver.getColor(context, R.color.secondary_color_text));
        } else {
            infoView.setVisibility(8);
        }
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hci_packet, viewGroup, false);
        // missingId is moved forward before each lookup, so when a lookup returns null it names
        // the first view not found; for example, a layout lacking tv_info stops with missingId set
        // to R.id.tv_info.
        int missingId = R.id.accent_bar;
        View accentBar = ViewFinder.find(view, R.id.accent_bar);
        if (accentBar != null) {
            missingId = R.id.tv_badge;
            TextView textView = (TextView) ViewFinder.find(view, R.id.tv_badge);
            if (textView != null) {
                missingId = R.id.tv_direction;
                TextView textView2 = (TextView) ViewFinder.find(view, R.id.tv_direction);
                if (textView2 != null) {
                    missingId = R.id.tv_index;
                    TextView textView3 = (TextView) ViewFinder.find(view, R.id.tv_index);
                    if (textView3 != null) {
                        missingId = R.id.tv_info;
                        TextView textView4 = (TextView) ViewFinder.find(view, R.id.tv_info);
                        if (textView4 != null) {
                            missingId = R.id.tv_summary;
                            TextView textView5 = (TextView) ViewFinder.find(view, R.id.tv_summary);
                            if (textView5 != null) {
                                missingId = R.id.tv_time;
                                TextView textView6 = (TextView) ViewFinder.find(view, R.id.tv_time);
                                if (textView6 != null) {
                                    // All seven children were found, so the root is cast to
                                    // LinearLayout and wrapped with them in a binding for a new
                                    // holder.
                                    return new ItemViewHolder(this, new ItemHciPacketBinding((LinearLayout) view, accentBar, textView, textView2, textView3, textView4, textView5, textView6));
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a child is missing; the message carries that view's full resource
        // name.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        CoroutineErrors.reportMissingView(message);
        return null;
    }
}
