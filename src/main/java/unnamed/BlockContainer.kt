package unnamed

/** A file made of blocks, such as an ELF file's dynamic section entries (IndexEntry). */
interface BlockContainer {
    /** A block: where its data starts and how long it is. */
    abstract class Block {
        @JvmField
        var length: Long = 0

        @JvmField
        var offset: Long = 0
    }

    /** The byte order the container's values are stored in. */
    class ByteOrderConfig(@JvmField val bigEndian: Boolean)
}
