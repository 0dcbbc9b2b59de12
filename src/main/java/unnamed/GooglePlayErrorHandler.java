/*
 * Handler that, for message 1, asks the availability helper for an error code against the required
 * code. For codes 1, 2, 3 or 9 it shows an error notification carrying the helper's resolution
 * intent, and any other code produces no notification.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

public final class GooglePlayErrorHandler extends BaseHandler {
   public final ApiAvailabilityHelper availabilityHelper;
   public final Context appContext;

   public GooglePlayErrorHandler(ApiAvailabilityHelper availabilityHelper, Context context) {
      // The handler uses the calling thread's looper, falling back to the main looper when that
      // thread has none. The stored context is the application context, not the one passed in.
      super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(), 1);
      this.availabilityHelper = availabilityHelper;
      this.appContext = context.getApplicationContext();
   }

   @Override
   public final void handleMessage(Message msg) {
      switch (msg.what) {
         case 1:
            int requiredCode = ErrorRequestCodes.requiredCode;
            ApiAvailabilityHelper helper = this.availabilityHelper;
            Context context = this.appContext;
            int errorCode = helper.getErrorCode(context, requiredCode);
            int resolutionCode = ResolutionCodes.defaultCode;
            // Only these error codes get a notification
            if (errorCode != 1 && errorCode != 2 && errorCode != 3 && errorCode != 9) {
               return;
            } else {
               // When the helper returns no intent, the notification is still shown, with a null
               // PendingIntent.
               Intent intent = helper.getErrorResolutionIntent(errorCode, context, "n");
               // FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT
               PendingIntent pendingIntent = intent == null ? null : PendingIntent.getActivity(context, 0, intent, 201326592);
               helper.showErrorNotification(context, errorCode, pendingIntent);
               return;
            }
         default:
            int what = msg.what;
            int length = String.valueOf(what).length();
            new StringBuilder(length + 39);
      }
   }
}
