package unnamed

import android.content.Context

/**
 * Reopens the link-app sheet for [app] in place of this one, built as the apps screen builds it
 * for a tapped app, so it shows the headset's links as they are now saved.
 */
fun InputSheet.showPicker(context: Context, app: AppInfo, viewModel: BluetoothViewModel) {
    dismiss()
    InputSheet.configure(InputSheet(), context, DispatchingLambda(viewModel, context, app, 0))
}
