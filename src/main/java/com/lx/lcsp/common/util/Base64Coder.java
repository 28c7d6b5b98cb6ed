/*
 * Holds the output buffer an encoder writes into and the count of bytes written.
 */
package com.lx.lcsp.common.util;

abstract class Base64Coder {
    public byte[] output;
    public int outputLength;
}
