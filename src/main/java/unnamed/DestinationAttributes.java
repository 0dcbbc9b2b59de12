/*
 * Holds two resource ids and a Serializable payload, and copies them into a ResponseStatus via
 * toDestination. The no-argument constructor starts with a 256-slot array payload and zero ids.
 * The XML constructor reads attribute indexes 0 and 1 of the destinationState set into the ids and
 * starts an ArrayList payload. The int constructor leaves every field at its Java default.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import java.io.Serializable;
import java.util.ArrayList;

public final class DestinationAttributes {
    public Serializable payload;
    public int resourceId;
    public int layoutId;

    public DestinationAttributes() {
        this.payload = new DestinationAttributes[256];
        this.resourceId = 0;
        this.layoutId = 0;
    }

    public DestinationAttributes(Context context, XmlResourceParser xmlResourceParser) {
        this.payload = new ArrayList();
        // -1 marks layoutId as unset until attribute index 1 supplies one; resourceId keeps its
        // default 0 unless index 0 is present.
        this.layoutId = -1;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), AttrSets.destinationState);
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == 0) {
                this.resourceId = obtainStyledAttributes.getResourceId(index, this.resourceId);
            } else if (index == 1) {
                this.layoutId = obtainStyledAttributes.getResourceId(index, this.layoutId);
                // The id's resource type decides below whether a layout is loaded.
                String resourceTypeName = context.getResources().getResourceTypeName(this.layoutId);
                context.getResources().getResourceName(this.layoutId);
                // Only an id whose type is layout is loaded into a LayoutConstraints, and the
                // loaded object is not kept.
                if ("layout".equals(resourceTypeName)) {
                    new LayoutConstraints().load(context, this.layoutId);
                }
            }
        }
        // recycle releases the TypedArray, so it must come after the loop, which is the last place
        // the array is read.
        obtainStyledAttributes.recycle();
    }

    /**
     * Leaves payload null and both ids at 0.
     */
    public DestinationAttributes(int i) {
    }

    public ResponseStatus toDestination() {
        ResponseStatus responseStatus = new ResponseStatus();
        responseStatus.responseCode = this.resourceId;
        responseStatus.errorCode = this.layoutId;
        // The cast succeeds only when payload is null or a String.
        responseStatus.debugMessage = (String) this.payload;
        return responseStatus;
    }
}
