/*
 * When the owning model is cleared, stops each registered listener's registration, cancels its
 * pending task, detaches the registration from the listener and resets its flags. The
 * SparseArrayList is then emptied in place by nulling its slots and resetting its count.
 */
package unnamed;

public class SafeListenerRegistry extends ClearableModel {

    public static final ModelFactory SHARED = new ModelFactory(1);

    public final SparseArrayList listeners = new SparseArrayList(0);
    public boolean disposed = false;

    @Override
    public final void onCleared() {
        // 遍历所有注册的监听器，并执行它们的清理方法
        for (int i = 0, size = this.listeners.size(); i < size; i++) {
            // 获取当前的监听器
            ListenerEntry listener = (ListenerEntry) this.listeners.valueAt(i);
            // 获取监听器内部的注册对象
            ListenerRegistration registration = listener.registration;

            // 注销监听器
            registration.stop();
            registration.stopped = true; // 标记为已停止

            // 取消待处理的任务
            PendingTask oldTask = listener.pendingTask;
            if (oldTask != null) {
                listener.cancelTask(oldTask);
            }

            // 彻底清理 registration 对象
            ListenerEntry currentListener = registration.listener;
            if (currentListener != null) {
                // The registration must point back to this same entry. A mismatch or a missing
                // listener is logged and makes onCleared return at once, leaving the remaining
                // listeners and the array untouched.
                if (currentListener == listener) {
                    registration.listener = null; // 断开 registration 对监听器的引用
                    if (oldTask != null) {
                        boolean delivered = oldTask.delivered;
                    }
                    // stopped was set to true for the stop call above and is cleared here along
                    // with active and changed, while reset is set.
                    registration.stopped = false;
                    registration.reset = true;
                    registration.active = false;
                    registration.changed = false;
                } else {
                    Logger2.argumentError("Attempting to unregister the wrong listener");
                    return;
                }
            } else {
                Logger2.error("No listener register");
                return;
            }
        }

        // ---- 清理结束后的标准操作 ----

        // 1. 获取 listeners 的内部大小
        int size = this.listeners.count;
        // 2. 获取 listeners 内部的数组引用
        Object[] array = this.listeners.values;

        // 3. 清空内部的元素数组，防止内存泄漏
        for (int i = 0; i < size; i++) {
            // Nulling the slots up to count, then zeroing count and clearing garbage, empties the
            // list while keeping its existing array.
            array[i] = null;
        }

        // 4. 重置 listeners 的内部状态
        this.listeners.count = 0;
        this.listeners.garbage = false;
    }
}
