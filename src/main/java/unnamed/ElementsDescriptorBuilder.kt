package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Builder that collects the elements of a serial descriptor.
 */
public class ElementsDescriptorBuilder(@ExperimentalSerializationApi public val serialName: String) {

    /**
     * Whether the descriptor is nullable (`false` by default).
     */
    @ExperimentalSerializationApi
    public var isNullable: Boolean = false

    /**
     * Annotations for this descriptor (empty by default).
     */
    public var annotations: List<Annotation> = emptyList()

    /*
     * Names added so far, kept in a set so that a name clash
     * is found without iterating the element name list.
     */
    private val elementNameSet: MutableSet<String> = HashSet()
    public val elementNames: MutableList<String> = ArrayList()

    public val elementDescriptors: MutableList<SerialDescriptor> = ArrayList()
    public val elementAnnotations: MutableList<List<Annotation>> = ArrayList()
    public val elementOptionality: MutableList<Boolean> = ArrayList()

    /**
     * Adds an element with a given [elementName] and its [descriptor] to the current builder.
     * Fails if an element with the same name was already added.
     */
    public fun element(
        elementName: String,
        descriptor: SerialDescriptor,
        annotations: List<Annotation> = emptyList(),
        isOptional: Boolean = false
    ) {
        require(elementNameSet.add(elementName)) { "Element with name '$elementName' is already registered" }

        elementNames.add(elementName)
        elementDescriptors.add(descriptor)
        elementAnnotations.add(annotations)
        elementOptionality.add(isOptional)
    }
}
