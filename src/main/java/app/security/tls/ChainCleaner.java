package app.security.tls;

import okhttp3.internal.tls.CertificateChainCleaner;
import okhttp3.internal.tls.TrustRootIndex;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Rebuilds the peer chain from the leaf toward a certificate known to rootFinder, keeping only
 * certificates that actually sign the previous one.
 */
public final class ChainCleaner extends CertificateChainCleaner {
  public final TrustRootIndex rootFinder;

  public ChainCleaner(TrustRootIndex rootFinder) {
    super();
    this.rootFinder = rootFinder;
  }

  @Override
  public final List clean(List chain, String hostname) throws SSLPeerUnverifiedException {
    // Works on a copy, so the caller's list is not changed. The first element is the leaf, and an
    // empty chain throws NoSuchElementException.
    ArrayDeque queue = new ArrayDeque(chain);
    List result = new ArrayList();
    result.add(queue.removeFirst());
    boolean foundTrustedCertificate = false;

    // At most 9 extension steps, so a cyclic or padded chain cannot loop forever.
    for (int c = 0; c < 9; c++) {
      X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);

      // If this cert has been signed by a trusted cert, use that. Add the trusted certificate to
      // the end of the chain unless it's already present. (That would happen if the first
      // certificate in the chain is itself self-signed).
      X509Certificate trustedCert = rootFinder.findByIssuerAndSignature(toVerify);
      if (trustedCert != null) {
        // Keeps a trusted self-signed leaf from being added twice.
        if (result.size() > 1 || !toVerify.equals(trustedCert)) {
          result.add(trustedCert);
        }
        // Returns only when the trusted cert is a self-signed root that verifies. Otherwise the
        // chain keeps growing from the trusted cert.
        if (trustedCert.getIssuerDN().equals(trustedCert.getSubjectDN())) {
          try {
            // The chain is complete once the trusted certificate is a verified self-signed root.
            trustedCert.verify(trustedCert.getPublicKey());
            return result;
          } catch (GeneralSecurityException ignored) {
          }
        }

        foundTrustedCertificate = true;
        continue;
      }

      // Search for the certificate in the chain that signed this certificate.
      boolean foundCertificateSigner = false;
      for (Iterator i = queue.iterator(); i.hasNext(); ) {
        X509Certificate signingCert = (X509Certificate) i.next();
        if (toVerify.getIssuerDN().equals(signingCert.getSubjectDN())) {
          // Verify the current certificate was signed by the signing certificate's private key.
          try {
            toVerify.verify(signingCert.getPublicKey());
          } catch (GeneralSecurityException ignored) {
            continue;
          }
          // Removing the used signer stops it from matching again later.
          i.remove();
          result.add(signingCert);
          foundCertificateSigner = true;
          break;
        }
      }

      if (!foundCertificateSigner) {
        // Once any trusted cert has been reached, a chain that cannot be extended further is
        // accepted as it stands.
        if (foundTrustedCertificate) {
          // We've built a partial chain that we can't extend because we don't have a signer.
          return result;
        } else {
          throw new SSLPeerUnverifiedException(
                  "Failed to find a trusted cert that signed " + toVerify);
        }
      }
    }

    // If we ran out of certificates to search, we have a suspiciously long chain.
    throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
  }

  /**
   * Two cleaners are equal exactly when their rootFinder instances are equal.
   */
  @Override
  public final boolean equals(Object other) {
    if (other == this) return true;
    return other instanceof ChainCleaner
            && ((ChainCleaner) other).rootFinder.equals(rootFinder);
  }

  @Override
  public final int hashCode() {
    return rootFinder.hashCode();
  }
}
