/*
 * Holds the audio manager, a set of listeners and the objects that call back into this controller,
 * and restarts background work over those listeners on demand. Each reschedule() takes a snapshot
 * of the listener set, cancels the job kept from the previous call and launches a new task in the
 * given scope. It then stores that task's Job in pendingJob, so only the latest launched job is
 * kept.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import android.content.Context;
import android.media.AudioManager;

import java.util.LinkedHashSet;
import java.util.Set;

public final class AudioFocusController {
   public final CoroutineScope scope;
   public final AudioManager audioManager;
   public final Context context;
   public final FocusChangeListenerImpl focusChangeListener;

   // Job started by the last reschedule(); cancelled before a new one starts
   public Job pendingJob;
   public boolean paused;
   public final ReceiverBase deviceCallback;
   public final Function1 callback;
   public final LinkedHashSet listeners;
   public volatile String id;

   public AudioFocusController(Context context, CoroutineScope scope, Function1 callback) {
      this.context = context;
      this.scope = scope;
      this.callback = callback;
      this.audioManager = (AudioManager)this.context.getSystemService("audio");
      this.listeners = new LinkedHashSet();
      this.focusChangeListener = new FocusChangeListenerImpl(this, 2);
      this.deviceCallback = new ReceiverBase(this, 6);
   }

   /**
    * Cancels the current pending job and launches a new one over a copy of the listeners.
    */
   public final void reschedule() {
      // Copying first means the launched task sees the listeners as they are now, unaffected by
      // later additions or removals on the shared LinkedHashSet.
      final Set listenerSnapshot = CollectionOps.toSet(this.listeners);
      Job previous = this.pendingJob;
      // Null on the first call, before any job has been launched.
      if (previous != null) {
         previous.cancel(null);
      }

      CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
      IoDispatcher dispatcher = IoDispatcher.INSTANCE;
      SuspendTask2 task = new SuspendTask2(this, listenerSnapshot, null, 10);
      this.pendingJob = CoroutineLauncher.launch(this.scope, dispatcher, null, task, 2);
   }
}
