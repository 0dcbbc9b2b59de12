/*
 * Exception carrying a Play install error code inside a Status. The int constructor builds the
 * Status with a formatted message, then rejects code 0. message looks the code up in two maps: a
 * description and a code name. It adds detail only when both maps have the code.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Locale;

public final class InstallException extends StatusException {
    public InstallException(int i) {
        super(new Status(i, message(i), null, null));
        // The check runs after super, so message(0) is still evaluated before the argument error
        // is raised.
        if (i == 0) {
            CoroutineErrors.throwArgumentError(
                "errorCode should not be 0."
            );
            throw null;
        }
    }

    public InstallException(Status status) {
        super(status);
    }

    private static String message(int i) {
        String str;

        Locale locale = Locale.getDefault();
        Integer valueOf = i;
        HashMap hashMap = InstallErrorMessages.messages;
        Integer valueOf2 = i;
        HashMap hashMap2;
        // A code missing from either map gets an empty detail, giving just "Install Error(N): ".
        if (!hashMap.containsKey(valueOf2)) {
            str = "";
        } else {
            hashMap2 = InstallErrorMessages.codeNames;
            if (!hashMap2.containsKey(valueOf2)) {
                str = "";
            } else {
                // With both entries present, the detail is the description followed by the
                // documentation link anchored at the code name in parentheses.
                str = ((String) hashMap.get(valueOf2)
                + " (" + "https://developer.android.com/reference/com/google/android/play/core/install/model/InstallErrorCode"
                + "#" + ((String) hashMap2.get(valueOf2)
                ) + ")");
            }
        }

        // The default locale controls how the code number is formatted.
        String format = String.format(locale, "Install Error(%d): %s", valueOf, str);
        return format;
    }
}
