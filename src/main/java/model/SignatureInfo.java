/*
 * Immutable holder of one certificate's details as strings, set by the constructor and read
 * through its public final fields.
 */
package model;

/**
 * One signing certificate of the app: names, decimal serial and the digests of its DER encoding.
 */
public class SignatureInfo {

    public final String subject;
    public final String issuer;
    public final String serial;
    public final String md5;
    public final String sha1;
    public final String sha256;

    public SignatureInfo(String subject, String issuer, String serial, String md5, String sha1, String sha256) {
        this.subject = subject;
        this.issuer = issuer;
        this.serial = serial;
        this.md5 = md5;
        this.sha1 = sha1;
        this.sha256 = sha256;
    }
}
