/*
 * Forwards a list-item tap to the presenter's click callback, passing the holder's dialog and the
 * tapped position but not the row id. It then dismisses that dialog unless the presenter's
 * keepOpen flag is set.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final DialogPresenter presenter;
    public final DialogBuilderHolder holder;

    public DialogItemClickListener(DialogPresenter presenter, DialogBuilderHolder holder) {
        this.presenter = presenter;
        this.holder = holder;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        DialogPresenter presenter = this.presenter;
        presenter.onClickListener.onClick(this.holder.dialog, position);
        if(!presenter.keepOpen) {
            this.holder.dialog.dismiss();
        }
    }
}
