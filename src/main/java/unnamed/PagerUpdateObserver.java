/*
 * An adapter data observer that reacts to every kind of change notification the same way, because
 * b through f all call a. For kind 0 it sets two flags on a ViewPager2. For any other kind it
 * calls onAdapterChanged on a DeviceStore.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerUpdateObserver extends AdapterDataObserver {
    public final int kind;
    public final Object target;

    public PagerUpdateObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void a() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ViewPager2 viewPager2 = (ViewPager2) obj;
                viewPager2.e = true;
                viewPager2.x.l = true;
                return;
            default:
                ((DeviceStore) obj).onAdapterChanged();
                return;
        }
    }

    @Override
    public final void b() {
        // Range, count and payload arguments are dropped, so every change handled by b through f
        // has exactly the same effect.
        a();
    }

    @Override
    public final void c(int i, int i2, Object obj) {
        a();
    }

    @Override
    public final void d(int i, int i2) {
        a();
    }

    @Override
    public final void e(int i, int i2) {
        a();
    }

    @Override
    public final void f(int i, int i2) {
        a();
    }
}
