/*
 * Mutable holder for a shared file's source, URI, destination list and items.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;

public final class SharedFileInfo {

    public ShareSource source;

    public Uri uri;

    public ReadOnlyList destination;

    public ArrayList items;

}
