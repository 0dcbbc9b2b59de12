package unnamed;

public interface JobHandle extends Disposable {
    boolean cancel(Throwable cause);

    CoroutineJob getParent();
}
