/*
 * Base for tasks that carry a kind fixed at construction and produce a result from compute.
 */
package unnamed;

public abstract class IndexedTask {
    public final int kind;

    public IndexedTask(int kind) {
        this.kind = kind;
    }

    public abstract Object compute();
}
