/*
 * Declares a lock and unlock contract plus a singleton factory, exposed as FACTORY, that creates
 * locks.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Lock {

    void lock();
    void unlock();

    final class LockFactory {
        public static final LockFactory INSTANCE = new LockFactory();

        private LockFactory() {

        }

        public final @NotNull DefaultLock createLock(final @Nullable Runnable runnable, final @Nullable UnaryFunction<? super InterruptedException, Unit> function) {
            // A RunnableLock is built only when both arguments are non-null; otherwise the result
            // is a DefaultLock created with null, 1, null.
            return runnable != null && function != null ? new RunnableLock(runnable, function) : new DefaultLock(null, 1, null);
        }
    }

    @NotNull
    LockFactory FACTORY = LockFactory.INSTANCE;
}
