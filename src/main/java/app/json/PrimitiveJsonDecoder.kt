/*
 * Decodes one JSON primitive as a structure with a single element. The tag pushed in init lets
 * tagged lookups find it, and both accessors return the same stored node.
 */
package app.json

import descriptors.Descriptor
import jsonmodel.JsonFormat
import jsonmodel.JsonNode

/**
 * Decoder over a single primitive value, reachable only under the "primitive" tag.
 */
class PrimitiveJsonDecoder(json: JsonFormat, value: JsonNode) :
    JsonTreeDecoderBase(json) {

    init {
        tagStack.add("primitive")
    }

    @JvmField
    val primitiveValue = value

    override fun decodeElementIndex(descriptor: Descriptor): Int = 0

    override fun getTaggedValue(tag: String): JsonNode {
        // This compares by reference, so only the same interned "primitive" string passes.
        if (tag !== "primitive")
            throw IllegalArgumentException("This input can only handle primitives with 'primitive' tag")
        return primitiveValue
    }

    override fun getPrimitiveValue(): JsonNode = primitiveValue
}
