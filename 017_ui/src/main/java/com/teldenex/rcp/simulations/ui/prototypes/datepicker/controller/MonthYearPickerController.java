/*
 * Keeps a date-time model for the month and year picker. Its setModel only stores the model and
 * does not update any view.
 */
package com.teldenex.rcp.simulations.ui.prototypes.datepicker.controller;

import com.teldenex.rcp.simulations.ui.prototypes.datepicker.model.DefaultDateTimeModel;
import com.teldenex.rcp.simulations.ui.prototypes.datepicker.model.IDateTimeModel;

import org.apache.log4j.Logger;

public class MonthYearPickerController implements IMonthYearPickerController {
	/**
	 * logger
	 */
	private static final Logger logger = Logger.getLogger(MonthYearPickerController.class);
	
	/**
	 * model
	 */
	private IDateTimeModel model;

	/**
	 * constructor
	 */
	public MonthYearPickerController() {
		logger.info("creates a MonthYearPickerController");
	}

	/**
	 * set model
	 */
	@Override
	public void setModel(IDateTimeModel model) {
		// A null argument never reaches the field, so any call leaves a model in place.
		if (model != null)
			this.model = model;
		else {
			logger.error("model == null, replaced by a default date time");
			this.model = new DefaultDateTimeModel();
		}
	}

	/**
	 * get model
	 */
	@Override
	public IDateTimeModel getModel() {
		// Returns null until setModel has been called at least once.
		return model;
	}

}
