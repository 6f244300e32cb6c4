/*
 * Takes the initial ratio, current ratio and duration lists of a DashboardExtensionRatioModel and
 * serves them as arrays to the bubble chart, which calls isEmpty first to make sure the lists line
 * up. Task names are read from the model on each call rather than kept. A null model leaves every
 * list null, so the chart counts as empty and each getter returns an empty array.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.dashboard;

import com.teldenex.rcp.simulations.ui.chart.model.DashboardExtensionRatioModel;

import java.util.List;

import org.apache.log4j.Logger;

public class DashboardExtensionRatiosInternalModel
{
	private static final Logger logger = Logger.getLogger(DashboardExtensionRatiosInternalModel.class);

	private final DashboardExtensionRatioModel model;
	private List<Double> initialExtensionRatioList, currentExtensionRatioList, durationList;

	protected DashboardExtensionRatiosInternalModel(DashboardExtensionRatioModel m)
	{
		model = m;
		if (m != null)
		{
			initialExtensionRatioList = m.getInitialExtensionRatioList();
			currentExtensionRatioList = m.getCurrentExtensionRatioList();
			durationList = m.getDurationList();
		}
	}

	/**
	 * Empty means a list is missing, there are no initial ratios, or the three sizes differ; sizes
	 * 3, 3 and 2 count as empty, so callers can walk all arrays with one index. Task names play no
	 * part in the check.
	 */
	protected boolean isEmpty()
	{
		if (initialExtensionRatioList == null || currentExtensionRatioList == null || durationList == null || initialExtensionRatioList.size() <= 0
				||
				initialExtensionRatioList.size() != currentExtensionRatioList.size() || initialExtensionRatioList.size() != durationList.size())
			return true;
		return false;
	}

	/**
	 * Returns an empty array when either the model or its name list is null.
	 */
	protected String[] getTaskNames()
	{
		if (model != null)
		{
			List<String> eNames = model.getTaskNameList();
			if (eNames != null)
			{
				String[] args = new String[eNames.size()];
				for (int i = 0; i < eNames.size(); i++)
					args[i] = eNames.get(i);
				return args;
			}
		}
		return new String[0];
	}

	/**
	 * Copies element by element, nulls included; a null list yields an empty array, as in the
	 * other getters.
	 */
	protected Double[] getInitialExtensionRatio()
	{
		if (initialExtensionRatioList != null)
		{
			Double[] args = new Double[initialExtensionRatioList.size()];
			for (int i = 0; i < initialExtensionRatioList.size(); i++)
				args[i] = initialExtensionRatioList.get(i);
			return args;
		}
		return new Double[0];
	}

	protected Double[] getCurrentExtensionRatio()
	{
		if (currentExtensionRatioList != null)
		{
			Double[] args = new Double[currentExtensionRatioList.size()];
			for (int i = 0; i < currentExtensionRatioList.size(); i++)
				args[i] = currentExtensionRatioList.get(i);
			return args;
		}
		return new Double[0];
	}

	protected Double[] getDuration()
	{
		if (durationList != null)
		{
			Double[] args = new Double[durationList.size()];
			for (int i = 0; i < durationList.size(); i++)
				args[i] = durationList.get(i);
			return args;
		}
		return new Double[0];
	}

}
