package com.teldenex.services.core.data.xml.tag.v1_0;

import com.teldenex.biz.data.pfd.InternalDynFieldValueTag;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.coefficient.ResourceCoefficient;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.schedule.Schedule;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.tag.DynamicFieldValuesTag;
import com.teldenex.services.core.data.xml.tag.v1_1.CoefficientAffectationTag;
import com.teldenex.services.core.data.xml.tag.v1_1.ScheduleAffectationTag;
import com.teldenex.services.core.exception.CoreException;

/**
 * Abstract resource tag (<resource>).
 */
public abstract class AbstractResourceTag extends XMLTag
{
    /** The core resource this tag wrap. */
    protected AbstractResource res;

    /**
     * Constructor.
     * 
     * @param ar
     *            The inner resource.
     */
    public AbstractResourceTag(AbstractResource ar)
    {
        // The resource is registered with the digester context when the tag is built, before any
        // attribute setter runs.
        res = ar;
        DigesterContext.getInstance().objectCreated(res);
    }

    /**
     * Sets the resource name.
     * 
     * @param name
     *            The resource name
     */
    public void setName(String name)
    {
        // A null inner resource turns this setter and the adders below into no-ops.
        if (res == null)
        {
            return;
        }
        try
        {
            res.setName(name);
        }
        catch (CoreException e)
        {
            DigesterContext.getInstance().error(
                    "Exception occured while setting name [" + name + "] to resource [" + res + "]", e);
        }
    }

    /**
     * Does nothing.
     * 
     * @param id
     *            The resource id.
     */
    public void setId(String id)
    {
    }

    /**
     * Sets the resource description.
     * 
     * @param desc
     *            The resource description
     */
    public void setDescription(String desc)
    {
        if (res == null)
        {
            return;
        }
        try
        {
            res.setDescription(desc);
        }
        catch (CoreException e)
        {
            DigesterContext.getInstance().error(
                    "Exception occured while setting description [" + desc + "] to resource [" + res + "]", e);
        }
    }

    /**
     * Sets the resource source.
     * 
     * @param ref
     *            The source
     */
    public void setSource(String ref)
    {
        if (res == null)
        {
            return;
        }
        try
        {
            res.setSource(ref);
        }
        catch (CoreException e)
        {
            DigesterContext.getInstance().error(
                    "Exception occured while setting source [" + ref + "] to resource [" + res + "]", e);
        }
    }

    /**
     * Adds a child resource to this resource.
     * 
     * @param child
     *            The child resource to add
     */
    public void addResource(AbstractResourceTag child)
    {
        if (res == null)
        {
            return;
        }
        try
        {
            // The link is set on both sides: the child goes under this resource and gets it as
            // parent. If addChild throws, the parent is not set.
            res.addChild(child.getInnerObject());
            child.getInnerObject().setParent(res);
        }
        catch (CoreException e)
        {
            DigesterContext.getInstance().error(
                    "Exception occured while adding child [" + child.getInnerObject() + "] to resource [" + res + "]",
                    e);
        }
    }

    /**
     * Returns the inner resource.
     * 
     * @return The inner resource
     */
    public AbstractResource getInnerObject()
    {
        return res;
    }

    /* Used by children tags */
    protected void fillTag()
    {
        // Unlike the setters, this export helper needs res to be non-null.
        setAttribute("id", res.getId());
        setAttribute("source", res.getSource());
        // Coefficients and schedules get a wrapper element only when there is at least one, so an
        // empty collection writes nothing.
        if (res.getCoefficients().isEmpty() == false)
        {
            XMLTag tag = new XMLTag("coefficients");
            for (ResourceCoefficient coeff : res.getCoefficients())
            {
                tag.addSubTag(new CoefficientAffectationTag(coeff));
            }
            addSubTag(tag);
        }
        if (res.getSchedules().isEmpty() == false)
        {
            XMLTag tag = new XMLTag("schedules");
            for (Schedule schedule : res.getSchedules())
            {
                tag.addSubTag(new ScheduleAffectationTag(schedule));
            }
            addSubTag(tag);
        }
        // Dynamic field values are added after the coefficients and schedules.
        DynamicFieldValuesTag.addDynamicFieldValuesTag(res, this);
    }

    /**
     * Adds the specified coefficient tag to this resource.
     * 
     * @param tag
     *            The coefficient tag
     */
    public void addCoefficient(CoefficientAffectationTag tag)
    {
        if (res == null)
        {
            return;
        }
        // The cast needs a resource coefficient; any other coefficient type throws
        // ClassCastException here.
        ResourceCoefficient coeff = (ResourceCoefficient) tag.getAffectedCoefficient();
        // A coefficient that could not be resolved is skipped with no message, while a null
        // schedule is logged below.
        if (coeff != null)
        {
            try
            {
                // Both sides of the resource-coefficient link are updated. If the first call
                // throws, the second is skipped.
                res.addCoefficient(coeff);
                coeff.addResource(res);
            }
            catch (CoreException e)
            {
                DigesterContext.getInstance().error(
                        "Exception occured while adding coefficient [" + coeff + "] to resource [" + res + "]", e);
            }
        }
    }

    /**
     * Adds the specified schedule tag to this resource.
     * 
     * @param tag
     *            The schedule tag
     */
    public void addSchedule(ScheduleAffectationTag tag)
    {
        if (res == null)
        {
            return;
        }
        if (tag.getAffectedSchedule() != null)
        {
            try
            {
                res.addSchedules(tag.getAffectedSchedule());
            }
            catch (CoreException e)
            {
                DigesterContext.getInstance().error(
                        "Exception occured while adding schedule [" + tag.getAffectedSchedule() + "] to resource ["
                                + res + "]", e);
            }
        }
        else
        {
            // Only a warning is logged, and reading goes on.
            logger.warn("Trying to affect a null schedule to resource " + res.getId());
        }
    }

    /**
     * Adds a dynamic field value to the resource.
     * 
     * @param tag
     *            The dynamic field value to add.
     */
    public void addInternalDynFieldValue(InternalDynFieldValueTag tag)
    {
        DynamicFieldValuesTag.addDynamicFieldValuesTag(res, tag);
    }
}
