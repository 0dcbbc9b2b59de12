/*
 * Long-click handler that acts only while the fragment's showWarning flag is set. When it acts, it
 * stages itemId as the pending value for one config option and restyles the chips, unless the
 * current codec config already holds that value. It returns false, leaving the click unconsumed,
 * while the flag is clear. Otherwise it returns true, even when nothing changed or there is no
 * current config.
 */
package unnamed;

import android.bluetooth.BluetoothCodecConfig;
import android.view.View;

import com.jaltelin.bluetooth_codec_converter.ui.home.BluetoothFragment;

public final class CodecLongClickListener implements View.OnLongClickListener {
   public final BluetoothFragment fragment;
   public final ConfigKey item;
   public final long itemId;

   public CodecLongClickListener(BluetoothFragment fragment, ConfigKey item, long itemId) {
      this.fragment = fragment;
      this.item = item;
      this.itemId = itemId;
   }

   @Override
   public final boolean onLongClick(View view) {
      boolean enabled = this.fragment.showWarning;
      boolean unchanged = false;
      if (!enabled) {
         return false;
      } else {
         BluetoothCodecConfig config = this.fragment.getViewModel().state.currentConfig;
         if (config != null) {
            ConfigKey option = this.item;
            Long current = BluetoothFragment.configValueFor(option, config);
            long id = this.itemId;
            // A null from configValueFor means the option has no current value, so any itemId
            // counts as a change.
            if (current != null && id == current) {
               unchanged = true;
            }

            if (!unchanged) {
               this.fragment.hasSummary = true;
               this.fragment.setPendingValue(option, id);
               this.fragment.updateChipStyles();
            }
         }

         return true;
      }
   }
}
