/*
 * Adds a progressDuration attribute to the older single task tag. The value is converted to a Joda
 * Duration by the digester context's duration converter.
 */
package com.teldenex.services.core.data.xml.tag.v3_3.description;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.Duration;

public class SingleTaskTag extends com.teldenex.services.core.data.xml.tag.v3_1.description.SingleTaskTag {

    public SingleTaskTag() {
        super();
    }

    public SingleTaskTag(ModelObject mo) {
        super(mo);
    }

    /**
     * Does nothing when no task object exists. A CoreException from the task is reported to the
     * digester context, so parsing goes on.
     */
    public void setProgressDuration(String tag) {
        if (stask == null) {
            return;
        }
        try {
			stask.setProgressDuration(DigesterContext.getDataConverter().getDurationConverter().backTo(tag));
		} catch (CoreException e) {
    		DigesterContext.getInstance().error(e);
		}
    }
}
