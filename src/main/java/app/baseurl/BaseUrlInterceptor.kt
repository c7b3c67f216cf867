/*
 * Rewrites each outgoing OkHttp request so that its scheme, host, port and leading path come from
 * a base url declared by a BaseUrl annotation on the Retrofit method or its declaring interface.
 * The method is read from the request's Invocation tag. Its resolved url is kept in
 * BindingFactory.cache, keyed by Method, where the sentinel stands for no base url. Requests with
 * no tag, or whose method maps to the sentinel, pass on unchanged. The annotation's defaultUrl is
 * a key into the registry's strategies, and the strategy supplies the current url and decides
 * whether that url may be cached.
 */
package app.baseurl

import app.backup.url.BackupUrlRegistry
import app.backup.url.DefaultBackupUrlStrategy
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation
import us.renbenix.pgnetwork.interceptor.baseurl.BaseUrl
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap

class BaseUrlInterceptor(private val dispatcher: BackupUrlRegistry) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        var request = originRequest
        // Only requests built by Retrofit carry an Invocation tag; without one, method is null and
        // the request is not rewritten.
        val method = request.tag(Invocation::class.java)?.method()
        val url: HttpUrl? = if (method == null) {
            null
        } else {
            // The lookup is double-checked: a lock-free read first, then a second read under the
            // lock before resolving, so concurrent first calls resolve once. When a strategy
            // forbids caching, every call takes the lock and resolves again.
            BindingFactory.cache[method] ?: synchronized(BaseUrlInterceptor::class) {
                BindingFactory.cache[method] ?: getBaseUrl(method)
            }
        }
        if (url != null && url !== BindingFactory.sentinel) {
            val builder = request.newBuilder()
            val urlBuilder = request.url.newBuilder()
            // Query and fragment stay those of the request. For example, base path /v2/ and
            // request path /users give /v2/users, which relies on the trailing slash that
            // getBaseUrl checks.
            urlBuilder.scheme(url.scheme)
            urlBuilder.host(url.host)
            urlBuilder.port(url.port)
            // The base url's path goes in front of the request path, whose first "/" is dropped
            urlBuilder.encodedPath(url.encodedPath + request.url.encodedPath.replaceFirst("/", ""))
            builder.url(urlBuilder.build())
            request = builder.build()
        }
        return chain.proceed(request)

    }

    /**
     * An annotation on the method wins over one on its declaring class.
     */
    private fun getBaseUrl(method: Method): HttpUrl {
        val baseUrl = method.getAnnotation(BaseUrl::class.java)
            ?: method.declaringClass.getAnnotation(BaseUrl::class.java)
        var cache = true
        val baseUrlString = if (baseUrl != null) {
            val key = baseUrl.defaultUrl
            var strategy = dispatcher.strategies[key] ?: DefaultBackupUrlStrategy(key)
            cache = strategy.shouldCache()
            strategy = dispatcher.strategies[key] ?: DefaultBackupUrlStrategy(key)
            strategy.currentUrl()
        } else null
        return if (baseUrlString != null) {
            // A failed check throws IllegalStateException, which ends the request call.
            check(baseUrlString.endsWith("/")) {
                "base url must be ended with /. please fix the api interface #" + method.declaringClass.name + "." + method.name + "#'s base url:" + baseUrlString
            }
            // toHttpUrl throws on a malformed string; the parsed url is stored only when the
            // strategy allows caching.
            baseUrlString.toHttpUrl().also {
                if (cache) {
                    BindingFactory.cache[method] = it
                }
            }
        } else {
            // Methods without a base url are remembered with the sentinel, so they are looked up once
            BindingFactory.cache[method] = BindingFactory.sentinel
            BindingFactory.sentinel
        }
    }

}

/** Base urls resolved per api method; [sentinel] marks a method that has none. */
private object BindingFactory {
    /**
     * A concurrent map lets intercept read without the lock while another thread writes.
     */
    val cache = ConcurrentHashMap<Method, HttpUrl>()
    /**
     * intercept compares against this instance by reference, so only this object counts as the
     * marker.
     */
    val sentinel: HttpUrl = "http://no-base-url.invalid/".toHttpUrl()
}
