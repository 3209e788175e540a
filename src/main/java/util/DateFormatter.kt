package util

import java.text.DateFormat
import java.util.Date

/** Dates as the screens print them: the medium date of the device's locale and zone. */
object DateFormatter {
    @JvmStatic
    fun format(epochMillis: Long): String = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(epochMillis))
}
