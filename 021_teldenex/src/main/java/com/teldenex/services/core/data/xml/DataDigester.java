package com.teldenex.services.core.data.xml;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.rules.RulesEngine;
import com.teldenex.services.core.transaction.ComplexStoreTransaction;
import com.teldenex.services.core.transaction.ResultStoreTransaction;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.triggers.TriggerEngine;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URL;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.xmlrules.FromXmlRuleSet;
import org.apache.log4j.Logger;
import org.xml.sax.SAXException;

/**
 * Permits the Digester functionnality
 */
public class DataDigester {
	private static final Logger logger = Logger
			.getLogger(DataDigester.class);
	/**
	 * input stream to parse
	 */
	private final byte stream[];
	/**
	 * data digested
	 */
	private XMLTag tag = null;

	private boolean success = false;

	/**
	 * rules URL
	 */
	private final URL rules[];
	/**
	 * context
	 */
	private final DigesterContext context;

	/**
	 * constructor
	 * 
	 * @param i_stream
	 */
	public DataDigester(byte i_stream[], DigesterContext c, URL... i_rules) {

		logger.debug("Digester set with rules : " + i_rules);

		// Copy the original byte array for data integrity (if the initial array
		// is modified by other sources)
		stream = i_stream.clone();
		context = c;
		rules = i_rules;
	}

	public DataDigester(byte i_stream[], URL... i_rules) {

		// Without a context, run() leaves the current DigesterContext instance in place, and
		// getDataTag skips the import log.
		this(i_stream, null, i_rules);
	}

	/**
	 * digest the data stream
	 */
	private XMLTag getDataTag(final Digester digester) {
		logger.debug("gets the data Tag");

		XMLTag tg = null;

		logger.debug("TX ok");

		try {

			long start = System.currentTimeMillis();
			// Parsing runs inside a Store transaction. IO and SAX failures are wrapped in
			// CoreException so they fit run()'s throws clause.
			Object object = Store.process(new ResultStoreTransaction<Object>() {

				@Override
				public Object run() throws CoreException {
					logger.debug("process run");

					if (logger.isInfoEnabled()) {
						// Avoid construction of the String if logger is not activated
						logger.info("Stream to be parsed :\n" + new String(stream));
					}
					
					try {
						return digester.parse(new ByteArrayInputStream(stream));
					} catch (IOException e) {
						throw new CoreException(e);
					} catch (SAXException e) {
						throw new CoreException(e);
					}
				}

			});
		
			long end = System.currentTimeMillis();
			
			// Size is in whole kilobytes by integer division and time is in seconds. For example,
			// 2560 bytes parsed in 1500 ms logs "2 Ko" and "1.5 s".
			logger.info("Digested file [" + stream.length / (1024) + " Ko] in " + (end - start)/1000.0 + " s");

			if (logger.isInfoEnabled() && context != null) {
				logger.info("Import log :\n"
						+ DigesterContext.getInstance().postStatus());
			}

			// A null result is logged. A result that is not an XMLTag is ignored. Either way tg
			// stays null and run() reports no success.
			if (object != null) {
				if (object instanceof XMLTag) {
					tg = (XMLTag) object;
				}
			} else
				logger.warn("object == null");

		} catch (Exception e) {

			// Any failure, including one from the transaction, is logged with the full content and
			// every rule URL. The method then returns null instead of throwing.
			String msg = "Parsing Exception for following content : \n"
					+ new String(stream) + "\n with rules : ";

			for (URL url : rules)
				msg += " || " + url.toString();

			logger.error(msg, e);
		}

		return tg;
	}

	/**
	 * digester
	 */
	private void digester() {
		logger.debug("creates a Digester");

		logger.debug("load xml data");
		final Digester digester = new Digester();
		// The rules name this bundle's tag classes, which the digester's own loader cannot see
		digester.setClassLoader(DataDigester.class.getClassLoader());
		logger.debug("no validation");
		digester.setValidating(false);

		// If a feature cannot be set, only a warning is logged and parsing goes on with the
		// parser's defaults.
		try {
			// Do not resolve external entities or DTDs from the parsed data
			digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
			digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			digester.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (Exception e) {
			logger.warn("Unable to disable external entities", e);
		}

		logger.debug("adding rules");

		// Rule sets are added in the order the URLs were given.
		for (URL ruleURL : rules) {
			logger.debug("adding rules from " + ruleURL);
			digester.addRuleSet(new FromXmlRuleSet(ruleURL));
			logger.debug("rules added");
		}

		logger.debug("Parsing XML file");
		tag = getDataTag(digester);
	}

	/**
	 * runs the Digester and parse the data
	 */
	public void run() {
		try {
			// The no-argument run wraps the whole parse in a ComplexStoreTransaction with rules
			// and triggers disabled. Exceptions are logged, not rethrown.
			Store.process(new ComplexStoreTransaction() {

				@Override
				public void run() throws PersistenceException, CoreException,
						ValidationException {
					DataDigester.this.run(false);
				}

			});
		} catch (Exception e) {
			logger.error("Exception", e);
		}
	}

	/**
	 * runs the Digester and parse the data
	 */
	public void run(boolean rulesEngine) {
		logger.debug("run");

		// Reset first so that a failed second run does not keep reporting the previous success.
		success = false;

		if (!rulesEngine) {
			RulesEngine.getInstance().disable();
			TriggerEngine.getInstance().disable();
		}

		// The given context becomes the current instance before parsing, so hasSucceeded and the
		// import log read this context.
		if (context != null) {
			DigesterContext.setCurrentInstance(context);
		}

		try {
			logger.debug("pre-run");
			digester();
			logger.debug("post-run");

			if (tag != null)
				success = true;

		} catch (Exception e) {
			logger.error("Exception", e);
		} finally {
			// Re-enabled in finally so the engines come back even when parsing throws. This
			// happens only when this call disabled them.
			if (!rulesEngine) {
				RulesEngine.getInstance().enable();
				TriggerEngine.getInstance().enable();
			}
		}

	}

	/**
	 * @return true if the digester has succeeded
	 */
	public boolean hasSucceeded() {

		if (!success) {
			return false;
		}

		// A RootTag alone is not enough. Any error recorded on the current DigesterContext during
		// parsing also counts as failure.
		if (DigesterContext.getInstance().isError()) {
			return false;
		}

		return true;
	}

	/**
	 * @return data parsed, as the tag type the caller expects
	 */
	@SuppressWarnings("unchecked")
	public <T extends XMLTag> T getTag() {
		return (T) tag;
	}

}
