package app.jalnezo.lambdas

import app.analytics.AnalyticsSender
import app.shared.ConsentDependencies

/** What the ad manager gets from the app besides consent: the analytics it reports to, by kind. */
class AdConfigAdapter(val analytics: AnalyticsSender, val kind: Int) : ConsentDependencies
