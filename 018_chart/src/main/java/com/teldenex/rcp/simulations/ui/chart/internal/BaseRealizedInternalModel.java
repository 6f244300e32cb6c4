/*
 * Declares only a logger, with no state or behaviour for the realized chart.
 */
package com.teldenex.rcp.simulations.ui.chart.internal;

import org.apache.log4j.Logger;

/**
 * Wrapping model for realized chart
 */
public class BaseRealizedInternalModel {

	@SuppressWarnings("unused")
	private static final Logger logger = Logger.getLogger(BaseRealizedInternalModel.class);

}
