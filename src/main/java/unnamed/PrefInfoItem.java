/*
 * List item whose pref id is always the pref_info resource id. DEFAULT_ITEM is a shared
 * ItemFactory instance.
 */
package unnamed;

import com.jaltelin.bluetooth_codec_converter.R;

public final class PrefInfoItem extends ListItemBase {

  public static final ItemFactory DEFAULT_ITEM = new ItemFactory(2);
  public final int prefId;

  public PrefInfoItem() {
    this.prefId = R.id.pref_info;
  }

  @Override
  public final int getPrefId() {
    return this.prefId;
  }
}
