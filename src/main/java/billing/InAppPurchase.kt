/*
 * Value holding one purchase event's name, amount and currency.
 */
package billing

import java.util.Currency

internal data class InAppPurchase(val eventName: String, val amount: Double, val currency: Currency)
