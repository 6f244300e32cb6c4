/*
 * Holds one date constraint read from XML. The type attribute becomes a DateConstraint enum value
 * and the date attribute is parsed by the shared time converter. TaskTag.addConstraint then reads
 * both through the getters.
 */
package com.teldenex.services.core.data.xml.tag.v1_0;

import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.data.context.DigesterContext;

import org.joda.time.DateTime;

/**
 * Sub tag of Task. It contains constraint date and type
 */
public class TaskConstraintTag extends XMLTag {
	
	private DateConstraint constraint;
	private DateTime date;

	public TaskConstraintTag() {
		
	}
	
	/**
	 * @return the constraint
	 */
	public DateConstraint getConstraint() {
		return constraint;
	}

	/**
	 * @return the date
	 */
	protected DateTime getDate() {
		return date;
	}

	public void setType(String type) {
		// valueOf needs the exact name of an enum constant, case included, and throws
		// IllegalArgumentException for anything else.
		this.constraint = DateConstraint.valueOf(type);
		if(constraint==null){
			throw new IllegalArgumentException("Unknown constraint type : "+type);
		}
	}

	public void setDate(String string) {
		try{
			// When the string cannot be parsed, the error is reported and date keeps its earlier
			// value, which is null if never set.
			this.date = DigesterContext.getDataConverter().getTimeConverter().backTo(string);
		} catch(IllegalArgumentException e){
			DigesterContext.getInstance().error("Exception while reading date ["+string+"]", e);	
		}
		
	}
}
