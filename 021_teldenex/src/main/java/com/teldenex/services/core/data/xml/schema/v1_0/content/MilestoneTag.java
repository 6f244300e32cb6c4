/*
 * Builds one Milestone from XML. The constructor creates it, and the setters register and name it.
 * A nested date constraint is applied directly, and each nested link takes the milestone as its
 * destination. ProjectTag.addMilestone then adds it to the project's children.
 */
package com.teldenex.services.core.data.xml.schema.v1_0.content;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.task.Milestone;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.xml.schema.XMLContext;
import com.teldenex.services.core.exception.CoreException;

public class MilestoneTag
{
    private final Milestone milestone;

    public MilestoneTag() throws CoreException
    {
        milestone = DomainFactory.createMilestone();
    }

    public void setId(String id)
    {
        // Registered under the bare id, with no prefix.
        XMLContext.getXMLContext().objectCreated(milestone, id);
    }

    public void setName(String name)
    {
        try
        {
            milestone.setName(name);
        }
        catch (CoreException e)
        {
            XMLContext.getXMLContext().addException(e);
        }
    }

    Milestone getMilestone()
    {
        return milestone;
    }

    public void addDateConstraint(DateConstraintTag constraint) throws ValidationException, CoreException
    {
        if (milestone == null) return;
        // The constraint day becomes a DateTime at the start of that day. A ValidationException or
        // CoreException from setConstraint is thrown to the caller, not recorded.
        milestone.setConstraint(constraint.getConstraint(), constraint.getDay().toDateTime());
    }

    public void addLink(LinkTag link)
    {
        link.setDest(milestone);
    }
}
