/*
 * Base for log call-site descriptions: the defaults describe an unknown site, and toString prints
 * whatever the subclass reports. For example, the defaults give LogSite{ class=<unknown class>,
 * method=<unknown method>, line=0 }.
 */
package unnamed;

public abstract class LogSite implements SiteKey {
    public static final InvalidSite a = new InvalidSite();

    public String getClassName() {
        return "<unknown class>";
    }

    public String getMethodName() {
        return "<unknown method>";
    }

    public int getLineNumber() {
        return 0;
    }

    public String getFileName() {
        return null;
    }

    public String getFilePath() {
        return null;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LogSite{ class=");
        sb.append(getClassName());
        sb.append(", method=");
        sb.append(getMethodName());
        sb.append(", line=");
        sb.append(getLineNumber());
        // File name and path are left out of toString when null, which the defaults return.
        if (getFileName() != null) {
            sb.append(", file=");
            sb.append(getFileName());
        }
        if (getFilePath() != null) {
            sb.append(", filePath=");
            sb.append(getFilePath());
        }
        sb.append(" }");
        return sb.toString();
    }
}
