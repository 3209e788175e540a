// Stand-in for an ad SDK's error reporter (short name oa.D_2) writing to its sink.
package oa

class D_2(val sink: b_2)
