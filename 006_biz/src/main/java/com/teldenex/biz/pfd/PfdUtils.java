package com.teldenex.biz.pfd;

import com.teldenex.biz.pfd.version.Version;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;

/**
 * PFD utility class
 * 
 */
public class PfdUtils {

	public static final Logger logger = Logger.getLogger(PfdUtils.class);

	/** Size of the header read from the PFD content */
	private static final int HEADER = 100;

	/**
	 * Update the version of the data version of the PFD file provided
	 * 
	 * @param data
	 *            pFD file content
	 * @param newVersion
	 *            the version to which the PFD version should be updated
	 * @return the updated PFD file content
	 * 
	 * 
	 */
	public static byte[] updateVersion(byte[] data, Version newVersion)
			throws UnsupportedEncodingException {
		if (data == null) {
			return null;
		}
		ByteArrayInputStream stream = new ByteArrayInputStream(data);

		String newHeader = null;
		try {
			// Read header
			byte[] begin = new byte[HEADER];
			// Reads at most HEADER bytes; a shorter input leaves zero bytes at the end of the
			// header string.
			stream.read(begin);
			String header = new String(begin, "ISO-8859-1");

			newHeader = PfdUtils.replace(header, newVersion);

			// Close stream
			stream.close();
		} catch (IOException e) {
			logger.error("Exception", e);
		}
		if (newHeader == null) {
			return null;
		}

		// update content
		int size = data.length;
		byte[] part1 = newHeader.getBytes("ISO-8859-1");
		// The tail starts at offset HEADER, so data must hold at least that many bytes; shorter
		// input makes this size negative and the allocation throws.
		byte[] part2 = new byte[size - HEADER];
		System.arraycopy(data, HEADER, part2, 0, part2.length);
		// Result length is the encoded new header plus size minus HEADER; replacing "2.0" by
		// "2.10" makes the output one byte longer.
		byte[] newData = PfdUtils.append(part1, part2);

		return newData;
	}

	/**
	 * Append a set of byte arrays to a single target array
	 * 
	 * @param arrays
	 *            set of byte arrays to append
	 * @return Single byte array : result of the concatenation of the arrays.
	 *         The order of the resulting array is source array order.
	 */
	static byte[] append(byte[]... arrays) {
		// Count size
		int size = 0;
		for (byte[] array : arrays) {
			size += array.length;
		}

		// Construction of the target array
		byte[] data = new byte[size];
		int index = 0;
		for (byte[] array : arrays) {
			System.arraycopy(array, 0, data, index, array.length);
			index += array.length;
		}

		return data;
	}

	/**
	 * Replaces the old version marker to the new one
	 * 
	 * @param str
	 *            pFD file header
	 * @param newVersion
	 *            the new version to set
	 * @return the updated header
	 */
	static String replace(String str, Version newVersion) {
		// Key
		int pos = str.indexOf("data version=");
		// Offset past the marker and its opening quote: "data version=" is 13 characters plus 1,
		// "xml version=" is 12 plus 1.
		int lg = 14;
		if (pos == -1) {
			pos = str.indexOf("xml version=");
			lg = 13;
		}
		// String before the marker
		if (pos != -1) {
			String preVersion = str.substring(0, pos + lg);
			String version = str.substring(pos + lg);
			// The closing quote must lie within the header; if it does not, no header is
			// returned.
			pos = version.indexOf('"');
			if (pos == -1) {
				return null;
			}

			// String after the marker
			String afterVersion = version.substring(pos);

			return new StringBuilder(preVersion).append(newVersion.getId())
					.append(afterVersion).toString();
		}

		return null;
	}

	/**
	 * Get the PFD version from a byte array
	 * <p/>
	 * In case the XML tag containing the version is not found, <code>defaultVersion</code> is returned.
	 *
	 * @param data			The content of the PFD file, report or chart.
	 * @param defaultVersion	The version used by default.
	 */
	public static Version retrieveVersion(byte[] data, Version defaultVersion) {
		Version retrieved = retrieveVersion(data);
		if (retrieved != null) {
			return retrieved;
		}
		return defaultVersion;
	}

	/**
	 * Get the PFD version from a byte array
	 * 
	 * @param data
	 *            input file content
	 * @return version marker found in the input content
	 */
	public static Version retrieveVersion(byte[] data) {
		// Process to parsing for URL
		logger.debug("gets URL of the digester rules");

		String version = null;
		ByteArrayInputStream stream = new ByteArrayInputStream(data);
		try {
			// Read header
			byte[] begin = new byte[HEADER];
			stream.read(begin);
			String header = new String(begin);

			// Key
			int pos = header.indexOf("data version=");
			int lg = 14;
			if (pos == -1) {
				// Without a data marker the XML declaration is read, so a header starting <?xml
				// version="1.0"?> yields "1.0".
				pos = header.indexOf("xml version=");
				lg = 13;
			}
			// Find associated setting file
			if (pos != -1) {
				version = header.substring(pos + lg);
				pos = version.indexOf('"');
				version = pos == -1 ? null : version.substring(0, pos);
			}

			// Close stream
			stream.close();
		} catch (IOException e) {
			logger.error("Exception", e);
		}
		logger.debug("Data version : " + version);

		// No marker was found or the read failed, so the version falls back to "2.0".
		if (version == null)
			version = "2.0";

		return Version.retrieve(version);
	}

	public static byte[] getContents(InputStream input) {
		byte[] result = (byte[]) null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count = 0;
			do {
				// Loops until end of stream, and a zero-length read just repeats. On IOException
				// null is returned and the input is closed.
				count = input.read(buffer);
				if (count > 0) {
					bos.write(buffer, 0, count);
				}
			} while (count != -1);
			input.close();
			result = bos.toByteArray();
			bos.close();
		} catch (IOException e) {
			logger.error("Exception", e);
			try {
				input.close();
			} catch (IOException e2) {
				logger.error("Exception", e2);
			}
		}
		return result;
	}
}
