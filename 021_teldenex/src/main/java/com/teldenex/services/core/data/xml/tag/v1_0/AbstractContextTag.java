package com.teldenex.services.core.data.xml.tag.v1_0;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.context.AbstractContext;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

/**
 * Represents the common aspect of context tags of all versions.
 */
public abstract class AbstractContextTag extends XMLTag
{
    /**
     * A null name or description leaves that attribute out instead of writing an empty value.
     */
    protected void setCommonAttributes(AbstractContext context)
    {
        if (context.getName() != null)
        {
            setAttribute("name", context.getName());
        }

        if (context.getDescription() != null)
        {
            setAttribute("description", context.getDescription());
        }
    }

    protected abstract AbstractContext getContext();

    /**
     * Sets the abstract context description.
     * 
     * @param desc
     *            the abstract context description.
     */
    public void setDescription(String desc)
    {
        // With no inner context, for example when creating it failed, the value is dropped without
        // any message.
        if (getContext() == null)
        {
            return;
        }
        try
        {
            getContext().setDescription(desc);
        }
        catch (CoreException e)
        {
            // Setter failures are reported to the digester context instead of thrown, so reading
            // the file goes on.
            DigesterContext.getInstance().error(
                    "Exception while setting description [" + desc + "] to base context [" + getContext() + "]", e);
        }
    }

    /**
     * Sets the abstract context name.
     * 
     * @param desc
     *            the new name of the abstract context.
     */
    public void setName(String desc)
    {
        // Same rule as for the description: a missing context ignores the value, and failures are
        // only reported.
        if (getContext() == null)
        {
            return;
        }
        try
        {
            getContext().setName(desc);
        }
        catch (CoreException e)
        {
            DigesterContext.getInstance().error(
                    "Exception while setting name [" + desc + "] to base context [" + getContext() + "]", e);
        }
    }
}
