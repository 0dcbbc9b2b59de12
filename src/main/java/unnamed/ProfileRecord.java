/*
 * Mutable profile record whose full constructor stores most arguments as given but copies the list
 * inside values into a new u44, so later changes to the caller's list do not show here.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ProfileRecord {
    public String name;
    public String packageName;
    public boolean enabled;
    public String description;
    public String summary;
    public u44 values;
    public String iconUrl;
    public long createdAt;
    public long updatedAt;
    public boolean pinned;
    public WebSignInCredentials owner;
    public List entries;
    public qb4 policy;

    public ProfileRecord(String name, String packageName, boolean enabled, String description,
                         String summary, u44 values, String iconUrl, long createdAt, long updatedAt,
                         ArrayList entries, kg4 policy) {
        this.name = name;
        this.packageName = packageName;
        this.enabled = enabled;
        this.description = description;
        this.summary = summary;
        List valuesList = (List) values.b;
        u44 copy = new u44(27);
        // A null inner list leaves the copy with nothing added; values itself must be non-null.
        if (valuesList != null) {
            ((List) copy.b).addAll(valuesList);
        }
        this.values = copy;
        this.iconUrl = iconUrl;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        // pinned and owner always start unset, whatever the arguments.
        this.pinned = false;
        this.owner = null;
        this.entries = entries;
        this.policy = policy;
    }

    /**
     * Leaves every field at its Java default.
     */
    public ProfileRecord() {
    }
}
