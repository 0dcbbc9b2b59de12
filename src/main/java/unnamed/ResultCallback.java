/*
 * Binder interface whose single method receives a result packed in a Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface ResultCallback extends IInterface {
   void onResult(Bundle result);
}
