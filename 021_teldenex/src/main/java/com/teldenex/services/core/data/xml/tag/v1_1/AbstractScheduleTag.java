/*
 * Base for schedule XML tags. Subclasses supply the schedule through getSchedule, and setName
 * forwards the read name to it, reporting any CoreException to the DigesterContext instead of
 * throwing. The id attribute is accepted and ignored, and post does nothing by default.
 */
package com.teldenex.services.core.data.xml.tag.v1_1;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.schedule.AbstractSchedule;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

/**
 * Abstract schedule class -> default implementation does nothing !
 * 
 */
public abstract class AbstractScheduleTag extends XMLTag {

	public AbstractScheduleTag() {
	}

	public abstract AbstractSchedule getSchedule();

	public void setId(String id) {
		// empty on purpose
	}

	public void setName(String name) {
		// A null schedule turns setName into a no-op.
		if (getSchedule() == null) {
			return;
		}
		try {
			getSchedule().setName(name);
		} catch (CoreException e) {
			DigesterContext.getInstance().error(new StringBuilder("Exception while setting name [").append(name)
					.append("] to [").append(getSchedule()).append("]").toString(), e);
		}
	}

	/***************************************************************************
	 * Etat de fin de lecture de la classe fille
	 */
	public void post() {
	}
}
