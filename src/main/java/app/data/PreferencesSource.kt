package app.data

/**
 * What the main screen's banner rule reads: the preferences holding the interaction count (the
 * sessions tracker) and the remote setting of the level from which banners show.
 */
class PreferencesSource(val preferences: Any, val activationConfig: Any)
