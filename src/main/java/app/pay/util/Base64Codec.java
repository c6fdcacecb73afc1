/*
 * Decodes standard Base64 text to bytes by turning each character into its 6-bit value and packing
 * four characters into three bytes. decode collects the output of decodeTo in memory and turns
 * stream errors into unchecked exceptions.
 */
package app.pay.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Codec {

    public static final char[] ALPHABET;

    static {
        ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    }

    /**
     * Returns 0 to 25 for A-Z, 26 to 51 for a-z, 52 to 61 for digits, 62 for + and 63 for /.
     * Padding = counts as 0, and any other character throws.
     */
    public static int charToValue(final char c) {
        if (c >= 'A' && c <= 'Z') {
            return c - 'A';
        } else if (c >= 'a' && c <= 'z') {
            return 'Z' + 1 - 'A' + c - 'a';
        } else if (c >= '0' && c <= '9') {
            return 2 * ('Z' + 1 - 'A') + c - '0';
        } else if (c == '+') {
            return 2 * ('Z' + 1 - 'A') + ('9' + 1 - '0');
        } else if (c == '/') {
            return 2 * ('Z' + 1 - 'A') + ('9' + 1 - '0') + 1;
        } else if (c == '=') {
            return 0;
        } else {
            throw new RuntimeException("unexpected code: " + c);
        }
    }

    public static byte[] decode(final String s) {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            decodeTo(s, baos);
        } catch (IOException ex) {
            throw new RuntimeException();
        }
        final byte[] decodedBytes = baos.toByteArray();
        try {
            baos.close();
        } catch (IOException ex) {
            System.err.println("Error while decoding BASE64: " + ex.toString());
        }
        return decodedBytes;
    }

    public static void decodeTo(final String s, final OutputStream out) throws IOException {
        int i = 0;
        final int len = s.length();
        while (true) {
            // Whitespace and control characters are skipped only between four-character groups,
            // not inside one.
            while (i < len && s.charAt(i) <= ' ') {
                i++;
            }
            if (i == len) {
                break;
            }
            // Example: T, W, E and = give 19, 22, 4 and 0, so tri is 5071104, and bytes 77 and 97
            // are written before the padding stops the loop.
            final int tri = (charToValue(s.charAt(i)) << 18)
                    + (charToValue(s.charAt(i + 1)) << 12)
                    + (charToValue(s.charAt(i + 2)) << 6)
                    + (charToValue(s.charAt(i + 3)));
            out.write((tri >> 16) & 255);
            // An = in the third slot yields one byte and an = in the fourth yields two, and
            // decoding ends there, ignoring any later text.
            if (s.charAt(i + 2) == '=') {
                break;
            }
            out.write((tri >> 8) & 255);
            if (s.charAt(i + 3) == '=') {
                break;
            }
            out.write(tri & 255);
            i += 4;
        }
    }
}
