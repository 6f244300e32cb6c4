/*
 * Converts date-times to and from date plus 24-hour time text, such as "2010-01-31 13:05:00";
 * empty text and null map to each other.
 */
package com.teldenex.biz.data.convert;

import com.teldenex.commons.convert.BidiConvertor;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

class SimpleDateTimeConverter implements BidiConvertor<DateTime, String> {

	static final DateTimeFormatter DF = DateTimeFormat.forPattern( "YYYY-MM-dd HH:mm:ss" );

	@Override
	public DateTime backTo(final String text) {
		if ( text.isEmpty() ) {
			return null;
		}
		// Any other layout makes parseDateTime throw IllegalArgumentException.
		return SimpleDateTimeConverter.DF.parseDateTime( text );
	}

	@Override
	public String to(DateTime date) {
		if ( date == null ) {
			return "";
		}
		return SimpleDateTimeConverter.DF.print( date );
	}

}
