/*
 * Checks whether a TLS peer certificate covers a host name by matching the name against the
 * certificate's subject alternative names. verify takes the first peer certificate from the
 * session and passes it to matchesCertificate. That method compares an IP-address host with the
 * iPAddress entries (type 7) and any other host with the dNSName entries (type 2), allowing a
 * single leftmost wildcard label. getSubjectAltNamesOfType returns an empty list when the
 * extension is missing or cannot be parsed, so such certificates match nothing.
 */
package app.security.tls;

import okhttp3.internal.Util;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class CertificateHostnameVerifier implements HostnameVerifier {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final CertificateHostnameVerifier INSTANCE = new CertificateHostnameVerifier();

    @Override
    public final boolean verify(String host, SSLSession session) {
        try {
            // Index 0 is the peer's own certificate; the rest of the chain is not consulted here.
            X509Certificate certificate = (X509Certificate) session.getPeerCertificates()[0];
            return matchesCertificate(host, certificate);
        } catch (SSLException ignored) {
            // An unverified peer, for example one that sent no certificates, counts as a mismatch.
            return false;
        }
    }

    public static ArrayList getAllSubjectAltNames(X509Certificate certificate) {
        List<String> altIpaNames = getSubjectAltNamesOfType(certificate, 7);
        List<String> altDnsNames = getSubjectAltNamesOfType(certificate, 2);
        // Sized for both lists, with IP entries placed before DNS entries.
        ArrayList result = new ArrayList(altIpaNames.size() + altDnsNames.size());
        result.addAll(altIpaNames);
        result.addAll(altDnsNames);
        return result;
    }

    public static List<String> getSubjectAltNamesOfType(X509Certificate certificate, int subjectAltNameType) {
        List result = new ArrayList();

        try {
            // Null means the certificate has no subject alternative name extension; otherwise each
            // element is a list holding the Integer type first and the value second.
            Collection subjectAltNames = certificate.getSubjectAlternativeNames();
            if (subjectAltNames == null) {
                return Collections.emptyList();
            } else {
                Iterator iterator = subjectAltNames.iterator();

                while (iterator.hasNext()) {
                    List altName = (List) iterator.next();
                    // Malformed entries and null values are skipped rather than failing the whole
                    // lookup.
                    if (altName != null && altName.size() >= 2) {
                        Integer altNameType = (Integer) altName.get(0);
                        if (altNameType != null && altNameType.intValue() == subjectAltNameType) {
                            String altNameValue = (String) altName.get(1);
                            if (altNameValue != null) {
                                result.add(altNameValue);
                            }
                        }
                    }
                }

                return result;
            }
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    public static boolean matchesCertificate(String host, X509Certificate certificate) {
        if (Util.verifyAsIpAddress(host)) { // is ip address
            List altNames = getSubjectAltNamesOfType(certificate, 7);
            int i = 0;

            for (int size = altNames.size(); i < size; ++i) {
                String altName = (String) altNames.get(i);
                // Compares the textual forms case-insensitively; addresses get no wildcard
                // handling.
                if (host.equalsIgnoreCase(altName)) {
                    return true;
                }
            }

            return false;
        } else {
            // Locale.US keeps case folding independent of the device locale.
            host = host.toLowerCase(Locale.US);
            List altNames = getSubjectAltNamesOfType(certificate, 2);
            Iterator iterator = altNames.iterator();

            while (iterator.hasNext()) {
                String altName = (String) iterator.next();

                boolean matches;
                // Empty names, names with a leading dot and names ending in a double dot never
                // match.
                if (host == null || host.length() == 0 || host.startsWith(".") || host.endsWith("..")
                        || altName == null || altName.length() == 0 || altName.startsWith(".") || altName.endsWith("..")) {
                    matches = false;
                } else {
                    // Both names get a trailing dot so that "example.com" and "example.com."
                    // compare as equal.
                    if (!host.endsWith(".")) {
                        host = host + '.';
                    }
                    if (!altName.endsWith(".")) {
                        altName = altName + '.';
                    }
                    altName = altName.toLowerCase(Locale.US);

                    if (!altName.contains("*")) { // no wildcard, just regular string compare
                        matches = host.equals(altName);
                    } else if (altName.startsWith("*.")
                            && altName.indexOf('*', 1) == -1
                            && host.length() >= altName.length()
                            && !"*.".equals(altName)) {
                        String suffix = altName.substring(1);
                        if (host.endsWith(suffix)) {
                            int suffixStartIndexInHostname = host.length() - suffix.length();
                            if (suffixStartIndexInHostname > 0
                                    && host.lastIndexOf('.', suffixStartIndexInHostname - 1) != -1) {
                                matches = false;
                            } else {
                                matches = true;
                            }
                        } else {
                            matches = false;
                        }
                    } else {
                        matches = false;
                    }
                }

                // The first matching name returns true; if no name matches, the result is false.
                if (matches) {
                    return true;
                }
            }

            return false;
        }
    }
}
