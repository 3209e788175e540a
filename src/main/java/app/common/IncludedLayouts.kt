package app.common

import app.install.InstallTimeProvider
import usage.LimitsTracker

/** The usage-limit tracker and the installed-apps source that the unused-apps query reads together. */
class IncludedLayouts(
    val limitsTracker: LimitsTracker,
    val installTimeProvider: InstallTimeProvider,
)
