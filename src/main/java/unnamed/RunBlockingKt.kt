/*
 * Starts block on a new BlockingEventLoop, then blocks the calling thread inside runLoop until it
 * returns.
 */
package unnamed

import kotlin.SinceKotlin

@Throws(InterruptedException::class)
@SinceKotlin("1.3")
fun runBlocking(block: Function1<in SuspendContinuation<in UnitValue>, out Any?>) {
    val eventLoop: BlockingEventLoop = BlockingEventLoop()
    CoroutineStarter.startCoroutine(block, eventLoop)
    eventLoop.runLoop()
}
