package unnamed

/** An entry of a block store (BlockStore). */
interface StoreEntry
