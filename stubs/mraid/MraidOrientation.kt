// Stand-in for the Criteo SDK's MRAID forced orientation.
package mraid

enum class MraidOrientation { PORTRAIT, LANDSCAPE, NONE }
