package com.teldenex.biz.dataset.decode;

import com.teldenex.biz.pfd.CodecException;

/**
 * Codec interface to encapsulate raw data analysis. It includes encoding and
 * decoding phases, as decode/encode is a unique process regarding the
 * implementation.
 *
 * <p>
 * Here are the different raw data methods: <code>isValidData</code>,
 * <code>decode</code>
 * </p>
 *
 *
 * @param <E> The type of object returned (see decoded method)
 */
public interface Codec<E> {

    /**
     * Returns true if data seems valid. Does not perform a full test. Just a hint.
     *
     * @param data data to test
     * @return true if data can be decoded
     */
    boolean isValidData(byte[] data);

    /**
     * Decodes raw data
     *
     * @param data The raw data to decode
     * @return An internal model. This is codec specific!
     */
    E decode(byte[] data);

    /**
     * Encodes data in raw format.
     *
     * @param object The object to encode
     * @return Raw data
     * @throws CodecException if the data cannot be encoded
     */
    byte[] encode(E object) throws CodecException;
}
