/*
 * Formats and parses numbers, dates and periods as text for the user. Date methods use the pattern
 * from CommonsActivator when it is set and non-empty, and otherwise fall back to the locale's
 * short style. The number methods share one DecimalFormat whose fraction settings are reset on
 * each format call.
 */
package com.teldenex.rcp.simulations.commons.locale;

import com.teldenex.rcp.simulations.commons.CommonsActivator;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/** This class aims to automatically handle locale-specific, culturally aware formatting and return a best match for Double, Dates, etc... */
public abstract class LocaleHelper
{
	private static final Logger logger = Logger.getLogger(LocaleHelper.class);
	
	private final static DateTimeFormatter fmtDate = DateTimeFormat.shortDate();
	private static final DateTimeFormatter fmtDateTime = DateTimeFormat.shortDateTime();
	private static final DateTimeFormatter fmtTime = DateTimeFormat.shortTime();
	/**
	 * Uses the default locale's number format, so grouping and decimal symbols follow that locale.
	 */
	private final static DecimalFormat DF = (DecimalFormat)DecimalFormat.getInstance();

	
	
	// Avoid instantiation
	private LocaleHelper()
	{
	}
	
	public static double parseDouble(final String s)
		throws ParseException
	{
		if (DF != null)
			return DF.parse(s).doubleValue();
	
		logger.error("nf == null");
		return 0.0;
	}
	
	public static String formatDouble(final double xValue)
	{
		return formatDouble(xValue, 0);
	}
	
	public static String formatDouble(final double xValue, int minimumFractionDigits)
	{
		// Resets both limits on every call because the shared format keeps the settings of the
		// previous call; in an English locale, 1234.56789 with minimum 0 gives "1,234.568" and 2.0
		// gives "2".
		if (DF != null)
		{
			DF.setMaximumFractionDigits(3);
			DF.setMinimumFractionDigits(minimumFractionDigits);
			return DF.format(xValue);
		}

		logger.error("nf == null");
		return "";
	}
	
	public static String formatDate(final DateTime date)
	{
		// A null date gives an empty string rather than an exception.
		if (date != null)
		{
			final String dateFormatPattern = CommonsActivator.getDateFormatPattern();
			if(dateFormatPattern == null || dateFormatPattern.isEmpty())
				return fmtDate.print(date);
			else
				return date.toString(dateFormatPattern);
		}
		else
			return "";
	}
	
	public static String formatDateMidnight(final DateMidnight date)
	{
		if (date != null)
		{
			final String dateFormatPattern = CommonsActivator.getDateFormatPattern();
			if(dateFormatPattern == null || dateFormatPattern.isEmpty())
				return fmtDate.print(date);
			else
				return date.toString(dateFormatPattern);
		}
		else
			return "";
	}		
	
	public static String formatDateTime(final DateTime date)
	{
		if (date != null)
		{
			final String dateFormatPattern = CommonsActivator.getDateFormatPattern();
			if(dateFormatPattern == null || dateFormatPattern.isEmpty())
				return fmtDateTime.print(date);
			else
				return date.toString(dateFormatPattern);
		}
		else
			return "";
	}
	
	public static String formatPeriod(final Period period)
	{
		// Works only as a null check, since any non-null argument is a Period.
		if (period instanceof Period)
		{
			final Period tp = period;
			final StringBuilder builder = new StringBuilder();
			
			// Zero fields are skipped, so one year and two days gives "1 (y) 2 (d)" and a zero
			// period gives "".
			if (tp.getYears() != 0)
				builder.append(tp.getYears()+" (y) ");
			
			if (tp.getMonths() != 0)
				builder.append(tp.getMonths()+" (m) ");
			
			if (tp.getDays() != 0)
				builder.append(tp.getDays()+" (d) ");
			
			// TODO: add hours & minutes
			
			return builder.toString().trim();
		}
		else
			return "";
	}
	
	public static DateTime parseDate(final String value)
	{
		DateTime dateTime = null;
		try
		{
			// Parses with the configured pattern when set, otherwise with the locale short date
			// format.
			final String dateFormatPattern = CommonsActivator.getDateFormatPattern();
			dateTime = (dateFormatPattern == null || dateFormatPattern.isEmpty() ? fmtDate : DateTimeFormat.forPattern(dateFormatPattern)).parseDateTime(value);
		}
		catch (final IllegalArgumentException iae)
		{
			// Text that does not match the pattern lands here, so callers must check for null.
			return null;	
		}
		catch (final UnsupportedOperationException uae)
		{	
			return null;	
		}
		return dateTime;
	}	
	
	public static DateMidnight parseDateMidnight(final String value)
	{
		DateTime dateTime = parseDate(value);
		
		// parseDate returns null when the value cannot be parsed
		return dateTime != null ? dateTime.toDateMidnight() : null;
	}
	
	public static String getDatePattern()
	{
		final String dateFormatPattern = CommonsActivator.getDateFormatPattern();
		if(dateFormatPattern == null || dateFormatPattern.isEmpty())
		{
			// The pattern comes from the JDK short date format, for example "M/d/yy" in a US
			// locale, because the Joda formatter does not expose its pattern.
			final SimpleDateFormat df = (SimpleDateFormat)DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
			return df.toPattern();
		}
		else
			return dateFormatPattern;
	}
	
	public static String formatTimePeriod(final Period period)
	{
		// The total is printed as an instant in UTC, so the clock time shown matches the
		// duration.
		if(period != null)
			return fmtTime.withZone(DateTimeZone.UTC).print(getTotMillis(period));
		else
			return "";
	}
	
	public static long getTotMillis(final Period period)
	{
		if(period != null)
			return period.getHours()*3600000 + period.getMinutes()*60000 + period.getSeconds()*1000 + period.getMillis();
		else
			return 0;
	}
}
