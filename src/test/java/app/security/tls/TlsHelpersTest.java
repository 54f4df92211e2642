/*
 * Builds an in-memory ECDSA chain of root, intermediate and leaf, plus an unrelated self-signed
 * stray. It checks CertificateHostnameVerifier.matchesCertificate against the leaf's names, and
 * ChainCleaner against one trust index that holds the root and one that holds nothing.
 */
package app.security.tls;

import static app.security.tls.CertificateHostnameVerifier.matchesCertificate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.internal.tls.BasicTrustRootIndex;
import okhttp3.internal.tls.CertificateChainCleaner;
import okhttp3.tls.HeldCertificate;

import org.junit.Test;

public class TlsHelpersTest {
    /**
     * certificateAuthority(1) lets the root sign one CA below it; the intermediate's 0 lets it
     * sign only leaves.
     */
    private static final HeldCertificate ROOT =
            new HeldCertificate.Builder().ecdsa256().commonName("root").certificateAuthority(1).build();
    private static final HeldCertificate INTERMEDIATE = new HeldCertificate.Builder().ecdsa256()
            .commonName("intermediate").certificateAuthority(0).signedBy(ROOT).build();
    /**
     * The common name is not among the alternative names; the test shows it is not matched when
     * alternative names exist.
     */
    private static final HeldCertificate LEAF = new HeldCertificate.Builder().ecdsa256().commonName("notused.com")
            .addSubjectAlternativeName("*.b.com").addSubjectAlternativeName("exact.com")
            .addSubjectAlternativeName("127.0.0.1").signedBy(INTERMEDIATE).build();
    private static final HeldCertificate STRAY = new HeldCertificate.Builder().ecdsa256().commonName("stray").build();

    @Test
    public void verifierAcceptsOwnNamesAndWildcardsOnly() {
        X509Certificate cert = LEAF.certificate();
        // Host matching ignores case, so EXACT.com matches exact.com.
        assertTrue(matchesCertificate("EXACT.com", cert));
        assertTrue(matchesCertificate("x.b.com", cert));
        assertTrue(matchesCertificate("127.0.0.1", cert));
        // The wildcard covers exactly one label, so x.b.com matches and y.x.b.com does not.
        assertFalse(matchesCertificate("y.x.b.com", cert));
        assertFalse(matchesCertificate("notused.com", cert));
        assertFalse(matchesCertificate("other.com", cert));
        // IP addresses match only exactly, as an IP alternative name.
        assertFalse(matchesCertificate("127.0.0.2", cert));
    }

    @Test
    public void cleanerReturnsChainUpToTrustedRoot() throws Exception {
        // The chain is given with the stray in the middle; the cleaner skips it, follows issuers
        // and ends at the trusted root.
        List<Certificate> chain = Arrays.asList(LEAF.certificate(), STRAY.certificate(), INTERMEDIATE.certificate());
        CertificateChainCleaner trusting = new ChainCleaner(new BasicTrustRootIndex(ROOT.certificate()));
        CertificateChainCleaner untrusting = new ChainCleaner(new BasicTrustRootIndex());

        assertEquals(Arrays.asList(LEAF.certificate(), INTERMEDIATE.certificate(), ROOT.certificate()),
                trusting.clean(chain, "x.b.com"));
        // With no trusted root the chain cannot be completed, so clean throws.
        assertThrows(SSLPeerUnverifiedException.class, () -> untrusting.clean(chain, "x.b.com"));
    }
}
