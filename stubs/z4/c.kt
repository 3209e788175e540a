// Stand-in for a Criteo SDK MRAID callback (short name z4.c), told the outcome of an MRAID action;
// kind 0, on an MRAID controller, tells the page the ad closed.
package z4

import com.criteo.publisher.l_2

class c(private val owner: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        if (kind == 0) (owner as l_2).w()
    }
}
