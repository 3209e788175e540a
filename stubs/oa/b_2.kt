// Stand-in for an ad SDK's error sink (short name oa.b_2); nothing is sent.
package oa

class b_2
