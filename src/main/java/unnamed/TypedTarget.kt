package unnamed

/**
 * A [Flow] with values of type [T].
 */
public interface TypedTarget<T> : Flow<T>
