/*
 * Forwards child add and remove events from a CoordinatorLayout to the listener held in its E
 * field, when one is set. On removal it first calls the layout's n with 2.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
	public final CoordinatorLayout coordinatorLayout;

	public CoordinatorHierarchyListener(CoordinatorLayout coordinatorLayout) {
		this.coordinatorLayout = coordinatorLayout;
	}

	@Override
	public final void onChildViewAdded(View parent, View child) {
		ViewGroup.OnHierarchyChangeListener userListener = this.coordinatorLayout.E;
		if (userListener != null) {
			userListener.onChildViewAdded(parent, child);
		}
	}

	@Override
	public final void onChildViewRemoved(View parent, View child) {
		CoordinatorLayout coordinatorLayout = this.coordinatorLayout;
		// This call runs before the forwarded callback, so any listener in E sees the layout after
		// n(2) has run.
		coordinatorLayout.n(2);
		ViewGroup.OnHierarchyChangeListener userListener = coordinatorLayout.E;
		if (userListener != null) {
			userListener.onChildViewRemoved(parent, child);
		}
	}
}
