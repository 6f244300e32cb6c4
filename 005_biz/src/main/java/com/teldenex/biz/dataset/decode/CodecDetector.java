package com.teldenex.biz.dataset.decode;

/**
 * Utility class to help Codec detection
 *
 *
 */
public abstract class CodecDetector {

    /**
     * This method tries to determine the right codec to use, by analyzing the raw
     * data.
     *
     * @param data raw data
     * @return the codec expected
     */
    public static com.teldenex.biz.pfd.codec.Codec detectCodec(byte[] data) {
        // Returns null for every input, so callers must not dereference the result.
        return null;
    }
}
