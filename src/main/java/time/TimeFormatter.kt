/*
 * Uses the default locale and time zone, with a new formatter for each call.
 */
package time

import java.text.SimpleDateFormat
import java.util.Date

object TimeFormatter {
    /** The time label of a chat list: epoch milliseconds as "yyyy年MM月dd日 HH:mm". */
    fun format(timestamp: Long): String = SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(Date(timestamp))
}
