/*
 * Declares what a coefficient parameter panel offers its clients: binding and reloading a
 * StaticCoefficient model, adding and removing listeners on the period combo, interval combo and
 * period count text, and reading back the name, period and interval units, count, cyclic flag and
 * optional dates.
 */
package com.teldenex.ui.coefficient.dialog.params.view;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.services.coefficient.StaticCoefficient;
import com.teldenex.ui.coefficient.dialog.model.ICoefficientFactoryParams;

import java.util.Date;

import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionListener;

public interface ICoefficientParams {

	public static final String ID = "com.teldenex.rcp.simulations.ui.std.views.coefficient.params.view.ICoefficientParams";

	void setModel(StaticCoefficient coefficient);

	void reloadCurveParameters();

	void addPeriodComboSelectionListener(SelectionListener listener);

	void removePeriodComboSelectionListener(SelectionListener listener);

	void addIntervalComboSelectionListener(SelectionListener listener);

	void removeIntervalComboSelectionListener(SelectionListener listener);

	void addPeriodCountTextKeyListener(KeyListener listener);

	void removePeriodCountTextKeyListener(KeyListener listener);

	StaticCoefficient getModel();

	String getCoefficientName();

	TimeUnit getPeriod();

	TimeUnit getInterval();

	int getPeriodCount();

	boolean isCyclic();

	ICoefficientFactoryParams createCoefficientFactoryParams(String defaultValue);

	/**
	 * May return null when no start bound applies. CoefficientParams returns null whenever its
	 * start picker is disabled.
	 */
	Date getStartDate();

	Date getEndDate();

}
