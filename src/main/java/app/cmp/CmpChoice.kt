package app.cmp

/** What the consent popup's answer allows, in the order the listeners' ordinal checks read. */
enum class CmpChoice {
    PERSONALIZED,
    NON_PERSONALIZED,
    LIMITED,
    UNKNOWN,
}
