/*
 * Shaped like a coroutine continuation: it supplies a CoroutineContext and receives a result
 * through resumeWith.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface Resumable {
  CoroutineContext getContext();
  void resumeWith(Object result);
}
