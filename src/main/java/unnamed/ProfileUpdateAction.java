/*
 * A coroutine body that refreshes the profiles screen after the profile list changes, in two
 * variants chosen by mode. Both variants rebuild the adapter's states from the fragment, hand the
 * new list to the adapter's diff helper, and post a widget refresh after a delay of 150. Mode 0
 * also shows a toast made from the toast_profile_renamed string; the other variant instead shows
 * or hides the empty-list layout. create copies the fragment, list and mode into a new instance
 * with the given completion, and invoke runs that copy's invokeSuspend at once.
 */
package unnamed;

import kotlin.Unit;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jaltelin.bluetooth_codec_converter.BaseApplication;
import com.jaltelin.bluetooth_codec_converter.R;

import java.util.List;

public final class ProfileUpdateAction extends LambdaContinuation implements SuspendFunction2<Object, Object, Object> {
  public final int mode;
  public final ProfilesFragment fragment;
  public final List profiles;

  public ProfileUpdateAction(ProfilesFragment fragment, List profiles, Continuation2 completion, int mode) {
    // The 2 is passed as the arity to LambdaContinuation, matching the two-argument invoke.
    super(2, completion);
    this.mode = mode;
    this.fragment = fragment;
    this.profiles = profiles;
  }

  @Override
  public final Continuation2 create(Object obj, Continuation2 completion) {
    int mode = this.mode;
    List profiles = this.profiles;
    ProfilesFragment fragment = this.fragment;
    // Any mode other than 0 is stored as 1 in the copy, so invokeSuspend only ever sees 0 or 1
    // there.
    switch (mode) {
      case 0 -> {
        return new ProfileUpdateAction(fragment, profiles, completion, 0);
      }
      default -> {
        return new ProfileUpdateAction(fragment, profiles, completion, 1);
      }
    }
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    int mode = this.mode;
    Unit unit = Unit.INSTANCE;
    kotlinx.coroutines.CoroutineScope p = (kotlinx.coroutines.CoroutineScope) p1;
    // Wraps the raw continuation so it can be passed to create.
    Continuation2 k = Continuation2.of((kotlin.coroutines.Continuation) p2);
    switch (mode) {
      case 0 -> {
        ((ProfileUpdateAction) create(p, k)).invokeSuspend(unit);
        return unit;
      }
      default -> {
        ((ProfileUpdateAction) create(p, k)).invokeSuspend(unit);
        return unit;
      }
    }
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    int mode = this.mode;
    Unit unit = Unit.INSTANCE;
    ProfileAdapter adapter2;
    switch (mode) {
      case 0 -> {
        // Rethrows first if the resumed value is a failure, so the UI is only touched after a
        // successful resume.
        CoroutineLauncher.throwOnFailure(obj);
        ProfilesFragment fragment = this.fragment;
        ProfileAdapter adapter = fragment.profileAdapter;
        // A profileAdapter that has not been set is reported by name through
        // Equality.throwUninitialized.
        if (adapter == null) {
          Equality.throwUninitialized("profileAdapter");
          throw null;
        }
        // States are rebuilt before the diff update, so rows bound during that update see the
        // current states.
        adapter.states = fragment.buildProfileStates();
        ProfilesFragment fragment2 = this.fragment;
        adapter2 = fragment2.profileAdapter;
        if (adapter2 == null) {
          Equality.throwUninitialized("profileAdapter");
          throw null;
        }
        adapter2.diffHelper.update(this.profiles, null);
        BaseApplication app = BaseApplication.Companion.getInstance();
        String toastMsg = CommonUtils.getAppContextOrThrow().getString(R.string.toast_profile_renamed);
        Toast.makeText(CommonUtils.getAppContextOrThrow(), toastMsg, 0).show();
        // Widgets are refreshed later, after a delay of 150, rather than in the same pass as the
        // list update.
        AppUtils.postDelayed2(150, () -> { CommonUtils.refreshWidgets(CommonUtils.getAppContextOrThrow()); return unit; });
        return unit;
      }
      default -> {
        CoroutineLauncher.throwOnFailure(obj);
        ProfilesFragment fragment3 = this.fragment;
        ProfileAdapter adapter3 = fragment3.profileAdapter;
        if (adapter3 == null) {
          Equality.throwUninitialized("profileAdapter");
          throw null;
        }
        adapter3.states = fragment3.buildProfileStates();
        ProfilesFragment fragment4 = this.fragment;
        adapter2 = fragment4.profileAdapter;
        if (adapter2 == null) {
          Equality.throwUninitialized("profileAdapter");
          throw null;
        }
        adapter2.diffHelper.update(this.profiles, null);
        // binding must already exist; a missing binding is reported by name, just like the
        // adapter.
        ProfilesControlBinding layoutBinding = this.fragment.binding;
        if (layoutBinding == null) {
          Equality.throwUninitialized("binding");
          throw null;
        }
        ((LinearLayout) layoutBinding.layoutEmpty).setVisibility(this.profiles.isEmpty() ? 0 : 8);
        AppUtils.postDelayed2(150, () -> { CommonUtils.refreshWidgets(CommonUtils.getAppContextOrThrow()); return unit; });
        return unit;
      }
    }
  }
}
