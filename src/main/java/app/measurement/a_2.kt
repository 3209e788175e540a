package app.measurement

/** The measurement calls backed by the system's measurement manager, where the device has one. */
abstract class a_2 : b_2()
