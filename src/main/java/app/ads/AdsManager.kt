package app.ads

import app.install.InstallTimeProvider

/** The detail screen's app-level helper: the install-time lookup, whose application starts the uninstall. */
class AdsManager(val provider: InstallTimeProvider)
