package ads.synchronic

/** Whether the home screen carries ads shown together with its content, and for which unit. */
class SynchronicAdInfo(val enabled: Boolean, val adUnitId: String)
