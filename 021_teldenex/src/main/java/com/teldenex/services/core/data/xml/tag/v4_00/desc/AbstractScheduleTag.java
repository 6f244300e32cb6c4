/*
 * Base for XML tags that build schedules: subclasses supply the schedule, and the name attribute
 * is copied onto it with a CoreException reported to the digester context, while the id attribute
 * and the post step do nothing.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.schedule.AbstractSchedule;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public abstract class AbstractScheduleTag extends XMLTag {
	public void setId(String id) {
		return;
	}

	public void setName(String name) {
		if(getSchedule()==null){return;}
		try {
			getSchedule().setName(name);
		} catch (CoreException e) {
			DigesterContext.getInstance().error("Exception while setting name ["+name+"] to ["+getSchedule()+"]", e);
		}
	}

	public void post() {
		return;
	}

	public abstract AbstractSchedule getSchedule() ;
}
