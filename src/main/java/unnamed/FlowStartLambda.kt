package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first

/**
 * Runs in a codec sheet's lifecycle scope (kind 0: current codec options, 1: default codec options,
 * 3: LHDC quality): the options shown are the connected device's, so the sheet closes when the
 * device changes. The kinds differ in nothing else that is knowable; [continuation] is unused.
 */
class FlowStartLambda(
    private val presenter: DialogPresenter,
    private val sheet: BaseBottomSheetFragment,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        presenter.model.controller.currentRoute.drop(1).first()
        sheet.dismissAllowingStateLoss()
    }
}
