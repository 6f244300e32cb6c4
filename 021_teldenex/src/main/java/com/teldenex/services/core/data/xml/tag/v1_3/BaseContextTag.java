package com.teldenex.services.core.data.xml.tag.v1_3;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.context.AbstractContext;
import com.teldenex.services.core.bo.context.BaseContext;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.TagFactory;
import com.teldenex.services.core.data.xml.tag.ContextTagModel;
import com.teldenex.services.core.data.xml.tag.output.description.ContextTag;
import com.teldenex.services.core.data.xml.tag.v1_0.AbstractContextTag;
import com.teldenex.services.core.data.xml.tag.v1_0.ContextFolderTag;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.DateTime;

/**
 * Base context tag.
 */
public class BaseContextTag extends AbstractContextTag {
    /** Base context object. */
    private BaseContext base;

    /** Id of referenced context. */
    private String contextId;

    /**
     * Constructor. Create inner base context.
     */
    public BaseContextTag() {
        // If creation fails, the error goes to the context and base stays null. The setters,
        // addContext, setContent, addContextFolder and post then do nothing.
        BaseContext cf = null;
        try {
            cf = DomainFactory.createBaseContext();
            DigesterContext.getInstance().objectCreated(cf);
        } catch (final CoreException e) {
            DigesterContext.getInstance().error("Exception while creating a base folder", e);
        }
        this.base = cf;
    }

    /**
     * Constructor with inner base context.
     * 
     * @param mo
     *            inner object, must be a base context
     */
    public BaseContextTag(final ModelObject mo) {
        // Throws ClassCastException if mo is not a BaseContext.
        this.base = (BaseContext) mo;
        DigesterContext.getInstance().objectCreated(this.base);
    }

    /**
     * Constructor with inner base context and construction of tag.
     * 
     * @param baseContext
     *            inner object to created tag
     * @param model
     *            model
     */
    public BaseContextTag(final BaseContext baseContext, final ContextTagModel model) {
        this.setAttribute("id", baseContext.getId());
        this.setTagName("base-context");
        this.setCommonAttributes(baseContext);
        this.setAttribute("achievement", baseContext.getAchievement());
        this.setAttribute("realCost", baseContext.getRealCost());
        // The context attribute is written only when a context is linked, and it holds that
        // context's id.
        if (baseContext.getContext() != null) {
            this.setAttribute("context", baseContext.getContext().getId());
        }
        if (baseContext.getDate() != null) {
            // Uses the same shared time converter whose backTo is used by setDate when reading.
            this.setAttribute("date", DigesterContext.getDataConverter().getTimeConverter()
                    .to(baseContext.getDate()));
        }

        // Content is written only when it appears in the context hierarchy of the model.
        if ((baseContext.getContent() != null) && baseContext.getContent().appearsInXMLContextHierarchy(model.getModel())) {
            final XMLTag tag = new XMLTag("content");
            tag.addSubTag(new ContextTag(baseContext.getContent(), model));
            this.addSubTag(tag);
        }

        // The contexts element is added whenever there are children. If all of them are filtered
        // out, the element is written empty.
        if (!baseContext.getChildren().isEmpty()) {
            final XMLTag tag = new XMLTag("contexts");
            for (final AbstractContext child : baseContext.getChildren()) {
                if (child.appearsInXMLContextHierarchy(model.getModel())) {
                    tag.addSubTag(new TagFactory().createContextTag(child, model));
                }
            }
            this.addSubTag(tag);
        }
    }

    /**
     * Set date.
     * 
     * @param value
     *            value in xml format
     */
    public void setDate(final String value) {
        if (this.base == null) {
            return;
        }
        try {
            // The converter's result is cast to DateTime.
            this.base.setDate(DigesterContext.getDataConverter().getTimeConverter().backTo(value));
        } catch (final CoreException e) {
            DigesterContext
                    .getInstance()
                    .error(
                            new StringBuilder("Exception while setting date [").append(value).append(
                                    "] to base context [").append(this.base).append("]").toString(), e);
        }
    }

    /**
     * Scheduling end date; ignored for a base context.
     * 
     * @param value
     *            value in xml format
     */
    public void setSchedulingEndDate(final String value) {
        // ignored
    }

    /**
     * Achievement date; ignored for a base context.
     * 
     * @param value
     *            value in xml format
     */
    public void setAchievementDate(final String value) {
        // ignored
    }

    /**
     * Set achievement.
     * 
     * @param value
     *            value
     */
    public void setAchievement(final double value) {
        if (this.base == null) {
            return;
        }
        try {
            this.base.setAchievement(value);
        } catch (final CoreException e) {
            DigesterContext
                    .getInstance()
                    .error(
                            new StringBuilder("Exception while setting achievement [").append(value).append(
                                    "] to base context [").append(this.base).append("]").toString(), e);
        }
    }

    /**
     * Set real cost.
     * 
     * @param value
     *            value
     */
    public void setRealCost(final long value) {
        if (this.base == null) {
            return;
        }
        try {
            this.base.setRealCost(value);
        } catch (final CoreException e) {
            DigesterContext
                    .getInstance()
                    .error(
                            new StringBuilder("Exception while setting cost [").append(value)
                                    .append("] to base context [").append(this.base).append("]").toString(), e);
        }
    }

    /**
     * Set context.
     * 
     * @param id
     *            id of context
     */
    public void setContext(final String id) {
        // Only stored here. It is resolved in post(), or earlier by getCoreObject.
        this.contextId = id;
    }

    /**
     * Set id; the value is ignored.
     * 
     * @param id
     *            id
     */
    public void setId(final String id) {
        // id is not used
    }

    /**
     * Add sub context.
     * 
     * @param tag
     *            sub context
     */
    public void addContext(final com.teldenex.services.core.data.xml.tag.v1_0.ContextTag tag) {
        if (this.base == null) {
            return;
        }
        try {
            // Links both ways: the child is added to base, and then base is set as the child's
            // parent.
            this.base.addChild(tag.getInnerContext());
            tag.getInnerContext().setParent(this.base);
        } catch (final CoreException e) {
            DigesterContext
                    .getInstance()
                    .error(
                            new StringBuilder("Exception while adding sub context [").append(tag.getInnerContext())
                                    .append("] to [").append(this.base).append("]").toString(), e);
        }
    }

    /**
     * Set content.
     * 
     * @param tag
     *            content context
     */
    public void setContent(final com.teldenex.services.core.data.xml.tag.v1_0.ContextTag tag) {
        if (this.base == null) {
            return;
        }
        try {
            this.base.updateContent(tag.getInnerContext());
        } catch (final CoreException e) {
            DigesterContext
                    .getInstance()
                    .error(
                            new StringBuilder("Exception while setting content context [")
                                    .append(tag.getInnerContext()).append("] to [").append(this.base).append("]")
                                    .toString(), e);
        }
    }

    /**
     * Add sub context folder.
     * 
     * @param tag
     *            sub context folder
     */
    public void addContextFolder(final ContextFolderTag tag) {
        if (this.base == null) {
            return;
        }
        try {
            // Same two-way link as addContext, for a context folder.
            this.base.addChild(tag.getInnerCoreObject());
            tag.getInnerCoreObject().setParent(this.base);
        } catch (final CoreException e) {
            DigesterContext
                    .getInstance()
                    .error(
                            new StringBuilder("Exception while adding sub context [")
                                    .append(tag.getInnerCoreObject()).append("] to [").append(this.base).append("]")
                                    .toString(), e);
        }
    }

    /**
     * @return the inner base object, with its context resolved if still pending
     */
    BaseContext getCoreObject() {
        // A parent folder may ask for the object before post() has run. In that case the pending
        // context is resolved now. If the id never resolves, every call tries again.
        if ((this.contextId != null) && (this.base != null) && (this.base.getContext() == null)) {
            this.post();
        }
        return this.base;
    }

    /**
     * Resolve the referenced context and set it on the base context.
     */
    public void post() {
        if (this.base == null) {
            return;
        }
        try {
            // An unknown id leaves the context unset without any report.
            final Context c = (Context) DigesterContext.getInstance().getObject(this.contextId);
            if (c != null) {
                this.base.updateContext(c);
            }
        } catch (final CoreException e) {
            DigesterContext.getInstance().error("", e);
        }
    }

    /**
     * @return the base
     */
    @Override
    protected BaseContext getContext() {
        return this.base;
    }
}
