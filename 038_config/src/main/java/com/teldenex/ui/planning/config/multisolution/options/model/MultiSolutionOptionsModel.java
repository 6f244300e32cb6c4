/*
 * Keeps the multi-solution settings and turns them into a scheduling job on the given context. The
 * settings are a ranked list of indicators, each with a selected flag, and the chosen method. Both
 * are static, so every instance shares them and keeps their values, and the first construction
 * fills in the defaults. The move methods call canMoveUp or canMoveDown before they change the
 * list. Both job factories resolve scheduling options the same way and set the slicer from the
 * time-unit preference. They then store the options back on the context and pass the selected
 * indicators in list order.
 */
package com.teldenex.ui.planning.config.multisolution.options.model;

import com.teldenex.commons.enums.SolutionIndicator;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.commons.rcp.version.CumulativeExtensionPointProperty;
import com.teldenex.rcp.simulations.commons.rcp.version.MissingPlatformException;
import com.teldenex.rcp.simulations.model.ext.SchedulingOptionsProvider;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.scheduling.MultiPlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.OmniPlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.SchedulingOptions;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;

public class MultiSolutionOptionsModel {
	/**
	 * Shared by all instances. List position gives the order that getIndicatorOrder reports and
	 * the order in which indicators are passed to the jobs.
	 */
	private static List<Indicator> indicatorList;
	private static MultiSolutionMethodEnum method;
	private final Context context;

	/**
	 * The context may be null, in which case both job factories return null. Defaults are filled
	 * only while the statics are still null, so a later instance sees the order and selection left
	 * by earlier ones. All five indicators start selected and the method starts as
	 * CHOSEN_SOLUTION.
	 */
	public MultiSolutionOptionsModel(final Context context) {
		 this.context = context;
		 if (indicatorList == null) {
			 indicatorList = new ArrayList<Indicator>();
			 indicatorList.add(new Indicator(SolutionIndicator.COMPLETED_TASKS));
			 indicatorList.add(new Indicator(SolutionIndicator.LOAD_ALLOCATED));
			 indicatorList.add(new Indicator(SolutionIndicator.PLANNING_LENGTH));
			 indicatorList.add(new Indicator(SolutionIndicator.PROJECT_GOALS_ACHIEVED));
			 indicatorList.add(new Indicator(SolutionIndicator.TASK_GOALS_ACHIEVED));
		 }
		 if (method == null) {
			 method = MultiSolutionMethodEnum.CHOSEN_SOLUTION;
		 }
	}

	public List<Indicator> getIndicatorList() {
		return indicatorList;
	}
	
	public Object[] getElements() {
		return indicatorList.toArray();
	}

	/**
	 * Returns a 1-based position, so the first indicator gives 1. It returns -1 when the list is
	 * unset or the indicator is absent. Indicator does not override equals, so only the same
	 * instance matches.
	 */
	public int getIndicatorOrder(final Indicator indicator) {
		if(indicatorList != null) {
			int order = indicatorList.indexOf(indicator);
			if(order >= 0)
				return order + 1;
		}
		return -1;
	}

	public MultiSolutionMethodEnum getMethod() {
		return method;
	}

	/**
	 * Writes the shared static field, so the choice applies to every instance.
	 */
	public void setMethod(MultiSolutionMethodEnum method) {
		MultiSolutionOptionsModel.method = method;
	}

	public boolean isMultiSolutionMethodSelected(final MultiSolutionMethodEnum method) {
		return MultiSolutionOptionsModel.method.equals(method);
	}
	
	/**
	 * The index is read before removal, so reinserting at index-1 swaps the item with its
	 * predecessor. For example, an item at index 2 is removed and put back at index 1.
	 */
	public void upIndicator(final Indicator indicator) {
		if(canMoveUp(indicator)) {
			int index = indicatorList.indexOf(indicator);
			indicatorList.remove(indicator);
			indicatorList.add(index-1, indicator);
		}
	}

	/**
	 * Returns false for the first item and for items not in the list, since indexOf gives -1 for
	 * those.
	 */
	public boolean canMoveUp(final Indicator indicator) {
		if(indicatorList != null) {
			int index = indicatorList.indexOf(indicator);
			if(index > 0)
				return true;
		}
		return false;
	}
	
	public void downIndicator(final Indicator indicator) {
		if(canMoveDown(indicator)) {
			int index = indicatorList.indexOf(indicator);
			indicatorList.remove(indicator);
			indicatorList.add(index+1, indicator);
		}
	}

	/**
	 * Returns true only for a listed indicator that is not last. With five indicators, indices 0
	 * to 3 qualify.
	 */
	public boolean canMoveDown(final Indicator indicator) {
		if(indicatorList != null) {
			int index = indicatorList.indexOf(indicator);
			if(index != -1 && index < indicatorList.size() - 1)
				return true;
		}
		return false;
	}


	/**
	 * Returns null without a context. Options already on the context are reused. Otherwise they
	 * come from the single registered provider or, when none is registered, from the factory over
	 * a window of two years starting today. More than one provider, or a missing platform, raises
	 * IllegalStateException.
	 */
	public Job<MultiPlanner> createMultiSchedulingJob() {
		if(context != null) {
			SchedulingOptions options = context.getSchedulingOptions();
			if(options == null) {
				List<SchedulingOptionsProvider> list = null;
				try {
					list = CumulativeExtensionPointProperty.SCHEDULING_OPTIONS_PROVIDER.retrieveObjects(SchedulingOptionsProvider.class);
				} catch (MissingPlatformException e) {
					throw new IllegalStateException(e);
				}
				if (list.isEmpty()) {
					// no provider: default options over the next two years
					Interval i = new Interval(new DateMidnight(),new DateMidnight().plusYears(2));
					options = ModelManager.getInstance()
							.getSchedulingOptionsFactory()
							.createSchedulingOptions(context,i);
				} else if (list.size() == 1) {
					SchedulingOptionsProvider provider = list.get(0);
					options = provider.getSchedulingOptions(context);
				} else {
					throw new IllegalStateException(
							"Only one scheduling options provider allowed at a time");
				}
			}
			try {
				// The HOUR preference attaches the schedule slicer and any other unit clears it. A
				// ModelException from this block is only printed, and the job is still built.
				if(CommonsActivator.getTimeUnitPreference().equals(TimeUnit.HOUR))
					options.setSlicer(CommonsActivator.getScheduleSlicer());
				else
					options.setSlicer(null);
				context.setSchedulingOptions(options);
			} catch (ModelException e) {
				e.printStackTrace();
			}
			DateMidnight dt = context.getBaseDate();
			// Falls back to today's midnight when the context has no base date.
			final DateMidnight dm = dt != null ? dt : new DateMidnight();

			return context.createMultiSchedulingJob(context.getProgressSession(dm), getUsedIndicators());
		}
		return null;
	}

	/**
	 * Resolves options exactly as createMultiSchedulingJob does, but asks the context for an omni
	 * job and passes 100 along with the selected indicators.
	 */
	public Job<OmniPlanner> createSolutionFinderSchedulingJob() {
		if(context != null) {
			SchedulingOptions options = context.getSchedulingOptions();
			if(options == null) {
				List<SchedulingOptionsProvider> list = null;
				try {
					list = CumulativeExtensionPointProperty.SCHEDULING_OPTIONS_PROVIDER.retrieveObjects(SchedulingOptionsProvider.class);
				} catch (MissingPlatformException e) {
					throw new IllegalStateException(e);
				}
				if (list.isEmpty()) {
					// no provider: default options over the next two years
					Interval i = new Interval(new DateMidnight(),new DateMidnight().plusYears(2));
					options = ModelManager.getInstance()
							.getSchedulingOptionsFactory()
							.createSchedulingOptions(context,i);
				} else if (list.size() == 1) {
					SchedulingOptionsProvider provider = list.get(0);
					options = provider.getSchedulingOptions(context);
				} else {
					throw new IllegalStateException(
							"Only one scheduling options provider allowed at a time");
				}
			}
			try {
				if(CommonsActivator.getTimeUnitPreference().equals(TimeUnit.HOUR))
					options.setSlicer(CommonsActivator.getScheduleSlicer());
				else
					options.setSlicer(null);
				context.setSchedulingOptions(options);
			} catch (ModelException e) {
				e.printStackTrace();
			}
			DateMidnight dt = context.getBaseDate();
			final DateMidnight dm = dt != null ? dt : new DateMidnight();

			return context.createOmniSchedulingJob(context.getProgressSession(dm),100, getUsedIndicators());
		}
		return null;
	}

	/**
	 * Copies the selected indicators in list order, so the array follows the current ranking. With
	 * none selected, the array is empty.
	 */
	private SolutionIndicator[] getUsedIndicators() {
		List<SolutionIndicator> usedIndicators = new ArrayList<SolutionIndicator>();
		for (Indicator i : indicatorList) {
			if(i.isSelected())
				usedIndicators.add(i.getIndicator());
		}
		SolutionIndicator[] usedIndicatorsArray = new SolutionIndicator[usedIndicators.size()];
		for(int i = 0; i < usedIndicators.size(); i++) {
			usedIndicatorsArray[i] = usedIndicators.get(i);
		}
		return usedIndicatorsArray;
	}

	/**
	 * Returns true as soon as one indicator is selected. Returns false for an unset list or when
	 * every flag is cleared.
	 */
	public boolean canSchedule() {
		if(indicatorList != null) {
			for (Indicator i : indicatorList) {
				if(i.isSelected())
					return true;
			}
		}
		return false;
	}
	
	public Context getContext() {
		return context;
	}

}
