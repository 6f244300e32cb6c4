package com.teldenex.services.persistence;

import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class PersistenceRetriever {

	public static final Logger logger = Logger
			.getLogger(PersistenceRetriever.class);

	/**
	 * Loads the class named by the persistence.retriever key in the teldenex-core bundle. A
	 * missing bundle, key or class, or a failed instantiation, falls back to
	 * DefaultFactoryRetriever.
	 */
	public IFactoryRetriever findRetriever() {
		IFactoryRetriever retriever = null;
		try {
			ResourceBundle rb = ResourceBundle
					.getBundle("teldenex-core");
			if (rb == null) {
				logger.error("Invalid properties");
				return getDefaultRetriever();
			}
			String value = rb.getString("persistence.retriever");
			Class<?> cls;
			cls = Class.forName(value);
			retriever = (IFactoryRetriever) cls.newInstance();
		} catch (Exception e1) {
			logger.info("Property not found : " + e1.getMessage());
			return getDefaultRetriever();
		}
		return retriever;
	}

	private IFactoryRetriever getDefaultRetriever() {

		return new DefaultFactoryRetriever();
	}

}
