package permissions

/**
 * Tells whether the app holds usage access (the special "usage data access" setting), which
 * reading usage events needs.
 */
interface UsagePermissionChecker {
    fun hasUsagePermission(): Boolean

    fun isGranted(): Boolean = hasUsagePermission()
}
