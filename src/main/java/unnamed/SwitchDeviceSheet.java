/*
 * Shows a bottom sheet that lists devices, marks the selected and default ones, and describes the
 * current default device. onCreateView inflates the sheet, checks that each required child view
 * exists and keeps the needed ones in binding. onViewCreated then reads devices and
 * defaultDeviceName, which must be set before the view is created, to fill one row per device and
 * the info card. The binding is valid only from onCreateView until onDestroyView. Taps on a row or
 * on the manage button go to listener objects that receive this sheet.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaltelin.bluetooth_codec_converter.R;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Iterator;

public final class SwitchDeviceSheet extends BaseFragment {
   public SwitchDeviceBinding binding;
   public ArrayList devices;
   public String defaultDeviceName;
   public BluetoothFragmentAction dismissHandler;
   public BluetoothActionHandler selectionHandler;

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      inflater.getClass();
      View root = inflater.inflate(R.layout.bottom_sheet_switch_device, container, false);
      // missingId always holds the ID being checked, so when a lookup fails the error path below
      // can name exactly that view; the checks stop at the first absent view.
      int missingId = R.id.btn_manage_default;
      MaterialButton manageButton = (MaterialButton) ViewFinder.findView(root, missingId);
      if (manageButton != null) {
         missingId = R.id.default_icon_frame;
         FrameLayout iconFrame = (FrameLayout) ViewFinder.findView(root, missingId);
         if (iconFrame != null) {
            missingId = R.id.default_info_card;
            // The info card, drag handle, subtitle and title views are only checked for presence
            // and are not kept in the binding.
            if (ViewFinder.findView(root, missingId) != null) {
               missingId = R.id.drag_handle;
               if (ViewFinder.findView(root, missingId) != null) {
                  missingId = R.id.iv_default_icon;
                  ImageView iconView = (ImageView) ViewFinder.findView(root, missingId);
                  if (iconView != null) {
                     missingId = R.id.rows_container;
                     LinearLayout rowsContainer = (LinearLayout) ViewFinder.findView(root, missingId);
                     if (rowsContainer != null) {
                        missingId = R.id.tv_default_body;
                        TextView bodyText = (TextView) ViewFinder.findView(root, missingId);
                        if (bodyText != null) {
                           missingId = R.id.tv_default_title;
                           TextView titleText = (TextView) ViewFinder.findView(root, missingId);
                           if (titleText != null) {
                              missingId = R.id.tv_subtitle;
                              if (ViewFinder.findView(root, missingId) != null) {
                                 missingId = R.id.tv_title;
                                 if (ViewFinder.findView(root, missingId) != null) {
                                    // Reached only when all ten lookups succeed; the root itself
                                    // must be a ConstraintLayout for this cast.
                                    this.binding = new SwitchDeviceBinding((ConstraintLayout) root, manageButton, iconFrame, iconView, rowsContainer, bodyText, titleText);
                                    root.getClass();
                                    return root;
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached on the first missing view: its resource name goes into the message passed to
      // CoroutineErrors.error, and null is returned if that call comes back.
      String resourceName = root.getResources().getResourceName(missingId);
      CoroutineErrors.error("Missing required view with ID: " + resourceName);
      return null;
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // Dropping the binding releases the destroyed view hierarchy; any later use of binding in
      // this fragment would find null.
      this.binding = null;
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      view.getClass();
      ArrayList deviceList = this.devices;
      // With no list set, the sheet dismisses itself and nothing is filled in; an empty list
      // builds no rows but still fills the info card and button below.
      if (deviceList == null) {
         this.dismiss();
      } else {
         Iterator iterator = deviceList.iterator();

         while (iterator.hasNext()) {
            DeviceItem device = (DeviceItem) iterator.next();
            // The fragment creates its inflater on first use and keeps it for the rest of the rows.
            LayoutInflater inflater = this.getLayoutInflater();

            SwitchDeviceBinding sheetBinding = this.binding;
            // Throws NullPointerException if the view has already been destroyed and binding
            // cleared.
            sheetBinding.getClass();
            LinearLayout rowsContainer = (LinearLayout) sheetBinding.rowsContainer;
            // Inflating against the container without attaching lets the row take the container's
            // layout params; addView then appends it, so rows appear in list order.
            View row = inflater.inflate(R.layout.item_switch_device, rowsContainer, false);
            rowsContainer.addView(row);
            int missingId = R.id.icon_frame;
            if (ViewFinder.findView(row, missingId) != null) {
               missingId = R.id.iv_active;
               ImageView activeIcon = (ImageView) ViewFinder.findView(row, missingId);
               if (activeIcon != null) {
                  missingId = R.id.iv_device_icon;
                  ImageView deviceIcon = (ImageView) ViewFinder.findView(row, missingId);
                  if (deviceIcon != null) {
                     missingId = R.id.tv_default_pill;
                     TextView defaultPill = (TextView) ViewFinder.findView(row, missingId);
                     if (defaultPill != null) {
                        missingId = R.id.tv_name;
                        TextView nameText = (TextView) ViewFinder.findView(row, missingId);
                        if (nameText != null) {
                           missingId = R.id.tv_status;
                           TextView statusText = (TextView) ViewFinder.findView(row, missingId);
                           if (statusText != null) {
                              ConstraintLayout rowLayout = (ConstraintLayout) row;
                              // One flag drives four views. For a selected device the row is
                              // marked selected, the name uses color_theme, the status reads
                              // switch_headset_playing and the active icon shows. Otherwise the
                              // name uses the primary text color, the status reads
                              // switch_headset_tap and the icon is hidden.
                              boolean selected = device.selected;
                              rowLayout.setSelected(selected);
                              deviceIcon.setImageResource(device.iconRes);
                              nameText.setText(device.name);
                              int nameColor;
                              if (selected) {
                                 nameColor = R.color.color_theme;
                              } else {
                                 nameColor = R.color.primary_color_text;
                              }

                              nameText.setTextColor(ColorResolver.getColor(this.requireContext(), nameColor));
                              int pillVisibility;
                              if (device.isDefault) {
                                 pillVisibility = View.VISIBLE;
                              } else {
                                 // GONE gives the pill no space in rows for non-default devices.
                                 pillVisibility = View.GONE;
                              }

                              defaultPill.setVisibility(pillVisibility);
                              int statusRes;
                              if (selected) {
                                 statusRes = R.string.switch_headset_playing;
                              } else {
                                 statusRes = R.string.switch_headset_tap;
                              }

                              statusText.setText(statusRes);
                              int activeVisibility;
                              if (selected) {
                                 activeVisibility = View.VISIBLE;
                              } else {
                                 // INVISIBLE, unlike the GONE used for the pill, keeps the icon's
                                 // space in every row.
                                 activeVisibility = View.INVISIBLE;
                              }

                              activeIcon.setVisibility(activeVisibility);
                              // Each row gets its own listener carrying this row's device and the
                              // sheet.
                              rowLayout.setOnClickListener(new ActionClickListener(12, device, this));
                              continue;
                           }
                        }
                     }
                  }
               }
            }

            // A row missing a view ends the whole method: later devices get no row, and the info
            // card and manage button are left unset.
            String resourceName = row.getResources().getResourceName(missingId);
            CoroutineErrors.error("Missing required view with ID: " + resourceName);
            return;
         }

         // With a default name, the card shows a filled star tinted color_star and a title
         // formatted with that name. With null, it shows an outline star with the secondary text
         // tint and the none title and body strings.
         String defaultName = this.defaultDeviceName;
         SwitchDeviceBinding sheetBinding = this.binding;
         if (defaultName != null) {
            sheetBinding.getClass();
            ((FrameLayout) sheetBinding.iconFrame).setBackgroundResource(R.drawable.bg_icon_circle_star);
            ((ImageView) sheetBinding.iconView).setImageResource(R.drawable.ic_star_filled);
            ((ImageView) sheetBinding.iconView).setImageTintList(ColorStateList.valueOf(ColorResolver.getColor(this.requireContext(), R.color.color_star)));
            sheetBinding.titleText.setText(this.getString(R.string.default_headset_info_title, defaultName));
            ((TextView) sheetBinding.bodyText).setText(R.string.default_headset_info_body);
         } else {
            sheetBinding.getClass();
            ((FrameLayout) sheetBinding.iconFrame).setBackgroundResource(R.drawable.bg_icon_circle_outline);
            ((ImageView) sheetBinding.iconView).setImageResource(R.drawable.ic_star_outline);
            ((ImageView) sheetBinding.iconView).setImageTintList(ColorStateList.valueOf(ColorResolver.getColor(this.requireContext(), R.color.secondary_color_text)));
            sheetBinding.titleText.setText(R.string.default_headset_none_title);
            ((TextView) sheetBinding.bodyText).setText(R.string.default_headset_none_body);
         }

         // Runs only after every row was built; binding is read again before the manage button is
         // wired.
         sheetBinding = this.binding;
         ((MaterialButton) sheetBinding.manageButton).setOnClickListener(new ClickDispatcher(this, 13));
      }
   }
}
