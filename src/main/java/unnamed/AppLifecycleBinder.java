/*
 * Connects an application-wide holder and repository to activity lifecycle events. The constructor
 * rejects null arguments through getClass(), stores the holder and repository, and runs
 * verifyActive() before it reads the holder's context. When the application context is an
 * Application, the listener is registered for activity callbacks and a SuspendTask carrying the
 * same listener is launched in a scope built from the given coroutine context. Otherwise nothing
 * is registered or launched.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import android.app.Application;
import android.content.Context;

public final class AppLifecycleBinder {
    public final FirebaseAppHolder host;

    public final DataRepository repository;

    public AppLifecycleBinder(FirebaseAppHolder host, DataRepository repository, CoroutineContext continuationCallback, ActivityLifecycleListener registerLifecycleCallback) {
        host.getClass();
        repository.getClass();
        continuationCallback.getClass();
        registerLifecycleCallback.getClass();
        this.host = host;
        this.repository = repository;
        host.verifyActive();
        Context applicationContext = host.context.getApplicationContext();
        if (applicationContext instanceof Application) {
            ((Application) applicationContext).registerActivityLifecycleCallbacks(registerLifecycleCallback);
            // The task gets the same listener object that was just registered, so both share its
            // state.
            CoroutineLauncher.launch(CoroutineScopeFactory.create(continuationCallback), null, null, new SuspendTask(this, registerLifecycleCallback, null, 25), 3);
            return;
        }
        // Not an application context: the callbacks are not registered.
        applicationContext.getClass().toString();
    }
}
