package com.lx.lcsp.common.util;

import android.util.Base64;

/**
 * The encoder behind Base642: its flags are android.util.Base64's, which does the encoding.
 */
class Base64Encoder extends Base64Coder {

    public final boolean do_padding;
    public final boolean do_newline;
    public final boolean do_cr;
    private final int flags;

    Base64Encoder(int flags, byte[] output) {
        this.output = output;
        this.flags = flags;
        do_padding = (flags & Base64.NO_PADDING) == 0;
        do_newline = (flags & Base64.NO_WRAP) == 0;
        do_cr = (flags & Base64.CRLF) != 0;
    }

    /**
     * Encodes len bytes of input from offset into output, in one go.
     */
    boolean process(byte[] input, int offset, int len, boolean finish) {
        byte[] encoded = Base64.encode(input, offset, len, flags);
        System.arraycopy(encoded, 0, output, 0, encoded.length);
        outputLength = encoded.length;
        return true;
    }
}
