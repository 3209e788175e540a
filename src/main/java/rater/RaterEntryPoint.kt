package rater

/**
 * What the fragment component offers RateAppFragment. The fragment has no injected fields, so the
 * component only has to be of this type.
 */
interface RaterEntryPoint
