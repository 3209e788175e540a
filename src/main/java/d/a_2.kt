package d

/** The system's measurement manager under its short name. */
typealias a_2 = android.adservices.measurement.MeasurementManager
