/*
 * Builds a scheduling configuration from XML parse callbacks. The constructor creates the config
 * through the domain factory, turns resource use on and registers the config with the digester
 * context. Each setter or adder then either writes straight into the config or holds the parsed
 * child tags and dates in fields. post() pushes the collected period granularities once both dates
 * are known, and setContext later resolves the held resource and task option tags against a
 * Context, links each back to the config and sets the scheduling interval. If creation failed, the
 * config stays null and every method returns at once, so the failure is reported once and the
 * element is otherwise ignored.
 */
package com.teldenex.services.core.data.xml.tag.v1_1;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.planner.SchedulingConfig;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.tag.v1_0.PriorityTag;
import com.teldenex.services.core.data.xml.tag.v2_0.description.GranularityPeriodTag;
import com.teldenex.services.core.data.xml.tag.v3_3.config.TaskOptionTag;
import com.teldenex.services.core.exception.CoreException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;

/**
 * Config tag
 */
public class SchedulingConfigTag extends XMLTag {

	// The config
	protected final SchedulingConfig config;

	// The dates
	private DateTime startDate;
	/**
	 * Both dates are read with the time converter and stay null until set; the interval and the
	 * period granularities are applied only when both are present.
	 */
	private DateTime endDate;

	// Task Options
	private final Set<TaskOptionTag> taskOptions = new HashSet<TaskOptionTag>();

	// Resource options
	private final Set<ResourceOptionTag> resourceOptions = new HashSet<ResourceOptionTag>();

	// Period granularities
	private final Map<Period, TimeUnit> periods = new HashMap<Period, TimeUnit>();

	/**
	 * Constructor
	 */
	public SchedulingConfigTag() {

		// Stays null when creation fails; the final field then holds null and all later calls on
		// this tag do nothing.
		SchedulingConfig localConfig = null;

		try {
			localConfig = DomainFactory.createSchedulingConfig();
			// New configs default to using resources; a setUseResources call from the XML can
			// change this afterwards.
			localConfig.setUsingResources(true);

			// The digester context is told about the object only after it has been created and set
			// up successfully.
			DigesterContext.getInstance().objectCreated(localConfig);

		} catch (final CoreException ce) {
			DigesterContext.getInstance().error("Exception while creating a scheduling configuration", ce);
		}

		this.config = localConfig;
	}

	/**
	 * @return Returns the schedulingConfig.
	 */
	public SchedulingConfig getSchedulingConfig() {
		return this.config;
	}

	/**
	 * @param priority
	 */
	public void addPriority(final PriorityTag priority) {

		if (this.config == null) {
			return;
		}

		try {
			this.config.addPriority(priority.getInnerObject());
		} catch (final CoreException e) {
			DigesterContext.getInstance().error("Exception while adding priority [" + priority.getInnerObject() + "] to schedduling config [" + this.config + "]",
					e);
		}
	}

	/**
	 * @param option
	 */
	public void addResourceOption(final ResourceOptionTag option) {

		if (this.config == null) {
			return;
		}

		// Held rather than applied, because the option can only be resolved once a Context is
		// available; setContext adds it to the config. Since this is a HashSet, a tag equal to one
		// already held is not added again.
		this.resourceOptions.add(option);
	}


	/**
	 * @param option
	 */
	public void addTaskOption(final TaskOptionTag option) {

		if (this.config == null) {
			return;
		}

		this.taskOptions.add(option);
	}

	/**
	 * @param useResources
	 */
	public void setUseResources(final String useResources) {

		if (this.config == null) {
			return;
		}

		try {
			// Boolean.valueOf yields true only for the text "true" in any letter case; any other
			// value, null included, sets false.
			this.config.setUsingResources(Boolean.valueOf(useResources));
		} catch (final CoreException e) {
			DigesterContext.getInstance().error("Exception while setting useresources [" + useResources + "] to schedduling config [" + this.config + "]", e);
		}
	}

	/**
	 * @param zoomMode
	 */
	public void setZoomMode(final boolean zoomMode) {
		// unused
	}

	/**
	 * @param granularity
	 */
	public void setGranularity(final String granularity) {

		if (this.config == null) {
			return;
		}

		try {
			this.config.setGranularity(TimeUnit.valueOf(granularity));
		} catch (final CoreException e) {
			DigesterContext.getInstance().error("Exception while setting granularity [" + granularity + "] to schedduling config [" + this.config + "]", e);
		}
	}

	/**
	 * @param mode
	 */
	public void setMode(final String mode) {
		// unused for now
		if (this.config == null) {
			return;
		}
	}

	/**
	 * @param date The start date of the config interval
	 */
	public void setStartDate(final String date) {

		if (this.config == null) {
			return;
		}

		try {
			// A date that cannot be read is logged and leaves startDate as it was, so with a null
			// start neither the interval nor the granularities are applied later.
			this.startDate = DigesterContext.getDataConverter().getTimeConverter().backTo(date);
		} catch (final IllegalArgumentException iae) {
			DigesterContext.getInstance().error("Exception while reading scgeduling config start date [" + date + "]", iae);
		}
	}

	/**
	 * @param date The end date of the config interval
	 */
	public void setEndDate(final String date) {

		if (this.config == null) {
			return;
		}

		try {
			this.endDate = DigesterContext.getDataConverter().getTimeConverter().backTo(date);
		} catch (final IllegalArgumentException iae) {
			DigesterContext.getInstance().error("Exception while reading scgeduling config end date [" + date + "]", iae);
		}
	}

	/**
	 * Runs once the element's content has been parsed. Granularities gathered by
	 * addGranularityPeriod reach the config only when both dates were read; otherwise they are
	 * dropped without any message.
	 */
	public void post() {

		if (this.config == null) {
			return;
		}

		// Add the period granularities
		if (this.startDate != null && this.endDate != null) {

			try {
				this.config.setPeriodGranularities(this.periods);
			} catch (final CoreException e) {
				DigesterContext.getInstance().error(
						"Exception while setting interval [" + this.startDate + "/" + this.endDate + "] to schedduling config [" + this.config + "]", e);
			}
		}
	}

	/**
	 * @param context
	 * @throws CoreException
	 */
	public void setContext(final Context context) throws CoreException {

		// Must run after parsing, once the option tags have been collected. Exceptions from the
		// option tags and from adding them to the config are thrown to the caller, while interval
		// errors below are only logged.
		if (this.config == null) {
			return;
		}

		// Add the resource options
		for (final ResourceOptionTag resourceOption : this.resourceOptions) {
			// The option tag must be resolved against the context before its resource option is
			// read; a null result means it did not resolve, and that option is skipped.
			resourceOption.setContext(context);
			if (resourceOption.getResourceOption() != null) {

				this.config.addResourceOption(resourceOption.getResourceOption());
				// Links both ways: the config holds the option and the option points back to the
				// config.
				resourceOption.getResourceOption().setSchedulingConfig(this.config);
			}
		}

		// Add the task options
		for (final TaskOptionTag taskOption : this.taskOptions) {
			taskOption.setContext(context);
			// Each task option is added and linked back to this config in the same two steps.
			this.config.addTaskOption(taskOption.getTaskOption());
			taskOption.getTaskOption().setSchedulingConfig(this.config);
		}

		// Add the time interval
		try {
			if (this.startDate != null && this.endDate != null) {
				// Joda's Interval throws IllegalArgumentException when the end is before the
				// start. That exception is caught below together with the config's own exceptions,
				// so a bad pair of dates is logged and no interval is set.
				this.config.setSchedulingInterval(new Interval(this.startDate, this.endDate));
			}
		} catch (final CoreException ce) {
			DigesterContext.getInstance()
				.error("Exception while setting interval [" + this.startDate + "/" + this.endDate + "] to schedduling config [" + this.config + "]", ce);
		} catch (final ValidationException ve) {
			DigesterContext.getInstance()
				.error("Exception while setting interval [" + this.startDate + "/" + this.endDate + "] to schedduling config [" + this.config + "]", ve);
		} catch (final IllegalArgumentException iae) {
			DigesterContext.getInstance()
				.error("Exception while setting interval [" + this.startDate + "/" + this.endDate + "] to schedduling config [" + this.config + "]", iae);
		}
	}

	/**
	 * @param granularityPeriod
	 */
	public void addGranularityPeriod(final GranularityPeriodTag granularityPeriod) {

		if (this.config == null) {
			return;
		}

		// Keyed by period, so a second granularity for the same period replaces the unit of the
		// first.
		this.periods.put(granularityPeriod.getPeriod(), granularityPeriod.getUnit());
	}

}
