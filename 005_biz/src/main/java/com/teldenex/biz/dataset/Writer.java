package com.teldenex.biz.dataset;

import com.teldenex.biz.pfd.version.Version;
import com.teldenex.commons.HumanTime;
import com.teldenex.commons.xml.XMLTag;

import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;

/**
 * used to write objects.
 */
public abstract class Writer {

	// ================================================ STATIC

	public static final Logger logger = Logger.getLogger(Writer.class);

	private static final String CHARSET = "UTF-8";

	// ================================================= API

	/**
	 * encodes the tag in a PFD file.
	 * @param tag tag to encode
	 * @param version version
	 * @return encoded value
	 */
	public static byte[] encodeTag(XMLTag tag, Version version) {
		long start = System.currentTimeMillis();
		// All existing attributes are cleared first so only version remains; this changes the
		// caller's tag.
		tag.removeAllAttributes();
		tag.setAttribute("version", version.getId());
		String xml = tag.produceXML();
		// The declared encoding must match the charset used for the bytes below.
		String prf = "<?xml version=\"1.0\" encoding=\""+CHARSET+"\"?>";

		byte[] res = (byte[]) null;
		try {
			res = new String(prf + xml).getBytes(CHARSET);
			
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported by Java, so this is not expected; if reached, null is
			// returned.
			logger.error("Exception", e);
		}
		logger.info("Byte serialization of tags processed in " + HumanTime.exactly(System.currentTimeMillis() - start));
		return res;
	}

}
