package unnamed;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/**
 * The find-headphones screen's state and its ring: the ring runs on the IO dispatcher (the
 * SuspendTask kind 11 body) until it is stopped, and leaves the state IDLE, or NO_OUTPUT when no
 * headphones could play it.
 */
public final class FindViewModel extends AndroidViewModel {
    public final AudioRouteHelper routeHelper;
    public final MutableState state = new MutableState(HeadphoneState.IDLE);
    public Job job;

    public FindViewModel(Application application) {
        super(application);
        this.routeHelper = new AudioRouteHelper((AudioManager) application.getSystemService(Context.AUDIO_SERVICE));
    }

    /** Starts ringing unless a ring is already running. */
    public final void ring() {
        Job running = job;
        if (running != null && running.isActive()) {
            return;
        }
        state.setValue(HeadphoneState.RINGING);
        job = CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), null,
                new SuspendTask((byte) 11, null, this), 2);
    }

    /** Stops the ring; the ring restores the volume and sets the state as it ends. */
    public final void stop() {
        Job running = job;
        if (running != null) {
            running.cancel(null);
        }
    }
}
