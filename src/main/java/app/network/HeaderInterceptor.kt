/*
 * Adds shared headers to each outgoing request, signs it and forwards it, caching any ETag the
 * server returns. The configured header map and the network tag are copied into a per-call map,
 * which is then adjusted: some headers are dropped for two collection hosts, and an ETag is added.
 * Path, method, those headers, the query and any JSON body are signed with the secret for the
 * request host. The ETags live in the "network-cache-tag" preferences, keyed by URL path and kept
 * across calls.
 */
package app.network

import android.content.Context
import app.network.device.PgNetwork
import baseurl.BaseUrlConfig
import app.sign.signRequest
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import retrofit2.Invocation
import us.renbenix.pgnetwork.interceptor.pgheader.PGETag
import us.renbenix.pgnetwork.interceptor.pgheader.PGHeader
import java.util.TreeMap

class HeaderInterceptor(context: Context, headerMap: TreeMap<PGHeader, String>) : Interceptor {

    val headers = headerMap
    val networkTag = context.getNetworkTag()

    val etagPrefs =
        context.getSharedPreferences("network-cache-tag", Context.MODE_PRIVATE)

    override fun intercept(chain: Interceptor.Chain): Response {

        // Each call builds a new map, so the removals below leave the shared map untouched; toMap
        // keeps the TreeMap's key order.
        val sortedHeaders =
            headers.map { it.key.value to it.value }.toMap().toMutableMap()
        sortedHeaders[PGHeader.Network.value] = networkTag

        val originalRequest = chain.request()

        val url = originalRequest.url
        // Headers are removed before signing, so the sign covers only the headers actually sent.
        if (url.host == "collect-test.vendor.example" || url.host == "collect.vendor.example") {
            sortedHeaders.remove(PGHeader.UserToken.value)
            sortedHeaders.remove(PGHeader.DataEnv.value)
            sortedHeaders.remove(PGHeader.Region.value)
        }

        val builder = originalRequest.newBuilder()
        // 有缓存的 ETag 则带上，否则接口带 @PGETag 注解时发送空 ETag
        etagPrefs.getString(url.encodedPath, null)?.let {
            sortedHeaders[PGHeader.ETag.value] = it
        } ?: run {
            originalRequest.tag(Invocation::class.java)?.let { invocation ->
                if (synchronized(HeaderInterceptor::class) {
                        invocation.method().getAnnotation(PGETag::class.java) ?: invocation.method().declaringClass.getAnnotation(
                            PGETag::class.java
                        )
                    } != null) {
                    sortedHeaders[PGHeader.ETag.value] = ""
                }
            }
        }

        sortedHeaders.forEach { (key, value) ->
            builder.header(key, value)
        }

        val queryNames = url.queryParameterNames
        // For a repeated query name, queryParameter returns only its first value.
        val queryParams = queryNames.map { q -> q to url.queryParameter(q).orEmpty() }.toMap()

        val type = originalRequest.body?.contentType()?.type
        val subtype = if (type == "application") originalRequest.body?.contentType()?.subtype else null

        // Only application/json bodies are read for signing; any other body is signed as null.
        val jsonBody =
            if (subtype == "json") originalRequest.body?.let { body ->
                Buffer().also { body.writeTo(it) }.readByteArray()
            } else null

        // 按请求域名查找签名密钥
        val secret = try {
            // The host must match a key exactly; with no match, this throws and the request is
            // never sent.
            PgNetwork.secretKeyMap.filter { (key, _) -> url.host == key }.values.first()
        } catch (e: NoSuchElementException) {
            throw IllegalArgumentException("No secret find for request: ${url.host}")
        }
        val generatedSign = secret.signRequest(
            url.encodedPath, originalRequest.method, sortedHeaders, queryParams, jsonBody
        )
        // The Sign header is set after signing, so it is not part of the signed headers.
        builder.header(PGHeader.Sign.value, generatedSign)
        val newRequest = builder.build()
        // Signed for its own host, the request goes to the server that the setting names, if any.
        val response: Response = chain.proceed(
            newRequest.newBuilder().url(BaseUrlConfig.route(newRequest.url.toString())).build()
        )
        // The ETag is stored under the original path, the same key read above, so the next request
        // to that path sends it.
        response.header(PGHeader.ETag.value)?.also {
            etagPrefs.edit().putString(originalRequest.url.encodedPath, it).apply()
        }
        return response
    }
}
