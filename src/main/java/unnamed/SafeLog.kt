/*
 * Wraps android.util.Log so that every call writes only while Logger3.isDebugEnabled() returns
 * true; otherwise the message is dropped.
 */
package unnamed

import android.util.Log

object SafeLog {
    /**
     * The check runs on every call, so a change to the debug flag applies to the next message.
     * Callers still build the message string even when logging is off.
     */
    private fun isLogEnabled(): Boolean {
        return Logger3.isDebugEnabled()
    }

    fun e(TAG: String, msg: String) {
        if (!isLogEnabled()) {
            return
        }
        Log.e(TAG, msg)
    }

    fun v(TAG: String, msg: String) {
        if (!isLogEnabled()) {
            return
        }
        Log.v(TAG, msg)
    }

    fun i(TAG: String, msg: String) {
        if (!isLogEnabled()) {
            return
        }
        Log.i(TAG, msg)
    }

    /**
     * tr may be null.
     */
    fun eWithThrowable(TAG: String, msg: String, tr: Throwable?) {
        if (!isLogEnabled()) {
            return
        }
        Log.e(TAG, msg, tr)
    }

    fun w(TAG: String, msg: String) {
        if (!isLogEnabled()) {
            return
        }
        Log.w(TAG, msg)
    }

    fun d(TAG: String, msg: String) {
        if (!isLogEnabled()) {
            return
        }
        Log.d(TAG, msg)
    }
}
