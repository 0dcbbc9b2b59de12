package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

public final class RestoreHelpBottomSheet extends dv implements ee1 {

    public gw3 componentContext;

    public volatile cc componentManager;

    public boolean ignoreBaseContext = false;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public BottomSheetRestoreHelpBinding binding;

    /** The state currently shown. */
    public RestoreState state = RestoreState.NOTHING_FOUND;

    /** Handle to the running check. */
    public xe3 checkJob;

    public final u7 viewModelLazy = new u7(
            fw2.a(SharedViewModel.class),
            new SheetViewModelProducer(this, 0),
            new SheetViewModelProducer(this, 2),
            new SheetViewModelProducer(this, 1));

    @Override
    public final void F(Activity activity) {
        R = true;
        gw3 context = componentContext;
        aw1.a(context == null || cc.b(context) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((RestoreHelpBottomSheetInjector) c()).getClass();
        }
    }

    @Override
    public final void G(Context context) {
        super.G(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((RestoreHelpBottomSheetInjector) c()).getClass();
        }
    }

    @Override
    public final View I(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.jaltelin.bluetooth_codec_converter.R.layout.bottom_sheet_restore_help,
                container, false);
        int id = com.jaltelin.bluetooth_codec_converter.R.id.btn_primary;
        MaterialButton btnPrimary = (MaterialButton) gk0.t(view,
                com.jaltelin.bluetooth_codec_converter.R.id.btn_primary);
        if (btnPrimary != null) {
            id = com.jaltelin.bluetooth_codec_converter.R.id.btn_secondary;
            MaterialButton btnSecondary = (MaterialButton) gk0.t(view,
                    com.jaltelin.bluetooth_codec_converter.R.id.btn_secondary);
            if (btnSecondary != null) {
                id = com.jaltelin.bluetooth_codec_converter.R.id.drag_handle;
                if (gk0.t(view, com.jaltelin.bluetooth_codec_converter.R.id.drag_handle) != null) {
                    id = com.jaltelin.bluetooth_codec_converter.R.id.iv_icon;
                    ImageView ivIcon = (ImageView) gk0.t(view, com.jaltelin.bluetooth_codec_converter.R.id.iv_icon);
                    if (ivIcon != null) {
                        id = com.jaltelin.bluetooth_codec_converter.R.id.progress;
                        ProgressBar progress = (ProgressBar) gk0.t(view,
                                com.jaltelin.bluetooth_codec_converter.R.id.progress);
                        if (progress != null) {
                            id = com.jaltelin.bluetooth_codec_converter.R.id.tv_cause;
                            TextView tvCause = (TextView) gk0.t(view,
                                    com.jaltelin.bluetooth_codec_converter.R.id.tv_cause);
                            if (tvCause != null) {
                                id = com.jaltelin.bluetooth_codec_converter.R.id.tv_checking;
                                TextView tvChecking = (TextView) gk0.t(view,
                                        com.jaltelin.bluetooth_codec_converter.R.id.tv_checking);
                                if (tvChecking != null) {
                                    id = com.jaltelin.bluetooth_codec_converter.R.id.tv_message;
                                    TextView tvMessage = (TextView) gk0.t(view,
                                            com.jaltelin.bluetooth_codec_converter.R.id.tv_message);
                                    if (tvMessage != null) {
                                        id = com.jaltelin.bluetooth_codec_converter.R.id.tv_note;
                                        TextView tvNote = (TextView) gk0.t(view,
                                                com.jaltelin.bluetooth_codec_converter.R.id.tv_note);
                                        if (tvNote != null) {
                                            id = com.jaltelin.bluetooth_codec_converter.R.id.tv_steps;
                                            TextView tvSteps = (TextView) gk0.t(view,
                                                    com.jaltelin.bluetooth_codec_converter.R.id.tv_steps);
                                            if (tvSteps != null) {
                                                id = com.jaltelin.bluetooth_codec_converter.R.id.tv_tip;
                                                TextView tvTip = (TextView) gk0.t(view,
                                                        com.jaltelin.bluetooth_codec_converter.R.id.tv_tip);
                                                if (tvTip != null) {
                                                    id = com.jaltelin.bluetooth_codec_converter.R.id.tv_title;
                                                    TextView tvTitle = (TextView) gk0.t(view,
                                                            com.jaltelin.bluetooth_codec_converter.R.id.tv_title);
                                                    if (tvTitle != null) {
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
        Failures.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void T(View view, Bundle savedInstanceState) {
        View btnPrimary = binding.btnPrimary;
        btnPrimary.setOnClickListener(new RestoreHelpClickListener(this, 0));
        binding.btnSecondary.setOnClickListener(new RestoreHelpClickListener(this, 1));

        int restoredOrdinal = savedInstanceState != null
                ? savedInstanceState.getInt("state", -1) : -1;
        BaseBundle args = this.f;
        boolean autoCheck = args != null && args.getBoolean("auto_check");

        if (restoredOrdinal >= 0 && restoredOrdinal != 0) {
            // Recreated from saved state: render the result we already had.
            showState((RestoreState) RestoreState.ENTRIES.get(restoredOrdinal));
        } else if (autoCheck || restoredOrdinal == 0) {
            startCheck();
        } else {
            showState(RestoreState.NOTHING_FOUND);
        }
    }

    @Override
    public final void Q(Bundle outState) {
        super.Q(outState);
        outState.putInt("state", state.ordinal());
    }

    @Override
    public final void K() {
        super.K();
        checkJob = null;
        binding = null;
    }

    @Override
    public final LayoutInflater M(Bundle savedInstanceState) {
        LayoutInflater inflater = super.M(savedInstanceState);
        return inflater.cloneInContext(new gw3(inflater, this));
    }

    @Override
    public final Object c() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new cc(this);
                }
            }
        }
        return componentManager.c();
    }

    @Override
    public final tw3 f() {
        return ro4.n(this, super.f());
    }

    @Override
    public final Dialog i0(Bundle savedInstanceState) {
        cv sheet = (cv) super.i0(savedInstanceState);
        sheet.setOnShowListener(new SheetShowListener(sheet, 1));
        return sheet;
    }

    @Override
    public final Context q() {
        if (super.q() == null && !ignoreBaseContext) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    public final void initializeComponentContext() {
        if (componentContext == null) {
            Context context = super.q();
            componentContext = new gw3(context, this);
            ignoreBaseContext = hz4.v(super.q());
        }
    }

    // -------------------------------------------------------------------------
    // Detection
    // -------------------------------------------------------------------------

    public final void startCheck() {
        if (checkJob != null && checkJob.isActive()) {
            return;
        }
        showState(RestoreState.CHECKING);
        checkJob = a55.E(
                f03.s(x()), null, null,
                new StatusPollContinuation(this, null, 1), 3);
    }

    // -------------------------------------------------------------------------
    // UI
    // -------------------------------------------------------------------------

    public final void showState(RestoreState newState) {
        state = newState;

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
                ErrorHelper.unreachable();
                return;
        }

        // The primary action is offered only when nothing was found or on error.
        binding.btnPrimary.setVisibility(
                notFound || newState == RestoreState.ERROR ? View.VISIBLE : View.GONE);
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
        binding.btnSecondary.setText(newState == RestoreState.RESTORED
                ? com.jaltelin.bluetooth_codec_converter.R.string.action_done
                : com.jaltelin.bluetooth_codec_converter.R.string.action_close);
    }

    public final void showStatusIcon(int drawableRes, int colorRes) {
        binding.ivIcon.setImageResource(drawableRes);
        binding.ivIcon.setImageTintList(ColorStateList.valueOf(
                aw1.z(Z(), colorRes)));
    }
}
