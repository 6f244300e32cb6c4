/*
 * Describes a dependency link between two Gantt tasks. A link is identified by source and
 * destination ids, has an EGTaskLink type, and has a lag that can be read raw or as a label;
 * changing the lag or type, or deleting the link, may fail.
 */
package com.teldenex.ui.gantt.wbs.model.interfaces;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.ui.gantt.global.exception.GanttException;
import com.teldenex.ui.gantt.global.model.interfaces.EGTaskLink;

public interface IWbsGLink {
	String getId();

	String getSourceId();

	String getDestinationId();

	EGTaskLink getLinkType();

	void Terminate();

	String getLinkLagLabel();

	String getLinkLag();

	void setLinkLag(String pLinkLabelValue) throws GanttException;

	void setLinkType(EGTaskLink pLinkType) throws ValidationException;

	void delete() throws ModelException;

}
