package chart.data

import androidx.annotation.IntDef

/** WeekChartMapper's mode: 0 unlock bars, 1 daily usage bars. */
@IntDef(0, 1)
@Retention(AnnotationRetention.SOURCE)
annotation class BarChartMode
