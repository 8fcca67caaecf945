/*
 * Turns bytes into lowercase hexadecimal text for callers in the same package.
 */
package com.mm.michat.base.utils;

class Code {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * Lowercase hex of the bytes, two characters each.
     */
    static String hex_encode(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask after the shift drops the sign bits, so byte 0xAB gives 'a' and then 'b'.
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(out);
    }
}
