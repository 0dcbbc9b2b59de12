// Stand-in for Crashlytics' entry point (Crashlytics is not served here).
package unnamed;

public final class CrashReporting {
    public final CrashReportingCore core;

    public CrashReporting(CrashReportingCore core) {
        this.core = core;
    }
}
