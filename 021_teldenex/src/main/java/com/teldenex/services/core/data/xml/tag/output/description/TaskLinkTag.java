/*
 * Writes one precedence link as a link element with type, progress, target task id and, when a lag
 * exists, lagDuration.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.task.TaskConstraintLink;

public class TaskLinkTag extends XMLTag {
	public TaskLinkTag(TaskConstraintLink link) {
		setTagName("link");
		setAttribute("type", link.getPrecedenceType());
		
		if(link.getLag() != null)
		    setAttribute("lagDuration", link.getLag().getMillis());
		
		setAttribute("progress", link.getProgress());
		
		setAttribute("target", link.getDestTask().getId());
	}
}
