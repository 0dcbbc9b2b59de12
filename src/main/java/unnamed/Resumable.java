package unnamed;

public interface Resumable {
  ContinuationCallback getContext();
  void resumeWith(Object result);
}
