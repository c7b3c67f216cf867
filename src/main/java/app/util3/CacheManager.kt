package app.util3

import android.util.Base64
import java.io.ByteArrayInputStream
import java.security.cert.CertificateFactory

/** Reads the public key out of a package signature (MultiHolder's signature check). */
object CacheManager {
    /**
     * The X.509 certificate's public key, Base64 without line breaks; null when it can't be read.
     * [client] is the caller's log client, which this does not use.
     */
    fun getPublicKey(client: Any?, certificate: ByteArray): String? = try {
        val cert = CertificateFactory.getInstance("X.509").generateCertificate(ByteArrayInputStream(certificate))
        Base64.encodeToString(cert.publicKey.encoded, Base64.NO_WRAP)
    } catch (e: Exception) {
        null
    }
}
