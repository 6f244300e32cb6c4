package com.teldenex.rcp.simulations.ui.dialogs.update;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.swt.program.Program;
import org.w3c.dom.Document;

/**
 * Helpers of the web update check: reading the update server's answer, hashing the product name,
 * opening the download page.
 */
public final class UpdateHelper {

	private UpdateHelper() {
	}

	/**
	 * @return the body of the answer to a GET on the given URL, read as UTF-8.
	 */
	public static String getURLResponse(String url) throws IOException {
		InputStream in = new URL(url).openStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	/**
	 * @return the MD5 digest of the UTF-8 bytes of the text, as 32 hexadecimal digits (upper case).
	 */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)); //$NON-NLS-1$
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02X", b & 0xff)); //$NON-NLS-1$
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Parses an XML text into a DOM document.
	 */
	public static Document toXML(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * Opens the link with the system's default handler (the web browser).
	 */
	public static void openLink(String url) {
		Program.launch(url);
	}
}
