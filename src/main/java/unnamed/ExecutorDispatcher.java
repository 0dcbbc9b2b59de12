/*
 * Abstract coroutine dispatcher that can be closed; subclasses must supply the Executor returned
 * by getExecutor.
 */
package unnamed;

import java.io.Closeable;
import java.util.concurrent.Executor;

public abstract class ExecutorDispatcher extends kotlinx.coroutines.CoroutineDispatcher implements Closeable, AutoCloseable {

  static {
    kotlinx.coroutines.CoroutineDispatcher.Key.getClass();
  }

  public abstract Executor getExecutor();
}
