/*
 * Declares what an auth-domain task needs from its host: a context, a domain lookup, building and
 * opening URLs, status reporting, and starting an auth flow that reports to a callback.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.Status;

import java.net.HttpURLConnection;
import java.net.URL;

public interface AuthDomainTaskHandler {
    public static final TaggedLogger logger = new TaggedLogger("FirebaseAuth", new String[]{"GetAuthDomainTaskResponseHandler"});

    Uri.Builder buildAuthUri(Intent intent, String str, String str2);

    Context getContext();

    String getDomain(String str);

    void handleStatus(Status status);

    HttpURLConnection openConnection(URL url);

    void startAuthFlow(Uri uri, String str, AuthFlowCallback callback);
}
