/*
 * Callback telling a time-pattern wizard listener that the selected period changed.
 */
package com.teldenex.ui.coefficient.dialog.controller;

import com.teldenex.commons.unit.time.TimeUnit;

public interface ICoefficientTimePatternWizardListener {
	void periodChanged(TimeUnit period);
}
