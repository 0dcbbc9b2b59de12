/*
 * Handles client messages on the given Looper. Message.what selects the action, arg1 carries the
 * client generation and arg2 a status code. Messages carrying a ClientTask (what 1, 2, 7 and
 * sometimes 4 and 5) either run the task or discard it. Discarding clears the task's enabled flag
 * and removes it from its parent's pendingTasks. Other codes report a ClientResult to the client's
 * resultListener, or move the client to status 5 on an error.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

public final class ResultHandler extends BaseHandler {
    public final GmsClient client;

    public ResultHandler(GmsClient client, Looper looper) {
        super(looper, 4);
        this.client = client;
    }

    @Override
    public final void handleMessage(Message message) {
        GmsClient client = this.client;
        // A message whose generation differs from the client's current one is stale. For what 1, 2
        // or 7 its task is only discarded, and any other stale message does nothing.
        if (client.generation.get() != message.arg1) {
            int i = message.what;
            if (i == 2 || i == 1 || i == 7) {
                ClientTask task = (ClientTask) message.obj;
                if (task != null) {
                    // The task's own monitor guards enabled, and pendingTasks is locked separately
                    // for the removal. The two locks are never held together.
                    synchronized (task) {
                        task.enabled = null;
                    }
                    GmsClient parent = task.parentContext;
                    synchronized (parent.pendingTasks) {
                        parent.pendingTasks.remove(task);
                    }
                    return;
                }
            }
        } else if ((message.what == 1 || message.what == 7 || message.what == 4 || message.what == 5) && !client.isAlive()) {
            ClientTask task = (ClientTask) message.obj;
            if (task != null) {
                synchronized (task) {
                    task.enabled = null;
                }
                GmsClient parent = task.parentContext;
                synchronized (parent.pendingTasks) {
                    parent.pendingTasks.remove(task);
                }
                return;
            }
        } else if (message.what == 4) {
            // arg2 becomes the status code of lastResult, which later what-5 messages report.
            client.lastResult = new ClientResult(message.arg2, null, null);
            if (client.released || (TextUtils.isEmpty(client.getClassName()) || TextUtils.isEmpty(null))) {
                ClientResult clientResult = client.lastResult;
                if (clientResult == null) {
                    clientResult = new ClientResult(8, null, null);
                }
                client.resultListener.report(clientResult);
                System.currentTimeMillis();
                return;
            }
            try {
                Class.forName(client.getClassName());
                if (client.released) {
                    ClientResult clientResult2 = client.lastResult;
                    if (clientResult2 == null) {
                        clientResult2 = new ClientResult(8, null, null);
                    }
                    client.resultListener.report(clientResult2);
                    System.currentTimeMillis();
                    return;
                }
                client.setStatus(3, null);
                return;
            } catch (ClassNotFoundException unused) {
                ClientResult clientResult3 = client.lastResult;
                if (clientResult3 == null) {
                    clientResult3 = new ClientResult(8, null, null);
                }
                client.resultListener.report(clientResult3);
                System.currentTimeMillis();
                return;
            }
        } else if (message.what == 5) {
            ClientResult clientResult4 = client.lastResult;
            // Code 8 is the fallback result when no result has been recorded.
            if (clientResult4 == null) {
                clientResult4 = new ClientResult(8, null, null);
            }
            client.resultListener.report(clientResult4);
            System.currentTimeMillis();
            return;
        } else if (message.what == 3) {
            Object obj = message.obj;
            // obj is attached as the result's PendingIntent only if it is one; otherwise null is
            // used.
            ClientResult clientResult5 = new ClientResult(message.arg2, obj instanceof PendingIntent ? (PendingIntent) obj : null, null);
            client.resultListener.report(clientResult5);
            System.currentTimeMillis();
            return;
        } else if (message.what == 6) {
            // An error moves the client to status 5, passes arg2 to any registered callback and
            // then calls notifyState(5, 1, null).
            client.setStatus(5, null);
            ConnectionCallback connectionCallback = client.callback;
            if (connectionCallback != null) {
                connectionCallback.onError(message.arg2);
            }
            System.currentTimeMillis();
            client.notifyState(5, 1, null);
            return;
        } else if (message.what != 2 || client.canContinue()) {
            int i2 = message.what;
            if (i2 == 2 || i2 == 1 || i2 == 7) {
                ClientTask task = (ClientTask) message.obj;
                Boolean a2;
                // enabled is read under the task's lock, so a concurrent clear can't change it
                // between the check and the decision.
                synchronized (task) {
                    a2 = task.enabled;
                    if (task.finished) {
                        int capacity = task.toString().length() + 47;
                        new StringBuilder(capacity);
                    }
                }
                if (a2 != null) {
                    GmsClient owner = task.context;
                    // With requestCode 0, a task that isn't ready is run with result code 8. With
                    // a non-zero requestCode it is run with that code and any "pendingIntent"
                    // parcelable from its arguments. Both paths first set the owner's status to 1.
                    if (task.requestCode == 0) {
                        if (!task.isReady()) {
                            owner.setStatus(1, null);
                            task.execute(new ClientResult(8, null, null));
                        }
                    } else {
                        owner.setStatus(1, null);
                        Bundle bundle = task.arguments;
                        PendingIntent intent = null;
                        if (bundle != null) {
                            intent = (PendingIntent) bundle.getParcelable("pendingIntent");
                        }
                        task.execute(new ClientResult(task.requestCode, intent, null));
                    }
                }
                // After running, the task is marked finished, its enabled flag is cleared and it
                // is removed from pendingTasks, so this path runs it once.
                synchronized (task) {
                    task.finished = true;
                }
                synchronized (task) {
                    task.enabled = null;
                }
                GmsClient parent = task.parentContext;
                synchronized (parent.pendingTasks) {
                    parent.pendingTasks.remove(task);
                }
                return;
            } else {
                // Any other message code is ignored.
                int length = String.valueOf(i2).length();
                new StringBuilder(length + 34);
                new Exception();
                return;
            }
        } else {
            ClientTask task = (ClientTask) message.obj;
            if (task != null) {
                synchronized (task) {
                    task.enabled = null;
                }
                GmsClient parent = task.parentContext;
                synchronized (parent.pendingTasks) {
                    parent.pendingTasks.remove(task);
                }
                return;
            }
        }
    }
}
