package unnamed

import kotlin.reflect.KType
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer
import okhttp3.Request

/** kotlinx.serialization's Json, as the converters name it; [Default] is Json's default instance. */
open class JsonCodec(private val json: Json) {
    val serializersModule: SerializersModule get() = json.serializersModule

    fun <T> decodeFromString(deserializer: DeserializationStrategy<T>, string: String): T =
        json.decodeFromString(deserializer, string)

    companion object Default : JsonCodec(Json.Default)
}

fun buildJson(builderAction: JsonBuilder.() -> Unit): JsonCodec = JsonCodec(Json(builderAction = builderAction))

@Suppress("UNCHECKED_CAST")
fun serializerFor(module: SerializersModule, type: KType): KSerializer<Any?> = module.serializer(type) as KSerializer<Any?>

/** The result type the caller asked for (set by Get<T>/Post<T>). */
fun Request.kType(): KType? = tag(KType::class.java)
