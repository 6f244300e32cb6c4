/*
 * Converts between raw XML bytes and a Base64 text form for the WholeStorageCodec read and write
 * steps. decodeXML turns the input into a String with the platform charset and Base64-decodes it.
 * encodeXML Base64-encodes with option 2 and returns UTF-8 bytes. test accepts data only when it
 * decodes and the decoded text starts with an XML declaration.
 */
package com.teldenex.services.core.data.codec.full;

import com.teldenex.services.core.data.codec.CodecException;

import java.io.UnsupportedEncodingException;

public class Base64GzipCodec extends WholeStorageCodec {

    /**
     * {@inheritDoc}
     */
    @Override
    protected byte[] decodeXML(final byte[] data) throws CodecException {
        byte[] res = Base64.decode(new String(data));
        // A null result from Base64.decode is the only failure checked here; it becomes a
        // CodecException, which test turns into false.
        if (res == null) {
            throw new CodecException("Failure");
        }
        return res;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected byte[] encodeXML(final byte[] xmlData) throws CodecException {
        try {
            // option 2: gzip before encoding
            return Base64.encodeBytes(xmlData, 2).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new CodecException("Exception while encoding", e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return "Base64/GZip codec 2.2.1 by Jordan Sample";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean test(final byte[] data) {
        try {
            String string = new String(decodeXML(data));
            return string.startsWith("<?xml version");
        } catch (CodecException e) {
            return false;
        }
    }
}
