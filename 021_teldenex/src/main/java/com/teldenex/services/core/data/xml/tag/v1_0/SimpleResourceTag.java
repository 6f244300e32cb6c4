/*
 * Fills a simple resource from XML attributes and nested tags; the resource lives in the parent's
 * res field and is read through getInnerObject. Setters convert values as needed: capacity comes
 * in hours, the period unit by name, and contract dates as strings passed to the context's time
 * converter. Nested condition, category and cost tags are linked to the resource, with back links
 * set so both sides agree. Each method returns at once when there is no resource, and failures go
 * to the DigesterContext instead of being thrown.
 */
package com.teldenex.services.core.data.xml.tag.v1_0;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.category.Category;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.tag.v1_3.CategoryAffectationTag;
import com.teldenex.services.core.data.xml.tag.v2_0.description.ResourceCostTag;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.DateTime;

/**
 * Simple resource tag.
 */
public class SimpleResourceTag extends AbstractResourceTag {

    /**
     * For the update case.
     * 
     * @param mo
     *            to retrieve
     */
    public SimpleResourceTag(final ModelObject mo) {
        // Only the update constructor exists, so subclasses such as ResourceTag pass newly created
        // objects through it. The object must be a SimpleResource, or the cast throws
        // ClassCastException.
        super((SimpleResource) mo);
    }

    @Override
    public SimpleResource getInnerObject() {
        return (SimpleResource) res;
    }

    public void setMaxCapacity(final long value) {
        if (getInnerObject() == null) {
            return;
        }

        try {
            // Capacity arrives in hours and is stored in units of TimeUnit.HOUR.length(); for
            // example, a value of 8 is stored as 8 times that length.
            getInnerObject().setMaxCapacity(value * TimeUnit.HOUR.length());
        } catch (CoreException e) {
            DigesterContext.getInstance().error(
                    "Exception while setting max capacity [" + value + "] to resource [" + getInnerObject() + "]", e);
        }
    }

    public void setPeriodUnit(final String unit) {
        if (getInnerObject() == null) {
            return;
        }

        // The unit string must name a TimeUnit constant, such as HOUR.
        final TimeUnit tu = TimeUnit.valueOf(unit);
        if (tu != null) {
            try {
                getInnerObject().setPeriodUnit(tu);
            } catch (CoreException e) {
                DigesterContext.getInstance().error(
                        "Exception while setting period unit [" + unit + "] to resource [" + getInnerObject() + "]", e);
            }

        }
    }

    public void setEfficiency(final double value) {
        // TODO : realize this functionality
    }

    public void setQuantity(final double value) {
        if (getInnerObject() == null) {
            return;
        }

        try {
            getInnerObject().setQuantity(value);
        } catch (CoreException e) {
            DigesterContext.getInstance().error(
                    "Exception while setting quantity [" + value + "] to resource [" + getInnerObject() + "]", e);
        }

    }

    public void addCondition(final ConditionTag condition) {
        if (getInnerObject() == null) {
            return;
        }

        if (!condition.isError()) {
            try {
                // An errored condition tag is skipped. Otherwise the condition first gets its link
                // to this resource and then joins the resource's condition list.
                condition.getInnerObject().setResource(getInnerObject());
                getInnerObject().addCondition(condition.getInnerObject());
            } catch (CoreException e) {
                DigesterContext.getInstance().error(
                        "Exception while setting resource [" + getInnerObject() + "] to condition ["
                                + condition.getInnerObject() + "]", e);
            }
        }
    }

    public void setContractStartDate(final String string) {
        if (getInnerObject() == null) {
            return;
        }

        try {
            // The string is parsed by the context's shared data converter, so it must be in the
            // format that converter reads.
            getInnerObject().setContractStartDate(DigesterContext.getDataConverter().getTimeConverter()
                    .backTo(string));
        } catch (CoreException e) {
            DigesterContext.getInstance().error(
                    "Exception while setting contract start date [" + string + "] to resource [" + getInnerObject()
                            + "]", e);
        }
    }

    public void setContractEndDate(final String string) {
        if (getInnerObject() == null) {
            return;
        }

        try {
            getInnerObject().setContractEndDate(DigesterContext.getDataConverter().getTimeConverter().backTo(string));
        } catch (CoreException e) {
            DigesterContext.getInstance().error(
                    "Exception while setting contract end date [" + string + "] to resource [" + getInnerObject() + "]",
                    e);
        }

    }

    /**
     * Affect a category.
     * 
     * @param tag
     *            with category.
     */
    public void addCategory(final CategoryAffectationTag tag) {
        if (getInnerObject() == null) {
            return;
        }

        final Category c = tag.getAffectedCategory();

        try {
            // Both sides are updated: the resource gains the category, and the category gains the
            // resource.
            getInnerObject().addCategory(c);
            c.addResource(getInnerObject());
        } catch (CoreException e) {
            DigesterContext.getInstance().error(
                    "Error while setting category [" + c + "] to resource [" + getInnerObject() + "]", e);
        }
    }

    public void setCost(final ResourceCostTag tag) {
        // A cost tag that carries no model object is ignored.
        if (getInnerObject() == null || tag.getModelObject() == null) {
            return;
        }

        try {
            getInnerObject().affectCost(tag.getModelObject());
        } catch (CoreException e) {
            DigesterContext.getInstance().error(
                    "Error while setting resource cost [" + tag.getModelObject() + "] to resource [" + getInnerObject()
                            + "]", e);
        }
    }

}
