package com.lx.lcsp.common.util;

import android.util.Base64;

/**
 * Base64 encoder taking the android.util.Base64 flags (NO_PADDING, NO_WRAP, CRLF, URL_SAFE).
 * Wrapped output breaks the line after every 19 groups (76 characters). process may be called
 * repeatedly; up to two bytes are held back between calls until finish.
 */
class Base64Encoder extends Base64Coder {
    private static final int LINE_GROUPS = 19;

    private static final byte[] ENCODE = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();
    private static final byte[] ENCODE_WEBSAFE = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".getBytes();

    private final byte[] tail = new byte[2];
    private int tailLen;
    private int count;
    private final byte[] alphabet;

    public final boolean do_padding;
    public final boolean do_newline;
    public final boolean do_cr;

    Base64Encoder(int flags, byte[] output) {
        this.output = output;
        do_padding = (flags & Base64.NO_PADDING) == 0;
        do_newline = (flags & Base64.NO_WRAP) == 0;
        do_cr = (flags & Base64.CRLF) != 0;
        alphabet = (flags & Base64.URL_SAFE) == 0 ? ENCODE : ENCODE_WEBSAFE;
        count = do_newline ? LINE_GROUPS : -1;
    }

    /**
     * Encodes input[offset, offset + len) into output, which must be large enough, and sets
     * outputLength to the bytes written by this call.
     */
    public boolean process(byte[] input, int offset, int len, boolean finish) {
        int op = 0;
        int p = offset;
        len += offset;

        // Complete a group with the bytes held back by the previous call.
        while (tailLen > 0 && tailLen < 3 && p < len) {
            if (tailLen == 2) {
                op = writeGroup(((tail[0] & 0xff) << 16) | ((tail[1] & 0xff) << 8) | (input[p++] & 0xff), op);
                tailLen = 0;
            } else if (p + 2 <= len) {
                op = writeGroup(((tail[0] & 0xff) << 16) | ((input[p] & 0xff) << 8) | (input[p + 1] & 0xff), op);
                p += 2;
                tailLen = 0;
            } else {
                tail[tailLen++] = input[p++];
            }
        }

        while (p + 3 <= len) {
            op = writeGroup(((input[p] & 0xff) << 16) | ((input[p + 1] & 0xff) << 8) | (input[p + 2] & 0xff), op);
            p += 3;
        }

        while (p < len) {
            tail[tailLen++] = input[p++];
        }

        if (finish) {
            if (tailLen == 1) {
                int v = (tail[0] & 0xff) << 4;
                output[op++] = alphabet[(v >> 6) & 0x3f];
                output[op++] = alphabet[v & 0x3f];
                if (do_padding) {
                    output[op++] = '=';
                    output[op++] = '=';
                }
            } else if (tailLen == 2) {
                int v = ((tail[0] & 0xff) << 10) | ((tail[1] & 0xff) << 2);
                output[op++] = alphabet[(v >> 12) & 0x3f];
                output[op++] = alphabet[(v >> 6) & 0x3f];
                output[op++] = alphabet[v & 0x3f];
                if (do_padding) {
                    output[op++] = '=';
                }
            }
            // The last line always ends with a line break, unless it was just written.
            if (do_newline && (tailLen > 0 || (op > 0 && count != LINE_GROUPS))) {
                if (do_cr) {
                    output[op++] = '\r';
                }
                output[op++] = '\n';
            }
            tailLen = 0;
        }

        this.outputLength = op;
        return true;
    }

    private int writeGroup(int v, int op) {
        output[op++] = alphabet[(v >> 18) & 0x3f];
        output[op++] = alphabet[(v >> 12) & 0x3f];
        output[op++] = alphabet[(v >> 6) & 0x3f];
        output[op++] = alphabet[v & 0x3f];
        if (--count == 0) {
            if (do_cr) {
                output[op++] = '\r';
            }
            output[op++] = '\n';
            count = LINE_GROUPS;
        }
        return op;
    }
}
