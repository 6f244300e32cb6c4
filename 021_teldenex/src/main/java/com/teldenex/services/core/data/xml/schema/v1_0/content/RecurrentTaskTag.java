/*
 * Specialises SingleTaskTag so that the wrapped task is a RecurrentTask, which also takes a period
 * from a nested recurrence tag. ProjectTag.addRecurrentTask attaches it like any other task.
 */
package com.teldenex.services.core.data.xml.schema.v1_0.content;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.task.RecurrentTask;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.xml.schema.XMLContext;
import com.teldenex.services.core.exception.CoreException;

public class RecurrentTaskTag extends SingleTaskTag
{
    public RecurrentTaskTag() throws CoreException
    {
        // The recurrent task is created here and passed to the parent constructor, so the
        // inherited task field holds it.
        super(DomainFactory.createRecurrentTask());
    }

    /**
     * The period comes from the nested recurrence tag. A CoreException or a ValidationException
     * is recorded.
     */
    public void setRecurrence(RecurrenceTag recurrence)
    {
        if (task == null) return;
        try
        {
            // A CoreException or ValidationException from setPeriod is recorded; the
            // ValidationException is wrapped first.
            getTask().setPeriod(recurrence.getPeriod());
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

    @Override
    RecurrentTask getTask()
    {
        // The constructor passes a RecurrentTask, and this cast relies on that.
        return (RecurrentTask) super.getTask();
    }
}
