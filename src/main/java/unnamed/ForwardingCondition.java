/*
 * Condition that passes every call unchanged to whatever delegate() returns. A subclass supplies
 * delegate() and may override single methods to add behaviour around the forwarded call.
 */
package unnamed;

import com.google.common.util.concurrent.ElementTypesAreNonnullByDefault;

import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;

@ElementTypesAreNonnullByDefault
public abstract class ForwardingCondition implements Condition {

    @Override
    public void await() throws InterruptedException {
        delegate().await();
    }

    @Override
    public long awaitNanos(long nanosTimeout) throws InterruptedException {
        return delegate().awaitNanos(nanosTimeout);
    }

    @Override
    public void awaitUninterruptibly() {
        delegate().awaitUninterruptibly();
    }

    @Override
    public boolean awaitUntil(Date deadline) throws InterruptedException {
        return delegate().awaitUntil(deadline);
    }

    @Override
    public void signal() {
        delegate().signal();
    }

    @Override
    public void signalAll() {
        delegate().signalAll();
    }

    @Override
    public boolean await(long time, TimeUnit unit) throws InterruptedException {
        return delegate().await(time, unit);
    }

    /**
     * Looked up on every forwarded call and never cached, so changing the returned object changes
     * where later calls go.
     */
    public abstract Condition delegate();
}
