/*
 * Turns a planner Priority into an XML tag and back. For reading, the no-argument constructor
 * creates a fresh priority, and the name and ascending setters fill it in. For writing, the
 * Priority constructor emits a "priority" element whose attributes match those setters. Failures
 * go to the DigesterContext instead of being thrown, and a failed creation leaves the priority
 * null, so later setters do nothing.
 */
package com.teldenex.services.core.data.xml.tag.v1_0;

import com.teldenex.commons.enums.PriorityType;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.planner.Priority;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

/**
 * Priority tag.
 */
public class PriorityTag extends XMLTag {

    private Priority priority;

    /**
     * Default constructor.
     */
    public PriorityTag() {
        // Building in a local lets the field end up null when creation fails, which each setter
        // tests.
        Priority p = null;
        try {
            p = DomainFactory.createPriority();
            DigesterContext.getInstance().objectCreated(p);
        } catch (CoreException e) {
            DigesterContext.getInstance().error("Exception while creating a priority", e);
        }

        priority = p;
    }

    public PriorityTag(Priority p) {
    	setTagName("priority");
    	// The name attribute is the enum constant's name, so setName can turn it back with
    	// valueOf.
    	setAttribute("name", p.getPriorityType().name());
    	setAttribute("ascending", p.isAscending());
    }
    
    /**
     * Set the name.
     */
    public void setName(final String name) {
        if (priority == null) {
            return;
        }

        try {
            // An unknown name makes valueOf throw IllegalArgumentException, which this catch does
            // not handle.
            priority.setPriorityType(PriorityType.valueOf(name));
        } catch (CoreException e) {
            DigesterContext.getInstance().error(
                    "Exception while setting name [" + name + "] to priority [" + priority + "]", e);
        }
    }

    /**
     * Set ascending property.
     */
    public void setAscending(final boolean asc) {
        if (priority == null) {
            return;
        }

        try {
            priority.setAscending(asc);
        } catch (CoreException e) {
            DigesterContext.getInstance().error(
                    "Exception while setting asc [" + asc + "] to priority [" + priority + "]", e);
        }
    }

    /**
     * Get priority.
     */
    public Priority getInnerObject() {
        return priority;
    }
}
