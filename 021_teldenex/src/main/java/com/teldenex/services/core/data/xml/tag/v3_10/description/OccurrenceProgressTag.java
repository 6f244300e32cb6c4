/*
 * Reads an occurrence-progress element by passing OccurrenceProgress as the progress class to the
 * parent tag, then copies the index attribute onto that progress object.
 */
package com.teldenex.services.core.data.xml.tag.v3_10.description;

import com.teldenex.services.core.bo.progress.OccurrenceProgress;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.tag.v3_0.description.SingleTaskProgressTag;
import com.teldenex.services.core.exception.CoreException;

public class OccurrenceProgressTag extends SingleTaskProgressTag {

    public OccurrenceProgressTag() {
        super(OccurrenceProgress.class);
    }

    /**
     * Does nothing when no progress object exists. Any exception from setIndex is reported to the
     * digester context rather than thrown, so parsing continues.
     */
    public void setIndex(int value) {
        if (progress == null) {
            return;
        }
        try {
			((OccurrenceProgress) progress).setIndex(value);
		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		} catch (Exception e) {
			DigesterContext.getInstance().error(e);
		}
    }
    
    /**
     * Narrows the inherited progress to OccurrenceProgress so the session tag can pass it on with
     * its task.
     */
    @Override
    protected OccurrenceProgress getProgress() {
    	return (OccurrenceProgress) progress;
    }
}
