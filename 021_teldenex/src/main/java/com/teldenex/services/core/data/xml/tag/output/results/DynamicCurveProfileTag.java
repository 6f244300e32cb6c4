/*
 * Serializes a dynamic curve profile as "dynamic-curve-profile" with its time unit, raw slicer
 * data, and start and end times. It adds an "intersections" list holding one "intersection"
 * element per intersection date.
 */
package com.teldenex.services.core.data.xml.tag.output.results;

import com.teldenex.commons.curve.profile.DynamicCurveProfile;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.data.context.DigesterContext;

import org.joda.time.base.BaseDateTime;

class DynamicCurveProfileTag extends XMLTag {

    DynamicCurveProfileTag(DynamicCurveProfile profile) {
        setTagName("dynamic-curve-profile");
        setAttribute("unit", profile.getUnitSlicer().getTimeUnit());
        setAttribute("slicer", profile.getUnitSlicer().getSlicer().getRawData());
        setAttribute("start", DigesterContext.getDataConverter().getTimeConverter().to(profile.getStartDate()));
        setAttribute("end", DigesterContext.getDataConverter().getTimeConverter().to(profile.getEndDate()));

        XMLTag tag = new XMLTag("intersections");
        // The "intersections" element is attached before it is filled, so it is written even when
        // there are no intersections.
        addSubTag(tag);
        for (BaseDateTime date : profile.getIntersections()) {
            XMLTag its = new XMLTag("intersection");
            // Each date is turned into a DateTime first because the time converter works on
            // DateTime values.
            its.setAttribute("date", DigesterContext.getDataConverter().getTimeConverter().to(date.toDateTime()));
            tag.addSubTag(its);
        }
    }

}
