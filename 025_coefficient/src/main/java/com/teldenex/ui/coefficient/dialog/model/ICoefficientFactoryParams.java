/*
 * Parameters for generating coefficient data: period and granularity units, a quantity, a date
 * range, edit-all and cyclic flags, and a textual default.
 */
package com.teldenex.ui.coefficient.dialog.model;

import com.teldenex.commons.unit.time.TimeUnit;

import java.util.Date;

public interface ICoefficientFactoryParams {
	
	TimeUnit getPeriod();
	
	TimeUnit getGranularity();
	
	int getQuantity();
	
	Date getStartDate();
	
	Date getEndDate();
	
	boolean isEditAllData();
	
	boolean isCyclic();
	
	String getDefaultValue();
}
