// Stand-in for the Criteo SDK's bid; no bid is ever returned.
package com.criteo.publisher

class Bid(val price: Double)
