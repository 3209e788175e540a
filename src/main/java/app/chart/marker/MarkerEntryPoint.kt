package app.chart.marker

/** Entry point of the chart markers' views: their view component must implement this. */
interface MarkerEntryPoint
