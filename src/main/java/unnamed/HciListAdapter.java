package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltelin.bluetooth_codec_converter.R;

import java.util.ArrayList;
import java.util.List;

/** The field tree of the HCI packet detail (item_hci_field); a tap on a field with bytes hands it to the callback. */
public final class HciListAdapter extends RecyclerView.Adapter<ViewHolder2> {

    public final int mode;

    public int selection;
    public final Object payload;
    public Object items;

    // Mode 0: tree of HCI fields.
    public HciListAdapter(FocusCallback focusCallback) {
        this.mode = 0;
        this.payload = focusCallback;
        this.items = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return ((ArrayList) this.items).size();
    }

    @Override
    public final ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder_hciField(parent);
    }

    private ViewHolder2 onCreateViewHolder_hciField(ViewGroup parent) {
        int px = this.selection;
        if (px == 0) {
            px = (int) (14.0f * parent.getResources().getDisplayMetrics().density);
            this.selection = px;
        }
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hci_field, parent, false);
        LinearLayout linearLayout = (LinearLayout) inflate;
        int id = R.id.tv_field_name;
        TextView textView = (TextView) ViewFinder.find(inflate, id);
        if (textView != null) {
            id = R.id.tv_field_value;
            TextView textView2 = (TextView) ViewFinder.find(inflate, id);
            if (textView2 != null) {
                return new FieldViewHolder(this, new ItemHciFieldBinding(linearLayout, linearLayout, textView, textView2));
            }
        }
        CoroutineErrors.report("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void onBindViewHolder(ViewHolder2 viewHolder, int position) {
        onBindViewHolder_hciField((FieldViewHolder) viewHolder, position);
    }

    private void onBindViewHolder_hciField(FieldViewHolder holder, int position) {
        Object obj = ((ArrayList) this.items).get(position);
        obj.getClass();
        TreeItem treeItem = (TreeItem) obj;
        HciNode node = treeItem.node;
        int depth = treeItem.depth;
        node.getClass();

        String prefix = node.label;

        ItemHciFieldBinding binding = holder.binding;
        LinearLayout root = binding.root;
        TextView fieldName = binding.name;

        // Apply indentation based on tree depth.
        Context context = root.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int basePadding = (int) (16.0f * density);
        LinearLayout row = binding.row;
        HciListAdapter adapter = holder.owner;
        int indentation = basePadding + (adapter.selection * depth);
        row.setPaddingRelative(indentation, row.getPaddingTop(), row.getPaddingEnd(), row.getPaddingBottom());

        // Set value and color.
        TextView fieldValue = binding.value;
        fieldValue.setText(node.value);
        fieldValue.setTextColor(ColorResolver.resolveColor(context, node.hasError ? R.color.hci_error : R.color.primary_color_text));

        // Show the label only when it is not empty.
        boolean hasName = prefix.length() > 0;
        if (hasName) {
            fieldName.setVisibility(0);
            fieldName.setText(prefix);
        } else {
            fieldName.setVisibility(8);
        }

        // Rows with a valid action range are clickable.
        if (node.offset < 0 || node.length <= 0) {
            row.setClickable(false);
            row.setOnClickListener(null);
        } else {
            row.setClickable(true);
            row.setOnClickListener(view -> ((FocusCallback) adapter.payload).invoke(node));
        }
    }

    public void addItemsRecursively(int depth, List nodes) {
        for (Object nodeObj : nodes) {
            HciNode node = (HciNode) nodeObj;
            List children = node.children;
            ((ArrayList) this.items).add(new TreeItem(node, depth));
            if (!children.isEmpty()) {
                addItemsRecursively(depth + 1, children);
            }
        }
    }
}
