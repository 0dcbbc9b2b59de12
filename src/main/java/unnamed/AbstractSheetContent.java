/*
 * Abstract sheet content base that always passes 0 to ContentBase's constructor.
 */
package unnamed;

public abstract class AbstractSheetContent extends ContentBase implements ContentMarker {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    protected AbstractSheetContent() {
        super(0);
    }
}
