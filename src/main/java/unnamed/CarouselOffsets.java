/*
 * Reports the carousel parent's edges, choosing each one from the orientation passed at
 * construction. Orientation 0 takes the first branch of every method, and any other value takes
 * the default branch, so 1 and 2 behave alike.
 */
package unnamed;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselOffsets extends ParentBoundsHelper {
  public final CarouselLayoutManager layoutManager;
  public final int orientation;

  public CarouselOffsets(CarouselLayoutManager carouselLayoutManager, int i) {
    // The superclass receives 0 when the orientation is 1 and 1 for every other value, so
    // orientation 0 passes 1.
    super(i == 1 ? 0 : 1);
    this.orientation = i;
    this.layoutManager = carouselLayoutManager;
  }

  @Override
  public final int getParentBottom() {
    switch (this.orientation) {
      case 0:
        return this.layoutManager.o;
      default:
        return this.layoutManager.o - this.layoutManager.D();
    }
  }

  @Override
  public final int getParentLeft() {
    switch (this.orientation) {
      case 0:
        return this.layoutManager.E();
      default:
        return 0;
    }
  }

  @Override
  public final int getParentRight() {
    switch (this.orientation) {
      case 0:
        return this.layoutManager.n - this.layoutManager.F();
      default:
        return this.layoutManager.n;
    }
  }

  @Override
  public final int getParentStart() {
    switch (this.orientation) {
      case 0:
        return 0;
      default:
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        // In the default orientation the start edge is either n or 0, depending on K0(), so the
        // start can be the far edge rather than the origin.
        return carouselLayoutManager.K0() ? carouselLayoutManager.n : 0;
    }
  }

  @Override
  public final int getParentTop() {
    switch (this.orientation) {
      case 0:
        return 0;
      default:
        return this.layoutManager.G();
    }
  }
}
