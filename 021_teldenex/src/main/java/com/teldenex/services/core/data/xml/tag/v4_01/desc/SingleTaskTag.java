/*
 * Extends the earlier tag version with a setter that copies a parsed schedule rule container onto
 * the wrapped task as its manual rule container, and does nothing when the inherited task field is
 * null.
 */
package com.teldenex.services.core.data.xml.tag.v4_01.desc;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.data.xml.tag.v4_00.desc.ScheduleRuleContainerTag;

public class SingleTaskTag
extends com.teldenex.services.core.data.xml.tag.v4_00.desc.SingleTaskTag {

    public SingleTaskTag() {
        super();
    }

    public SingleTaskTag(ModelObject mo) {
        super(mo);
    }

    public void setManualRuleContainer(ScheduleRuleContainerTag t) {
        if( stask == null ) {
            return;
        }
        stask.setManualRuleContainer(t.getRuleContainer());
    }
}
