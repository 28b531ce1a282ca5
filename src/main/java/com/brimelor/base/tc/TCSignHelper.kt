/*
 * Builds an HMAC-SHA256 authorization header value for a request. getAuthorization stores the
 * request in shared state, then assembles the credential scope, the signed-header names and a
 * signature from it. The signature is keyed by a chain of HMACs over the UTC date, the service and
 * a terminator. It is computed over a string-to-sign that embeds a digest of the canonical
 * request: method, path, headers, signed-header names and body digest. The private builders read
 * lastRequestInfo, so they only work after getAuthorization has set it.
 */
package com.brimelor.base.tc

import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

import org.apache.commons.codec.binary.Hex
import org.apache.commons.codec.digest.HmacAlgorithms
import org.apache.commons.codec.digest.HmacUtils

import unnamed.StringDecoder
import unnamed.TextCharsets

object TCSignHelper {
    @JvmField
    val emptyTextA: String = StringDecoder.decode("")
    @JvmField
    val emptyTextB: String = StringDecoder.decode("")
    @JvmField
    val emptyTextC: String = StringDecoder.decode("")
    @JvmField
    val emptyTextD: String = StringDecoder.decode("")
    @JvmField
    val emptyTextE: String = StringDecoder.decode("")
    private val httpMethod = StringDecoder.decode("")              //请求方法
    private val datePattern = StringDecoder.decode("")             //签名日期格式
    private val signingAlgorithm = StringDecoder.decode("")        //签名方法
    private val canonicalUriPath = StringDecoder.decode("")        //标准资源定位路径
    private val signingTerminator = StringDecoder.decode("")       //签名结束符
    private val reservedText = StringDecoder.decode("")            //未被引用
    private val utcTimeZone = TimeZone.getTimeZone(StringDecoder.decode(""))

    /**
     * Request being signed; set by getAuthorization and read by the header and canonical-request
     * builders, which is why getAuthorization is synchronized.
     */
    private var lastRequestInfo: SignRequestInfo = SignRequestInfo()
    /**
     * Orders header pairs by name with String.compareTo, so the canonical lines and the
     * signed-name list come out in the same order.
     */
    private val headerNameComparator = Comparator<Pair<String, Any?>> { pair1, pair2 ->
        when {
            pair1?.first == null -> if (pair2?.first == null) 0 else -1
            pair2?.first == null -> -1
            else -> pair1.first.compareTo(pair2.first)
        }
    }

    //签名内容的请求头
    private fun buildCanonicalHeaders(headers: List<Pair<String, String>>): String {
        // An empty header list yields only a newline; otherwise each line is name:value, with a
        // newline after the last line too.
        return StringBuilder()
            .apply {
                headers.sortedWith(headerNameComparator)
                    .forEachIndexed { index, stringPair ->
                        if (index > 0) {
                            append("\n")
                        }
                        // Both names and values are lowercased and trimmed, so values differing
                        // only in case or surrounding spaces sign the same.
                        append(stringPair.first.lowercase().trim())
                        append(":")
                        append(stringPair.second.lowercase().trim())
                    }
            }
            .append("\n")
            .toString()
    }

    //签名内容的参与签名的请求头名称
    private fun buildSignedHeaders(headers: List<Pair<String, String>>): String {
        // Same sort as buildCanonicalHeaders so the names line up with the canonical lines; names
        // are lowercased but not trimmed here.
        return headers.sortedWith(headerNameComparator)
            .joinToString(StringDecoder.decode("")) {
                it.first.lowercase()
            }
    }

    //根据时间戳获取签名日期字符串
    private fun formatDate(timestamp: String): String =
        SimpleDateFormat(datePattern)
            .apply { timeZone = utcTimeZone }
            .format(Date((timestamp + StringDecoder.decode("")).toLong()))

    //获取签名过程中的凭证范围
    private fun buildCredentialScope(timestamp: String, service: String): String =
        formatDate(timestamp) + "/" + service + StringDecoder.decode("")

    //构建签名内容
    private fun buildCanonicalRequest(): String {
        // The header block ends with two newlines: its own trailing one plus the one added here.
        return httpMethod + "\n" +
                canonicalUriPath + "\n\n" +
                buildCanonicalHeaders(lastRequestInfo.signedHeadersList) + "\n" +
                buildSignedHeaders(lastRequestInfo.signedHeadersList) + "\n" +
                hashRequestBody(lastRequestInfo.requestBodyStr)
    }

    //获取签名字符串
    private fun buildStringToSign(timestamp: String, service: String): String =
        signingAlgorithm + "\n" +
                timestamp + "\n" +
                buildCredentialScope(timestamp, service) + "\n" +
                sha256Hex(buildCanonicalRequest())

    //计算签名内容的摘要, 以小写十六进制返回
    private fun sha256Hex(string: String): String =
        MessageDigest.getInstance(StringDecoder.decode(""))
            .digest(string.toByteArray(TextCharsets.DEFAULT))
            .let(Hex::encodeHex)
            .let(::String)
            .lowercase()

    //计算请求体的摘要, 以小写十六进制返回
    private fun hashRequestBody(body: String): String =
        MessageDigest.getInstance(StringDecoder.decode(""))
            .digest(body.toByteArray(TextCharsets.DEFAULT))
            .let(Hex::encodeHex)
            .let(::String)
            .lowercase()

    //派生签名密钥
    private fun deriveSigningKey(timestamp: String, secretKey: String, service: String): ByteArray {
        // Chained key: the decoded prefix plus secretKey keys an HMAC over the formatted date, and
        // each result keys the next HMAC, first over service and then over signingTerminator.
        val dateKey = HmacUtils(HmacAlgorithms.HMAC_SHA_256, (StringDecoder.decode("") + secretKey))
            .hmac(formatDate(timestamp))
        val serviceKey = HmacUtils(HmacAlgorithms.HMAC_SHA_256, dateKey).hmac(service)
        val requestKey =
            HmacUtils(HmacAlgorithms.HMAC_SHA_256, serviceKey).hmac(signingTerminator)
        return requestKey
    }

    //对加密签名字符串进行二次签名处理
    private fun computeSignature(timestamp: String, secretKey: String, service: String): String {
        // Key and string-to-sign both call formatDate on the same timestamp, so they agree on the
        // date.
        val signingKey = deriveSigningKey(timestamp, secretKey, service)
        val stringToSign = buildStringToSign(timestamp, service)
        // Returns the hex text of the HMAC bytes rather than the raw bytes.
        return HmacUtils(HmacAlgorithms.HMAC_SHA_256, signingKey)
            .hmac(stringToSign)
            .let(Hex::encodeHex)
            .let(::String)    //byte array返回的是ascii码, 需要转为16进制
    }

    //获取认证信息
    @Synchronized
    fun getAuthorization(
        tm: Long,
        SecretId: String,
        SecretKey: String,
        info: SignRequestInfo,
        service: String
    ): String {
        // tm is in milliseconds and is truncated to whole seconds, e.g. tm = 12345 gives "12".
        val timestamp = (tm / 1000).toString()
        // Must be set before computeSignature runs, because the canonical request is built from
        // it.
        lastRequestInfo = info

        // Algorithm, then three comma-separated parts: SecretId/scope, signed-header names and
        // signature, each after a decoded label.
        return signingAlgorithm + " " +
                StringDecoder.decode("") + SecretId + "/" + buildCredentialScope(
            timestamp,
            service
        ) + "," +
                StringDecoder.decode("") + "" + buildSignedHeaders(lastRequestInfo.signedHeadersList) + "," +
                StringDecoder.decode("") + "" + computeSignature(timestamp, SecretKey, service)
    }
}
