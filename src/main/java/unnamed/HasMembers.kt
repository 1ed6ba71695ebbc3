/*
 * Declares a read-only collection of members whose type argument is left open.
 */
package unnamed

interface HasMembers {
    val members: Collection<Member<*>>
}
