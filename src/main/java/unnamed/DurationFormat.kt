package unnamed

import android.text.format.DateUtils

/** A span of milliseconds as elapsed time ([DateUtils.formatElapsedTime]), for the logs. */
fun Long.formatDuration(): String = DateUtils.formatElapsedTime(this / 1000)
