/*
 * Builds one Project from XML and gathers its content. Task groups, single tasks, recurrent tasks
 * and milestones become its children. Date constraints and the earliest start and latest end dates
 * are set on it, nested links take it as their destination, and dynamic field values go through
 * DynFieldManager. TeldeNexContentData.addProject then places it under the project folder. Most
 * model errors are stored in the XMLContext so the rest of the file is still read;
 * addDateConstraint instead lets them reach its caller.
 */
package com.teldenex.services.core.data.xml.schema.v1_0.content;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.xml.schema.XMLContext;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.field.DynFieldManager;

import org.joda.time.DateMidnight;

public class ProjectTag
{
    /**
     * Created once in the constructor and registered under the bare id in setId.
     */
    private final Project project;

    public ProjectTag() throws CoreException
    {
        project = DomainFactory.createProjectTask();
    }

    public void setId(String id)
    {
        XMLContext.getXMLContext().objectCreated(project, id);
    }

    public void setName(String name)
    {
        try
        {
            project.setName(name);
        }
        catch (CoreException e)
        {
            XMLContext.getXMLContext().addException(e);
        }
    }

    Project getProject()
    {
        return project;
    }

    /**
     * Each child is passed as a one-element array. A CoreException or a ValidationException is
     * recorded in the context.
     */
    public void addTaskGroup(TaskGroupTag tag)
    {
        // Nothing is added when the group tag holds no group.
        if (project == null || tag.getGroup() == null) return;
        try
        {
            // addChildren takes an array, so each child is wrapped in a one-element array.
            project.addChildren(new Task[]{tag.getGroup()});
        }
        catch (CoreException e)
        {
            XMLContext.getXMLContext().addException(e);
        }
        catch (ValidationException e)
        {
            // The ValidationException is wrapped so the context records it the same way as a
            // CoreException.
            XMLContext.getXMLContext().addException(new CoreException(e));
        }
    }

    public void addSingleTask(SingleTaskTag tag)
    {
        // Same pattern as addTaskGroup, applied to a single task.
        if (project == null || tag.getTask() == null) return;
        try
        {
            project.addChildren(new Task[]{tag.getTask()});
        }
        catch (CoreException e)
        {
            XMLContext.getXMLContext().addException(e);
        }
        catch (ValidationException e)
        {
            XMLContext.getXMLContext().addException(new CoreException(e));
        }
    }

    public void addMilestone(MilestoneTag tag)
    {
        // Same pattern again; a Milestone is passed as a Task.
        if (project == null || tag.getMilestone() == null) return;
        try
        {
            project.addChildren(new Task[]{tag.getMilestone()});
        }
        catch (CoreException e)
        {
            XMLContext.getXMLContext().addException(e);
        }
        catch (ValidationException e)
        {
            XMLContext.getXMLContext().addException(new CoreException(e));
        }
    }

    public void addDateConstraint(DateConstraintTag constraint) throws ValidationException, CoreException
    {
        if (project == null) return;
        // The day becomes a DateTime at its start. Exceptions from setConstraint are not caught
        // and reach the caller.
        project.setConstraint(constraint.getConstraint(), constraint.getDay().toDateTime());
    }

    public void addLink(LinkTag link)
    {
        // Only the destination is set here; the source id stays in the link tag, which was
        // registered in the context when the link was created.
        link.setDest(project);
    }

    public void setEarliestStartDate(String value)
    {
        if (project == null) return;
        try
        {
            // The context's date convertor parses the text to a day, which is then widened to a
            // DateTime at that day's start.
            project.setEarliestStartDate(XMLContext.getXMLContext().getDateConvertor().backTo(value).toDateTime());
        }
        catch (CoreException e)
        {
            XMLContext.getXMLContext().addException(e);
        }
        catch (ValidationException e)
        {
            XMLContext.getXMLContext().addException(new CoreException(e));
        }
    }

    public void setLatestEndDate(String value)
    {
        if (project == null) return;
        try
        {
            // Uses the same conversion as setEarliestStartDate, so the latest end is also the
            // start of the given day.
            project.setLatestEndDate(XMLContext.getXMLContext().getDateConvertor().backTo(value).toDateTime());
        }
        catch (CoreException e)
        {
            XMLContext.getXMLContext().addException(e);
        }
        catch (ValidationException e)
        {
            XMLContext.getXMLContext().addException(new CoreException(e));
        }
    }

    public void addRecurrentTask(RecurrentTaskTag tag)
    {
        if (project == null || tag.getTask() == null) return;
        try
        {
            // RecurrentTaskTag.getTask returns a RecurrentTask, which is passed as a plain Task.
            project.addChildren(new Task[]{tag.getTask()});
        }
        catch (CoreException e)
        {
            XMLContext.getXMLContext().addException(e);
        }
        catch (ValidationException e)
        {
            XMLContext.getXMLContext().addException(new CoreException(e));
        }
    }

    public void addDynFieldValue(DynFieldValueTag  tag)
    {
        try
        {
            // Passes the field id and value strings exactly as read, together with this project,
            // to DynFieldManager.
            DynFieldManager.setFieldValue(project, tag.getField(), tag.getValue());
        }
        catch (CoreException e)
        {
            XMLContext.getXMLContext().addException(e);
        }
    }
}
