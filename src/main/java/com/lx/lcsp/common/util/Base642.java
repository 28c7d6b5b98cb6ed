/*
 * Works out the exact Base64 output size for a byte range, allocates that buffer and passes it to
 * a Base64Encoder built from the flags to fill.
 */
package com.lx.lcsp.common.util;

public class Base642 {
    public static byte[] encode(byte[] input, int flags) {
        return encode(input, 0, input.length, flags);
    }

    public static byte[] encode(byte[] input, int offset, int len, int flags) {
        Base64Encoder encoder = new Base64Encoder(flags, null);
        // Each full 3-byte group gives 4 chars; a remainder adds 4 with padding, or 2 or 3
        // without, so len 5 gives 8 padded and 7 unpadded.
        int output_len = len / 3 * 4;
        if (encoder.do_padding) {
            if (len % 3 > 0) {
                output_len += 4;
            }
        } else {
            switch(len % 3) {
                case 0:
                default:
                    break;
                case 1:
                    output_len += 2;
                    break;
                case 2:
                    output_len += 3;
            }
        }

        // one line break (LF or CR LF) for every 57 input bytes
        if (encoder.do_newline && len > 0) {
            output_len += ((len - 1) / 57 + 1) * (encoder.do_cr ? 2 : 1);
        }

        encoder.output = new byte[output_len];
        encoder.process(input, offset, len, true);

        assert encoder.outputLength == output_len;

        return encoder.output;
    }

    private Base642() {
    }
}
