/*
 * Gives callers typed fields for the views of one screen, which can come in either of two layout
 * shapes. Each constructor fills every field and records in variant which shape it received. Since
 * the fields are final, a binding never changes after construction. Fields whose widget type
 * differs between the shapes are declared as View or ViewGroup, and getRoot reads variant to
 * choose the view that stands for the whole screen.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ScreenBinding implements ViewBinding {
  public final LinearLayout actionLayout;

  public final LinearLayout bodyLayout;

  public final LinearLayout bottomLayout;

  /**
   * Holds a ChipGroup in variant 0 and a LinearLayout in variant 1, so only ViewGroup methods are
   * safe without checking variant first.
   */
  public final ViewGroup chipContainer;

  public final LinearLayout contentLayout;

  public final TextView captionText;

  /**
   * Holds a ChipGroup in variant 0 and a CircularProgressIndicator in variant 1, so a caller must
   * check variant before casting.
   */
  public final View progressIndicator;

  public final TextView detailText;

  public final ImageView leadingIcon;

  public final TextView hintText;

  public final LinearLayout headerLayout;

  public final LinearLayout footerLayout;

  /**
   * Holds a TextInputEditText in variant 0 and a LinearLayout in variant 1.
   */
  public final View inputField;

  /**
   * This field, refreshLayout and the two action fields hold TextViews in variant 1, but
   * TextInputLayout, SwipeRefreshLayout and ImageButton widgets in variant 0.
   */
  public final View inputLayout;

  public final View firstAction;

  public final View secondAction;

  /**
   * Holds a RecyclerView in variant 0 and a TextView in variant 1, so adapter calls need variant 0
   * and a cast.
   */
  public final View recyclerList;

  public final MaterialButton primaryButton;

  public final View refreshLayout;

  public final LinearLayout sideLayout;

  public final Toolbar toolbar;

  public final ImageView trailingIcon;

  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * Holds a CoordinatorLayout in variant 0 and a MaterialButton in variant 1. getRoot returns it
   * only for variant 0.
   */
  public final View rootView;

  // Selects which of the two layouts this binding wraps (0: coordinator root, 1: linear root).
  public final int variant;

  /**
   * Builds the coordinator-rooted binding (variant 0). Arguments are matched by position, so the
   * order here must be kept exactly.
   */
  public ScreenBinding(
      CoordinatorLayout rootView,
      MaterialButton primaryButton,
      ChipGroup chipContainer,
      LinearLayout contentLayout,
      LinearLayout headerLayout,
      TextInputEditText inputField,
      ImageButton firstAction,
      ImageButton secondAction,
      ImageView leadingIcon,
      ImageView trailingIcon,
      LinearLayout footerLayout,
      LinearLayout bodyLayout,
      RecyclerView recyclerList,
      LinearLayout actionLayout,
      TextInputLayout inputLayout,
      LinearLayout sideLayout,
      LinearLayout bottomLayout,
      SwipeRefreshLayout refreshLayout,
      Toolbar toolbar,
      TextView titleText,
      TextView subtitleText,
      TextView captionText,
      TextView detailText,
      TextView hintText,
      ChipGroup progressIndicator) 
	{
      this.variant = 0;

      this.rootView = rootView;
      this.primaryButton = primaryButton;
      this.chipContainer = chipContainer;
      this.contentLayout = contentLayout;
      this.headerLayout = headerLayout;
      this.inputField = inputField;
      this.firstAction = firstAction;
      this.secondAction = secondAction;
      this.leadingIcon = leadingIcon;
      this.trailingIcon = trailingIcon;
      this.footerLayout = footerLayout;
      this.bodyLayout = bodyLayout;
      this.recyclerList = recyclerList;
      this.actionLayout = actionLayout;
      this.inputLayout = inputLayout;
      this.sideLayout = sideLayout;
      this.bottomLayout = bottomLayout;
      this.refreshLayout = refreshLayout;
      this.toolbar = toolbar;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.captionText = captionText;
      this.detailText = detailText;
      this.hintText = hintText;
      this.progressIndicator = progressIndicator;
  }

  /**
   * Builds the linear-rooted binding (variant 1). Its parameter order differs from the first
   * constructor, so callers must follow this list and not the other.
   */
  public ScreenBinding(
      LinearLayout contentLayout,
      MaterialButton primaryButton,
      TextView titleText,
      MaterialButton rootViewV2,
      LinearLayout headerLayout,
      LinearLayout footerLayout,
      LinearLayout bodyLayout,
      LinearLayout actionLayout,
      LinearLayout sideLayout,
      LinearLayout bottomLayout,
      LinearLayout chipContainer,
      ImageView leadingIcon,
      ImageView trailingIcon,
      CircularProgressIndicator progressIndicator,
      LinearLayout inputField,
      Toolbar toolbar,
      TextView subtitleText,
      TextView captionText,
      TextView detailText,
      TextView hintText,
      TextView firstAction,
      TextView secondAction,
      TextView recyclerList,
      TextView inputLayout,
      TextView refreshLayout) 
  {
    this.variant = 1;

      this.contentLayout = contentLayout;
      this.primaryButton = primaryButton;

      this.titleText = titleText;
      // The button is kept in rootView, yet getRoot returns contentLayout for this variant.
      this.rootView = rootViewV2;

      this.headerLayout = headerLayout;
      this.footerLayout = footerLayout;
      this.bodyLayout = bodyLayout;
      this.actionLayout = actionLayout;
      this.sideLayout = sideLayout;
      this.bottomLayout = bottomLayout;
      this.chipContainer = chipContainer;
      this.leadingIcon = leadingIcon;
      this.trailingIcon = trailingIcon;
      this.progressIndicator = progressIndicator;
      this.inputField = inputField;
      this.toolbar = toolbar;
      this.subtitleText = subtitleText;
      this.captionText = captionText;
      this.detailText = detailText;
      this.hintText = hintText;
      this.firstAction = firstAction;
      this.secondAction = secondAction;
      this.recyclerList = recyclerList;
      this.inputLayout = inputLayout;
      this.refreshLayout = refreshLayout;
  }

  @Override
  public final View getRoot() {
    // Any value other than 0 falls to the default branch, so variant 1 yields contentLayout.
    switch (this.variant) {
	case 0:
		// The cast cannot fail, because variant 0 is set only by the first constructor, which
		// stores a CoordinatorLayout here.
		return (CoordinatorLayout) this.rootView;
	default:
   	 	return this.contentLayout;
	}
  }

}
