/*
 * Base for nodes installed in a JobCore's state, with the logic to detach such a node. job must be
 * set before use, since getJob throws otherwise. notifyChildCancelled reads the job state in a
 * loop. When the state is this node alone, it swaps that state for a shared empty active state
 * with CAS. When the state is a list, it marks this node removed by swapping its next pointer for
 * a RemovedNode wrapper. Subclasses supply isCancelling and onCancelled.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class JobNodeBase extends ValueBase implements Releasable, IncompleteState {
    /**
     * Must be assigned before getJob, getParent, toString or notifyChildCancelled is called.
     */
    public JobCore job;

    public CoroutineContextKey getParent() {
        return getJob();
    }

    // Detaches this node: clears the job state if it is this node, otherwise unlinks it from the node list.
    @Override
    public final void notifyChildCancelled() {
        JobCore job = getJob();
        while (true) {
            // The state is re-read on each pass, and the outer loop repeats when a CAS below loses
            // to a concurrent change.
            Object obj = job.getState();
            if (!(obj instanceof JobNodeBase)) {
                // A list is touched only when getChildHandle is non-null; any other state leaves
                // nothing to detach.
                if ((obj instanceof IncompleteState) && ((IncompleteState) obj).getChildHandle() != null) {
                    while (true) {
                        Object obj2 = nextNode();
                        // A successor already wrapped in RemovedNode means this node is already
                        // removed, and a successor equal to this node also ends the removal.
                        if (obj2 instanceof RemovedNode) {
                            return;
                        }
                        if (obj2 == this) {
                            return;
                        }
                        ValueBase valueBase3 = (ValueBase) obj2;
                        Unsafe unsafe = UnsafeAccess.UNSAFE;
                        long j = ValueBase.REMOVED_REF;
                        // The wrapper for a successor is cached in a volatile field on that
                        // successor, so repeated removals reuse one instance.
                        RemovedNode removedNode = (RemovedNode) unsafe.getObjectVolatile(valueBase3, j);
                        if (removedNode == null) {
                            removedNode = new RemovedNode(valueBase3);
                            unsafe.putObjectVolatile(valueBase3, j, removedNode);
                        }
                        Unsafe unsafe2;
                        long j2;
                        do {
                            unsafe2 = UnsafeAccess.UNSAFE;
                            j2 = ValueBase.NEXT;
                            // Swapping next from the live successor to its wrapper is what marks
                            // this node removed, and completeRemoval then finishes the unlink. A
                            // failed CAS with a changed next restarts from nextNode.
                            if (unsafe2.compareAndSwapObject(this, j2, obj2, removedNode)) {
                                valueBase3.completeRemoval();
                                return;
                            }
                        } while (unsafe2.getObjectVolatile(this, j2) == obj2);
                    }
                }
                return;
            }
            // The state is a different single node, so this node is not installed and nothing is
            // done.
            if (obj != this) {
                break;
            }
            EmptyState emptyState = Equality.emptyActive;
            Unsafe unsafe3;
            long j3;
            do {
                unsafe3 = UnsafeAccess.UNSAFE;
                j3 = JobCore.STATE;
                // Replacing this lone node with the shared empty active state detaches it. A
                // failed CAS with unchanged state retries, and a changed state restarts the outer
                // loop.
                if (unsafe3.compareAndSwapObject(job, j3, obj, emptyState)) {
                    return;
                }
            } while (unsafe3.getObjectVolatile(job, j3) == obj);
        }
    }

    @Override
    public final ChildList getChildHandle() {
        return null;
    }

    public final JobCore getJob() {
        JobCore job = this.job;
        if (job != null) {
            return job;
        }
        // The throw null that follows ends the method if throwUninitialized ever returns.
        Equality.throwUninitialized("job");
        throw null;
    }

    public abstract boolean isCancelling();

    public abstract void onCancelled(Throwable th);

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append('@');
        // toString calls getJob, so printing a node before job is set throws.
        sb.append(ViewFinder.hexAddress(this));
        sb.append("[job@");
        sb.append(ViewFinder.hexAddress(getJob()));
        sb.append(']');
        return sb.toString();
    }
}
