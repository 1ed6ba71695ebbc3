/*
 * A weak reference that caches its referent's hash code, or 0 for null, so the hash can still be
 * read after the referent is cleared.
 */
package unnamed

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

import kotlin.jvm.JvmField

class HashedWeakReference<T : Any?>(referent: T, q: ReferenceQueue<T>?) : WeakReference<T>(referent, q) {
    @JvmField
    public final val refHash: Int = if (referent != null) referent.hashCode() else 0
}
