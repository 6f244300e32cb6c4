/*
 * Base for one named part of an archive. Subclasses supply read from an Archiver, write to bytes,
 * and a name. generateBytes turns a RootTag into UTF-8 XML stamped with the output version.
 * writeTo stores write()'s bytes in a map under getName().
 */
package com.teldenex.biz.pfd.file;

import com.teldenex.biz.pfd.CodecException;
import com.teldenex.biz.pfd.RootTag;
import com.teldenex.biz.pfd.arc.Archiver;
import com.teldenex.biz.pfd.codec.Codec;
import com.teldenex.biz.pfd.version.Version;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.log4j.Logger;

public abstract class PFDFile {
	protected abstract void read(final Archiver<?> reader) throws CodecException;
	
	protected abstract byte[] write() throws UnsupportedEncodingException;
	
	protected abstract String getName();
	
	public static final Logger logger = Logger.getLogger(PFDFile.class);

	/**
	 * Generates the byte array out of the {@link RootTag}.
	 * The 'version' attribute is added.
	 * @param root {@link RootTag} to convert
	 * @return {@link byte}[]
	 * @throws UnsupportedEncodingException
	 */
	protected byte[] generateBytes(final RootTag root) throws UnsupportedEncodingException {
		// Clears every existing attribute first, so the root ends up with only the version
		// attribute, whatever it held before.
		root.removeAllAttributes();
		root.setAttribute("version", Version.OUTPUT_VERSION.getId());
		final String xml = root.produceXML();
		final String prf = "<?xml version=\"1.0\" encoding=\"" + Codec.CHARSET + "\"?>";
		final String content = new StringBuilder().append(prf).append(xml).toString();
		return new String(content).getBytes(Codec.CHARSET);
	}

	public void writeTo(final Map<String, byte[]> map) throws UnsupportedEncodingException {
		// Replaces any value already stored under the same name; if write() throws, put is never
		// reached and the map is left unchanged.
		map.put(getName(), write());
	}
}
