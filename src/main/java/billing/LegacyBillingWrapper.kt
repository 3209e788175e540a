package billing

import java.lang.reflect.Method

/**
 * The older billing client reached by reflection; buildParams gives the query params, or null
 * when they cannot be built (then no query is made).
 */
class LegacyBillingWrapper(
    val listenerClass: Class<*>,
    val clientClass: Class<*>,
    val queryMethod: Method,
    private val paramsBuilder: (ProductType, ArrayList<String>) -> Any?,
    val billingClient: Any?,
) {
    fun buildParams(productType: ProductType, productIds: ArrayList<String>): Any? = paramsBuilder(productType, productIds)
}
