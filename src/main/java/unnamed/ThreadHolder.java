/*
 * Event loop whose thread is the one given at construction; getThread returns that same thread.
 */
package unnamed;

public final class ThreadHolder extends kotlinx.coroutines.EventLoopImplBase {
    public final Thread thread;

    public ThreadHolder(Thread thread) {
        this.thread = thread;
    }

    @Override
    public final Thread getThread() {
        return this.thread;
    }
}
