package unnamed

/**
 * A property whose value is read from a receiver.
 *
 * @param T the type of the receiver of the property.
 * @param R the return type of this property.
 */
public interface ReceiverProperty<T, out R> : PropertyBase<R>, Function1<T, R> {
    /** This property's getter. */
    public val getter: PropertyGetter<T, R>

    /**
     * Returns the value of the property for the given [receiver].
     */
    public operator fun get(receiver: T): R

    public interface PropertyGetter<T, out R> : PropertyBase.GetterBase<R>, Function1<T, R>

    /**
     * Returns the delegate of this property for the given [receiver], or null if there is none.
     */
    @SinceKotlin("1.1")
    public fun getDelegate(receiver: T): Any?
}
