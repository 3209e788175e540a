package prediction.model

/** The on-device models events can be predicted with. */
enum class ModelTask {
    MTML_APP_EVENT_PREDICTION,
    MTML_INTEGRITY_DETECT,
}
