/*
 * Stand-in for the Nebula formatted-text DateFormatter, an outside library that no Maven
 * registry serves. Written for this project from the calls its code makes.
 */
package org.eclipse.nebula.widgets.formattedtext;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows and reads dates with one SimpleDateFormat pattern.
 */
public class DateFormatter {

	private final SimpleDateFormat format;

	/**
	 * @param editPattern a SimpleDateFormat pattern, such as "dd/MM/yyyy"
	 */
	public DateFormatter(String editPattern) {
		format = new SimpleDateFormat(editPattern);
		format.setLenient(false);
	}

	/**
	 * @return the date as text, or "" for null
	 */
	public String format(Date date) {
		return date == null ? "" : format.format(date);
	}

	/**
	 * @return the date the whole text gives, or null when it gives none
	 */
	public Date parse(String text) {
		try {
			return text.trim().length() == 0 ? null : format.parse(text.trim());
		} catch (ParseException e) {
			return null;
		}
	}
}
