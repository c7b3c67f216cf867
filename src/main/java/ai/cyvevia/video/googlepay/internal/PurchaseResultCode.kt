package ai.cyvevia.video.googlepay.internal

/**
 * SOURCE retention drops this annotation at compile time, so it cannot be read at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class PurchaseResultCode
