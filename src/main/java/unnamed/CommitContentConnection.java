/*
 * Wraps an editor's InputConnection so content that an input method commits is turned into a
 * ClipData and offered to the ReceivingEditText's content receivers. If they consume it, the
 * commit reports success; otherwise, or if the permission request fails, the wrapped connection
 * handles it.
 */
package unnamed;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class CommitContentConnection extends InputConnectionWrapper {
    public final ContentReceiverHost commitListener;

    public CommitContentConnection(InputConnection inputConnection, ContentReceiverHost contentReceiverHost) {
        // false makes the wrapped target fixed, so setTarget cannot replace it.
        super(inputConnection, false);
        this.commitListener = contentReceiverHost;
    }

    @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle bundle) {
        Bundle bundle2;
        ValueDecoder valueDecoder = inputContentInfo == null ? null : new ValueDecoder(new ValueEncoder(inputContentInfo, (byte) 13), (byte) 11);
        ReceivingEditText editText = (ReceivingEditText) this.commitListener.view;
        // Flag bit 1 asks to grant read access to the content URI. On success the info is added
        // under the androidx key to a copy of the caller's extras, which leaves the original
        // Bundle untouched.
        if ((flags & 1) != 0) {
            try {
                ((InputContentInfo) ((ValueEncoder) valueDecoder.holder).value).requestPermission();
            } catch (Exception unused) {
                return super.commitContent(inputContentInfo, flags, bundle);
            }
            bundle2 = bundle == null ? new Bundle() : new Bundle(bundle);
            bundle2.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", (InputContentInfo) ((ValueEncoder) valueDecoder.holder).value);
        } else {
            bundle2 = bundle;
        }
        InputContentInfo contentInfo = (InputContentInfo) ((ValueEncoder) valueDecoder.holder).value;
        ClipData clipData = new ClipData(contentInfo.getDescription(), new ClipData.Item(contentInfo.getContentUri()));
        ContentInfoBuilder builder;
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new ContentInfoBuilder31(clipData, 2);
        } else {
            ContentInfoBuilderCompat compatBuilder = new ContentInfoBuilderCompat();
            builder = compatBuilder;
            compatBuilder.clip = clipData;
            compatBuilder.source = 2;
        }
        builder.setLinkUri(contentInfo.getLinkUri());
        builder.setExtras(bundle2);
        // A null result means the receivers consumed all of the content, so the commit reports
        // success. Any leftover content goes to the wrapped connection instead.
        if (ContentReceivers.performReceiveContent(editText, builder.build()) == null) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, bundle);
    }
}
