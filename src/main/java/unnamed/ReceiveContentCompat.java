/*
 * Wraps the View content-receiving calls for a ContentPayload, converting to and from the platform
 * ContentInfo, and passes through the view's accepted MIME types.
 */
package unnamed;

import android.view.ContentInfo;
import android.view.View;

import java.util.Objects;

public abstract class ReceiveContentCompat {

    public static ContentPayload performReceive(final View view, final ContentPayload payload) {
        ContentInfo contentInfo = payload.impl.toContentInfo();
        Objects.requireNonNull(contentInfo);
        ContentInfo receiveContent = view.performReceiveContent(contentInfo);
        if (receiveContent == null) {
            return null;
        }
        // Null means the view consumed everything. The same object coming back means nothing was
        // consumed, so the original payload is reused.
        if (receiveContent == contentInfo) {
            return payload;
        }
        return new ContentPayload(new PlatformContentInfo(receiveContent));
    }

    public static String[] getMimeTypes(View view) {
        return view.getReceiveContentMimeTypes();
    }
}
