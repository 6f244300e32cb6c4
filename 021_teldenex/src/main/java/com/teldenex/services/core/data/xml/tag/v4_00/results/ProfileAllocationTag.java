/*
 * Builds one ProfileAllocation from parsed attributes: position, profile index, quantity,
 * resource, requirement, dates, quality, efficiency and a cash balance. A requirement id that does
 * not resolve to a RequiredProfile sets the error flag, and TaskAllocationTag then drops the
 * allocation.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.results;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.processes.facade.task.TaskPositionStatus;
import com.teldenex.services.core.allocation.ProfileAllocation;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.requirement.RequiredProfile;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.ObjectRetriever;
import com.teldenex.services.core.finance.CashBalance;

import org.apache.commons.validator.GenericValidator;
import org.joda.time.DateTime;

public class ProfileAllocationTag extends XMLTag {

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
		final ModelObject mo = ObjectRetriever.retrieveObject(id, DigesterContext.getInstance().getVersion());
		// instanceof is false for null, so an id that retrieves nothing also lands in the error
		// branch.
		if (mo instanceof RequiredProfile) {
			pa.setRequirement(((RequiredProfile) mo).getRequirement());
		} else {
			logger.error("Unable to retrieve requirement : " + id + " --> allocation will be ignored");
			error = true;
		}
	}

	ProfileAllocation getAllocation() {
		return pa;
	}

	public void setStart(final String ms) {
		// A numeric string is taken as epoch milliseconds, e.g. "1000" is one second after the
		// epoch; any other text goes to the time converter.
		if (GenericValidator.isLong(ms)) {
			pa.setStartDate(new DateTime(Long.parseLong(ms)));
		} else {
			pa.setStartDate(DigesterContext.getDataConverter().getTimeConverter().backTo(ms));
		}
		// An explicit date sets the profile index to -1, so whichever of setInterval and
		// setStart/setEnd runs last decides the index.
		pa.setProfileIndex(-1);
	}

	public void setEnd(final String ms) {
		if (GenericValidator.isLong(ms)) {
			pa.setEndDate(new DateTime(Long.parseLong(ms)));
		} else {
			pa.setEndDate(DigesterContext.getDataConverter().getTimeConverter().backTo(ms));
		}
		pa.setProfileIndex(-1);
	}

	public boolean isError() {
		return error;
	}

	public void setTaskQuality(final double qtt) {
		double qlt = qtt;
		// A zero quality becomes 1.0, while a value such as 0.5 is kept as is.
		if (qlt == 0.0) {
			qlt = 1.0;
		}
		pa.setTaskQuality(qlt);
	}

	public void setResourceEfficiency(final double qtt) {
		double eff = qtt;
		// A zero efficiency is likewise read as 1.0.
		if (eff == 0.0) {
			eff = 1.0;
		}
		pa.setResourceEfficiency(eff);
	}
	
	public void setIncome(final long value) {
		// The first of income or cost creates the balance, with income as the second constructor
		// argument; later values are added to it.
		if (pa.getCashBalance() == null) {
			pa.setCashBalance(new CashBalance(0, value));
		} else {
			pa.getCashBalance().addIncome(value);
		}
		
	}

	public void setCost(final long value) {
		if (pa.getCashBalance() == null) {
			pa.setCashBalance(new CashBalance(value, 0));
		} else {
			pa.getCashBalance().addCost(value);
		}
		
	}
	
	
}
