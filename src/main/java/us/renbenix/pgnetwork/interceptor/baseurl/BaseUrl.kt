package us.renbenix.pgnetwork.interceptor.baseurl

/**
 * Names the base url of a Retrofit api (on the interface or on one method). [defaultUrl] is also
 * the key under which a [BackupUrlsStrategy] for it is registered.
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class BaseUrl(val defaultUrl: String)
