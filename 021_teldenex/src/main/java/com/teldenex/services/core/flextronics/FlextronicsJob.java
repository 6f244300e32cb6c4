/*
 * Builds an XML export as UTF-8 bytes. run wraps the options' simulation context in a FileTag,
 * then generateBytes strips its attributes, renders it and prepends the XML declaration.
 */
package com.teldenex.services.core.flextronics;

import com.teldenex.biz.pfd.RootTag;
import com.teldenex.commons.job.SingleJob;
import com.teldenex.services.core.flextronics.tag.FileTag;

import java.io.UnsupportedEncodingException;

public class FlextronicsJob extends SingleJob<byte[]> {

	private static final String FOLDER = "com/teldenex/services/core/schema/";

	private final FlextronicsOptions options;
	
	public FlextronicsJob(byte[] data, FlextronicsOptions options) {
		super("Flextronics XML Export");
		this.options = options;
	}

	private byte[] generateBytes(RootTag tag) throws UnsupportedEncodingException {
		// Attributes are cleared before produceXML, so the output omits them.
		tag.removeAllAttributes();

		String xml = tag.produceXML();
		String prf = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		xml = prf + xml;
		// Encoding by charset name can throw UnsupportedEncodingException, hence the throws
		// clauses; UTF-8 matches the declared encoding.
		return xml.getBytes("UTF-8");
	}

	@Override
	protected byte[] run() throws Exception {

		FileTag root = new FileTag(options.getSimulation());

		byte[] data = generateBytes(root);

		return data;
	}

	
}
