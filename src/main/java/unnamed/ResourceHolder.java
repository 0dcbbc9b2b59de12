/*
 * Groups report references and lock tokens; close() closes only the ReportWriter held by
 * reportRef, leaving the other fields untouched.
 */
package unnamed;

import java.io.Closeable;

public final class ResourceHolder implements Closeable {
  public Ref anrReport;
  public LockToken anrLock;
  public Ref crashReport;
  public LockToken crashLock;
  public Ref reportRef;
  public Ref logRef;

@Override
public final void close() {
	((ReportWriter) this.reportRef.get()).close();
}
}
