/*
 * Implements the empty periods-model interface and keeps two private static helpers that fetch the
 * scheduling options factory from the ModelManager singleton.
 */
package com.teldenex.ui.planning.config.panel.periods.model;

import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.factory.SchedulingOptionsFactory;

import org.apache.log4j.Logger;

/**
 * Model behind the periods configuration view.
 */
public class SchedulingPeriodsModel implements ISchedulingPeriodsModel {

	private static final Logger logger = Logger.getLogger(SchedulingPeriodsModel.class);

	private static ModelManager getModelManager() {
		return ModelManager.getInstance();
	}

	private static SchedulingOptionsFactory getSchedulingOptionsFactory() {
		ModelManager modelManager = getModelManager();
		// A missing manager yields null instead of an exception, so any caller must check the
		// factory for null.
		if (modelManager != null) {
			return modelManager.getSchedulingOptionsFactory();
		}
		return null;
	}


}
