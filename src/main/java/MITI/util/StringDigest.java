/*
 * Fluent wrapper around a JDK MessageDigest for MD5, SHA-1 or SHA-256. The update calls feed bytes
 * (strings as UTF-8) and return this for chaining, and toString completes the hash as lowercase
 * hex.
 */
package MITI.util;

import MITI.util.file.FileUtil;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringDigest {

    private static final String MD5 = "MD5";
    private static final String SHA1 = "SHA-1";
    private static final String SHA256 = "SHA-256";

    private MessageDigest md = null;

    private StringDigest(String algo) {
        try {
            md = MessageDigest.getInstance(algo);
        } catch (NoSuchAlgorithmException ignore) { }
    }

    public static StringDigest getMd5() {
        return new StringDigest(MD5);
    }

    public static StringDigest getSha1() {
        return new StringDigest(SHA1);
    }

    public static StringDigest getSha256() {
        return new StringDigest(SHA256);
    }

    public StringDigest update(ByteBuffer bbuf) {
        md.update(bbuf);
        return this;
    }

    public StringDigest update(byte b) {
        md.update(b);
        return this;
    }

    public StringDigest update(String string) {
        md.update(string.getBytes(FileUtil.UTF8));
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // digest() also resets the MessageDigest, so a second toString hashes only what was fed
        // after the first. Each byte becomes two hex digits.
        byte[] bytes = md.digest();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

}
