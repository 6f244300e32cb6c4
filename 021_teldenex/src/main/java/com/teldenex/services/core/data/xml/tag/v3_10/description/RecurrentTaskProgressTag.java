/*
 * Reads a recurrent-task progress element by passing RecurrentTaskProgress as the class to the
 * parent tag. getProgress narrows the stored progress to that type for the session tag.
 */
package com.teldenex.services.core.data.xml.tag.v3_10.description;

import com.teldenex.services.core.bo.progress.RecurrentTaskProgress;
import com.teldenex.services.core.data.xml.tag.v3_0.description.SingleTaskProgressTag;

public class RecurrentTaskProgressTag extends SingleTaskProgressTag {
    
    public RecurrentTaskProgressTag() {
        super(RecurrentTaskProgress.class);
    }
    
    @Override
    protected RecurrentTaskProgress getProgress() {
    	return (RecurrentTaskProgress) progress;
    }
}
