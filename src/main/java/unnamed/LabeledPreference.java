/*
 * Menu node that adds a string label read from XML attributes. applyAttributes lets the parent
 * apply its attributes first, then reads index 0 of Styleables.LABEL_ATTRS and keeps the old label
 * when that attribute is absent. equals and hashCode extend the parent's with the label.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class LabeledPreference extends MenuItemNode {
   public String label;

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return other != null && other instanceof LabeledPreference && super.equals(other) && ObjectsUtil.areEqual(this.label, ((LabeledPreference) other).label);
      }
   }

   @Override
   public void applyAttributes(Context context, AttributeSet attrs) {
      super.applyAttributes(context, attrs);
      TypedArray array = context.getResources().obtainAttributes(attrs, Styleables.LABEL_ATTRS);
      array.getClass();
      String value = array.getString(0);
      if (value != null) {
         this.label = value;
      }

      // Recycling returns the TypedArray to the system, so it must not be read after this line.
      array.recycle();
   }

   @Override
   public int hashCode() {
      int base = super.hashCode();
      String label = this.label;
      int labelHash;
      if (label != null) {
         labelHash = label.hashCode();
      } else {
         labelHash = 0;
      }

      // A null label hashes as 0: a parent hash of 7 with no label gives 7 * 31 = 217.
      return base * 31 + labelHash;
   }

   public LabeledPreference(NodeProvider provider) {
      super(provider);
   }
}
