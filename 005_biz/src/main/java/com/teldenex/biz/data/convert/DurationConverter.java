/*
 * Converts between a Duration and its length in milliseconds as decimal text, so "1500" is 1.5
 * seconds.
 */
package com.teldenex.biz.data.convert;

import com.teldenex.commons.convert.BidiConvertor;

import org.joda.time.Duration;

class DurationConverter implements BidiConvertor<Duration, String> {

	@Override
	public Duration backTo(String text) {
        if(text == null) {
            return null;
        }
		if ( text.isEmpty() ) {
			return null;
		}
		// Non-numeric text throws NumberFormatException.
		final long ms = Long.parseLong( text );
		return new Duration( ms );
	}

	@Override
	public String to(Duration duration) {
		if ( duration == null ) {
			// Empty text mirrors backTo, which reads empty text as null.
			return "";
		}
		final long ms = duration.getMillis();
		return new StringBuilder().append( ms ).toString();
	}

}
