package unnamed

/** Registries of the values that providers hand out. */
object Registries {
    /** The values the function providers handed out, in order. */
    object FnRegistry {
        private val registered = mutableListOf<Any?>()

        @JvmStatic
        fun register(value: Any?) {
            synchronized(registered) { registered.add(value) }
        }
    }
}
