package app.device

/** A result as PendingResult holds it, so a null result still counts as set. */
class ResultValue(val value: Any?)
