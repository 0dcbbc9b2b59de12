/*
 * Lists the presenter's non-action menu items while hiding the expanded item. excludedIndex holds
 * that item's position, getCount drops one when it is set, and getItem skips over it.
 * notifyDataSetChanged recomputes the index before notifying, so the count and mapping always
 * match the current menu.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jaltelin.bluetooth_codec_converter.R;

import java.util.ArrayList;

public final class FilteredMenuAdapter extends BaseAdapter {
  public final MenuListPresenter host;

  public int excludedIndex = -1;

  public FilteredMenuAdapter(MenuListPresenter presenter) {
    this.host = presenter;
    updateExcludedIndex();
  }

  /**
   * Stays at -1 when no item is expanded or the expanded item is not among the non-action items.
   */
  public final void updateExcludedIndex() {
    MenuModel menu = this.host.menu;
    MenuEntry expanded = menu.expandedItem;
    if (expanded != null) {
      // Every read of nonActionItems is preceded by flagActionItems, so the list reflects the
      // current action and non-action split.
      menu.flagActionItems();
      ArrayList arrayList = menu.nonActionItems;
      int size = arrayList.size();
      for (int i = 0; i < size; i++) {
        if (((MenuEntry) arrayList.get(i)) == expanded) {
          this.excludedIndex = i;
          return;
        }
      }
    }
    this.excludedIndex = -1;
  }

  @Override // android.widget.Adapter
  public final MenuEntry getItem(int i) {
    MenuListPresenter presenter = this.host;
    MenuModel menu = presenter.menu;
    menu.flagActionItems();
    ArrayList arrayList = menu.nonActionItems;
    int i2 = this.excludedIndex;
    // Positions at or past the hidden slot shift up by one. With excludedIndex 2, positions 0 and
    // 1 map directly and position 2 returns item 3.
    if (i2 >= 0 && i >= i2) {
      i++;
    }

    return (MenuEntry) arrayList.get(i);
  }

  @Override // android.widget.Adapter
  public final int getCount() {
    MenuListPresenter presenter = this.host;
    MenuModel menu = presenter.menu;
    menu.flagActionItems();
    int size = menu.nonActionItems.size();
    if (this.excludedIndex < 0) {
      return size;
    }
    return size - 1;
  }

  @Override // android.widget.Adapter
  public final long getItemId(int i) {
    // The position itself serves as the id, so ids are not stable across changes to the list.
    return i;
  }

  @Override // android.widget.Adapter
  public final View getView(int i, View view, ViewGroup viewGroup) {
    MenuListPresenter presenter = this.host;
    if (view == null) {
      // A new row is inflated only when there is no recycled view. Either way, the view is cast to
      // MenuItemView before the item is bound.
      view = presenter.inflater.inflate(R.layout.abc_list_menu_item_layout, viewGroup, false);
    }
    ((MenuItemView) view).bindItem(getItem(i));
    return view;
  }

  @Override // android.widget.BaseAdapter
  public final void notifyDataSetChanged() {
    updateExcludedIndex();
    super.notifyDataSetChanged();
  }
}
