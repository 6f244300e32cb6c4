/*
 * Base tag for static coefficients, used in two directions. With setWriteTag true, the constructor
 * copies the coefficient's id, name, curve, dates and source into attributes and a sub-tag so it
 * can be written as XML. With false it only holds the coefficient, and the parse setters fill it
 * in. The setters convert dates with the data converter and log CoreExceptions to the digester
 * context instead of throwing them.
 */
package com.teldenex.services.core.data.xml.tag.v1_1;

import com.teldenex.services.core.bo.coefficient.StaticCoefficient;
import com.teldenex.services.core.bo.curve.Curve;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.TagFactory;
import com.teldenex.services.core.data.xml.convert.DoubleConverter;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.DateMidnight;

/**
 * Static Coefficient Tag
 */
public abstract class StaticCoefficientTag extends CoefficientTag {

	// The coefficient
	protected final StaticCoefficient coeff;

	/**
	 * @param coeff
	 */
	protected StaticCoefficientTag(final StaticCoefficient coeff, final boolean setWriteTag) {
		this.coeff = coeff;

		// Only tags built for writing get attributes; parse-side subclasses pass false and fill
		// the coefficient through the setters instead.
		if(setWriteTag) {

			// Set the attributes
			setAttribute("id", coeff.getId());
			setAttribute("name", coeff.getName());

			// Add the curve
			if (coeff.getCurve() != null) {
				// The curve is written as a nested tag built by TagFactory, not as an attribute.
				addSubTag(new TagFactory().createCurveTag(coeff.getCurve()));
			}
		
			// Dates are optional; when null, the attribute is left out instead of being written
			// empty.
			if (coeff.getStartDate() != null) {
				setAttribute("startDate", DigesterContext.getDataConverter().getDateConverter().to(coeff.getStartDate()));
			}

			if (coeff.getEndDate() != null) {
				setAttribute("endDate", DigesterContext.getDataConverter().getDateConverter().to(coeff.getEndDate()));
			}

			setAttribute("source", coeff.getSource());
		}
	}

	public void setName(final String name) {

		if (this.coeff == null) {
			return;
		}

		try {
			this.coeff.setName(name);
		} catch (final CoreException e) {
			DigesterContext.getInstance().error("Exception while setting name [" + name + "] to coefficient [" + this.coeff + "]", e);
		}
	}

	public void setSource(final String source) {

		if (this.coeff == null) {
			return;
		}

		try {
			this.coeff.setSource(source);
		} catch (final CoreException e) {
			DigesterContext.getInstance().error("Exception while setting name [" + source + "] to coefficient [" + this.coeff + "]", e);
		}		
	}

	/**
	 * @param curveTag
	 */
	public void addCurve(final CurveTag curveTag) {
		// A null curve from the tag leaves the coefficient's existing curve as it is.
		final Curve<Double> curve = curveTag.getCurve(new DoubleConverter());
		if (curve != null) {

			// Affect the curve to the coefficient
			try {
				this.coeff.affectCurve(curveTag.getCurve(new DoubleConverter()));
			} catch (final CoreException ce) {
				DigesterContext.getInstance().error("Exception while setting curve to static coefficient [" + this.coeff + "]", ce);
			}
		}
	}

	public void setStartDate(final String startDate){
		if (this.coeff == null) {
			return;
		}

		try {
			// Uses the date converter, the same one whose to() writes the startDate attribute in
			// the constructor.
			this.coeff.setStartDate(DigesterContext.getDataConverter().getDateConverter().backTo(startDate));
		} catch(CoreException ce) {
			DigesterContext.getInstance().error(ce);
		}	
	}

	public void setEndDate(final String endDate){
		if (this.coeff == null) {
			return;
		}

		try {
			this.coeff.setEndDate(DigesterContext.getDataConverter().getDateConverter().backTo(endDate));
		} catch(CoreException ce) {
			DigesterContext.getInstance().error(ce);
		}	
	}

}
