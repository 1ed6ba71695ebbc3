/*
 * Describes a function by its arguments, optional return type and extension receiver; suspend and
 * inline default to false.
 */
package unnamed

interface FunctionDescriptor : DescriptorBase {
    val arguments: Collection<Valued>
    val isSuspend: Boolean
        get() = false
    val returnType: ClassName?
    val extensionReceiver: LightClassDescriptor?


    val isInline: Boolean
        get() = false
}
