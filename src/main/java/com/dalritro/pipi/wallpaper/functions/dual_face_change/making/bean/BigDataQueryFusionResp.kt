/*
 * Converts a fusion-task result between its serialized form and a data class holding an optional
 * image URL, a status text and a status code, using a hand-written kotlinx serializer. The
 * descriptor fixes element indices 0, 1 and 2 for these three fields, and both deserialize and
 * serialize address the fields by those indices. Decoding records each field it reads in a bitmask
 * and rejects input that lacks any of the three, even though the image URL itself may be null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean

import androidx.annotation.Keep
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException
import unnamed.StringDecoder

/*
**
*返回实体类
 */
@Serializable(with = BigDataQueryFusionResp.Serializer::class)
@Keep
data class BigDataQueryFusionResp(
    /** 任务生成的图片地址 */
    var imageUrl: String?,
    /** 任务状态描述 */
    var jobStatus: String,
    /** 任务状态码 */
    var jobStatusCode: Int,
) {

    /** 字段名在运行时解码, 三个字段均为必填 */
    @OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
    object Serializer : KSerializer<BigDataQueryFusionResp> {
        /**
         * Element order defines the indices used below: 0 is the nullable image URL, 1 the status
         * text, 2 the status code; reordering these lines changes which field each index decodes
         * into.
         */
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor(StringDecoder.decode("")) {
                element(StringDecoder.decode(""), String.serializer().nullable.descriptor)
                element(StringDecoder.decode(""), String.serializer().descriptor)
                element(StringDecoder.decode(""), Int.serializer().descriptor)
            }

        override fun deserialize(decoder: Decoder): BigDataQueryFusionResp =
            decoder.decodeStructure(descriptor) {
                var imageUrl: String? = null
                var jobStatus: String? = null
                var jobStatusCode = 0
                // Bitmask of decoded fields: bit 1 for index 0, bit 2 for index 1, bit 4 for index
                // 2, so 7 means all three were present.
                var seen = 0
                // In sequential mode the decoder delivers every element in index order, so all
                // three are read directly and the mask is set to 7 without checking.
                if (decodeSequentially()) {
                    imageUrl = decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
                    jobStatus = decodeStringElement(descriptor, 1)
                    jobStatusCode = decodeIntElement(descriptor, 2)
                    seen = 7
                } else {
                    while (true) {
                        when (val index = decodeElementIndex(descriptor)) {
                            CompositeDecoder.DECODE_DONE -> break
                            0 -> {
                                // The previous value is passed along, so a repeated key decodes
                                // with the earlier value available rather than starting from null.
                                imageUrl = decodeNullableSerializableElement(descriptor, 0, String.serializer(), imageUrl)
                                seen = seen or 1
                            }
                            1 -> {
                                jobStatus = decodeStringElement(descriptor, 1)
                                seen = seen or 2
                            }
                            2 -> {
                                jobStatusCode = decodeIntElement(descriptor, 2)
                                seen = seen or 4
                            }
                            else -> throw UnknownFieldException(index)
                        }
                    }
                }
                // An explicit null for the image URL still counts as present; only a key that
                // never appeared leaves its bit unset and triggers the missing-field error.
                // Example: status text and code only gives 2 or 4 = 6, not 7.
                if (seen != 7) {
                    throwMissingFieldException(seen, 7, descriptor)
                }
                // jobStatus is non-null here because reaching this line requires bit 2, which is
                // set only after element 1 was decoded as a string.
                BigDataQueryFusionResp(imageUrl, jobStatus!!, jobStatusCode)
            }

        /**
         * All three elements are always written in index order, including a null image URL, so
         * output read back by deserialize passes the mask check.
         */
        override fun serialize(encoder: Encoder, value: BigDataQueryFusionResp) {
            encoder.encodeStructure(descriptor) {
                encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.imageUrl)
                encodeStringElement(descriptor, 1, value.jobStatus)
                encodeIntElement(descriptor, 2, value.jobStatusCode)
            }
        }
    }
}
