/*
 * Decides whether a server certificate covers the host name being connected to. Hosts that
 * NetUtil.isIpAddress accepts are compared with the certificate's IP-address subject alternative
 * names, and all others with its DNS names; the subject common name is not consulted. DNS matching
 * lowercases both sides, treats one trailing dot as optional and allows a wildcard only as the
 * whole leftmost label.
 */
package app.core;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

/**
 * Verifies hostnames of certificates.
 */
public final class CertHostnameVerifier implements HostnameVerifier {

    /**
     * Shared instance; the class holds no state, and the private constructor prevents other
     * instances.
     */
    public static final CertHostnameVerifier INSTANCE = new CertHostnameVerifier();

    private CertHostnameVerifier() {
    }

    /**
     * IP entries come first, then DNS entries, each group in certificate order.
     */
    public static List<String> getSubjectAltNames(X509Certificate cert) {
        // 7 = IP address entries, 2 = DNS name entries
        List<String> ips = getSubjectAltNames(cert, 7);
        List<String> dns = getSubjectAltNames(cert, 2);
        List<String> sans = new ArrayList<>(ips.size() + dns.size());
        sans.addAll(ips);
        sans.addAll(dns);
        return sans;
    }

    /**
     * Each entry is a list of an Integer type and a value; short entries, null types and null
     * values are skipped, and a parse failure yields an empty list instead of an exception.
     */
    private static List<String> getSubjectAltNames(X509Certificate cert, int type) {
        List<String> result = new ArrayList<>();
        try {
            Collection<?> subjectAltNames = cert.getSubjectAlternativeNames();
            if (subjectAltNames == null) {
                return Collections.emptyList();
            }

            for (Object subjectAltName : subjectAltNames) {
                List<?> entry = (List<?>) subjectAltName;

                if (entry == null || entry.size() < 2) {
                    continue;
                }

                Integer altNameType = (Integer) entry.get(0);
                if (altNameType == null) {
                    continue;
                }

                if (altNameType == type) {
                    String s = (String) entry.get(1);
                    if (s != null) {
                        result.add(s);
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    private boolean verifyDns(String host, X509Certificate cert) {
        String lowCaseHost = host.toLowerCase(Locale.US);
        for (String s : getSubjectAltNames(cert, 2)) {
            if (verifyHostPattern(lowCaseHost, s)) {
                return true;
            }
        }
        return false;
    }

    private boolean verifyIp(String host, X509Certificate cert) {
        List<String> ipSubjectAltNames = getSubjectAltNames(cert, 7);
        int ipSubjectAltNamesSize = ipSubjectAltNames.size();
        for (int i = 0; i < ipSubjectAltNamesSize; i++) {
            // Compares the strings as text, ignoring case; no address parsing is done.
            if (host.equalsIgnoreCase(ipSubjectAltNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean verify(String host, X509Certificate cert) {
        return NetUtil.isIpAddress(host)
                ? verifyIp(host, cert)
                : verifyDns(host, cert);
    }

    /**
     * Empty names, a leading dot or a trailing double dot on either side fail at once; appending a
     * dot below makes "example.com" and "example.com." equal.
     */
    public boolean verifyHostPattern(String host, String pattern) {
        if (host == null || host.length() == 0 || host.startsWith(".")
                || host.endsWith("..") || pattern == null || pattern.length() == 0
                || pattern.startsWith(".") || pattern.endsWith("..")) {
            return false;
        }
        if (!host.endsWith(".")) {
            host += '.';
        }
        if (!pattern.endsWith(".")) {
            pattern += '.';
        }

        // Only the pattern is lowercased here; verifyDns lowercases the host before calling.
        pattern = pattern.toLowerCase(Locale.US);
        if (!pattern.contains("*")) {
            return host.equals(pattern);
        }
        // only a single leading "*." wildcard label is accepted
        if (!pattern.startsWith("*.") || pattern.indexOf('*', 1) != -1) {
            return false;
        }

        // Guarantees at least one host character to stand in for the '*'.
        if (host.length() < pattern.length()) {
            return false;
        }
        if ("*.".equals(pattern)) {
            return false;
        }
        String s = pattern.substring(1);
        if (!host.endsWith(s)) {
            return false;
        }
        final int i = host.length() - s.length();
        return i <= 0 || host.lastIndexOf('.', i - 1) == -1;
    }

    @Override
    public boolean verify(String host, SSLSession sslSession) {
        try {
            Certificate[] peerCertificates = sslSession.getPeerCertificates();
            // Only the first peer certificate, the leaf, is checked.
            X509Certificate cert = (X509Certificate) peerCertificates[0];
            return verify(host, cert);
        } catch (SSLException e) {
            return false;
        }
    }
}
