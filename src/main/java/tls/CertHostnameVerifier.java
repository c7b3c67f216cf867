/*
 * Accepts a TLS host only if the peer's leaf certificate passes CertChecker.checkHost for that
 * host and CertPinning.check then passes; any SSLException from these or from getPeerCertificates,
 * such as an unverified peer, makes verify return false.
 */
package tls;

import pinning.CertPinning;

import java.security.Principal;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class CertHostnameVerifier implements HostnameVerifier {


    public boolean verify(String verifierHost, SSLSession session) {
        try {
            Certificate[] certificates = session.getPeerCertificates();

            Principal subject = ((X509Certificate) certificates[0]).getSubjectDN();
            String name = subject.getName();

            X509Certificate cn = (X509Certificate) certificates[0];
            CertChecker.checkHost(cn, verifierHost);
            // Runs only after the host check has succeeded.
            CertPinning.check();

            return true;
        } catch (SSLException e) {
            String msg = e.getMessage();
            return false;
        }
    }
}
