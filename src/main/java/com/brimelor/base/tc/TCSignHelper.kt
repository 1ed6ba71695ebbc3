/*
 * Builds an HMAC-SHA256 authorization value for a request. A canonical request is assembled from
 * the stored SignRequestInfo and hashed into a string to sign, together with the timestamp and
 * credential scope. That string is signed with a key derived by chaining HMACs over the date, the
 * service and a terminator. buildAuthorization is the only public method; it stores the request
 * info in the object-wide requestInfo field, which buildCanonicalRequest reads later, so that
 * assignment must come before the signature is computed.
 */
package com.brimelor.base.tc

import unnamed.StringDecoder

object TCSignHelper {
    /**
     * JvmField exposes each of these values to Java as a static field of the object instead of
     * through a getter.
     */
    @JvmField
    val defaultValue = StringDecoder.decode("")
    @JvmField
    val emptyValueA = StringDecoder.decode("")

    @JvmField
    val emptyValueB = StringDecoder.decode("")

    @JvmField
    val emptyValueC = StringDecoder.decode("")

    @JvmField
    val emptyValueD = StringDecoder.decode("")

    private val httpMethod = StringDecoder.decode("")

    private val dateFormatPattern = StringDecoder.decode("")

    private val algorithm = StringDecoder.decode("")

    private val canonicalUri = StringDecoder.decode("")

    private val signingTerminator = StringDecoder.decode("")

    private val unusedHeaderName = StringDecoder.decode("")

    private val timeZone = java.util.TimeZone.getTimeZone(StringDecoder.decode(""))

    /**
     * Replaced on every buildAuthorization call and read by buildCanonicalRequest for the headers
     * and body.
     */
    private var requestInfo = SignRequestInfo()

    // Entries with a null key on either side sort as "less than", except when both keys are null.
    private val headerKeyComparator = Comparator<Pair<String, Any>?> { o1, o2 ->
        val firstKey = o1?.first
        val secondKey = o2?.first
        if (firstKey == null) {
            if (secondKey == null) 0 else -1
        } else if (secondKey == null) {
            -1
        } else {
            firstKey.compareTo(secondKey)
        }
    }

    /**
     * The header and the string to sign both call this with the same arguments, so their scopes
     * match.
     */
    private fun buildCredentialScope(timestamp: String, service: String): String {
        val date = formatDate(timestamp)
        return "$date/$service${StringDecoder.decode("")}"
    }

    private fun buildCanonicalRequest(): String {
        return buildString {
            val info = requestInfo
            append(httpMethod)
            append("\n")
            append(canonicalUri)
            append("\n")
            // The second newline leaves an empty line between the URI and the headers block.
            append("\n")
            append(buildCanonicalHeaders(info.signedHeadersList))
            append("\n")
            append(buildSignedHeaders(info.signedHeadersList))
            append("\n")
            append(hashSha256Hex(info.requestBodyStr))
        }
    }

    /**
     * Sorting compares the raw keys, before lowercasing, so "Zeta" sorts ahead of "alpha". For
     * example, [("Host", " A.b "), ("Accept", "x")] gives "accept:x\nhost:a.b\n". Values are
     * lowercased and trimmed as well. The postfix adds a newline even for an empty list, which
     * gives "\n".
     */
    private fun buildCanonicalHeaders(signedHeaders: List<Pair<String, String>>): String {
        return signedHeaders.sortedWith(headerKeyComparator)
            .joinToString(postfix = "\n", separator = "\n") {
                "${it.first.lowercase().trim()}:${it.second.lowercase().trim()}"
            }
    }

    private fun formatDate(timestamp: String): String {
        // A new formatter is created on each call, and the zone is set before formatting.
        val format = java.text.SimpleDateFormat(dateFormatPattern)
        format.timeZone = timeZone
        // The seconds string gets a decoded suffix and must then parse as a Long, or toLong throws
        // NumberFormatException. Date reads that Long as milliseconds.
        val date = java.util.Date((timestamp + StringDecoder.decode("")).toLong())
        return format.format(date)
    }

    private fun buildStringToSign(timestamp: String, service: String): String {
        return buildString {
            append(algorithm)
            append("\n")
            append(timestamp)
            append("\n")
            append(buildCredentialScope(timestamp, service))
            append("\n")
            append(sha256Hex(buildCanonicalRequest()))
        }
    }

    private fun sha256Hex(source: String): String {
        val messageDigest = java.security.MessageDigest.getInstance(StringDecoder.decode(""))
        val buffer = messageDigest.digest(source.toByteArray(unnamed.DefaultCharsets.DEFAULT))
        return String(org.apache.commons.codec.binary.Hex.encodeHex(buffer)).lowercase()
    }

    /**
     * Each HMAC's output becomes the key of the next. A decoded prefix joined to the secret keys
     * the date, the date result keys the service, and the service result keys the terminator.
     */
    private fun deriveSigningKey(timestamp: String, secretKey: String, service: String): ByteArray {
        val algorithms = org.apache.commons.codec.digest.HmacAlgorithms.HMAC_SHA_256
        val dateKey = org.apache.commons.codec.digest.HmacUtils(
            algorithms,
            StringDecoder.decode("") + secretKey
        ).hmac(formatDate(timestamp))
        val serviceKey = org.apache.commons.codec.digest.HmacUtils(algorithms, dateKey).hmac(service)
        return org.apache.commons.codec.digest.HmacUtils(algorithms, serviceKey).hmac(signingTerminator)
    }

    private fun computeSignature(timestamp: String, secretKey: String, service: String): String {
        val signingKey = deriveSigningKey(timestamp, secretKey, service)
        val hmac = org.apache.commons.codec.digest.HmacUtils(
            org.apache.commons.codec.digest.HmacAlgorithms.HMAC_SHA_256,
            signingKey
        )
        return String(org.apache.commons.codec.binary.Hex.encodeHex(hmac.hmac(buildStringToSign(timestamp, service))))
    }

    private fun buildSignedHeaders(signedHeaders: List<Pair<String, String>>): String {
        // Uses the same comparator as buildCanonicalHeaders, so the names appear in the same order
        // as the canonical header lines.
        return signedHeaders.sortedWith(headerKeyComparator).joinToString(separator = StringDecoder.decode("")) {
            it.first.lowercase()
        }
    }

    private fun hashSha256Hex(source: String): String {
        val messageDigest = java.security.MessageDigest.getInstance(StringDecoder.decode(""))
        return String(
            org.apache.commons.codec.binary.Hex.encodeHex(
                messageDigest.digest(
                    source.toByteArray(
                        unnamed.DefaultCharsets.DEFAULT
                    )
                )
            )
        ).lowercase()
    }

    fun buildAuthorization(
        timestamp: Long,
        secretId: String,
        secretKey: String,
        signRequestInfo: SignRequestInfo,
        service: String
    ): String {
        // Milliseconds are cut to whole seconds by integer division, so 5999 becomes "5".
        val timestampStr = (timestamp / 1000L).toString()
        // This must be assigned before computeSignature runs, because buildCanonicalRequest reads
        // this field.
        requestInfo = signRequestInfo

        val authorization = buildString {
            append(algorithm)
            append(" ")
            append(StringDecoder.decode(""))
            append(secretId)
            append("/")
            append(buildCredentialScope(timestampStr, service))
            append(",")

            append(StringDecoder.decode(""))
            append(buildSignedHeaders(requestInfo.signedHeadersList))
            append(",")

            append(StringDecoder.decode(""))
            append(computeSignature(timestampStr, secretKey, service))
        }
        return authorization
    }

}
