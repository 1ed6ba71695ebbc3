package unnamed

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Registers popups with the default EventBus. A class without @Subscribe methods, or one already registered, is
 * left alone: EventBus would throw for it.
 */
object EventBusHelper {
    fun register(subscriber: Any) {
        val bus = EventBus.getDefault()
        if (!bus.isRegistered(subscriber) && hasSubscribers(subscriber.javaClass)) bus.register(subscriber)
    }

    fun unregister(subscriber: Any) {
        val bus = EventBus.getDefault()
        if (bus.isRegistered(subscriber)) bus.unregister(subscriber)
    }

    private fun hasSubscribers(type: Class<*>): Boolean {
        var c: Class<*>? = type
        while (c != null && !c.name.startsWith("android.")) {
            if (c.declaredMethods.any { it.isAnnotationPresent(Subscribe::class.java) }) return true
            c = c.superclass
        }
        return false
    }
}
