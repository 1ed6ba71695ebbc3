/*
 * Controls how a shared flow starts and stops. A strategy turns the live subscriber count into a
 * flow of SharingCommand values. The companion offers an eager strategy, a lazy one and one driven
 * by subscriptions.
 */
package unnamed

import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.StartedLazily
import kotlinx.coroutines.flow.StartedWhileSubscribed

interface SharingStrategy {

    fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand>

    companion object {

        // By default, the stop delay is 0 ms and the replay expiration is Long.MAX_VALUE.
        fun whileSubscribed(
            stopTimeoutMillis: Long = 0,
            replayExpirationMillis: Long = Long.MAX_VALUE
        ): SharingStrategy = StartedWhileSubscribed(stopTimeoutMillis, replayExpirationMillis)

        fun eagerly(): SharingStrategy = EAGERLY

        fun lazily(): SharingStrategy = LAZILY

        // These are single shared instances, so every eagerly() or lazily() call returns the same
        // object.
        private val EAGERLY: SharingStrategy = StartedEagerly()

        private val LAZILY: SharingStrategy = StartedLazily()
    }
}
