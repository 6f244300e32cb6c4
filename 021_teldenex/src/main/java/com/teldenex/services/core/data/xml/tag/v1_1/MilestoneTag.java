package com.teldenex.services.core.data.xml.tag.v1_1;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.task.Milestone;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.tag.v1_0.UniqueTaskTag;
import com.teldenex.services.core.exception.CoreException;

// ************************************************************************************************************ //
//                                                     TASK                                                    //
// ************************************************************************************************************ //

/**
 * Milestone tag.
 * 
 */
public class MilestoneTag extends UniqueTaskTag {

	/**
	 * Same object as the inherited task field, kept with its Milestone type.
	 */
	protected Milestone stask;

	/**
	 * Constructor for the digester.
	 */
	public MilestoneTag() {
		Milestone m = null;
		try {
			m = DomainFactory.createMilestone();
			DigesterContext.getInstance().objectCreated(m);
		} catch (CoreException e) {
			DigesterContext.getInstance().error("Exception while creating a milestone", e);
		}
		// Both fields point to the same milestone, or both are null if creation failed.
		task = m;
		stask = m;
	}

	/**
	 * Constructor from a milestone element.
	 * 
	 * @param mo an milestone element.
	 */
	public MilestoneTag(ModelObject mo) {
		// Throws ClassCastException if mo is not a Milestone.
		stask = (Milestone) mo;
		task = stask;
		DigesterContext.getInstance().objectCreated(stask);
	}

	/**
	 * (De)serialization constructor.
	 * 
	 * @param st milestone to serialize
	 */
	public MilestoneTag(Milestone st) {
		setTagName("milestone");

		setAttribute("name", st.getName());

		// the duration is always written in days
		setAttribute("durationUnit", "DAY");

		// Duration is written as a fractional day count, so half a day gives 0.5.
		setAttribute("duration", (double) st.getDuration().getMillis() / TimeUnit.DAY.length());

		// Sub-tags shared with other task types are added after the milestone's own attributes.
		super.addCommonSubTags(st);
	}

	@Override
	public Milestone getInnerTask() {
		return stask;
	}

	/**
	 * Accepts the milestone duration read from the file; the value is not applied.
	 * 
	 * @param d : milestone duration
	 */
	public void setDuration(double d) {
		if (stask == null) {
			return;
		}
	}

}
