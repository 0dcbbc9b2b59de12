/*
 * Runnable whose index picks one of two actions on the d32 held in owner.c: index 0 sets its z
 * flag and passes the three parts of its s field to u.l, while any other index calls u.b() only if
 * z is still false.
 */
package unnamed;

public final class DispatchRunnable3 implements Runnable {

  public final int index;
  public final fr2 owner;

  public DispatchRunnable3(fr2 registrar, int index) {
    super();
    this.index = index;
    this.owner = registrar;
  }

  @Override
  public final void run() {
    int index = this.index;
    fr2 owner = this.owner;
    switch (index) {
      case 0: {
          d32 client = (d32) owner.c;
          // Once z is set, the default branch no longer calls b().
          client.z = true;
          q20 listenerCreator = client.u;
          y82 capilet = client.s;
          listenerCreator.l(
              (sf3) capilet.b,
              (p20) capilet.c,
              (f82) capilet.d);
          return;
      }
      default: {
          d32 getOnceClient = (d32) owner.c;
          if (!getOnceClient.z) {
              getOnceClient.u.b();
          }
          return;
      }
    }
  }
}
