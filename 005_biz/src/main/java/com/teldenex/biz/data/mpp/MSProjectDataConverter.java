package com.teldenex.biz.data.mpp;

import com.teldenex.commons.convert.BidiConvertor;
import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.unit.time.TimeUnit;

import net.sf.mpxj.DateRange;
import net.sf.mpxj.ProjectCalendarHours;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.ProjectHeader;
import net.sf.mpxj.RelationType;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Minutes;

/**
 * This class is a helper that contains all the converting functions from 
 * the MS project format to the Planning Force format and conversely.
 *
 */
public class MSProjectDataConverter {
	public static final Logger logger = Logger.getLogger(MSProjectDataConverter.class);
	
	/**
	 * Maps the four link types one-to-one in both directions, so to(backTo(x)) gives x back. Any
	 * constant outside the four gives null. A null argument throws NullPointerException at the
	 * switch.
	 */
	public static final BidiConvertor<TaskLink,RelationType> LINK_TYPE_CONVERTER = new BidiConvertor<TaskLink, RelationType>() {
		/** {@inheritDoc} **/
		@Override
		public RelationType to(TaskLink type) {
			switch (type) {
			case START_TO_START:
				return RelationType.START_START;
			case START_TO_END:
				return RelationType.START_FINISH;
			case END_TO_START:
				return RelationType.FINISH_START;
			case END_TO_END:
				return RelationType.FINISH_FINISH;
			}
			return null;
		}
		/** {@inheritDoc} **/
		@Override
		public TaskLink backTo(RelationType type) {
			switch (type) {
			case START_START:
				return TaskLink.START_TO_START;
			case START_FINISH:
				return TaskLink.START_TO_END;
			case FINISH_START:
				return TaskLink.END_TO_START;
			case FINISH_FINISH:
				return TaskLink.END_TO_END;
			}
			return null;
		}
	};
	
	/**
	 * Converts the duration of a MS Project task in joda time duration.
	 * @param d The MS Project duration.
	 * @param file The corresponding project file.
	 * @return A joda time duration.
	 */
	public static Duration importDuration(net.sf.mpxj.Duration d, ProjectFile file) {
		double days = 0;
		ProjectHeader ph = file.getProjectHeader();
		// Normalises to working days using the project's minutes per day. For example, 12 hours at
		// 480 minutes per day is 12*60/480 = 1.5 days. Two weeks at 2400 minutes per week gives 2
		// * 2400/480 = 10 days.
		switch (d.getUnits()) {
		case MINUTES:
			days = d.getDuration() / ph.getMinutesPerDay().doubleValue();
			break;
		case HOURS:
			days = d.getDuration() * 60 / ph.getMinutesPerDay().doubleValue();
			break;
		case DAYS:
			days = d.getDuration();
			break;
		case WEEKS:
			days = d.getDuration() * (ph.getMinutesPerWeek().doubleValue() / ph.getMinutesPerDay().doubleValue());
			break;
		default:
			// Every other unit, including percent and elapsed units, is imported as exactly one
			// day whatever its value.
			days = 1;
		}
		return new Duration(TimeUnit.DAY.length(days));
		
	}
	
	/**
	 * Converts a joda time duration in a MS Project format duration.
	 * @param d The joda time duration.
	 * @return The corresponding MS Project duration.
	 */
	public static net.sf.mpxj.Duration exportDuration(Duration d) {
		// This is the inverse of the DAYS case of importDuration. The unit is always DAYS, even if
		// the duration was imported from hours or weeks.
		double value = ((double) d.getMillis()) / TimeUnit.DAY.length();
		return net.sf.mpxj.Duration.getInstance(value, net.sf.mpxj.TimeUnit.DAYS);
	}

	/**
	 * Converts a MS Project duration in a percentage factor. 
	 * This is used when importing milestones in percentage.
	 * @see com.teldenex.biz.data.mpp.MSProjectDataConverter#exportPercentage(double)
	 * @param d The milstone duration.
	 * @return The corresponding percentage.
	 */
	public static double importPercentage(net.sf.mpxj.Duration d) {
		switch (d.getUnits()) {
		case PERCENT:
			// Percent durations hold 0 to 100, so 25 becomes 0.25. Any other unit yields 0.0
			// rather than an error.
			return d.getDuration() / 100;
		default:
			return 0.0;
		}
	}
	
	/**
	 * Converts a percentage in a MS Project milestone duration.
	 * See also the corresponding import operation in the 
	 * {@link #importPercentage(net.sf.mpxj.Duration)} operation.
	 * @param prc The percentage to convert between 0.0 and 1.0.
	 * @return The corresponding duration.
	 */
	public static net.sf.mpxj.Duration exportPercentage(double prc) {
		return net.sf.mpxj.Duration.getInstance(prc * 100.0, net.sf.mpxj.TimeUnit.PERCENT);
	}
	
	/**
	 * Converts a MS Project calendar duration into the percentage of available time.
	 * @param hours The calendar duration.
	 * @param nbMinutesPerDay The number of minutes in a day.
	 * @return The corresponding percentage.
	 */
	public static double importCapacity(ProjectCalendarHours hours, int nbMinutesPerDay) {
		if (hours == null)
			return 0d;
		// Sums the working ranges of one calendar day. For example, 08:00-12:00 plus 13:00-17:00
		// is 480 minutes, which at 480 minutes per day gives 1.0. A zero nbMinutesPerDay yields
		// Infinity or NaN, not an exception.
		Minutes minutes = Minutes.minutes(0);
		for (int i = 0; i < hours.getRangeCount(); ++i) {
			DateRange range = hours.getRange(i);
			minutes = minutes.plus(Minutes.minutesBetween(
					new DateTime(range.getStart()), 
					new DateTime(range.getEnd())).getMinutes());
		}
		return ((double)minutes.getMinutes()) / nbMinutesPerDay;
	}
	
	/**
	 * Converts a MS Project duration into a quantity in Planning Force.
	 * @param duration The MS Project duration.
	 * @param projectFile The corresponding MS Project file.
	 * @return The corresponding quantity
	 */
	public static long importQuantity(net.sf.mpxj.Duration duration, ProjectFile projectFile) {
		// The MS Project work is scaled from working minutes to a fraction of the Planning Force
		// day length. For example, 240 minutes at 480 minutes per day is half a DAY length. The
		// cast to long truncates.
		double totalMinutes = projectFile.getProjectHeader().getMinutesPerDay().doubleValue();
		double minutes = duration.convertUnits(net.sf.mpxj.TimeUnit.MINUTES, projectFile.getProjectHeader()).getDuration();
		double ratio = minutes / totalMinutes;
		return (long) (TimeUnit.DAY.length() * ratio);
	}
	
	/**
	 * Converts a quantity into MS Project duration.
	 * @param duration The quantity to convert.
	 * @param projectFile The corresponding MS project file.
	 * @return The corresponding MS Project duration.
	 */
	public static net.sf.mpxj.Duration exportQuantity(long duration, ProjectFile projectFile) {
		double totalMinutes = projectFile.getProjectHeader().getMinutesPerDay().doubleValue();
		double ratio = (double) duration / TimeUnit.DAY.length();
		// This is the inverse of importQuantity. Half a DAY length at 480 minutes per day gives
		// 240 minutes.
		double newduration = totalMinutes * ratio;
		return net.sf.mpxj.Duration.getInstance(newduration, net.sf.mpxj.TimeUnit.MINUTES);
	}
	
}
