/*
 * Builds a WindowInsets through the platform WindowInsets.Builder. Each region callback converts a
 * TouchRegion to platform insets and writes it into the builder. getLayoutSource turns the built
 * result into a LayoutCalculator. The second constructor starts from an existing calculator's
 * window insets when it has them, and otherwise from an empty builder.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsCompatBuilder extends TouchRegionLayout {
   public final WindowInsets.Builder builder;

   public WindowInsetsCompatBuilder() {
      this.builder = WindowInsetsBuilderCalls.createBuilder();
   }

   public WindowInsetsCompatBuilder(LayoutCalculator insets) {
      super(insets);
      WindowInsets insetsObject = insets.toWindowInsets();
      this.builder = insetsObject != null ? WindowInsetsBuilderCalls.createBuilderFrom(insetsObject) : WindowInsetsBuilderCalls.createBuilder();
   }

   @Override
   public void onRegionTop(TouchRegion region) {
      WindowInsetsBuilderCalls.setTopInsets(this.builder, region.toPlatformInsets());
   }

   @Override
   public void onRegionSet(TouchRegion region) {
      WindowInsetsBuilderCalls.setInsets(this.builder, region.toPlatformInsets());
   }

   @Override
   public void onRegionLeft(TouchRegion region) {
      WindowInsetsBuilderCalls.setLeftInsets(this.builder, region.toPlatformInsets());
   }

   @Override
   public void onMainRegion(TouchRegion region) {
      WindowInsetsBuilderCalls.setMainInsets(this.builder, region.toPlatformInsets());
   }

   @Override
   public void onRegionBottom(TouchRegion region) {
      WindowInsetsBuilderCalls.setBottomInsets(this.builder, region.toPlatformInsets());
   }

   @Override
   public LayoutCalculator getLayoutSource() {
      // Called before build(), so its effects on this object are in place when the insets are
      // made.
      this.applyStrategy();
      LayoutCalculator insets = LayoutCalculator.fromWindowInsets(this.builder.build(), null);
      // Copies this object's touch areas and both rect sets onto the new result's impl, and passes
      // null as its framework touch value.
      TouchRegion[] regions = this.touchAreas;
      LayoutImpl impl = insets.impl;
      impl.setRegions(regions);
      impl.setFrameworkTouch(null);
      impl.setPrimaryRects(this.primaryRects);
      impl.setSecondaryRects(this.secondaryRects);
      return insets;
   }
}
