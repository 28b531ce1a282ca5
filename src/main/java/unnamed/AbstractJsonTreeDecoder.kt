package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.NamedValueDecoder
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.double
import kotlinx.serialization.json.float
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.modules.SerializersModule

@OptIn(InternalSerializationApi::class)
abstract class AbstractJsonTreeDecoder(val json: Json, open val value: JsonElement) : NamedValueDecoder() {
    override val serializersModule: SerializersModule
        get() = json.serializersModule

    protected abstract fun elementByTag(tag: String): JsonElement

    override fun decodeTaggedString(tag: String): String = elementByTag(tag).jsonPrimitive.content
    override fun decodeTaggedInt(tag: String): Int = elementByTag(tag).jsonPrimitive.int
    override fun decodeTaggedLong(tag: String): Long = elementByTag(tag).jsonPrimitive.long
    override fun decodeTaggedDouble(tag: String): Double = elementByTag(tag).jsonPrimitive.double
    override fun decodeTaggedFloat(tag: String): Float = elementByTag(tag).jsonPrimitive.float
    override fun decodeTaggedBoolean(tag: String): Boolean = elementByTag(tag).jsonPrimitive.boolean
}
