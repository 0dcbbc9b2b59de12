package unnamed;

import java.io.Closeable;
import java.util.concurrent.Executor;

public abstract class ExecutorDispatcher extends tc0 implements Closeable, AutoCloseable {

  static {
    tc0.b.getClass();
  }

  public abstract Executor getExecutor();
}
