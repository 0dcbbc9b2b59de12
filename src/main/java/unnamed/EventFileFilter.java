/*
 * Accepts file names by mode and ignores the directory: modes 0 and 1 test a fixed prefix, mode 2
 * accepts exactly two trigger names, mode 3 requires the event prefix, and other modes also reject
 * names ending in an underscore.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public final class EventFileFilter implements FilenameFilter {
    public final int mode;

    public EventFileFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean accept(File file, String name) {
        int mode = this.mode;
        int index = 0;
        switch (mode) {
            case 0:
                return name.startsWith("");
            case 1:
                return name.startsWith("");
            case 2: {
                Object[] os = new Object[]{"trigger-type-anomaly", "trigger-type-oom"};
                ArrayList list = new ArrayList(2);
                for (; index < 2; index++) {
                    Object o = os[index];
                    Objects.requireNonNull(o);
                    list.add(o);
                }
                return Collections.unmodifiableList(list).contains(name);
            }
            case 3:
                return name.startsWith("event");
            default:
                // index is still 0 on this path, so the fallback is false; for example, event_1
                // passes and event_ fails.
                return name.startsWith("event")
                        && !name.endsWith("_") ? true : index != 0;
        }
    }
}
