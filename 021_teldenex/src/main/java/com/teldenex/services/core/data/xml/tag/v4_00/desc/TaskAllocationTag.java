package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.planner.TaskValidation;
import com.teldenex.services.core.data.context.DigesterContext;

import org.joda.time.DateTime;

/**
 * Tag <taskAllocation>
 */
public class TaskAllocationTag extends XMLTag {

	/**
	 * The allocation being read. Each setter returns without effect when it is null.
	 */
	private final TaskValidation alloc;

	/**
	 * Default constructor.
	 * @param allocation allocation.
	 */
	public TaskAllocationTag(final ModelObject allocation) {
		// The cast throws ClassCastException unless the object is a TaskValidation. The object is
		// then registered with the shared digester context.
		this.alloc = (TaskValidation) allocation;
		DigesterContext.getInstance().objectCreated(this.alloc);
	}

	/**
	 * Set startDate attribute value.
	 * @param value attribute value.
	 */
	public void setStartDate(final String value) {
		if (this.alloc == null) {
			return;
		}
		// The context's time converter parses the string, and the result is cast to DateTime. A
		// converter returning another type makes the cast throw.
		this.alloc.setStartDate(DigesterContext.getDataConverter().getTimeConverter().backTo(value));
	}

	/**
	 * Set endDate attribute value.
	 * @param value attribute value.
	 */
	public void setEndDate(final String value) {
		if (this.alloc == null) {
			return;
		}
		this.alloc.setEndDate(DigesterContext.getDataConverter().getTimeConverter().backTo(value));
	}

	/**
	 * Set early start date attribute value.
	 * @param value attribute value.
	 */
	public void setEarlyStartDate(final String value) {
		if (this.alloc == null) {
			return;
		}
		this.alloc.setEarlyStartDate(DigesterContext.getDataConverter().getTimeConverter().backTo(value));
	}

	/**
	 * Set early end date attribute value.
	 * @param value attribute value.
	 */
	public void setEarlyEndDate(final String value) {
		if (this.alloc == null) {
			return;
		}
		this.alloc.setEarlyEndDate(DigesterContext.getDataConverter().getTimeConverter().backTo(value));
	}

	/**
	 * Set late start date attribute value.
	 * @param value attribute value.
	 */
	public void setLateStartDate(final String value) {
		if (this.alloc == null) {
			return;
		}
		this.alloc.setLateStartDate(DigesterContext.getDataConverter().getTimeConverter().backTo(value));
	}

	/**
	 * Set late end date attribute value.
	 * @param value attribute value.
	 */
	public void setLateEndDate(final String value) {
		if (this.alloc == null) {
			return;
		}
		this.alloc.setLateEndDate(DigesterContext.getDataConverter().getTimeConverter().backTo(value));
	}

	/**
	 * Sets status attribute value.
	 * @param value attribute value.
	 */
	public void setStatus(final String value) {
		if (this.alloc == null) {
			return;
		}
		// valueOf needs an exact AllocationStatus constant name. An unknown name throws
		// IllegalArgumentException, null throws NullPointerException, and neither is caught here.
		this.alloc.setStatus(AllocationStatus.valueOf(value));
	}

	/**
	 * @return the taskAllocation
	 */
	TaskValidation getTaskAllocation() {
		return this.alloc;
	}
}
