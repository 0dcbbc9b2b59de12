/*
 * Runs two checks in order before starting work. Without premium it shows the get-premium dialog.
 * With premium but no dump permission it shows the permission dialog. Only when both checks pass
 * does it launch a TaskCoroutine for the view model on the given scope. It returns as3.a on every
 * path.
 */
package unnamed;

public final class PermissionDispatcher implements ClickAction {
    public final boolean premium;
    public final DialogPresenter events;
    public final fa1 permissions;
    public final zb0 scope;
    public final EntitlementRecoveryViewModel dialogs;

    public PermissionDispatcher(zb0 scope, DialogPresenter dialogPresenter, fa1 permissions, EntitlementRecoveryViewModel entitlementRecoveryViewModel, boolean premium) {
        this.premium = premium;
        this.events = dialogPresenter;
        this.permissions = permissions;
        this.scope = scope;
        this.dialogs = entitlementRecoveryViewModel;
    }

    @Override
    public final Object invoke() {
        boolean premium = this.premium;
        DialogPresenter dialogPresenter = this.events;
        if (!premium) {
            dialogPresenter.showDialogFor(ScreenKey.GET_PREMIUM);
        } else if (!BaseQuery.hasDumpPermission(this.permissions)) {
            dialogPresenter.showDialogFor(ScreenKey.DUMP_PERMISSION);
        } else {
            CoroutineLauncher.E(this.scope, null, null, new TaskCoroutine(this.dialogs, null, 1), 3);
        }
        return as3.a;
    }
}
