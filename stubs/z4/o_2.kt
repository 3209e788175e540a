// Stand-in for a Criteo SDK MRAID result (short name z4.o_2): a resize the ad can't carry out.
package z4

class o_2(val message: String)
