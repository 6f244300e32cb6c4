/*
 * Parses an XML byte array into objects with a Commons Digester that is built from one or more XML
 * rule files. The constructor copies the bytes. Each call to run builds a fresh Digester with this
 * class's loader, validation off and external entities off. getDataTag then parses the bytes and
 * wraps IO and SAX errors in DataReadingException. A null parse result is logged as a warning and
 * returned as null.
 */
package com.teldenex.biz.dataset;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URL;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.xmlrules.FromXmlRuleSet;
import org.apache.log4j.Logger;
import org.xml.sax.SAXException;

public class DataDigester {

	// ======================================= FIELDS

	private static final Logger logger = Logger.getLogger(DataDigester.class);

	private final byte[] stream;

	private final URL[] rules;

	// ===================================== CONSTRUCTOR

	public DataDigester(byte[] data, URL... rules) {
		logger.debug(new StringBuilder().append("Digester set with rules : ").append(rules).toString());
		// The array is cloned so that later changes by the caller do not alter what is parsed.
		this.stream = data.clone();
		this.rules = rules;
	}

	// ======================================= INTERNAL API

	/**
	 * Parses the data stream with the given digester.
	 */
	private Object getDataTag(Digester digester) throws DataReadingException {
		logger.debug("gets the data Tag");
		Object tg = null;
		logger.debug("TX ok");
		long start = System.currentTimeMillis();
		Object object = null;
		logger.debug("process run");
		if (logger.isInfoEnabled()) {
			// Logs the whole document at info level, decoded with the platform default charset.
			logger.info(new StringBuilder("Stream to be parsed :\n").append(new String(stream)).toString());
		}
		try {
			object = digester.parse(new ByteArrayInputStream(stream));
		} catch (IOException e) {
			throw new DataReadingException("Error while reading data", e);
		} catch (SAXException e) {
			String msg = new StringBuilder("Parsing Exception for following content : \n").append(new String(stream)).append("\n with rules : ").toString();
			// The message lists the content, then every rule URL with " || " before each one.
			for (URL url : rules) {
				msg = new StringBuilder(msg).append(" || ").append(url.toString()).toString();
			}
			throw new DataReadingException(msg, e);
		}
		long end = System.currentTimeMillis();
		// Size is shown in whole kilobytes by integer division, so 3000 bytes shows as 2 Ko; time
		// is shown in seconds.
		logger.info(new StringBuilder("Digested file [").append(stream.length / 1024).append(" Ko] in ").append((end - start) / 1000.0).append(" s").toString());
		if (object != null) {
			tg = object;
		} else {
			logger.warn("object == null");
		}
		return tg;
	}

	/**
	 * Loads data from the stream.
	 * 
	 * @return top data tag.
	 * @throws DataReadingException
	 *             if load can not done.
	 */
	public Object run() throws DataReadingException {
		logger.debug("load xml data");
		Digester digester = new Digester();
		// The rules name this bundle's tag classes, which the digester's own loader cannot see
		digester.setClassLoader(DataDigester.class.getClassLoader());
		logger.debug("no validation");
		digester.setValidating(false);
		// external entities are not resolved from parsed data
		try {
			digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
			digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			logger.warn("Could not disable external entities", e);
		}
		logger.debug("adding rules");
		// Rule sets are added in array order, and an empty array leaves the digester with no
		// rules.
		for (URL ruleURL : rules) {
			logger.debug(new StringBuilder("adding rules from ").append(ruleURL).toString());
			digester.addRuleSet(new FromXmlRuleSet(ruleURL));
			logger.debug("rules added");
		}
		logger.debug("Parsing XML file");
		return getDataTag(digester);
	}
}
