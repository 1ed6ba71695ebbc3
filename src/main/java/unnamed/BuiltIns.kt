/*
 * Creates a built-ins module on a lock-based storage manager, calling initialize(false) unless
 * told not to; defaultInstance returns one shared default-built instance.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager

class BuiltIns(shouldResetCache: Boolean = true) : ModuleBase(LockBasedStorageManager("DefaultBuiltIns")) {
    init {
        if (shouldResetCache) {
            initialize(false)
        }
    }

    companion object {
        private val instance: BuiltIns = BuiltIns()

        @JvmStatic
        val defaultInstance: BuiltIns
            get() = instance
    }
}
