package unnamed;

import android.view.View;

/**
 * The first commit's ClickDispatcher as it was: a dialog host's button dispatcher on ActionHost, which
 * nothing in the app creates (the app's ClickDispatcher is the screens' button listener).
 */
final class ClickDispatcherUnbuilt implements View.OnClickListener {
	public final byte id;
	public final ActionHost target;

	public ClickDispatcherUnbuilt(ActionHost obj, byte i) {
		this.id = i;
		this.target = obj;
	}

	/**
	 * id picks the action: 0 primary, 1 review, 2 secondary, any other tertiary. The dialog is
	 * dismissed even when that action is null.
	 */
	public final void onClick(View view)
	{
		byte id = this.id;
		ActionHost target = this.target;

		Action act;
		switch (id)
		{
			case 0:
				act = target.primaryAction;
				if (act != null)
				{
					act.invoke();
				}
				target.dismissDialog();
				return;
			case 1:
				ReviewAndPresetAction rev = target.reviewAction;
				if (rev != null)
				{
					rev.invoke();
				}
				target.dismissDialog();
				return;
			case 2:
				act = target.secondaryAction;
				if (act != null)
				{
					act.invoke();
				}
				target.dismissDialog();
				return;
			default:
				act = target.tertiaryAction;
				if (act != null)
				{
					act.invoke();
				}
				target.dismissDialog();
				return;
		}
	}
}
