/*
 * Contract shared by the recurrent-task inner forms. setModel pushes a RecurrentTaskModel into the
 * widgets and the getters read each value back, with forms lacking a value returning null or 0.
 */
package com.teldenex.ui.task.panel.manager.view.wizard.recurrenttask.view.inner;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.ui.task.panel.manager.view.wizard.recurrenttask.model.RecurrentTaskModel;

import org.joda.time.DateMidnight;

public interface IRecurrentTaskInnerComposite {

	void setModel( RecurrentTaskModel model );

	int getFrequencyRepetition();

	TimeUnit getFrequencyPeriod();

	DateMidnight getStartDate();

	DateMidnight getEndDate();

	int getRepetition();

	double getMaxLoad();

	int getDurationRepetition();
	
	TimeUnit getDurationPeriod();

}
