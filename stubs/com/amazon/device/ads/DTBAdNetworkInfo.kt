// Stand-in for Amazon Publisher Services' mediation network info.
package com.amazon.device.ads

class DTBAdNetworkInfo(val adNetwork: DTBAdNetwork)
