/*
 * Holds a goal's value, parsed as a date-time through the digester context's time converter. The
 * type attribute is accepted and discarded.
 */
package com.teldenex.services.core.data.xml.tag.v3_3.config;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.data.context.DigesterContext;

import org.joda.time.DateTime;

public class GoalTag extends XMLTag {

    private DateTime value;


    public void setType(String value) {
    }
    
    public void setValue(String value) {
        try {
			this.value = DigesterContext.getDataConverter().getTimeConverter().backTo(value);
		} catch (IllegalArgumentException e) {
			DigesterContext.getInstance().error("Exception while reading object ["+value+"]", e);
		}
    }

    DateTime getValue() {
    	return value;
    }
}
