/*
 * Builds one SchedulingConfig while its XML element is read. The config is created in the
 * constructor, and every other method returns at once if that creation failed. Most setters write
 * straight into the config, but the start and end dates, the granularity periods and the
 * coefficient-date entries are first buffered in fields. post() turns the buffered periods and
 * entries into allocation periods and coefficient dates. setContext, which the simulation tag
 * calls, turns the two dates into the scheduling interval. So values read after those calls are
 * not applied by them.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.biz.data.pfd.EntryTag;
import com.teldenex.commons.convert.BidiConvertor;
import com.teldenex.commons.enums.UserPriorityType;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.coefficient.Coefficient;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.planner.AllocationPeriod;
import com.teldenex.services.core.bo.planner.SchedulingConfig;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.dao.factory.SchedulingConfigFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.util.ModelObjectConverter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;

public class SchedulingConfigTag extends XMLTag {

	/**
	 * These coefficient-date entries are kept in reading order until post() converts each key to a
	 * Coefficient and each value to a date.
	 */
	private final List<EntryTag> tags = new LinkedList<EntryTag>();
	protected final SchedulingConfig config;
	/**
	 * Filled by setStartDate and setEndDate rather than on the config. They are used only when
	 * both are non-null, by post() and setContext().
	 */
	private DateTime startDate;
	private DateTime endDate;
	/**
	 * A later period tag with an equal Period replaces the unit stored by an earlier one.
	 */
	private final Map<Period, TimeUnit> periods = new HashMap<Period, TimeUnit>();

	public SchedulingConfigTag() {
		super();
		// If creation fails, the error is reported and config stays null, so the rest of the
		// element is read but ignored.
		SchedulingConfig sc = null;
		try {
			sc = DomainFactory.createSchedulingConfig();
			DigesterContext.getInstance().objectCreated(sc);
		} catch (final CoreException e) {
			DigesterContext
					.getInstance()
					.error("Exception while creating a scheduling configuration",
							e);
		}
		this.config = sc;
	}

	public SchedulingConfig getSchedulingConfig() {
		return this.config;
	}

	public void addPriority(final PriorityTag tag) {
		if (this.config == null) {
			return;
		}
		try {
			// The priority tag's inner object is added as is. A CoreException is reported along
			// with both the priority and the config.
			this.config.addPriority(tag.getInnerObject());
		} catch (final CoreException e) {
			DigesterContext
					.getInstance()
					.error(new StringBuilder("Exception while adding priority [")
							.append(tag.getInnerObject())
							.append("] to schedduling config [")
							.append(this.config).append("]").toString(), e);
		}
	}

	public void setMinQuantity(final long value) {
		if (this.config == null) {
			return;
		}
		this.config.setMinQuantity(value);
	}

	public void addResourceOption(final ResourceOptionTag tag) {
		if (this.config == null) {
			return;
		}
		try {
			// The option is added first and only then linked back to this config. If the add
			// throws, the back-link is never set.
			this.config.addResourceOption(tag.getResourceOption());
			tag.getResourceOption().setSchedulingConfig(this.config);
		} catch (final CoreException e) {
			DigesterContext
					.getInstance()
					.error(new StringBuilder("Exception while adding option [")
							.append(tag.getResourceOption())
							.append("] to schedduling config [")
							.append(this.config).append("]").toString(), e);
		}
	}

	public void addTaskOption(final TaskOptionTag tag) {
		if (this.config == null) {
			return;
		}
		try {
			this.config.addTaskOption(tag.getTaskOption());
			tag.getTaskOption().setSchedulingConfig(this.config);
		} catch (final CoreException e) {
			DigesterContext
					.getInstance()
					.error(new StringBuilder("Exception while adding option [")
							.append(tag.getTaskOption())
							.append("] to schedduling config [")
							.append(this.config).append("]").toString(), e);
		}
	}

	public void addAllocationPeriod(final AllocationPeriodTag apt) {
		if (this.config == null) {
			return;
		}
		// The period tag may yield null, and such a period is dropped without an error.
		final AllocationPeriod ap = apt.createAllocationPeriod();
		if (ap != null) {
			this.config.addAllocationPeriod(ap);
		}
	}

	public void setZoomMode(final boolean value) {
	}

	public void setGranularity(final String g) {
		if (this.config == null) {
			return;
		}
		try {
			this.config.setGranularity(TimeUnit.valueOf(g));
		} catch (final CoreException e) {
			DigesterContext.getInstance().error(
					new StringBuilder("Exception while setting granularity [")
							.append(g)
							.append("] to schedduling config [")
							.append(this.config).append("]").toString(), e);
		}
	}

	public void setMode(final String sm) {
		if (this.config == null) {
			return;
		}
	}

	public void setStartDate(final String date) {
		if (this.config == null) {
			return;
		}
		try {
			// A parse failure arrives as IllegalArgumentException and is reported. The field then
			// keeps its earlier value, which is null if it was never set, and that later turns off
			// interval and period setup.
			this.startDate = DigesterContext.getDataConverter()
					.getTimeConverter().backTo(date);
		} catch (final IllegalArgumentException e) {
			DigesterContext
					.getInstance()
					.error(new StringBuilder(
							"Exception while reading scgeduling config start date [")
							.append(date).append("]").toString(), e);
		}
	}

	public void setEndDate(final String date) {
		if (this.config == null) {
			return;
		}
		try {
			this.endDate = DigesterContext.getDataConverter()
					.getTimeConverter().backTo(date);
		} catch (final IllegalArgumentException e) {
			DigesterContext
					.getInstance()
					.error(new StringBuilder(
							"Exception while reading scgeduling config end date [")
							.append(date).append("]").toString(), e);
		}
	}

	/**
	 * Only the dates, periods and entries collected before this call are used. The allocation
	 * periods are created only when both dates are set, and because the loop sits inside one try,
	 * a CoreException on one period stops the remaining ones.
	 */
	public void post() {
		if (this.config == null) {
			return;
		}
		if (this.startDate != null && this.endDate != null) {
			try {
				for (final Map.Entry<Period, TimeUnit> entry : this.periods
						.entrySet()) {
					SchedulingConfigFactory.createAllocationPeriod(this.config,
							entry.getValue(), entry.getKey());
				}
			} catch (final CoreException e) {
				DigesterContext
						.getInstance()
						.error(new StringBuilder(
								"Exception while setting interval [")
								.append(this.startDate).append("/")
								.append(this.endDate)
								.append("] to schedduling config [")
								.append(this.config).append("]").toString(), e);
			}
		}
		// Entries whose keys convert to equal coefficients collapse into one, and the later date
		// wins. With no entries, an empty map is still passed to the config.
		final Map<Coefficient, DateMidnight> map = new HashMap<Coefficient, DateMidnight>();
		final ModelObjectConverter<Coefficient> moc = new ModelObjectConverter<Coefficient>();
		final BidiConvertor<DateMidnight, String> dateConverter = DigesterContext
				.getDataConverter().getDateConverter();
		for (final EntryTag tag : this.tags) {
			map.put(moc.backTo(tag.getKey()),
					dateConverter.backTo(tag.getValue()));
		}
		try {
			this.config.setCoefficientsApplicationDates(map);
		} catch (final CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	/**
	 * The Context argument is not used; the call only triggers setting the interval from the
	 * buffered dates. With only one date read, no interval is set and nothing is reported.
	 */
	public void setContext(final Context c) {
		if (this.config == null) {
			return;
		}
		try {
			if (this.startDate != null && this.endDate != null) {
				// Joda's Interval constructor throws IllegalArgumentException when the end is
				// before the start. Neither catch clause below handles it, so it reaches the
				// caller.
				this.config.setSchedulingInterval(new Interval(this.startDate,
						this.endDate));
			}
		} catch (final CoreException e) {
			DigesterContext
					.getInstance()
					.error(new StringBuilder(
							"Exception while setting interval [")
							.append(this.startDate).append("/")
							.append(this.endDate)
							.append("] to schedduling config [")
							.append(this.config).append("]").toString(), e);
		} catch (ValidationException e) {
			DigesterContext
			.getInstance()
			.error(new StringBuilder(
					"Exception while setting interval [")
					.append(this.startDate).append("/")
					.append(this.endDate)
					.append("] to schedduling config [")
					.append(this.config).append("]").toString(), e);
		}
	}

	public void addGranularityPeriod(final GranularityPeriodTag tag) {
		if (this.config == null) {
			return;
		}
		// Nothing reaches the config here; the period waits for post().
		this.periods.put(tag.getPeriod(), tag.getUnit());
	}

	public void setTimeLine(final String value) {
		if (this.config == null) {
			return;
		}
		try {
			// Boolean.valueOf yields true only for "true", ignoring case. Any other text,
			// including null, gives false.
			this.config.setTimeLine(Boolean.valueOf(value));
		} catch (final CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	public void setTaskUserPriorityType(final String value) {
		if (this.config == null) {
			return;
		}
		try {
			this.config.setTaskUserPriorityType(UserPriorityType
					.valueOf(value));
		} catch (final CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	public void setResourceUserPriorityType(final String value) {
		if (this.config == null) {
			return;
		}
		try {
			this.config.setResourceUserPriorityType(UserPriorityType
					.valueOf(value));
		} catch (final CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	public void addCoefficientApplicationDate(final EntryTag tag) {
		if (this.config == null) {
			return;
		}
		// The entry is only stored here; its conversion waits for post().
		this.tags.add(tag);
	}

	public void setSlicer(final String value) {
		if (this.config == null) {
			return;
		}
		try {
			this.config.setSlicerString(value);
		} catch (final CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}
}
