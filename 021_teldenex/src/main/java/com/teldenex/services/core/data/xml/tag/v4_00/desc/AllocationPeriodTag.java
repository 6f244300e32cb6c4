package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.planner.AllocationPeriod;
import com.teldenex.services.core.dao.factory.SchedulingConfigFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.Period;

/**
 * Holds the attributes until createAllocationPeriod builds the object; each call builds a new one.
 */
public class AllocationPeriodTag {
	private Period period = null;
	private TimeUnit unit = null;
	/**
	 * Stays 0 when the attribute is absent.
	 */
	private long minQuantity = 0;

	public void setPeriod(String value) {
		this.period = DigesterContext.getDataConverter().getPeriodConverter().backTo(value);
	}

	public void setUnit(String value) {
		this.unit = TimeUnit.valueOf(value);
	}

	public void setMinQuantity(long minQuantity) {
		this.minQuantity = minQuantity;
	}

	/**
	 * Returns null if the factory throws CoreException, which is reported to the digester context,
	 * so callers must check for null. A missing unit or period is passed to the factory as null.
	 */
	public AllocationPeriod createAllocationPeriod() {
		try {
			AllocationPeriod ap = SchedulingConfigFactory.createAllocationPeriod(unit, period);
			ap.setMinQuantity(minQuantity);
			return ap;
		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
			return null;
		}
	}
}
