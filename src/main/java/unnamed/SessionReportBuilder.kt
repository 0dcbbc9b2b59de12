/*
 * Builds one session report from the reporter's installation, app and metrics data and the stored
 * session IDs, then logs it. Nothing happens when shouldLog is false. Each monitored SDK's state
 * comes from the loaded component map: missing gives NOT_INSTALLED, a component reporting
 * collection enabled gives ENABLED, and anything else gives DISABLED.
 */
package unnamed

class SessionReportBuilder(
    private val reporter: Flow2,
    private val sessionInput: ActionItem,
) {
    suspend fun build() {
        if (!reporter.shouldLog()) return

        val appInfo = InstallationInfo.create(reporter.installations)
        val app = reporter.app
        val sessionData = this.sessionInput
        val metrics = reporter.metrics
        val map = StateMachine.loadComponents()

        val appId = appInfo.appId
        val appVersion = appInfo.appVersion
        val primaryId = sessionData.primaryId
        val secondaryId = sessionData.secondaryId
        val index = sessionData.index
        val timestamp = sessionData.timestamp
        val performanceEntry = map[MonitoredSdk.PERFORMANCE]
        val disabled = CollectionState.COLLECTION_DISABLED
        val enabled = CollectionState.COLLECTION_ENABLED
        val notInstalled = CollectionState.COLLECTION_SDK_NOT_INSTALLED
        val performance =
            if (performanceEntry == null) notInstalled
            else if (performanceEntry.component.isCollectionEnabled()) enabled
            else disabled
        // Applies the same three-way rule as performance, written as reassignment from a DISABLED
        // default.
        var crashlytics = disabled
        val crashlyticsEntry = map.get(MonitoredSdk.CRASHLYTICS)
        if (crashlyticsEntry == null) crashlytics = notInstalled
        else if (crashlyticsEntry.component.isCollectionEnabled()) crashlytics = enabled
        val rate = metrics.rate()
        val info = SessionInfo(performance, crashlytics, rate)

        // The argument order must match SessionRecord's constructor: the two IDs, the index, the
        // timestamp, the info, then the app ID and version.
        val record = SessionRecord(primaryId, secondaryId, index, timestamp, info, appId, appVersion)
        val appDetails = SessionEventFactory.buildAppInfo(app)
        val report = SessionReport(record, appDetails)

        try {
            reporter.logger.log(report)
        } catch (e: RuntimeException) {
            // A report that cannot be logged is dropped
        }
    }
}
