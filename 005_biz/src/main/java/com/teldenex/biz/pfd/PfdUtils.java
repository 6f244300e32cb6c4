/*
 * Reads and rewrites the version attribute in the first 100 bytes of serialized XML data. It also
 * holds byte helpers used around that: draining a stream, joining arrays and serializing a root
 * tag. Every retrieve method goes through retrieveRawVersion, which scans the header for a data
 * version attribute first and an xml version attribute second. updateVersion uses replace to
 * splice a new id into the same header, then appends the untouched rest of the data.
 */
package com.teldenex.biz.pfd;

import com.teldenex.biz.pfd.version.Version;
import com.teldenex.biz.pfd.version.XMLVersion;
import com.teldenex.commons.xml.XMLTag;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;

public class PfdUtils {

	public static final Logger logger = Logger.getLogger(PfdUtils.class);
	
	/**
	 * Only this many leading bytes are searched for a version attribute, so a marker that starts
	 * later is never seen.
	 */
	private static final int HEADER = 100;
	
	
	public static byte[] updateVersion(byte [] data, Version newVersion) throws UnsupportedEncodingException {
		
		if (data==null) return null;
		ByteArrayInputStream stream = new ByteArrayInputStream(data);
		String newHeader = null;
		
		try {
			
			byte[] begin = new byte[HEADER];
			stream.read(begin);
			// ISO-8859-1 maps each byte to exactly one char, so the rebuilt header re-encodes to
			// the same bytes except for the new id.
			String str = new String(begin, "ISO-8859-1");
		
			newHeader = replace(str, newVersion);
			
			stream.close();
			
		} catch (IOException e) {
			logger.error("Exception", e);
		}
		
		if (newHeader == null) return null;
		
		int size = data.length;
		
		byte [] part1 = newHeader.getBytes("ISO-8859-1");
		
		// The body after the header is copied unchanged, so the result grows or shrinks by the
		// difference between the old and new id lengths.
		byte [] part2 = new byte[size-HEADER];
		System.arraycopy(data, HEADER, part2, 0 , part2.length);
		
		byte [] newData = append(part1, part2);
		
		return newData;
	}
	
	
	
	static byte[] append( byte[] ... arrays )
	{
	  // Determine the size of the result array
	  int size = 0;
	  for (byte[] array: arrays)
	  {
	    size += array.length;
	  }

	  // Create the result array
	  byte [] data = new byte[size];

	  // Copy the source arrays into the result array
	  size = 0;
	  for (byte[] array: arrays)
	  {
	    System.arraycopy(array, 0, data, size, array.length);
	    size += array.length;
	  }

	  return data;
	}
	
	
	
	/**
	 * A data version attribute takes priority over the version in the XML declaration, and lg adds
	 * one to skip the opening quote. For '<?xml version="1.0" ...', pos is 2 and lg is 13, so
	 * preVersion is '<?xml version="' and afterVersion starts at the closing quote; the result is
	 * '<?xml version="' + id + '" ...'. Returns null when neither marker is present.
	 */
	static String replace(String str, Version newVersion) {
		int pos = str.indexOf("data version=");
		int lg = "data version=".length()+1;
		if (pos == -1) {
			pos = str.indexOf("xml version=");
			lg =  "xml version=".length()+1;
		}
		if (pos != -1) {
			String preVersion = str.substring(0, pos+lg);
			String version = str.substring(pos+lg);
			pos = version.indexOf('\"');
			String afterVersion = version.substring(pos);
			return new StringBuilder(preVersion).
					append(newVersion.getId()).
					append(afterVersion).
					toString();
		}
		return null;
	}
	
	/**
	 * Returns the version of the data
	 */
	public static <E extends DataVersion<E>> E retrieveVersion(byte [] data, E defaultVersion) {
		
		String version = retrieveRawVersion(data);
		logger.debug("Data version : "+version);
		if (version == null) {
			return defaultVersion;
		}
		// The default instance also acts as the parser for the raw string.
		return defaultVersion.retrieveVersion(version);
	}
	
	/**
	 * Returns the version of the data
	 */
	public static Version retrieveVersion(byte [] data, Version defaultVersion) {
		
		String version = retrieveRawVersion(data);
		if (version == null) return defaultVersion;
		Version v = Version.retrieve(version);
		// An id that Version.retrieve does not know falls back to the default as well.
		if (v != null ) return v;
		return defaultVersion;
	}
	
	/**
	 * Returns the version of the data
	 */
	public static String retrieveRawVersion(byte [] data) {
		
		logger.debug("gets URL of the digester rules");
		String version = null;
		ByteArrayInputStream stream = new ByteArrayInputStream(data);
		
		try {
			
			byte[] begin = new byte[HEADER];
			stream.read(begin);
			// Unlike updateVersion, this decodes the header with the platform default charset.
			String str = new String(begin);
			int pos = str.indexOf("data version=");
			int lg = "data version=".length()+1;
			if (pos == -1) {
				pos = str.indexOf("xml version=");
				lg =  "xml version=".length()+1;
			}
			if (pos != -1) {
				version = str.substring(pos+lg);
				pos = version.indexOf('\"');
				// A missing closing quote inside the header yields null, the same result as a
				// missing marker.
				version = pos == -1 ? null : version.substring(0, pos);
			}
			stream.close();
			
		} catch (IOException e) {
			logger.error("Exception", e);
		}
		logger.debug("Data version : "+version);
		return version;
	}

	/**
	 * Returns the version of the data
	 */
	public static Version retrieveVersion(byte [] data) {
		
		String version = retrieveRawVersion(data);
		logger.debug("Data version : "+version);
		// Data without any version attribute is read as version 2.0.
		if (version==null) version = "2.0";
		
		return Version.retrieve(version);
	}	
	
	
	/**
	 * Convenient method to get contents of an InputStream
	 * @return InputStream's contents as a byte array
	 */
	public static byte[] getContents(InputStream is) {
		byte[] stream = (byte[]) null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			// Drains the stream in 4096-byte chunks until read returns -1, writing only positive
			// counts. On IOException the stream is closed and null is returned.
			do {
				count = is.read(buffer);
				if (count > 0)
					bos.write(buffer, 0, count);
			} while (count != -1);
			is.close();
			stream = bos.toByteArray();
			bos.close();
		} catch (IOException ioe) {
			logger.error("Exception", ioe);
			try {
				is.close();
			} catch (IOException e) {
				logger.error("Exception", e);
			}
		}
		return stream;
	}
	
	/**
	 * Generates a byte array from a root XMLTag.
	 * @param tag Root XMLTag
	 * @return the serialized bytes
	 */
	public static byte[] generateBytes(XMLTag tag, XMLVersion version) {
		// Existing attributes on the root are dropped, so version becomes its only attribute.
		tag.removeAllAttributes();
		tag.setAttribute("version", version.getId());
		String xml = tag.produceXML();
		String prf = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		try {
			return new String(prf+xml).getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Unreachable in practice, since every Java platform must support UTF-8.
			return null;
		}
	}	
	
	
}
