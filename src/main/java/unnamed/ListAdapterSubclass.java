/*
 * A final BaseListAdapter that passes its AdapterConfig straight to the superclass.
 */
package unnamed;

public final class ListAdapterSubclass extends BaseListAdapter {
    public ListAdapterSubclass(AdapterConfig config) {
        super(config);
    }
}
