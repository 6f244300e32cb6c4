package com.teldenex.services.core.data.codec.full;

import com.teldenex.services.core.data.codec.CodecException;
import com.teldenex.services.core.data.codec.context.XMLUtils;
import com.teldenex.services.core.data.context.CompleteXMLReading;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.DataDigester;
import com.teldenex.services.core.data.xml.DataGenerator;
import com.teldenex.services.core.data.xml.Version;

/**
 * Abstract class defining a WholeStorageCodec.
 * 
 * 
 * @see FullCodec
 */
public abstract class WholeStorageCodec implements FullCodec {

    /**
     * Read the data
     * 
     * @param data data to read
     * @return true if OK
     */
    protected boolean readData(final byte[] data) {
        // The version found in the data selects both the reading context and the shared rules
        // passed to the digester.
        Version version = XMLUtils.retrieveVersion(data, Version.V1_3);

        DataDigester digester = new DataDigester(data, new CompleteXMLReading(version), version.getSharedRules());
        digester.run();
        // Success is read from the global current instance, which throws IllegalStateException if
        // none has been set.
        return !DigesterContext.getInstance().isError();
    }

    /**
     * Write the data
     * 
     * @return byte array containing the data
     */
    protected byte[] writeData() {
        DataGenerator generator = new DataGenerator();
        String data = generator.generate();
        // Bytes use the platform default charset.
        return data.getBytes();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean decode(final byte[] data) throws CodecException {
        // Decoding failures propagate as CodecException; a false return means the XML was read but
        // errors were recorded.
        byte[] decodedData = decodeXML(data);
        return readData(decodedData);
    }

    /**
     * Decoding method
     * 
     * @param data byte array to decode
     * @return decoded data
     * @throws CodecException in case of decoding problem
     */
    protected abstract byte[] decodeXML(final byte[] data) throws CodecException;

    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] encode() throws CodecException {
        byte[] data = writeData();
        return encodeXML(data);
    }

    /**
     * Enconding method
     * 
     * @param xmlData data to encode
     * @return encoded byte array
     * @throws CodecException in case of encoding problem
     */
    protected abstract byte[] encodeXML(final byte[] xmlData) throws CodecException;

    /**
     * {@inheritDoc}
     */
    @Override
    public void clear() {
    }
}
