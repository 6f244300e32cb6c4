package com.teldenex.services.core.data.codec.full;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Base64 text of the Base64/GZip data files: lines of 76 characters, the content optionally
 * gzipped before encoding; decoding gunzips any gzipped content.
 */
class Base64 {

	/** Option of encodeBytes: gzip the data before encoding it. */
	static final int GZIP = 2;

	private Base64() {
	}

	/**
	 * Encodes the bytes, gzipped first when options holds GZIP.
	 */
	static String encodeBytes(byte[] source, int options) {
		byte[] data = source;
		if ((options & GZIP) != 0) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try {
				GZIPOutputStream gzip = new GZIPOutputStream(bytes);
				gzip.write(source);
				gzip.close();
			} catch (IOException e) {
				// not thrown by an in-memory stream
				throw new IllegalStateException(e);
			}
			data = bytes.toByteArray();
		}
		return java.util.Base64.getMimeEncoder(76, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(data);
	}

	/**
	 * Decodes the text (line breaks are skipped) and gunzips the result when it is gzipped.
	 * @return the bytes, or null when the text is not Base64
	 */
	static byte[] decode(String s) {
		byte[] data;
		try {
			data = java.util.Base64.getMimeDecoder().decode(s);
		} catch (IllegalArgumentException e) {
			return null;
		}
		if (data.length < 2 || (data[0] & 0xff) != 0x1f || (data[1] & 0xff) != 0x8b) {
			return data;
		}
		// gzipped content; if it cannot be unzipped the decoded bytes are returned as they are
		try {
			GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) >= 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			return data;
		}
	}
}
