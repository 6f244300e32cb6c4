/*
 * Lets a controller reach the panel's widgets and interval dates without depending on the panel
 * class. CoefficientParams supplies it as an anonymous adapter over its fields.
 */
package com.teldenex.ui.coefficient.dialog.params.view;

import java.util.Date;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public interface ICoefficientParamsView {

	Text getNameText();

	Combo getPeriodCombo();

	Combo getIntervalCombo();

	Label getPeriodCountLabel();

	Text getPeriodCountText();

	Label getAcyclicLabel();

	Button getCyclicCheckButton();

	void setIntervalDates(Date startDate, Date endDate);

	Date getStartDate();

	Date getEndDate();

}
