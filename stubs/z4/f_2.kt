// Stand-in for a Criteo SDK MRAID result (short name z4.f_2): an action the ad can't carry out,
// with its message and the MRAID action's name.
package z4

class f_2(val message: String, val action: String)
