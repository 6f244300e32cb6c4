/*
 * Writes a sliced curve profile as "sliced-curve-profile" with its period as the unit, the
 * slicer's raw data, and start and end times; unlike the dynamic profile tag it carries no
 * sub-elements.
 */
package com.teldenex.services.core.data.xml.tag.output.results;

import com.teldenex.commons.curve.profile.SlicedCurveProfile;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.data.context.DigesterContext;

public class SlicedCurveProfileTag extends XMLTag {

    public SlicedCurveProfileTag(SlicedCurveProfile profile) {
        setTagName("sliced-curve-profile");
        setAttribute("unit", profile.getPeriod());
        setAttribute("slicer", profile.getSlicer().getRawData());
        setAttribute("start", DigesterContext.getDataConverter().getTimeConverter().to(profile.getStartDate()));
        setAttribute("end", DigesterContext.getDataConverter().getTimeConverter().to(profile.getEndDate()));
    }
}
