package app.settings2

/**
 * What the fragment component offers SettingsFragment. The fragment has no injected fields, so the
 * component only has to be of this type.
 */
interface SettingsEntryPoint
