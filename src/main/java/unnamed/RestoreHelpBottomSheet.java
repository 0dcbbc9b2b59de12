/*
 * Bottom sheet fragment that reports the outcome of a restore check. onCreateView inflates and
 * binds the layout, and onViewCreated wires both buttons. It then picks the first state from a
 * saved ordinal or the auto_check argument. showState sets every view's visibility and text from
 * the single state field, which onSaveInstanceState persists. startCheck shows CHECKING and
 * launches a coroutine on the view lifecycle, while the component and context plumbing lets
 * injection and the view-model factory reach the activity's component.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.Job;

public final class RestoreHelpBottomSheet extends BaseFragment implements GeneratedComponentManager {

    /**
     * Wrapper built once by initializeComponentContext and returned by getContext; it stays null
     * until the first attach or getContext call.
     */
    public ContextWrapper componentContext;

    /**
     * Created lazily in c() with double-checked locking on componentManagerLock; volatile so the
     * unlocked null check sees a fully built manager.
     */
    public volatile ComponentManager componentManager;

    /**
     * Set when the wrapper is built; when true, getContext keeps returning the wrapper even after
     * the base context becomes null.
     */
    public boolean ignoreBaseContext = false;

    public final Object componentManagerLock = new Object();

    /**
     * Shared by both onAttach overloads, so the component lookup below runs at most once per
     * instance.
     */
    public boolean injected = false;

    /**
     * Non-null only between onCreateView and onDestroyView; showState and showStatusIcon
     * dereference it, so they must only run in that window.
     */
    public BottomSheetRestoreHelpBinding binding;

    /** The state currently shown. */
    public RestoreState state = RestoreState.NOTHING_FOUND;

    /** Handle to the running check. */
    public Job checkJob;

    /**
     * Resolves ViewModelState lazily; the producers with index 0, 2 and 1 fill ViewModelLazy's
     * store, factory and extras slots, in that constructor order.
     */
    public final ViewModelLazy viewModelLazy = new ViewModelLazy(
            Reflection.getOrCreateKotlinClass(ViewModelState.class),
            new ViewModelProducer(this, 0),
            new ViewModelProducer(this, 2),
            new ViewModelProducer(this, 1));

    /**
     * Checks that a repeat attach comes with the same activity, builds the context wrapper, then
     * triggers the component lookup once.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper context = componentContext;
        // A wrapper built around a different activity would keep serving the old one, since
        // initializeComponentContext never rebuilds it, so this fails instead.
        ColorResolver.checkState(context == null || FragmentComponentManager.findActivity(context) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            // The cast below makes c() build the manager and fetch the component, and fails at
            // once if the component does not implement the injector.
            injected = true;
            ((RestoreHelpBottomSheetInjector) c()).getClass();
        }
    }

    /**
     * Same steps as the Activity overload, without the check on a differing activity.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((RestoreHelpBottomSheetInjector) c()).getClass();
        }
    }

    /**
     * Inflates without attaching to the container, then looks up each required child in turn. id
     * always holds the view currently looked up, so the first missing one drops out of the nesting
     * and reaches the error with that id. For example, a layout without tv_note fails with
     * tv_note's resource name.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.jaltelin.bluetooth_codec_converter.R.layout.bottom_sheet_restore_help,
                container, false);
        int id = com.jaltelin.bluetooth_codec_converter.R.id.btn_primary;
        MaterialButton btnPrimary = (MaterialButton) ViewFinder.find(view,
                com.jaltelin.bluetooth_codec_converter.R.id.btn_primary);
        if (btnPrimary != null) {
            id = com.jaltelin.bluetooth_codec_converter.R.id.btn_secondary;
            MaterialButton btnSecondary = (MaterialButton) ViewFinder.find(view,
                    com.jaltelin.bluetooth_codec_converter.R.id.btn_secondary);
            if (btnSecondary != null) {
                id = com.jaltelin.bluetooth_codec_converter.R.id.drag_handle;
                if (ViewFinder.find(view, com.jaltelin.bluetooth_codec_converter.R.id.drag_handle) != null) {
                    id = com.jaltelin.bluetooth_codec_converter.R.id.iv_icon;
                    ImageView ivIcon = (ImageView) ViewFinder.find(view, com.jaltelin.bluetooth_codec_converter.R.id.iv_icon);
                    if (ivIcon != null) {
                        id = com.jaltelin.bluetooth_codec_converter.R.id.progress;
                        ProgressBar progress = (ProgressBar) ViewFinder.find(view,
                                com.jaltelin.bluetooth_codec_converter.R.id.progress);
                        if (progress != null) {
                            id = com.jaltelin.bluetooth_codec_converter.R.id.tv_cause;
                            TextView tvCause = (TextView) ViewFinder.find(view,
                                    com.jaltelin.bluetooth_codec_converter.R.id.tv_cause);
                            if (tvCause != null) {
                                id = com.jaltelin.bluetooth_codec_converter.R.id.tv_checking;
                                TextView tvChecking = (TextView) ViewFinder.find(view,
                                        com.jaltelin.bluetooth_codec_converter.R.id.tv_checking);
                                if (tvChecking != null) {
                                    id = com.jaltelin.bluetooth_codec_converter.R.id.tv_message;
                                    TextView tvMessage = (TextView) ViewFinder.find(view,
                                            com.jaltelin.bluetooth_codec_converter.R.id.tv_message);
                                    if (tvMessage != null) {
                                        id = com.jaltelin.bluetooth_codec_converter.R.id.tv_note;
                                        TextView tvNote = (TextView) ViewFinder.find(view,
                                                com.jaltelin.bluetooth_codec_converter.R.id.tv_note);
                                        if (tvNote != null) {
                                            id = com.jaltelin.bluetooth_codec_converter.R.id.tv_steps;
                                            TextView tvSteps = (TextView) ViewFinder.find(view,
                                                    com.jaltelin.bluetooth_codec_converter.R.id.tv_steps);
                                            if (tvSteps != null) {
                                                id = com.jaltelin.bluetooth_codec_converter.R.id.tv_tip;
                                                TextView tvTip = (TextView) ViewFinder.find(view,
                                                        com.jaltelin.bluetooth_codec_converter.R.id.tv_tip);
                                                if (tvTip != null) {
                                                    id = com.jaltelin.bluetooth_codec_converter.R.id.tv_title;
                                                    TextView tvTitle = (TextView) ViewFinder.find(view,
                                                            com.jaltelin.bluetooth_codec_converter.R.id.tv_title);
                                                    if (tvTitle != null) {
                                                        // The layout root must be a NestedScrollView; the
                                                        // cast fails for any other root.
                                                        NestedScrollView root = (NestedScrollView) view;
                                                        binding = new BottomSheetRestoreHelpBinding(root,
                                                                btnPrimary, btnSecondary, ivIcon, progress,
                                                                tvCause, tvChecking, tvMessage, tvNote, tvSteps,
                                                                tvTip, tvTitle);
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
            }
        }
        // Reached only when some lookup returned null.
        Failures.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    /**
     * Button listeners are set first, using index 0 for primary and 1 for secondary, so they exist
     * whatever state is shown next.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        View btnPrimary = binding.btnPrimary;
        btnPrimary.setOnClickListener(new RestoreHelpClickListener(this, 0));
        binding.btnSecondary.setOnClickListener(new RestoreHelpClickListener(this, 1));

        // -1 stands for no saved state, since onSaveInstanceState only ever writes an ordinal of 0
        // or more.
        int restoredOrdinal = savedInstanceState != null
                ? savedInstanceState.getInt("state", -1) : -1;
        BaseBundle args = this.getArguments();
        boolean autoCheck = args != null && args.getBoolean("auto_check");

        // Example: a saved ordinal of 2 is shown as is, while a saved 0, or no saved state with
        // auto_check true, starts a check; with no saved state and no auto_check, NOTHING_FOUND is
        // shown.
        if (restoredOrdinal >= 0 && restoredOrdinal != 0) {
            // Recreated from saved state: render the result we already had.
            showState((RestoreState) RestoreState.ENTRIES.get(restoredOrdinal));
        } else if (autoCheck || restoredOrdinal == 0) {
            startCheck();
        } else {
            showState(RestoreState.NOTHING_FOUND);
        }
    }

    /**
     * The saved ordinal is mapped back through RestoreState.ENTRIES in onViewCreated, so the enum
     * order fixes what a saved value means.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("state", state.ordinal());
    }

    /**
     * Clearing checkJob means a later startCheck in a new view does not see the old job as active;
     * binding is cleared because its views are gone.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        checkJob = null;
        binding = null;
    }

    /**
     * Clones the inflater around a context wrapped for this fragment, so views it inflates get
     * that wrapper as their context.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return c();
    }

    /** The activity's component, through a manager made once. */
    public final Object c() {
        // The unlocked read skips locking once the manager exists; the locked re-read stops two
        // threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    // The activity is only fetched when the manager asks for the component, so the
                    // fragment must be attached to a component-providing activity by then.
                    componentManager = new ComponentManager(() -> ((GeneratedComponentManager) requireActivity()).generatedComponent());
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Wraps the default factory together with the component from c(), so c() must work whenever a
     * view model is first created.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return new InjectingViewModelFactory(super.getDefaultViewModelProviderFactory(), (AppComponent) c());
    }

    /**
     * The base dialog must be a BottomSheetDialog or the cast fails; the show listener is built
     * with the sheet and index 1.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog sheet = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        sheet.setOnShowListener(new SheetShowListener(sheet, 1));
        return sheet;
    }

    /**
     * While detached, this returns null unless ignoreBaseContext was set; otherwise it makes sure
     * the wrapper exists and returns it.
     */
    @Override
    public final Context getContext() {
        if (super.getContext() == null && !ignoreBaseContext) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    /**
     * The wrapper is built only once, from whatever base context exists at that moment, and the
     * flag is read in the same step.
     */
    public final void initializeComponentContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(context, this);
            ignoreBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // -------------------------------------------------------------------------
    // Detection
    // -------------------------------------------------------------------------

    public final void startCheck() {
        // While a launched job is still active, repeated calls do nothing; a missing or finished
        // job allows a new check.
        if (checkJob != null && checkJob.isActive()) {
            return;
        }
        // CHECKING is shown before the launch, so the progress views are already visible when the
        // coroutine starts.
        showState(RestoreState.CHECKING);
        checkJob = CoroutineRunner.launch(
                LifecycleScopes.get(getViewLifecycleOwner()), null, null,
                new StatusPollContinuation(this, null, 1), 3);
    }

    // -------------------------------------------------------------------------
    // UI
    // -------------------------------------------------------------------------

    public final void showState(RestoreState newState) {
        // state changes before any view work, so onSaveInstanceState always records the latest
        // requested state.
        state = newState;

        // Visibility rests on two flags. For ERROR both are false, so progress and tvChecking
        // hide, while icon, title and message show and the four not-found sections hide.
        boolean checking = newState == RestoreState.CHECKING;
        boolean notFound = newState == RestoreState.NOTHING_FOUND;

        // Progress group.
        binding.progress.setVisibility(checking ? View.VISIBLE : View.GONE);
        binding.tvChecking.setVisibility(checking ? View.VISIBLE : View.GONE);

        // Icon and title, hidden while a check is in flight.
        binding.ivIcon.setVisibility(checking ? View.GONE : View.VISIBLE);
        binding.tvTitle.setVisibility(checking ? View.GONE : View.VISIBLE);
        // The message line is not shown while checking or when nothing was found.
        binding.tvMessage.setVisibility(checking || notFound ? View.GONE : View.VISIBLE);

        // Sections shown only when nothing was found.
        binding.tvCause.setVisibility(notFound ? View.VISIBLE : View.GONE);
        binding.tvSteps.setVisibility(notFound ? View.VISIBLE : View.GONE);
        binding.tvTip.setVisibility(notFound ? View.VISIBLE : View.GONE);
        binding.tvNote.setVisibility(notFound ? View.VISIBLE : View.GONE);

        // NOTHING_FOUND sets no message text because tvMessage is hidden for it; CHECKING sets
        // nothing because icon and title are hidden.
        switch (newState) {
            case RESTORED:
                showStatusIcon(com.jaltelin.bluetooth_codec_converter.R.drawable.ic_check_circle,
                        com.jaltelin.bluetooth_codec_converter.R.color.color_success);
                binding.tvTitle.setText(com.jaltelin.bluetooth_codec_converter.R.string.restore_state_restored_title);
                binding.tvMessage.setText(
                        com.jaltelin.bluetooth_codec_converter.R.string.restore_state_restored_message);
                break;
            case INSTALLED_DORMANT:
                showStatusIcon(com.jaltelin.bluetooth_codec_converter.R.drawable.ic_info,
                        com.jaltelin.bluetooth_codec_converter.R.color.color_theme);
                binding.tvTitle.setText(com.jaltelin.bluetooth_codec_converter.R.string.restore_state_pending_title);
                binding.tvMessage.setText(
                        com.jaltelin.bluetooth_codec_converter.R.string.restore_state_pending_message);
                break;
            case NOTHING_FOUND:
                showStatusIcon(com.jaltelin.bluetooth_codec_converter.R.drawable.ic_info,
                        com.jaltelin.bluetooth_codec_converter.R.color.color_theme);
                binding.tvTitle.setText(com.jaltelin.bluetooth_codec_converter.R.string.restore_not_found_title);
                break;
            case ERROR:
                showStatusIcon(com.jaltelin.bluetooth_codec_converter.R.drawable.ic_error_outline,
                        com.jaltelin.bluetooth_codec_converter.R.color.color_warning);
                binding.tvTitle.setText(com.jaltelin.bluetooth_codec_converter.R.string.restore_state_error_title);
                binding.tvMessage.setText(com.jaltelin.bluetooth_codec_converter.R.string.restore_state_error_message);
                break;
            case CHECKING:
                break;
            default:
                // Any other value stops here, before the buttons are touched.
                ErrorHelper.unreachable();
                return;
        }

        // The primary action is offered only when nothing was found or on error.
        binding.btnPrimary.setVisibility(
                notFound || newState == RestoreState.ERROR ? View.VISIBLE : View.GONE);
        // Only the two states that show the primary button set its text; the other states leave
        // its last text in place while it is hidden.
        switch (newState) {
            case ERROR:
                binding.btnPrimary.setText(com.jaltelin.bluetooth_codec_converter.R.string.action_retry);
                break;
            case NOTHING_FOUND:
                binding.btnPrimary.setText(com.jaltelin.bluetooth_codec_converter.R.string.restore_open_play_store);
                break;
        }

        // The secondary button is hidden only while a check is in flight.
        binding.btnSecondary.setVisibility(checking ? View.GONE : View.VISIBLE);
        // RESTORED labels it done; every other state labels it close, including CHECKING while it
        // is hidden.
        binding.btnSecondary.setText(newState == RestoreState.RESTORED
                ? com.jaltelin.bluetooth_codec_converter.R.string.action_done
                : com.jaltelin.bluetooth_codec_converter.R.string.action_close);
    }

    /**
     * The tint color is resolved with requireContext, so this needs the fragment to be attached.
     */
    public final void showStatusIcon(int drawableRes, int colorRes) {
        binding.ivIcon.setImageResource(drawableRes);
        binding.ivIcon.setImageTintList(ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(), colorRes)));
    }

    /** Shows the state the restore check reached. */
    public final void setStatus(RestoreState newState) {
        showState(newState);
    }

    /**
     * False when no dialog exists yet or the dialog is not currently showing.
     */
    public final boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    public final void close() {
        dismiss();
    }
}
