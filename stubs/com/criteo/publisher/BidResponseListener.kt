// Stand-in for the Criteo SDK's bid listener: told the bid, or null when none came.
package com.criteo.publisher

fun interface BidResponseListener {
    fun onResponse(bid: Bid?)
}
