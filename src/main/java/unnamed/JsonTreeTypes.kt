/*
 * Local names for kotlinx.serialization's Json class and its JSON tree types.
 */
package unnamed

typealias Json = kotlinx.serialization.json.Json

typealias JsonArray = kotlinx.serialization.json.JsonArray

typealias JsonElement = kotlinx.serialization.json.JsonElement
