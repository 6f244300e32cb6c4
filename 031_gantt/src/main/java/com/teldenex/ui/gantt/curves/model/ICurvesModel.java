/*
 * Data behind the curve Gantt toolbar and chart: root resources, interval, status and mode, plus
 * filtering by category.
 */
package com.teldenex.ui.gantt.curves.model;

import com.teldenex.commons.enums.SchedulingStatus;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.ui.gantt.global.model.interfaces.IToolbarModel;

import java.util.List;

import org.joda.time.Interval;

public interface ICurvesModel extends IToolbarModel {
	public SchedulingStatus getStatus();

	/** return a list of resources */
	public List<ICResource> getResources();

	public Interval getInterval();

	/**
	 * @return a mode (output,input)
	 * @see ICurvesGanttMode
	 */
	public String getMode();

	/**
	 * Releases references; InputCModel nulls its lists, so the model cannot be used afterwards.
	 */
	public void unReference();

	public ICurvesModel filter(Category c);

	public boolean hasASingleResource();
}
