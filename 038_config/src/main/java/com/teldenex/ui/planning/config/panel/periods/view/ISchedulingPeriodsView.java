/*
 * Exposes the periods view's widgets: three Text fields, each paired with a copy Text, the hosting
 * Composite, and setters that push integer values for the three period options.
 */
package com.teldenex.ui.planning.config.panel.periods.view;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public interface ISchedulingPeriodsView {

	public Text getQuartDayOptionText();

	public Text getQuartDayOptionCopyText();

	public Text getFirstOptionText();

	public Text getFirstOptionCopyText();

	public Text getSecondOptionText();

	public Text getSecondOptionCopyText();

	public Composite getComposite();


	public void setQuarterDayOption(int value);

	public void setFirstPeriodOption(int value);

	public void setSecondPeriodOption(int value);


}
