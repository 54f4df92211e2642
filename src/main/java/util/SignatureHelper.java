/*
 * Hex encoding for certificate digests, plus a subclass of SignatureInfo with the same fields.
 */
package util;

import model.SignatureInfo;

public final class SignatureHelper {

    /** Lower-case hex of the bytes, two digits each. */
    public static String encode(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff makes the byte unsigned, so (byte) 0xFF gives "ff" and 0x0A gives
            // "0a".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** The same record as {@link SignatureInfo}. */
    public static final class SignatureRecord extends SignatureInfo {

        public SignatureRecord(String subject, String issuer, String serial, String md5, String sha1, String sha256) {
            super(subject, issuer, serial, md5, sha1, sha256);
        }
    }
}
