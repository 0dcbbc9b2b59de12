// Stand-in for me.ibrahimsn.lib.SmoothBottomBar (not served here): a bottom bar filled from its app:menu, that draws its items and reports the selected one.
package me.ibrahimsn.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

public class SmoothBottomBar extends View {
    private final List<MenuItem> items = new ArrayList<>();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int itemIconTint = 0xFF888888;
    private int itemIconTintActive = 0xFF000000;
    private int itemActiveIndex;
    private OnItemSelectedListener onItemSelectedListener;

    public SmoothBottomBar(Context context) {
        this(context, null);
    }

    /**
     * Only app:menu is read from the layout; colours, icon tints and the active item must come
     * through the setters, unlike the library, which also takes them as attributes.
     */
    public SmoothBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        int menuAttr = getResources().getIdentifier("menu", "attr", context.getPackageName());
        if (attrs != null && menuAttr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{menuAttr});
            int menuRes = a.getResourceId(0, 0);
            a.recycle();
            if (menuRes != 0) {
                setMenuResource(menuRes);
            }
        }
    }

    /** Fills the bar with the items of a menu resource. */
    public void setMenuResource(int menuRes) {
        PopupMenu popup = new PopupMenu(getContext(), this);
        popup.inflate(menuRes);
        Menu menu = popup.getMenu();
        items.clear();
        for (int i = 0; i < menu.size(); i++) {
            items.add(menu.getItem(i));
        }
        invalidate();
    }

    public List<MenuItem> getItems() {
        return items;
    }

    public void setBarBackgroundColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    public void setBarIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setItemTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setItemIconTint(int color) {
        itemIconTint = color;
        invalidate();
    }

    public void setItemIconTintActive(int color) {
        itemIconTintActive = color;
        invalidate();
    }

    public int getItemActiveIndex() {
        return itemActiveIndex;
    }

    /**
     * The indicator jumps to the new item with no animation, unlike the library, which slides it
     * there.
     */
    public void setItemActiveIndex(int index) {
        itemActiveIndex = index;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !items.isEmpty()) {
            int index = Math.min(items.size() - 1, Math.max(0, (int) (event.getX() / (getWidth() / (float) items.size()))));
            if (index != itemActiveIndex) {
                setItemActiveIndex(index);
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelect(index);
                }
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), barPaint);
        if (items.isEmpty()) {
            return;
        }
        float itemWidth = getWidth() / (float) items.size();
        float iconSize = Math.min(getHeight() / 2f, 24 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            MenuItem item = items.get(i);
            float left = i * itemWidth;
            boolean active = i == itemActiveIndex;
            if (active) {
                float pad = getHeight() / 8f;
                rect.set(left + pad, pad, left + itemWidth - pad, getHeight() - pad);
                canvas.drawRoundRect(rect, getHeight() / 4f, getHeight() / 4f, indicatorPaint);
            }
            Drawable icon = item.getIcon();
            float iconLeft = active && item.getTitle() != null ? left + itemWidth / 6f : left + (itemWidth - iconSize) / 2f;
            if (icon != null) {
                icon = icon.mutate();
                icon.setTint(active ? itemIconTintActive : itemIconTint);
                int top = (int) ((getHeight() - iconSize) / 2f);
                icon.setBounds((int) iconLeft, top, (int) (iconLeft + iconSize), (int) (top + iconSize));
                icon.draw(canvas);
            }
            if (active && item.getTitle() != null) {
                float textX = iconLeft + iconSize + (left + itemWidth - iconLeft - iconSize) / 2f;
                float textY = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
                canvas.drawText(item.getTitle().toString(), textX, textY, textPaint);
            }
        }
    }
}
