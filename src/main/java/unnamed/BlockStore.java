/*
 * Declares a store of StoreEntry values that has a size, a capacity, a settable head entry and a
 * chain of BlockNode links.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface BlockStore {
    int size();

    int capacity();

    void clear();

    void setHead(StoreEntry head);

    void setNext(BlockNode next);

    StoreEntry head();

    interface BlockNode {
        @Nullable
        BlockNode next();

        StoreEntry value();
    }
}
