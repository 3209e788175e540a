// Stand-in for MPAndroidChart's components package under the shrunk names the app's code uses.
package J5

typealias f_2 = com.github.mikephil.charting.components.LegendEntry
typealias g_2 = com.github.mikephil.charting.components.LimitLine
