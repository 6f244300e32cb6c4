/*
 * Holds a SchedulingConfig for a planner element and registers it with DigesterContext when the
 * tag is built. The options tag fills it in setOptions; ContextTag then places it on the context
 * and calls setContext, so the target tag and user priorities resolve against that context.
 */
package com.teldenex.services.core.data.xml.tag.v1_0;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.planner.SchedulingConfig;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class PlannerTag extends XMLTag {

	/**
	 * The field initializer runs before the constructor body, so config exists when objectCreated
	 * registers it.
	 */
	private final SchedulingConfig config = DomainFactory.createSchedulingConfig();

	private PlannerTargetTag targetTag;

	private PlannerOptionsTag optionsTag;

	public PlannerTag() throws CoreException {
		DigesterContext.getInstance().objectCreated(config);
	}

	public void setStartDate(String date) {
		// no operation
	}

	public void setDuration(long duration) {
		// no operation
	}

	/**
	 * Method called by digester as the options tag is read.
	 * 
	 * @param tag
	 *            options tag
	 */
	public void setOptions(PlannerOptionsTag tag) {
		optionsTag = tag;
		tag.init(config);
	}

	/**
	 * Accessor on the scheduling config.
	 * 
	 * @return scheduling config
	 */
	public SchedulingConfig getPlanner() {
		return config;
	}

	public void setTarget(PlannerTargetTag tag) {
		// nothing
	}

	public void setContext(Context c) {
		if (targetTag != null) {
			try {
				targetTag.setContext(c);
			} catch (CoreException e) {
				DigesterContext.getInstance().error(
						new StringBuilder("Exception while setting context [").append(c)
								.append("] to target tag").toString(), e);
			}
		}
		// setOptions must have run first, since optionsTag is used here without a null check.
		optionsTag.initPriorities(config, c);
	}

}
