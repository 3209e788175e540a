// Stand-in for Firebase Crashlytics' report writer: hands events to its persistence.
package crashreport

import persistence.ReportPersistence

class CrashReportWriter(val persistence: ReportPersistence)
