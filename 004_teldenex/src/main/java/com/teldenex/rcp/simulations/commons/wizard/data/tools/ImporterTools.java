/*
 * A lazily created singleton of helpers used by the import code to convert text, Calendars, epoch
 * seconds and millisecond durations into joda-time and java.util types, and back. Each parse
 * builds a new SimpleDateFormat, so no formatter is shared between calls and the instance holds no
 * state. Empty input usually gives null or an empty string. A ParseException is logged and
 * rethrown as a plain Exception that carries only its message.
 */
package com.teldenex.rcp.simulations.commons.wizard.data.tools;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.CommonsActivator;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Scanner;
import java.util.TimeZone;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;

public class ImporterTools {

	private static Logger logger = Logger.getLogger(ImporterTools.class);
	/**
	 * Used only by convertLong2Calendar; every other conversion here works in the JVM default time
	 * zone.
	 */
	private static final TimeZone timeZone = TimeZone.getTimeZone("GMT");
	public static final String LONG_DATE_TIME_FORMAT = "yyyyMMddHHmmss";
	public static final String SHORT_DATE_FORMAT = "yyyyMMdd";
	/**
	 * TaskData uses DATE_FORMAT both to parse text dates and to print short dates;
	 * DATE_FORMAT_FULL adds hours and minutes for the full form.
	 */
	public static final String DATE_FORMAT = "dd/MM/yyyy";
	public static final String DATE_FORMAT_FULL = "dd/MM/yyyy HH:mm";
	private static ImporterTools instance;

	/**
	 * Constructeur
	 */
	private ImporterTools() {
		super();
	}

	/**
	 * Synchronized so that two threads calling for the first time cannot each create an instance.
	 */
	public static synchronized ImporterTools getInstance() {
		if (instance == null) {
			instance = new ImporterTools();
		}
		return instance;
	}

	/**
	 * Logs a warning and returns null for null or empty text. The resulting Calendar uses the
	 * default time zone and locale.
	 */
	public Calendar convertString2Calendar(String stringValue, String format)
			throws Exception {
		SimpleDateFormat simpleDateFormat;
		simpleDateFormat = new SimpleDateFormat(format);
		try {
			if (stringValue != null && stringValue.length() > 0) {
				Date date = simpleDateFormat.parse(stringValue);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				// The value is discarded, but calling get makes the Calendar compute its fields
				// from the time just set.
				calendar.get(Calendar.DAY_OF_MONTH);
				return calendar;
			}
			logger.warn("Date is null");
		} catch (ParseException e) {
			logger.error(e.getMessage());
			throw new Exception(e.getMessage());
		}
		return null;
	}

	/**
	 * A null or empty format logs an error and returns null before any parsing happens.
	 * SimpleDateFormat.parse reads only a leading match, so text with extra characters after a
	 * valid date still parses. The formatter is lenient by default, so overflowing fields roll
	 * forward: a month of 13 becomes the first month of the next year.
	 */
	public DateTime convertString2DateTime(String dateString, String format)
			throws Exception {
		if (format == null || format.length() <= 0) {
			logger.error("Format cannot be null");
			return null;
		}
		SimpleDateFormat simpleDateFormat = null;
		simpleDateFormat = new SimpleDateFormat(format);
		try {
			if (dateString != null && dateString.length() > 0) {
				Date date = simpleDateFormat.parse(dateString);
				// The DateTime represents the same instant in the JVM default time zone.
				return new DateTime(date);
			}
			logger.warn("Date is null");
		} catch (ParseException e) {
			logger.error(e.getMessage());
			throw new Exception(e.getMessage());
		}
		return null;
	}

	/**
	 * Formats only when debug logging is enabled, which skips the cost otherwise.
	 */
	private void printCalendar(Calendar cal) {
		if (logger.isDebugEnabled()) {
			SimpleDateFormat f = new SimpleDateFormat("d MMM yyyy hh:mm aaa");
			String t = f.format(cal.getTime());

			logger.debug(new StringBuilder("Date ").append(t).toString());
		}
	}

	/**
	 * Méthode qui retourne une date à partir d'une durée au format xhh:mm:ss relative à la
	 * date du jour Le format du tableau est dj:hh:mm:ss - d nombre j jours - h à hh heure - m
	 * à mm minute - s à ss seconde
	 * 
	 * @param formattedTime Date au format dj:hh:mm:ss
	 * @return Date en format calendar correspondant à la variable formattedTime
	 * @throws Exception
	 */
	public Calendar getDateWithFormat(String formattedTime) throws Exception {
		// The first character is skipped before splitting on colons, so "x2:03:30:00" gives 2
		// days, 3 hours, 30 minutes and 0 seconds added to today's midnight.
		if (formattedTime != null && formattedTime.length() > 0) {
			String sDateWithFormat = formattedTime.substring(1,
					formattedTime.length());
			try {
				Scanner scan = new Scanner(sDateWithFormat);
				scan.useDelimiter(":");
				int workedDays = Integer.parseInt(scan.next());
				int hours = Integer.parseInt(scan.next());
				int minutes = Integer.parseInt(scan.next());
				// Any fields after the fourth are never read, so they are ignored.
				int seconds = Integer.parseInt(scan.next());
				scan.close();
				// Date de demarrage
				Calendar sTimeWithFormat = new GregorianCalendar();
				int year = sTimeWithFormat.get(Calendar.YEAR);
				int month = sTimeWithFormat.get(Calendar.MONTH);
				int day = sTimeWithFormat.get(Calendar.DAY_OF_MONTH);
				// Rebuilding the calendar from year, month and day drops the current time of day,
				// so the offsets count from local midnight today.
				sTimeWithFormat = new GregorianCalendar(year, month, day);
				// Ajoute le nombre de jours
				sTimeWithFormat.add(Calendar.DAY_OF_MONTH, workedDays);
				// Ajoute le nombre d'heures
				sTimeWithFormat.add(Calendar.HOUR_OF_DAY, hours);
				// Ajoute le nombre de minutes
				sTimeWithFormat.add(Calendar.MINUTE, minutes);
				// Ajoute le nombre de seondes
				sTimeWithFormat.add(Calendar.SECOND, seconds);
				printCalendar(sTimeWithFormat);
				return sTimeWithFormat;

			} catch (Exception e) {
				e.printStackTrace();
				logger.debug(e.getMessage());
				throw new Exception("Maybe the date has a wrong format "
						+ quote(formattedTime) + "\n" + e.getMessage());
			}
		}
		// Null or empty input always ends in an exception here, unlike the string converters
		// above, which return null.
		throw new Exception("Formatted date is null");

	}

	public String quote(String myString) {
		String quote = "'";
		return quote + myString + quote;
	}

	/**
	 * Copies the Calendar's field values into a DateTime in the JVM default zone, adding 1 because
	 * Calendar months start at 0. The Calendar's own zone is not carried over. A GMT Calendar from
	 * convertLong2Calendar keeps its clock fields but becomes a different instant when the default
	 * zone is not GMT.
	 */
	public DateTime convertCalendar2DateTime(Calendar calendar) {
		if (calendar != null) {
			return new DateTime(calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH) + 1,
					calendar.get(Calendar.DAY_OF_MONTH),
					calendar.get(Calendar.HOUR_OF_DAY),
					calendar.get(Calendar.MINUTE),
					calendar.get(Calendar.SECOND),
					calendar.get(Calendar.MILLISECOND));
		}
		return null;
	}

	/**
	 * Expects seconds since the epoch, not milliseconds: 86400 gives midnight GMT one day after
	 * the epoch.
	 */
	public Calendar convertLong2Calendar(long unixSeconds) {
		Calendar date = Calendar.getInstance();
		date.setTimeZone(timeZone);
		date.setTimeInMillis(unixSeconds * 1000L);
		logger.debug(new StringBuilder("\tHour ")
				.append(date.get(Calendar.HOUR_OF_DAY)).append("\tMinute ")
				.append(date.get(Calendar.MINUTE)).toString());
		return date;
	}

	/**
	 * Returns null for null input; the bytes use the platform default charset, so how non-ASCII
	 * text is encoded depends on the JVM.
	 */
	public InputStream convertString2Inputstream(String value) {
		if (value != null) {
			return new ByteArrayInputStream(value.toString().getBytes());
		}
		return null;
	}

	/**
	 * Passes 0 standard hours, so convert2PFDuration falls back to the preference or to 8 hours
	 * per day.
	 */
	public Duration convert2PFDurationWithStandardHours(double duration) {
		return convert2PFDuration(duration, 0);
	}

	/**
	 * Multiplies a millisecond duration by 24 divided by the hours in a working day, then keeps
	 * whole minutes. The hours come from standardHours if it is non-zero, otherwise from the
	 * CommonsActivator preference if that is non-zero, otherwise 8. For example, 3,600,000 ms at 8
	 * hours becomes 10,800,000 ms, which is 180 minutes.
	 */
	public Duration convert2PFDuration(double duration, double standardHours) {
		double conversion = 0;
		if (standardHours != 0) {
			conversion = 24 / standardHours;
		} else if (CommonsActivator.getHourInDayPreference() != 0) {
			conversion = 24 / CommonsActivator.getHourInDayPreference();
		} else {
			// PF default value is 8 standardHours/day
			conversion = 24 / 8;
		}
		double durationPF = duration * conversion;
		// Truncate to whole minutes, rounding up when above 0.9 of a minute
		durationPF = durationPF / (60 * 1000);
		long roundedDuration = (long) durationPF;
		// Only a fraction above 0.90 rounds up: 59.95 minutes gives 60, but 59.5 gives 59.
		// Negative values truncate toward zero and never round up, because their remainder is
		// negative.
		if (durationPF % 1 > 0.90) {
			roundedDuration += 1;
		}
		return new Duration(roundedDuration * 60 * 1000);
	}

	/**
	 * Treats the milliseconds as a fraction of the interval's length and multiplies that by the
	 * count TimeUnit.DAY reports for the interval. Half the interval's milliseconds with a count
	 * of 10 gives 5. A zero-length interval makes the division non-finite.
	 */
	public double convertMilliseconds2Days(double milliseconds, Interval interval) {
		return (milliseconds / interval.toDurationMillis())
				* TimeUnit.DAY.getPreciseCountIn(interval);
	}

	/**
	 * A null DateTime gives an empty string, not null.
	 */
	public String convertDateTime2DateString(DateTime dateTime, String dateFormat) {
		if (dateTime != null) {
			return dateTime.toString(dateFormat);
		}
		return "";
	}

	public String convertDateTime2DateStringLongFormat(DateTime dateTime) {
		return convertDateTime2DateString(dateTime, DATE_FORMAT_FULL);
	}

	public String convertDateTime2DateStringShortFormat(DateTime dateTime) {
		return convertDateTime2DateString(dateTime, DATE_FORMAT);
	}

	/**
	 * Removes every run of whitespace, inner ones included, so " a b " becomes "ab". Null is
	 * returned unchanged after a warning.
	 */
	public String replaceAllWhiteSpaces(String value) {
		if (value != null) {
			value = value.replaceAll("\\s+", "");
		} else {
			logger.warn("The string value is null");
		}
		return value;
	}

	/**
	 * Relies on Integer.parseInt, so null, blank, decimal or out-of-range text such as
	 * "2147483648" returns false and logs an error.
	 */
	public boolean isInteger(String value) {
		try {
			Integer.parseInt(value);
		} catch (NumberFormatException e) {
			logger.error(new StringBuilder("The value '").append(value)
					.append("' is not a number. Error= ").append(e.getMessage())
					.toString());
			return false;
		}
		return true;
	}

	/**
	 * Returns defaultValue for the same inputs that isInteger rejects, and logs an error for each
	 * one.
	 */
	public int convertStringToInt(String value, int defaultValue) {
		int number = 0;
		try {
			number = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			logger.error(new StringBuilder("The value '").append(value)
					.append("' is not a number. Error= ").append(e.getMessage())
					.toString());
			number = defaultValue;
		}
		return number;
	}
}
