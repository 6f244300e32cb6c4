package com.teldenex.services.core.data.xml.tag.v1_1;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.coefficient.HolidayCoefficient;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.Duration;

/**
 * Holiday coefficient tag.
 * 
 */
public class HolidayCoefficientTag extends StaticCoefficientTag {

	/**
	 * Constructor for the digester.
	 * 
	 * @throws CoreException when the holiday coefficient cannot be created
	 */
	public HolidayCoefficientTag() throws CoreException {
		super(DomainFactory.createHolidayCoefficient(), false);
		DigesterContext.getInstance().objectCreated(coeff);
	}

	/**
	 * Constructor from an existing holiday coefficient.
	 * 
	 * @param mo holiday coefficient to consider
	 */
	public HolidayCoefficientTag(ModelObject mo) {
		super((HolidayCoefficient) mo, false);
		DigesterContext.getInstance().objectCreated(coeff);
	}

	/**
	 * (De)serialization constructor.
	 * 
	 * @param coefficient coefficient to serialize
	 */
	public HolidayCoefficientTag(HolidayCoefficient coefficient) {
		super(coefficient, true);
		setTagName("holiday-coefficient");
		// The total duration is written as a number of days: milliseconds divided by the day
		// length, so two days give 2.
		setAttribute("totalDuration", coefficient.getTotalDuration().getMillis() / TimeUnit.DAY.length());
	}

	/**
	 * Set the totalDuration at the current Holiday coefficient.
	 * 
	 * @param value total duration to set
	 */
	public void setTotalDuration(long value) {
		if (getCoefficient() == null) {
			return;
		}
		try {
			// This reverses the serialized form: the day count is multiplied back to milliseconds,
			// so 2 gives two days.
			getCoefficient().setTotalDuration(new Duration(value * TimeUnit.DAY.length()));
		} catch (CoreException e) {
			// A rejected duration is logged and reading continues.
			DigesterContext.getInstance()
					.error(new StringBuilder("Exception while setting total duration [").append(value)
							.append("] to holiday coefficient [").append(coeff).append("]").toString(), e);
		}
	}

	/**
	 * Returns the holiday coefficient resulting from the reading process.
	 * 
	 * @return the holiday coefficient
	 */
	@Override
	public HolidayCoefficient getCoefficient() {
		return (HolidayCoefficient) coeff;
	}

}
