/*
 * Caches rectangle arrays from a LayoutCalculator for ten single-bit types (1, 2, 4 ... 512),
 * stored by BaseQuery.typeToIndex. assignRects records a TouchRegion for every type set in a
 * bitmask. applyStrategy merges the regions in slots 0 and 1, using default regions where a slot
 * is empty, and passes the result to onMainRegion. It then reports the entries for types 16, 32
 * and 64 to optional hooks. Subclasses supply the two abstract handlers and may override the
 * others.
 */
package unnamed;

import android.graphics.Rect;

import java.util.List;

public abstract class TouchRegionLayout {
   public TouchRegion[] touchAreas;
   /**
    * Ten entries, one per type from 1 to 512.
    */
   public final Rect[][] primaryRects = new Rect[10][];
   public final Rect[][] secondaryRects = new Rect[10][];
   public final LayoutCalculator layoutSource;

   public TouchRegionLayout() {
      this(new LayoutCalculator());
   }

   public TouchRegionLayout(LayoutCalculator layoutSource) {
      this.layoutSource = layoutSource;
      // This runs in the constructor, so the caches are filled before any subclass constructor
      // body runs.
      this.cacheRects(layoutSource);
   }

   public abstract LayoutCalculator getLayoutSource();

   public void cacheRects(LayoutCalculator source) {
      // walks each single-bit type from 1 to 512
      for (int type = 1; type <= 512; type <<= 1) {
         List rects = source.chargingPressure.getRects(type);
         int index = BaseQuery.typeToIndex(type);
         Rect[] primary = (Rect[])rects.toArray(new Rect[rects.size()]);
         this.primaryRects[index] = primary;
         // Type 8 gets no secondary array, so its secondaryRects entry stays null.
         if (type != 8) {
            List secondary = source.chargingPressure.getSecondaryRects(type);
            Rect[] secondaryArray = (Rect[])secondary.toArray(new Rect[secondary.size()]);
            this.secondaryRects[index] = secondaryArray;
         }
      }
   }

   public void assignRects(int mask, TouchRegion region) {
      if (this.touchAreas == null) {
         // The array is created on first use; until then applyStrategy does nothing.
         this.touchAreas = new TouchRegion[10];
      }

      for (int i = 1; i <= 512; i <<= 1) {
         // For example, mask 48 assigns the region to types 16 and 32; a later call overwrites
         // earlier entries for the same types.
         if ((mask & i) != 0) {
            this.touchAreas[BaseQuery.typeToIndex(i)] = region;
         }
      }
   }

   public abstract void onMainRegion(TouchRegion region);

   public abstract void onRegionSet(TouchRegion region);

   public void onRegionLeft(TouchRegion region) {
   }

   public void onRegionTop(TouchRegion region) {
   }

   public void onRegionBottom(TouchRegion region) {
   }

   public final void applyStrategy() {
      TouchRegion[] areas = this.touchAreas;
      if (areas != null) {
         TouchRegion first = areas[0];
         TouchRegion second = areas[1];
         LayoutCalculator source = this.layoutSource;
         // An empty first or second slot is replaced by default region 1 or 2 before merging.
         TouchRegion secondOrDefault = second == null ? source.chargingPressure.getDefaultRegion(2) : second;
         this.onMainRegion(TouchRegion.merge(first == null ? source.chargingPressure.getDefaultRegion(1) : first, secondOrDefault));
         TouchRegion left = this.touchAreas[BaseQuery.typeToIndex(16)];
         // The left, top and bottom hooks fire only for entries that are set, and do nothing
         // unless overridden.
         if (left != null) {
            this.onRegionLeft(left);
         }

         TouchRegion top = this.touchAreas[BaseQuery.typeToIndex(32)];
         if (top != null) {
            this.onRegionTop(top);
         }

         TouchRegion bottom = this.touchAreas[BaseQuery.typeToIndex(64)];
         if (bottom != null) {
            this.onRegionBottom(bottom);
         }
      }
   }
}
