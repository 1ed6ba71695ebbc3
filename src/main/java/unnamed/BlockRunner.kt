/*
 * Declares one operation that accepts a no-argument function returning a BlockResult.
 */
package unnamed

interface BlockRunner {
    fun postBlock(block: Function0<BlockResult>)
}
