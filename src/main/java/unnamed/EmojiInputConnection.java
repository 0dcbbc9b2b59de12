/*
 * Wraps an editor's InputConnection so that deleting text around the cursor is first offered to an
 * emoji-aware handler that works on the TextView's editable text. The wrapped connection gets the
 * call only when that handler declines it. On construction, if EmojiCompat exists and reports load
 * state 1, the editor extras receive the metadata version read from the loaded metadata table and
 * a replace-all flag of false.
 */
package unnamed;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import java.nio.ByteBuffer;

public final class EmojiInputConnection extends InputConnectionWrapper {
    public final TextView textView;

    public EmojiInputConnection(EditorInfo editorInfo, InputConnection inputConnection, TextView textView) {
        // Passing false marks the wrapper as non-mutable, so setTarget cannot later swap the
        // wrapped connection.
        super(inputConnection, false);
        this.textView = textView;
        if (EmojiCompat.sInstance != null) {
            EmojiCompat emojiCompat = EmojiCompat.get();
            if (emojiCompat.getLoadState() == 1) {
                // Without editor info there is no extras bundle to write the metadata version
                // into, so construction stops here.
                if (editorInfo == null) {
                    return;
                }
                if (editorInfo.extras == null) {
                    editorInfo.extras = new Bundle();
                }
                EmojiCompatHelper helper = emojiCompat.mHelper;
                helper.getClass();
                Bundle bundle = editorInfo.extras;
                FlatTable metadataList = (EmojiMetadataList) ((DeviceStore) helper.metadataRepo).first;
                // When offset returns 0, the reported version stays 0. Otherwise the int is read
                // at that offset plus the table's position in its buffer.
                int offset = metadataList.offset(4);
                int i = 0;
                if (offset != 0) {
                    i = ((ByteBuffer) metadataList.buffer).getInt(offset + metadataList.position);
                }
                bundle.putInt("android.support.text.emoji.emojiCompat_metadataVersion", i);
                editorInfo.extras.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", false);
            }
        }
    }

    @Override
    public final boolean deleteSurroundingText(int i, int i2) {
        // The handler runs first, and super.deleteSurroundingText runs only when the handler
        // returns false.
        return DeviceCache.handleDeleteSurroundingText(this, this.textView.getEditableText(), i, i2, false) || super.deleteSurroundingText(i, i2);
    }

    @Override
    public final boolean deleteSurroundingTextInCodePoints(int i, int i2) {
        // Same as deleteSurroundingText except that true is passed to the handler, matching this
        // method's code-point counting.
        return DeviceCache.handleDeleteSurroundingText(this, this.textView.getEditableText(), i, i2, true) || super.deleteSurroundingTextInCodePoints(i, i2);
    }
}
