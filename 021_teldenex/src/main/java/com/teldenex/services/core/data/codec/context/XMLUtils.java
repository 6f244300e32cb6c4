package com.teldenex.services.core.data.codec.context;

import com.teldenex.services.core.data.xml.Version;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.log4j.Logger;

/**
 * Utility class dealing with the data file.
 */
public class XMLUtils {
    /**
     * Class logger
     */
    public static final Logger logger = Logger.getLogger(XMLUtils.class);

    /**
     * Returns the data version, or the provided default one if none is found.
     */
    public static Version retrieveVersion(final byte[] data, final Version defaultVersion) {
        // The default is used only when retrieveVersion(data) yields null.
        Version v = retrieveVersion(data);
        if (v != null) {
            return v;
        } else {
            return defaultVersion;
        }
    }
    
    /**
     * Reads the data version from the beginning of the data.
     */
    static Version retrieveVersion(final byte[] data) {
        logger.debug("gets URL of the digester rules");
        String version = null;
        ByteArrayInputStream stream = new ByteArrayInputStream(data);
        try {
            // Only the first 75 bytes are inspected, so a version attribute starting later is not
            // seen.
            byte[] begin = new byte[75];
            stream.read(begin);
            // The bytes are decoded with the platform default charset.
            String text = new String(begin);
            int pos = text.indexOf("data version=");
            // Each prefix length is the marker length plus one for the opening quote: "data
            // version=" is 13 characters, so 14, and "xml version=" is 12, so 13. From <data
            // version="3.1"> the result is 3.1.
            int prefixLength = 14;
            if (pos == -1) {
                pos = text.indexOf("xml version=");
                prefixLength = 13;
            }
            if (pos != -1) {
                version = text.substring(pos + prefixLength);
                pos = version.indexOf('\"');
                version = pos != -1 ? version.substring(0, pos) : null;
            }
            stream.close();
        } catch (IOException e) {
            logger.error("Exception", e);
        }
        logger.debug("Data version : " + version);
        if (version == null) {
            // When neither marker is found, "2.0" is assumed.
            version = "2.0";
        }
        return Version.retrieve(version);
    }

    /**
     * Gets the contents of an InputStream into a byte array
     * by writing into a ByteArrayOutputStream.
     * 
     * @param is The given stream
     * @return The content of the stream as an array of bytes
     */
    public static byte[] getContents(final InputStream is) {
        logger.info("creates a DataDigester");
        byte[] stream = (byte[]) null;
       
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            int count;
            byte[] buffer = new byte[4096];
            // Reads until end of stream; a zero-length read is skipped and the loop goes on.
            do {
                count = is.read(buffer);
                if (count > 0) {
                    bos.write(buffer, 0, count);
                }
            } while (count != -1);
            is.close();
            stream = bos.toByteArray();
            bos.close();
        } catch (IOException e) {
            // On an IOException the error is logged and null is returned.
            logger.error("Exception", e);
        }

        return stream;
    }
}
