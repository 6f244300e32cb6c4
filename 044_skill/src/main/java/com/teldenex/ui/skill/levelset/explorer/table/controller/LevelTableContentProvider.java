/*
 * Supplies table contents from an array or collection input, as its JFace base class does, and
 * only adds a log entry when an instance is created.
 */
package com.teldenex.ui.skill.levelset.explorer.table.controller;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ArrayContentProvider;

/**
 * Content provider that manages the content view
 * 
 * 
 */
public class LevelTableContentProvider extends ArrayContentProvider {
	private static final Logger logger = Logger.getLogger(LevelTableContentProvider.class);
	
	public LevelTableContentProvider() {
		logger.info("creates a LevelTableContentProvider");
	}

}
