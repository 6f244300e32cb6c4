/*
 * Adds a minimum allocation quantity to the previous single task tag, skipped when the inherited
 * task is null.
 */
package com.teldenex.services.core.data.xml.tag.v4_02.desc;

import com.teldenex.services.core.bo.ModelObject;

public class SingleTaskTag extends com.teldenex.services.core.data.xml.tag.v4_01.desc.SingleTaskTag {

    public SingleTaskTag() { }

    public SingleTaskTag(ModelObject mo) {
        super(mo);
    }

    public void setMinAllocationQuantity(long value) {
        if (stask == null) {
            return;
        }
        stask.setMinAllocationQuantity(value);
    }

}
