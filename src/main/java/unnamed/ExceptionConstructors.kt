/*
 * Supplies, for any Throwable class, a function that builds a new exception of that class from a
 * cause Throwable. createConstructor builds that function the first time a class is asked for, and
 * later calls for the same class reuse it.
 */
package unnamed

import kotlinx.coroutines.internal.createConstructor

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement

@IgnoreJRERequirement
internal object ExceptionConstructors : ConstructorCache() {

    // one constructor lookup per exception class, cached by ClassValue
    private val constructors = object : ClassValue<Function1<Throwable, Throwable>>() {
        // The unchecked cast holds because getConstructor accepts only Class<out Throwable>.
        override fun computeValue(type: Class<*>?): Function1<Throwable, Throwable> =
            createConstructor(type as Class<out Throwable>)
    }

    override fun getConstructor(clz: Class<out Throwable>): Function1<Throwable, Throwable> {
        return constructors[clz]
    }

}
