/*
 * Extends the single-task tag with the recurrence settings of a RecurrentTask read from XML:
 * period and span each as a count plus a TimeUnit, occurrence and load limits, the limit type and
 * the occurrences themselves. The same model object is handed to the parent constructor and kept
 * as rt. Each setter returns when rt is null and reports CoreException to DigesterContext instead
 * of throwing.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.commons.enums.RecurrenceLimitType;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.task.Occurrence;
import com.teldenex.services.core.bo.task.RecurrentTask;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.Duration;

public class RecurrentTaskTag extends SingleTaskTag {

	protected final RecurrentTask rt;

	public RecurrentTaskTag(final ModelObject mo) {
		super(mo);
		// super(mo) runs before this cast, so the parent sees the object first; a
		// non-RecurrentTask throws ClassCastException here.
		rt = (RecurrentTask) mo;
	}

	public void setPeriodCount(final int c) {
		if (rt == null) {
			return;
		}
		try {
			rt.setPeriodCount(c);
		} catch (final CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	public void setPeriodUnit(final String s) {
		if (rt == null) {
			return;
		}
		try {
			// Only CoreException is caught, so anything else thrown by TimeUnit.valueOf reaches
			// the caller.
			rt.setPeriodUnit(TimeUnit.valueOf(s));
		} catch (final CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	public void post() {
	}

	public void addOccurrence(final OccurrenceTag tag) {
		if (rt == null) {
			return;
		}
		try {

			final Occurrence occ = tag.getOccurrence();
			// An occurrence is linked both ways only when checkOccurrence accepts it; a rejected
			// one is dropped with no error reported.
			if (rt.checkOccurrence(occ)) {
				rt.addOccurence(occ);
				occ.setRecurrentTask(rt);
			}
		} catch (final CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	public void setSpanCount(final int c) {
		if (rt == null) {
			return;
		}
		try {
			rt.setDurationCount(c);
		} catch (final CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	public void setSpanUnit(final String u) {
		if (rt == null) {
			return;
		}
		try {
			rt.setDurationUnit(TimeUnit.valueOf(u));
		} catch (final CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	public void setOccurrenceCountLimit(final int o) {
		if (rt == null) {
			return;
		}
		try {
			rt.setOccurrenceCountLimit(o);
		} catch (final CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	public void setLoadLimit(final long o) {
		if (rt == null) {
			return;
		}
		try {
			// The long is read as milliseconds by Joda's Duration(long) constructor, so for
			// example 3600000 gives a one-hour load limit.
			rt.setLoadLimit(new Duration(o));
		} catch (final CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	public void setLimitType(final String l) {
		if (rt == null) {
			return;
		}
		try {
			rt.setLimitType(RecurrenceLimitType.valueOf(l));
		} catch (final CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

}
