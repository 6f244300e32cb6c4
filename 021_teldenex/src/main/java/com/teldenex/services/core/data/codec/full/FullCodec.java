package com.teldenex.services.core.data.codec.full;

import com.teldenex.services.core.data.codec.Codec;
import com.teldenex.services.core.data.codec.CodecException;

/**
 * Interface describing a full codec. It defines methods to decode and encode data
 * 
 * 
 */
public interface FullCodec extends Codec {

    /**
     * Decoding method
     * 
     * @param data the byte array to decode
     * @return true if the decoding went OK, false otherwise
     * @throws CodecException in case of problem during decoding
     */
    boolean decode(final byte[] data) throws CodecException;

    /**
     * Encoding method
     * 
     * @return the byte array containing encoded data
     * @throws CodecException in case of problem during encoding
     */
    byte[] encode() throws CodecException;

}
