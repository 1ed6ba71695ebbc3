package unnamed

import android.view.MotionEvent

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object MotionEventHelper {
    /**
     * Invokes a no-argument [MotionEvent] method looked up by name through reflection
     * and returns its result, or the given event if the call fails.
     *
     * @param event the current MotionEvent
     */
    fun invokeMotionEventMethod(event: MotionEvent?): MotionEvent? {
        var method: Method? = null
        try {
            method = MotionEvent::class.java.getMethod(StringDecoder.decode(""))
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }
        try {
            return method!!.invoke(event) as MotionEvent? ?: throw NullPointerException(StringDecoder.decode(""))
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }

        return event
    }
}
