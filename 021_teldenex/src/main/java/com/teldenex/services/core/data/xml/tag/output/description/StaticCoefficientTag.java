/*
 * Shared base for coefficient elements, writing id, name, source, optional start and end dates and
 * an optional curve child; no tag name is set here, so subclasses choose it.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.coefficient.StaticCoefficient;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.TagFactory;

public abstract class StaticCoefficientTag extends XMLTag {
	protected StaticCoefficientTag(StaticCoefficient coeff) {
		setAttribute("id", coeff.getId());
		setAttribute("name", coeff.getName());

		if(coeff.getCurve() != null)
			addSubTag(new TagFactory().createCurveTag(coeff.getCurve()));
		
		// Both dates go through the date converter from DigesterContext, and a null date leaves
		// its attribute out.
		if(coeff.getStartDate() != null)
			setAttribute("startDate", DigesterContext.getDataConverter().getDateConverter().to(coeff.getStartDate()));
		
		if(coeff.getEndDate() != null)
			setAttribute("endDate", DigesterContext.getDataConverter().getDateConverter().to(coeff.getEndDate()));
		
		setAttribute("source", coeff.getSource());
	}
}
