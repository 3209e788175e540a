package billing

/** The kinds of store products purchases are queried for. */
enum class ProductType(val value: String) {
    INAPP("inapp"),
    SUBS("subs"),
}
