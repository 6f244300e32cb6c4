/*
 * Deflates XML bytes with a java.util.zip Deflater on encode and inflates them on decode, feeding
 * the read and write steps of WholeStorageCodec. test inflates only the first 15 bytes and checks
 * for an XML declaration, so it can judge input without inflating all of it. Each method creates
 * its own Inflater or Deflater and ends it, so no zlib state is shared between calls.
 */
package com.teldenex.services.core.data.codec.full;

import com.teldenex.services.core.data.codec.CodecException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.Deflater;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import org.apache.log4j.Logger;

/**
 * Codec based on a ZLib implementation.
 * 
 * 
 */
public class ZLibCodec extends WholeStorageCodec {

    /** the logger for this class */
    public static final Logger logger = Logger.getLogger(ZLibCodec.class);

    /**
     * packet size used to decompress
     */
    private static final int PACKET_SIZE = 1024;

    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] decodeXML(final byte[] data) throws CodecException {
        Inflater decompresser = new Inflater();
        decompresser.setInput(data);

        InflaterInputStream iis = new InflaterInputStream(new ByteArrayInputStream(data), decompresser);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int nb = 0; // bytes read
        byte[] buffer = new byte[PACKET_SIZE];
        try {
            // Reads in 1024-byte packets until read returns -1 at end of stream; a read of 0
            // writes nothing and the loop goes on.
            do {
                nb = iis.read(buffer);
                if (nb > 0) {
                    bos.write(buffer, 0, nb);
                }
            } while (nb != -1);
            byte[] decoded = bos.toByteArray();
            bos.close();
            iis.close();
            return decoded;
        } catch (IOException e) {
            throw new CodecException(e);
        } finally {
            // Ends the Inflater on success and on IOException alike, so its native memory is
            // released either way.
            decompresser.end();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] encodeXML(final byte[] xmlData) {
        Deflater compresser = new Deflater();
        compresser.setInput(xmlData);
        compresser.finish();
        // The output buffer starts as long as the input; while deflate is unfinished it grows to
        // twice its size plus 1024, e.g. 100 then 1224, and deflate resumes at offset nb.
        byte[] zipData = new byte[xmlData.length];
        int nb = compresser.deflate(zipData);
        while (!compresser.finished()) {
            zipData = Arrays.copyOf(zipData, zipData.length * 2 + PACKET_SIZE);
            nb += compresser.deflate(zipData, nb, zipData.length - nb);
        }
        compresser.end();
        logger.info("Compressing from " + xmlData.length + " to " + nb + " bytes");
        // Only the first nb bytes hold compressed output, so the result is trimmed to them.
        byte[] result = new byte[nb];
        System.arraycopy(zipData, 0, result, 0, nb);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return "ZLib codec";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean test(final byte[] data) {
        int size = 15;
        Inflater decompresser = new Inflater();
        decompresser.setInput(data);
        InflaterInputStream iis = new InflaterInputStream(new ByteArrayInputStream(data), decompresser);
        int nb = 0; // bytes read
        byte[] buffer = new byte[size];
        try {
            nb = iis.read(buffer);
            iis.close();
            // One read may return fewer than 15 bytes, and that counts as false; data that fails
            // to inflate raises IOException and also gives false.
            if (nb < size) {
                return false;
            }
            return new String(buffer).startsWith("<?xml version");
        } catch (IOException e) {
            return false;
        } finally {
            decompresser.end();
        }
    }
}
