/*
 * Sets the id, source and name attributes of a schedule; unlike the other base tags here, this
 * class is concrete and sets no tag name itself.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.schedule.AbstractSchedule;

public class AbstractScheduleTag extends XMLTag
{


	public AbstractScheduleTag(final AbstractSchedule abstractSchedule)
	{
		super();
		setAttribute("id", abstractSchedule.getId());
		setAttribute("source", abstractSchedule.getSource());
		setAttribute("name", abstractSchedule.getName());
	}
}
