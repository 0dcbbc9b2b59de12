// Stand-in for me.simple.picker TextPickerView (not served here): a vertical picker of texts that snaps the chosen text to its middle.
package me.simple.picker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.simple.picker.PickerLayoutManager;

public class TextPickerView extends RecyclerView {
    private static final int VISIBLE_COUNT = 3;

    private final List<String> data = new ArrayList<>();
    private final PickerLayoutManager pickerLayoutManager;

    public TextPickerView(Context context) {
        this(context, null);
    }

    public TextPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pickerLayoutManager = new PickerLayoutManager(context, VERTICAL, VISIBLE_COUNT);
        setLayoutManager(pickerLayoutManager);
        new LinearSnapHelper().attachToRecyclerView(this);
        setAdapter(new TextAdapter());
        // The first and last texts can reach the middle only with room left around them.
        setClipToPadding(false);
    }

    @Override
    public PickerLayoutManager getLayoutManager() {
        return pickerLayoutManager;
    }

    public void setData(List<String> texts) {
        data.clear();
        data.addAll(texts);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int slot = h / VISIBLE_COUNT;
        setPadding(getPaddingLeft(), slot, getPaddingRight(), slot);
        getAdapter().notifyDataSetChanged();
    }

    private final class TextAdapter extends Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            text.setGravity(Gravity.CENTER);
            return new ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TextView text = (TextView) holder.itemView;
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getHeight() > 0 ? (getHeight() / VISIBLE_COUNT) : ViewGroup.LayoutParams.WRAP_CONTENT));
            text.setText(data.get(position));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
