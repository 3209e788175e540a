// Stand-in for the Criteo SDK's named log handler (short name F4.a_2): a name and the provider of its handler.
package F4

import com.criteo.publisher.s_2

class a_2(val name: String, val provider: s_2)
