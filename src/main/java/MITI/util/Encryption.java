/*
 * Reversible byte scrambling with a fixed repeating mask, plus helpers for little-endian long
 * packing and hex text. encrypt(byte[]) XORs each byte with the following plaintext byte and the
 * next mask byte. decrypt(byte[]) undoes this from the end backwards, since each byte needs its
 * recovered successor. The String overloads wrap these with UTF-8 and Base64, so a value must be
 * decrypted with the matching overload.
 */
package MITI.util;

import MITI.util.file.FileUtil;

public class Encryption {

    private static final byte[] MASK = "MASK_PLACEHOLDER".getBytes();

    /**
     * Writes myLong as 8 bytes, least significant first, at offset to offset+7. The index and the
     * mask use shift before each post-increment, so 0x0102 gives 0x02, 0x01, then six zeros. Needs
     * 8 free bytes or throws ArrayIndexOutOfBoundsException.
     */
    public static void convertLongToBytes(long myLong, byte[] bytes, int offset) {
        int shift = 0;
        bytes[offset + shift] = (byte) ((myLong & (((long) 0xFF) << shift * 8)) >> shift++ * 8);
        bytes[offset + shift] = (byte) ((myLong & (((long) 0xFF) << shift * 8)) >> shift++ * 8);
        bytes[offset + shift] = (byte) ((myLong & (((long) 0xFF) << shift * 8)) >> shift++ * 8);
        bytes[offset + shift] = (byte) ((myLong & (((long) 0xFF) << shift * 8)) >> shift++ * 8);
        bytes[offset + shift] = (byte) ((myLong & (((long) 0xFF) << shift * 8)) >> shift++ * 8);
        bytes[offset + shift] = (byte) ((myLong & (((long) 0xFF) << shift * 8)) >> shift++ * 8);
        bytes[offset + shift] = (byte) ((myLong & (((long) 0xFF) << shift * 8)) >> shift++ * 8);
        bytes[offset + shift] = (byte) ((myLong & (((long) 0xFF) << shift * 8)) >> shift++ * 8);
    }

    public static long convertBytesToLong(byte[] bytes, int offset) {
        long myLong = 0;
        int shift = 0;
        // Masking with 0xFF stops a negative byte from sign-extending into higher bits before it
        // is shifted into place.
        myLong += (((long) bytes[offset + shift]) & 0xFF) << shift++ * 8;
        myLong += (((long) bytes[offset + shift]) & 0xFF) << shift++ * 8;
        myLong += (((long) bytes[offset + shift]) & 0xFF) << shift++ * 8;
        myLong += (((long) bytes[offset + shift]) & 0xFF) << shift++ * 8;
        myLong += (((long) bytes[offset + shift]) & 0xFF) << shift++ * 8;
        myLong += (((long) bytes[offset + shift]) & 0xFF) << shift++ * 8;
        myLong += (((long) bytes[offset + shift]) & 0xFF) << shift++ * 8;
        myLong += (((long) bytes[offset + shift]) & 0xFF) << shift++ * 8;
        return myLong;
    }

    /**
     * The mask position advances once per byte and wraps, so byte i uses mask index i mod mask
     * length. The last byte has no successor and is XORed with the mask alone. Empty input yields
     * an empty array.
     */
    public static byte[] encrypt(byte[] text) {
        byte[] result = new byte[text.length];
        int pos = 0;
        for (int i = 1; i < text.length; i++) {
            result[i - 1] = (byte) ((text[i - 1] ^ text[i] ^ MASK[pos++]) & 0xff);
            if (pos >= MASK.length) {
                pos = 0;
            }
        }
        if (text.length > 0) {
            result[text.length - 1] = (byte) ((text[text.length - 1] ^ MASK[pos]) & 0xff);
        }
        return result;
    }

    public static byte[] decrypt(byte[] text) {
        byte[] result = new byte[text.length];
        // Recomputes the mask index the last byte got in encrypt, which is (length-1) mod mask
        // length. With a 4-byte mask and 6 bytes this is 6%4-1=1; with 8 bytes, -1 wraps to 3.
        int pos = MASK.length > text.length ? text.length - 1 : (text.length % MASK.length - 1);
        if (pos < 0) {
            pos = MASK.length - 1;
        }
        if (text.length > 0) {
            result[text.length - 1] = (byte) ((text[text.length - 1] ^ MASK[pos--]) & 0xff);
            for (int i = text.length - 2; i >= 0; i--) {
                if (pos < 0) {
                    pos = MASK.length - 1;
                }
                // result[i+1] is already plaintext here, so XORing it and the mask byte back out
                // restores byte i.
                result[i] = (byte) ((text[i] ^ MASK[pos--] ^ result[i + 1]) & 0xff);
            }
        }
        return result;
    }

    public static String encrypt(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        byte[] encryptedBytes = Encryption.encrypt(text.getBytes(FileUtil.UTF8));
        return Base64.encodeBytes(encryptedBytes, 8);
    }

    public static String decrypt(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        // Text that Base64 cannot decode is returned unchanged rather than failing.
        byte[] buffer = Base64.decode(text);
        if (buffer == null) {
            return text;
        }
        byte[] decodedBytes = Encryption.decrypt(buffer);
        return new String(decodedBytes, FileUtil.UTF8);
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // 11111111 & byteValue to avoid prepending ones
            final String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() < 2) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Reads two hex digits per byte, e.g. "0aff" gives 10 and -1; non-hex characters throw
     * NumberFormatException.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Odd count of characters.");
        }
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(i * 2, (i + 1) * 2), 16);
        }
        return b;
    }

}
