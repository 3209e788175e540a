package billing

import java.lang.reflect.Method

/**
 * Reaches the store's billing client by reflection: the listener interface a query answers
 * through, the client class and its query method, and the params each query is built with.
 */
class BillingWrapper(
    val listenerClass: Class<*>,
    val clientClass: Class<*>,
    val queryMethod: Method,
    val paramsFactory: ParamsFactory,
    val billingClient: Any?,
) {
    fun interface ParamsFactory {
        fun create(productType: ProductType, productIds: ArrayList<String>): Any?
    }
}
