// Stand-in for MPAndroidChart's data package under the shrunk names the app's code uses.
package K5

typealias c<T> = com.github.mikephil.charting.data.BaseDataSet<T>
typealias e_2 = com.github.mikephil.charting.data.LineData
typealias f_2 = com.github.mikephil.charting.data.LineDataSet
typealias h_2 = com.github.mikephil.charting.data.PieData
typealias i_2 = com.github.mikephil.charting.data.PieDataSet
typealias j_2 = com.github.mikephil.charting.data.RadarData
typealias k_2 = com.github.mikephil.charting.data.RadarDataSet
