package unnamed

/** What a posted block gives back (BlockRunner). */
interface BlockResult
