package unnamed;

import android.content.pm.PackageItemInfo;

/** One app on the apps screen: its launcher activity or application, label and package. */
public final class AppInfo {
    public final PackageItemInfo info;
    public final String label;
    public final String packageName;
    /** Whether {@link #info} is an activity rather than an application. */
    public final boolean isActivity;

    public AppInfo(PackageItemInfo info, String label, String packageName, boolean isActivity) {
        this.info = info;
        this.label = label;
        this.packageName = packageName;
        this.isActivity = isActivity;
    }
}
