package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ElementTypesAreNonnullByDefault;
import com.google.common.util.concurrent.ParametricNullness;
import com.google.common.util.concurrent.Partially;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.DoNotMock;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future that offers transform, catch, timeout and callback operations as instance methods.
 *
 * @param <V> the type of the source future's return value
 */
@Beta
@DoNotMock("Use FluentFuture.from(Futures.immediate*Future) or SettableFuture")
@ElementTypesAreNonnullByDefault
@GwtCompatible(emulated = true)
public abstract class ChainableFuture<V> extends BaseFuture<V> {

  public static abstract class ChainableFutureBase<V> extends ChainableFuture<V>
          implements AbstractFuture.Trusted<V> {

    @Override
    public final void addListener(Runnable listener, Executor executor) {
      super.addListener(listener, executor);
    }

    @CanIgnoreReturnValue
    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
      return super.cancel(mayInterruptIfRunning);
    }

    @ParametricNullness
    @CanIgnoreReturnValue
    @Override
    public final V get() throws InterruptedException, ExecutionException {
      return super.get();
    }

    @Override
    public final boolean isCancelled() {
      return super.isCancelled();
    }

    @Override
    public final boolean isDone() {
      return super.isDone();
    }

    @ParametricNullness
    @Override
    @CanIgnoreReturnValue
    public final V get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException  {
      return super.get(timeout, unit);
    }
  }


  /**
   * Wraps the given ListenableSource in a ChainableFuture. If the given future is already a ChainableFuture, then it
   * is immediately returned.
   *
   * @param source the source future
   * @param <V> the type of the source future's return value
   * @return a chainable future based on the source future
   */
  public static <V> ChainableFuture<V> wrap(ListenableSource<V> source) {
    if (source instanceof ChainableFuture) {
      return (ChainableFuture<V>) source;
    }

    return new FutureWrapper<>(source);
  }


  /**
   * Returns the given future, passed through {@code Checks.checkNotNull}.
   *
   * @param future the future to return
   * @param <V> the type of the source future's return value
   * @return the same future
   * @deprecated the future is already a {@link ChainableFuture}
   */
  @Deprecated
  public static <V> ChainableFuture<V> ensureChainable(ChainableFuture<V> future) {
    return Checks.checkNotNull(future);
  }


  /**
   * Returns a new ChainableFuture that applies the given function to the result of this future.
   *
   * @param function a simple function taking the return value of this future as an argument
   * @param executor executor to run the function in
   * @param <T> return type of the transformation function
   * @return the transformed ChainableFuture
   */
  public final <T> ChainableFuture<T> chainTransform(Function2<? super V, T> function, Executor executor) {
    return (ChainableFuture<T>) FutureChains.transform(this, function, executor);
  }


  /**
   * Returns a new ChainableFuture that applies the given function to an exception of the given type thrown by this
   * future.
   *
   * @param exceptionType type of the exception to catch
   * @param function simple function taking the caught Exception as an argument and producing a return value
   * @param executor executor to run the catching function in
   * @param <X> the Exception type to catch
   * @return the catching ChainableFuture
   */
  @Partially.GwtIncompatible("AVAILABLE but requires exceptionType to be Throwable.class")
  public final <X extends Throwable> ChainableFuture<V> catchTyped(Class<X> exceptionType,
                                                                   Function2<? super X, ? extends V> function,
                                                                   Executor executor) {
    return (ChainableFuture<V>) FutureChains.catching(this, exceptionType, function, executor);
  }


  /**
   * Returns a new ChainableFuture bounded by the given timeout.
   *
   * @param time       duration of maximum allowed wait time for completion of this future
   * @param timeUnit   time unit of specified wait time
   * @param scheduler  scheduler to trigger the timeout process with
   * @return the time-limited ChainableFuture
   */
  @GwtIncompatible
  public final ChainableFuture<V> withTimeout(long time, TimeUnit timeUnit, ScheduledExecutorService scheduler) {
    return (ChainableFuture<V>) FutureChains.withTimeout(this, time, timeUnit, scheduler);
  }


  /**
   * Returns a new ChainableFuture that applies the given asynchronous function to the result of this future.
   *
   * @param function the function to be applied to the input of this future
   * @param executor executor to run the function in
   * @param <T> return type of the transformation function
   * @return the chained ChainableFuture
   */
  public final <T> ChainableFuture<T> transformAsync(AsyncFunction<? super V, T> function,
                                                     Executor executor) {
    return (ChainableFuture<T>) FutureChains.transformAsync(this, function, executor);
  }


  /**
   * Returns a new ChainableFuture that applies the given asynchronous function to an exception of the given type
   * thrown by this future.
   *
   * @param exceptionType type of the exception to catch
   * @param function function taking the caught Exception as an argument and producing a return value
   * @param executor executor to run the catching function in
   * @param <X> the Exception type to catch
   * @return the chained ChainableFuture
   */
  @Partially.GwtIncompatible("AVAILABLE but requires exceptionType to be Throwable.class")
  public final <X extends Throwable> ChainableFuture<V> catchAsync(Class<X> exceptionType,
                                                                   AsyncFunction<? super X, ? extends V> function,
                                                                   Executor executor) {
    return (ChainableFuture<V>) FutureChains.catchingAsync(this, exceptionType, function, executor);
  }


  /**
   * Registers a callback for the outcome of this future.
   *
   * @param callback consumer of the future's outcome
   * @param executor executor to run the callback in
   */
  public final void addCallback(FutureCallback<? super V> callback, Executor executor) {
    FutureChains.addCallback(this, callback, executor);
  }
}
