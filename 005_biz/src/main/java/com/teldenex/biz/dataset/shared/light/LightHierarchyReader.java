/*
 * Lazily parses shared-data bytes into a LightHierarchy, using the digester rules of the version
 * found in the data and falling back to the output version.
 */
package com.teldenex.biz.dataset.shared.light;

import com.teldenex.biz.dataset.DataDigester;
import com.teldenex.biz.dataset.DataReadingException;
import com.teldenex.biz.pfd.PfdUtils;
import com.teldenex.biz.pfd.version.Version;
import com.teldenex.commons.check.Assert;

import org.apache.log4j.Logger;

/**
 * Reads a light shared data hierarchy, giving information such as the last simulation id.
 */
public class LightHierarchyReader {
	public static final Logger logger = Logger.getLogger(LightHierarchyReader.class);
	private LightHierarchy lite;
	private final byte[] data;

	public LightHierarchyReader(byte[] data) {
		Assert.notNull(data);
		this.data = data;
	}

	/**
	 * A result is kept only when the parsed root holds exactly one organization; a parse error is
	 * logged and nothing is kept.
	 */
	private void readData() {
		Version version = PfdUtils.retrieveVersion(data, Version.OUTPUT_VERSION);
		DataDigester digester = new DataDigester(data, version.getLightSharedHierarchyRules());
		try {
			final SharedDataTag tag = (SharedDataTag) digester.run();
			if (tag.isValid()) {
				lite = new LightHierarchy(tag.getOrganizationTag());
			}
		} catch (DataReadingException e) {
			logger.error("Error whle parsing light shared datas", e);
		}
	}

	public LightHierarchy getHierarchy() {
		// A null result is not remembered, so invalid or unreadable data is parsed again on every
		// call.
		if (lite == null) {
			readData();
		}
		return lite;
	}
}
