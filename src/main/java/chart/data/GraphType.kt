package chart.data

import androidx.annotation.IntDef

/** ChartEntryMapper's kind: 0 hourly usage line, 1 unlock bars, 2 weekly usage bars. */
@IntDef(0, 1, 2)
@Retention(AnnotationRetention.SOURCE)
annotation class GraphType
