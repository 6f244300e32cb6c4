/*
 * Model built through the protected no-argument constructor, so it starts with no context until
 * setContext supplies one.
 */
package com.teldenex.ui.task.panel.navigator.model;

import org.apache.log4j.Logger;

public class DefaultProjectManagerModel extends ProjectManagerModel {
	private final static Logger logger = Logger.getLogger(DefaultProjectManagerModel.class);
	public DefaultProjectManagerModel(){
		logger.info("creates a DefaultProjectManagerModel");
	}
}
