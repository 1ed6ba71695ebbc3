/*
 * A Lock whose lock and unlock do nothing, shared through one instance for callers needing no
 * exclusion.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * 不加锁的空实现
 */
public final class NoOpLock implements Lock {
    public static final @NotNull NoOpLock INSTANCE = new NoOpLock();

    private NoOpLock() {
    }

    @Override public void lock() {}

    @Override public void unlock() {}
}
