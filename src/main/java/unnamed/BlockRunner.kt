package unnamed

interface BlockRunner {
    fun postBlock(block: Initializer<BlockResult>)
}
