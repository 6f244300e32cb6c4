/*
 * Builds one ProfileAllocation from its attributes: position, interval index, quantity, and
 * resource and requirement ids resolved through the context, plus start and end dates. A
 * requirement id that does not lead to a RequiredProfile sets the error flag, and
 * TaskAllocationTag checks that flag to skip the allocation.
 */
package com.teldenex.services.core.data.xml.tag.v2_0.results;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.processes.facade.task.TaskPositionStatus;
import com.teldenex.services.core.allocation.ProfileAllocation;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.requirement.RequiredProfile;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.ObjectRetriever;

import org.apache.commons.validator.GenericValidator;
import org.joda.time.DateTime;

public class ProfileAllocationTag extends XMLTag
{
	protected final ProfileAllocation pa;
	private boolean error = false;

	public ProfileAllocationTag() {
		pa = new ProfileAllocation();
	}

	public void setPosition(final String value) {
		pa.setTaskPositionStatus(TaskPositionStatus.valueOf(value));
	}

	public void setInterval(final int index) {
		pa.setProfileIndex(index);
	}

	public void setQuantity(final long qtt) {
		pa.setQuantity(qtt);
	}

	public void setResource(final String id) {
		pa.setResource((SimpleResource) DigesterContext.getInstance().getObject(id));
	}

	public void setRequirement(final String id) {
		// Only a RequiredProfile yields a requirement; any other object, or none at all, marks the
		// tag as failed instead of throwing.
		ModelObject mo = ObjectRetriever.retrieveObject(id, DigesterContext.getInstance().getVersion());
		if(mo instanceof RequiredProfile) {
			pa.setRequirement(((RequiredProfile)mo).getRequirement());
		} else {
			logger.error("Unable to retrieve requirement : " + id + " --> allocation will be ignored");
			error = true;
		}
	}

	ProfileAllocation getAllocation()
	{
		return pa;
	}

	public void setStart(String ms)
	{
		// Accepts either epoch milliseconds, where "0" becomes the instant 1970-01-01T00:00Z, or
		// the time converter's text form.
		if(GenericValidator.isLong(ms)) {
			pa.setStartDate(new DateTime(Long.parseLong(ms)));
		} else {
			pa.setStartDate(DigesterContext.getDataConverter().getTimeConverter().backTo(ms));
		}
		// Explicit dates reset the profile index to -1, so whichever of setInterval, setStart and
		// setEnd runs last decides the index.
		pa.setProfileIndex(-1);
	}

	public void setEnd(String ms)
	{
		if(GenericValidator.isLong(ms)) {
			pa.setEndDate(new DateTime(Long.parseLong(ms)));
		} else {
			pa.setEndDate(DigesterContext.getDataConverter().getTimeConverter().backTo(ms));
		}
		pa.setProfileIndex(-1);
	}

	public boolean isError() {
		return error;
	}
}
