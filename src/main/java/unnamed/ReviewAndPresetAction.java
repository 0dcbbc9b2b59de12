/*
 * Runs one of three deferred actions chosen by kind. Kind 0 handles an accepted review prompt,
 * kind 1 sets or clears an equalizer default preset, and any other kind forwards to the HTTP/2
 * reader's f. The EqualizerFragment constructor fixes kind 1, while the general constructor
 * accepts any kind. invoke casts target and payload to the types that kind expects, so a
 * mismatched pair fails with ClassCastException.
 */
package unnamed;

import kotlin.Unit;
import android.util.Log;
import android.widget.Toast;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.equalizer.EqualizerFragment;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Locale;

import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Settings;

public final class ReviewAndPresetAction implements Callback2 {
	public final byte kind;
	public final Object target;
	public final boolean flag;
	public final Object payload;

	public ReviewAndPresetAction(boolean clearDefault, EqualizerFragment eqFragment, DevicePreset preset) {
		this.kind = 1;
		this.flag = clearDefault;
		this.target = eqFragment;
		this.payload = preset;
	}

	@Override
	public final Object invoke() {
		byte kind = this.kind;
		Unit unit = Unit.INSTANCE;
		Object payload = this.payload;
		boolean flag = this.flag;
		Object target = this.target;
		switch (kind) {
			case 0:
				ReviewRequester requester = (ReviewRequester) target;
				BaseFragment host = (HostFragment) payload;
				// The analytics event and the first coroutine come before the branch, so both
				// outcomes record the acceptance.
				AnalyticsBinderFactory.get().logEvent(null, "review_prompt_accepted");
				LaunchScope scope = requester.scope;
				Coroutines.launch$default(scope, null, null, new ReviewSuspend(2, null, (byte) 2), 3);
				// With flag set the in-app review flow is requested; otherwise the session is
				// released and the Bluetooth task is launched.
				if (flag) {
					ConfigHost activity = host.requireHostActivity();
					ReviewCallback callback = new ReviewCallback(requester, (byte) 0);
					TaskHolder taskHolder = new TaskHolder(activity);

					SuccessListener successListener = new SuccessListener(callback, (byte) 3);
					EventListener failureListener = new EventListener(callback, (byte) 2);

					LogSink logger = LogFactory.instance;
					logger.setTag("UI/Review");
					logger.logVerbose("requestReviewFlow start");
					// The client is reached through the task holder's source, and its package name
					// is logged before the request.
					ReviewClient client = (ReviewClient) ((ReviewSource) taskHolder.source).client;
					Object[] logArgs = new Object[1];
					logArgs[0] = client.packageName;
					ReviewLogger reviewLogger = ReviewClient.logger;
					reviewLogger.log("requestInAppReview (%s)", logArgs);
					ReviewService service = client.service;
					Task task;

					// With no review service, no request is sent; a task already failed with a
					// code -1 Status stands in, so the same completion listener handles it.
					if (service == null) {
						Object[] noArgs = new Object[0];
						if (Log.isLoggable("PlayCore", 6)) {
							ReviewLogger.logError(reviewLogger.tag, "Play Store app is either not installed or not the official version", noArgs);
						}
						Locale locale = Locale.getDefault();
						HashMap messages = ErrorCodes.messages;
						Integer key = -1;
						String detail;
						// The detail text is empty when the message table has no entry for -1.
						if (!messages.containsKey(key)) {
							detail = "";
						} else {
							detail = (String) messages.get(key) + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" + (String) ErrorCodes.codeNames.get(key) + ")";
						}
						Object[] formatArgs = {-1, detail};
						Status status = new Status(-1, String.format(locale, "Review Error(%d): %s", formatArgs), null, null);

						Task exceptionTask = Tasks.forException(new StatusException(status));
						task = exceptionTask;
					} else {
						// The start task is posted to the service's handler and completes this
						// TaskCompletionSource; the task read below is what the listener watches.
						TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
						ReviewFlowTask flowTask = new ReviewFlowTask(client, taskCompletionSource, taskCompletionSource);
						ReviewStartTask startTask = new ReviewStartTask(service, taskCompletionSource, taskCompletionSource, flowTask);

						service.getHandler().post(startTask);

						task = taskCompletionSource.getTask();
					}

					// Success and failure both reach the callback through this one listener, built
					// from the task holder.
					task.addOnCompleteListener(new CompletionListener(taskHolder, failureListener, successListener, (byte) 10));
				} else {
					ViewBinder.release(requester.session);

					Coroutines.launch$default(scope, null, null, new BluetoothSuspendTask((byte) 0, null, requester), 3);
				}

				return unit;
			case 1:
				EqualizerFragment eqFragment = (EqualizerFragment) target;
				DevicePreset preset = (DevicePreset) payload;
				// flag true clears the default by dispatching no preset id; false dispatches the
				// given preset's id, and each case shows its own toast.
				if (flag) {
					EqualizerViewModel vm = eqFragment.getViewModel();
					Coroutines.launch$default(ViewModelScopes.scopeOf(vm), null, null, new DispatchRequest(vm, null, null, (byte) 1), 3);
					Toast.makeText(eqFragment.requireHostContext(), R.string.equalizer_preset_toast_default_cleared, Toast.LENGTH_SHORT).show();
				} else {
					EqualizerViewModel vm = eqFragment.getViewModel();
					String presetId = preset.id;
					Coroutines.launch$default(ViewModelScopes.scopeOf(vm), null, null, new DispatchRequest(vm, presetId, null, (byte) 1), 3);
					Toast.makeText(eqFragment.requireHostContext(), eqFragment.getFormattedString(R.string.equalizer_preset_toast_default_set, preset.name), Toast.LENGTH_SHORT).show();
				}

				return unit;
			default:
				// Here target must be the reader and payload a Settings, or the casts throw.
				return Http2Connection.ReaderRunnable.f((Http2Connection.ReaderRunnable) target, flag, (Settings) payload);
		}
	}

	public ReviewAndPresetAction(byte kind, Object target, Object payload, boolean flag) {
		this.kind = kind;
		this.target = target;
		this.flag = flag;
		this.payload = payload;
	}
}
