package app.helpers

/**
 * Two dependencies a view model gets together. The rater gets the settings store and the
 * dispatcher its work runs on; each reader casts them to what it handed in.
 */
class TaggedDelegateHelper(val store: Any?, val dispatcher: Any?)
