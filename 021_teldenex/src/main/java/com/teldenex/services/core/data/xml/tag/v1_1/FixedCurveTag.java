package com.teldenex.services.core.data.xml.tag.v1_1;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.curve.FixedCurve;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.convert.Converter;
import com.teldenex.services.core.exception.CoreException;

import java.util.Arrays;

import org.joda.time.DateTime;

/** Fixed curve tag. */
public class FixedCurveTag extends CurveTag {

	// ================================================================================================================
	// ATTRIBUTES

	/** The period unit of the curve . */
	private TimeUnit periodUnit;

	/** The value unit of the curve . */
	private TimeUnit valueUnit;

	/** Number of periods (the number of values defined in the curve). */
	private int periodCount;

	/** The values of the curve . */
	private String values;

	/** The start date of the curve . */
	private DateTime startDate;

	/** The end date of the curve . */
	private DateTime endDate;

	// ================================================================================================================
	// INITIALIZATION

	/**
	 * Constructor for the digester.
	 */
	public FixedCurveTag() {
	}

	/**
	 * (De)serialization constructor.
	 * 
	 * @param curve curve to serialize
	 */
	public FixedCurveTag(FixedCurve curve) {
		super();
		setTagName("fixed-curve");
		// Units are read back with TimeUnit.valueOf, so their written text must be the constant
		// name.
		setAttribute("periodUnit", curve.getPeriodUnit());
		setAttribute("periodCount", curve.getPeriodCount());
		setAttribute("valueUnit", curve.getValueUnit());

		// Dates are optional. They are written only when set, and on reading a missing date leaves
		// the field null.
		if (curve.getStartDate() != null) {
			setAttribute("startDate", DigesterContext.getDataConverter().getTimeConverter().to(curve.getStartDate()));
		}
		if (curve.getEndDate() != null) {
			setAttribute("endDate", DigesterContext.getDataConverter().getTimeConverter().to(curve.getEndDate()));
		}

		// Values are joined with '#' by encodeValues, and getCurve splits them again.
		setAttribute("values", encodeValues(Arrays.asList(curve.getValues())));
	}

	// ================================================================================================================
	// TAG'S READING PROCESS

	/**
	 * Sets the period duration of the curve.
	 * 
	 * @param periodUnit : the period unit
	 */
	public void setPeriodUnit(String periodUnit) {
		// The text must match a TimeUnit name such as DAY.
		this.periodUnit = TimeUnit.valueOf(periodUnit);
	}

	/**
	 * Set the value unit.
	 * 
	 * @param valueUnit : the value unit associated to the curve value unit
	 */
	public void setValueUnit(String valueUnit) {
		this.valueUnit = TimeUnit.valueOf(valueUnit);
	}

	/**
	 * Sets the period count.
	 * 
	 * @param periodCount : the period count
	 */
	public void setPeriodCount(int periodCount) {
		this.periodCount = periodCount;
	}

	/**
	 * Sets the encoded values of the curve.
	 * 
	 * @param values : encoded values of the curve
	 */
	public void setValues(String values) {
		this.values = values;
	}

	/**
	 * Sets the start date the curve.
	 * 
	 * @param startDate : start date of the curve
	 */
	public void setStartDate(String startDate) {
		try {
			// A parse failure is logged and leaves the start date unchanged.
			this.startDate = DigesterContext.getDataConverter().getTimeConverter().backTo(startDate);
		} catch (IllegalArgumentException e) {
			DigesterContext.getInstance()
					.error(new StringBuilder("Exception while reading start date [").append(startDate).append("]")
							.toString(), e);
		}
	}

	/**
	 * Sets the end date of the curve.
	 * 
	 * @param endDate : end date of the curve
	 */
	public void setEndDate(String endDate) {
		try {
			this.endDate = DigesterContext.getDataConverter().getTimeConverter().backTo(endDate);
		} catch (IllegalArgumentException e) {
			DigesterContext.getInstance()
					.error(new StringBuilder("Exception while reading end date [").append(endDate).append("]")
							.toString(), e);
		}
	}

	@Override
	public FixedCurve getCurve(Converter<Double> valueConverter) {
		// The curve is built only here, after all attributes are read, so the order in which the
		// setters run does not matter.
		if (values == null) {
			DigesterContext.getInstance().error("Fixed curve without values", null);
			return null;
		}
		try {
			FixedCurve fc = DomainFactory.createFixedCurve();
			fc.setEndDate(endDate);
			fc.setPeriodCount(periodCount);
			fc.setPeriodUnit(periodUnit);
			fc.setStartDate(startDate);
			fc.setValueUnit(valueUnit);
			// Each decoded string is converted to Double by the caller's converter. For example,
			// "1.0#0.5" becomes {1.0, 0.5}.
			fc.setValues(valueConverter.convert(decodeValues(values)).toArray(new Double[0]));
			return fc;
		} catch (CoreException e) {
			// On CoreException the error is logged and null is returned, so callers must handle a
			// null curve.
			DigesterContext.getInstance().error("Exception while generating fixed curve", e);
			return null;
		}
	}
}
