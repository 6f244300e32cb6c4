/*
 * Reads a recurrent task element with an explicit limit type. After parsing, it fills in a missing
 * limit type from the recurrence pattern before the parent's post step runs.
 */
package com.teldenex.services.core.data.xml.tag.v3_11.description;

import com.teldenex.commons.enums.RecurrenceLimitType;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.recurrent.RecurrentPatternFactory;

public class RecurrentTaskTag extends
		com.teldenex.services.core.data.xml.tag.v3_9.description.RecurrentTaskTag {

	public RecurrentTaskTag(ModelObject mo) {
		super(mo);
	}

	/**
	 * The attribute text is turned into a RecurrenceLimitType by constant name through
	 * Enum.valueOf. A CoreException from the task is reported to the digester context.
	 */
	public void setLimitType(String type) {
		if (rt == null) {
			return;
		}
		try {
			rt.setLimitType(RecurrenceLimitType.valueOf(type));
		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	@Override
	public void post() {
		// No limit type read: derive it from the recurrence pattern
		if (rt != null && rt.getLimitType() == null) {
			RecurrenceLimitType detectedLimit = RecurrentPatternFactory
					.detectRecurrentLimitType(rt);
			// When detection finds no limit type, an IllegalStateException is reported to the
			// digester context and the task keeps a null limit type.
			if (detectedLimit != null) {
				try {
					rt.setLimitType(detectedLimit);
				} catch (CoreException e) {
					DigesterContext.getInstance().error(e);
				}
			} else {
				DigesterContext.getInstance().error(
						"Unknow recurrence type limit for " + rt,
						new IllegalStateException(
								"Unknow recurrence type limit for " + rt));
			}
		}
		// Runs after the limit type is settled, so the parent's post processing sees the explicit
		// or derived value.
		super.post();
	}

}
