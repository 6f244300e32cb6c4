/*
 * Builds the "singletask-progress" element for a single task's progress. It reuses the base
 * progress attributes from TaskProgressTag, then adds delta, accomplished, optional start and end
 * dates, and userData.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.convert.BidiConvertor;
import com.teldenex.services.core.bo.progress.SingleTaskProgress;
import com.teldenex.services.core.data.context.DigesterContext;

class SingleTaskProgressTag extends TaskProgressTag {

    SingleTaskProgressTag(SingleTaskProgress p) {
        super(p);
        setTagName("singletask-progress");
        setAttribute("delta", BidiConvertor.DURATION_STRING.to(p.getDelta()));
        setAttribute("accomplished", BidiConvertor.DURATION_STRING.to(p.getAccomplished()));
        // Dates are written only when set, so a progress with no start or end date yields an
        // element without those attributes.
        if (p.getStartDate() != null)
            setAttribute("startDate", DigesterContext.getDataConverter().getDateConverter().to(p.getStartDate()));
        if (p.getEndDate() != null)
            setAttribute("endDate", DigesterContext.getDataConverter().getDateConverter().to(p.getEndDate()));
        setAttribute("userData", BidiConvertor.DOUBLE_STRING.to(p.getUserData()));
    }
}
