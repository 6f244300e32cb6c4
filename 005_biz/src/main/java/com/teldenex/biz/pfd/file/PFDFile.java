package com.teldenex.biz.pfd.file;

import com.teldenex.biz.pfd.CodecException;
import com.teldenex.biz.pfd.arc.Archiver;
import com.teldenex.biz.pfd.version.Version;
import com.teldenex.commons.HumanTime;
import com.teldenex.commons.xml.XMLTag;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * One named file inside a PFD archive, read from an Archiver and written as bytes.
 */
public abstract class PFDFile {

	public static final Logger logger = Logger.getLogger(PFDFile.class);
	
    /**
     * Reads the file from an archiver
     * @param archiver archiver
     * @throws CodecException can throw a Codec exception
     */	
    public abstract void read(Archiver<?> archiver) throws CodecException;

    /**
     * Writes an uncompressed byte array
     * @return the serialized bytes
     * @throws UnsupportedEncodingException if the encoding is not supported
     */	
    public abstract byte[] write() throws UnsupportedEncodingException;

    /**
     * Returns the file name for PFD file
     * @return the file name
     */	
    protected abstract String getName();
   
    
	/**
	 * Generates a byte array from a root XMLTag.
	 * @param tag Root XMLTag
	 * @return the serialized bytes
	 */
	protected byte[] generateBytes(XMLTag tag) throws UnsupportedEncodingException {
		long start = System.currentTimeMillis();
		tag.removeAllAttributes();
		tag.setAttribute("version", Version.OUTPUT_VERSION.getId());
		String xml = tag.produceXML();
		String prf = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		byte[] res = new String(prf+xml).getBytes("UTF-8");
		logger.info("Byte serialization of tags processed in "+HumanTime.exactly(System.currentTimeMillis() - start));
		return res;
	}

	/**
	 * Stores the bytes under getName(), replacing any entry already in the map with that name.
	 */
	public void writeTo(Map<String, byte[]> map) throws UnsupportedEncodingException {
		map.put(getName(), write());
	}
}
