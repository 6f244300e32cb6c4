/*
 * Adds a timeLine attribute to the older scheduling configuration tag.
 */
package com.teldenex.services.core.data.xml.tag.v3_3.config;

import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class SchedulingConfigTag extends com.teldenex.services.core.data.xml.tag.v1_1.SchedulingConfigTag {

	public void setTimeLine(String value) {
		if (config == null) {
			return;
		}
		try {
			// Boolean.valueOf yields true only for "true" in any letter case. Any other text,
			// including null, becomes false.
			config.setTimeLine(Boolean.valueOf(value));
		} catch (CoreException e) {
    		DigesterContext.getInstance().error(e);
		}
	}
}
