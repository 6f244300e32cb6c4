package com.teldenex.services.core.data.xml.tag.v1_0;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.context.AbstractContext;
import com.teldenex.services.core.bo.context.ContextFolder;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.TagFactory;
import com.teldenex.services.core.data.xml.tag.ContextTagModel;
import com.teldenex.services.core.data.xml.tag.v1_3.BaseFolderTag;
import com.teldenex.services.core.exception.CoreException;

/**
 * A context folder.
 */
public class ContextFolderTag extends AbstractContextTag
{
    /** The inner folder. */
    private ContextFolder folder;

    /** Default constructor. */
    public ContextFolderTag()
    {
        // If creation fails, folder stays null and the add methods do nothing.
        ContextFolder cf = null;
        try
        {
            cf = DomainFactory.createContextFolder();
            DigesterContext.getInstance().objectCreated(cf);
        }
        catch (CoreException e)
        {
            DigesterContext.getInstance().error("Exception while creating a context folder", e);
        }
        folder = cf;
    }

    /**
     * Wraps an existing context folder.
     * 
     * @param mo
     *            The context folder.
     */
    public ContextFolderTag(ModelObject mo)
    {
        // Calls beginSkills() on the digester context before the folder is registered.
        DigesterContext.getInstance().beginSkills();
        // The cast needs mo to be a ContextFolder; anything else throws ClassCastException.
        this.folder = (ContextFolder) mo;
        DigesterContext.getInstance().objectCreated(folder);
    }

    /**
     * Builds the export tag of the specified context folder.
     * 
     * @param context
     *            The context folder.
     * @param model
     *            The context tag model.
     */
    public ContextFolderTag(ContextFolder context, ContextTagModel model)
    {
        // setCommonAttributes adds the name and description only when they are non-null.
        setAttribute("id", context.getId());

        setTagName("context-folder");
        setCommonAttributes(context);
        // Children
        if (!context.getChildren().isEmpty())
        {
            XMLTag tag = new XMLTag("contexts");

            for (AbstractContext child : context.getChildren())
            {
                // Children that do not appear in the hierarchy for this model are skipped. The
                // contexts element is still written even if none of them remain.
                if (child.appearsInXMLContextHierarchy(model.getModel()))
                {
                    tag.addSubTag(new TagFactory().createContextTag(child, model));
                }
            }
            addSubTag(tag);
            return;
        }
    }

    /**
     * Ignores the link.
     * 
     * @param link
     *            The link.
     */
    public void addLink(ContextFolderLinkTag link)
    {
    }

    /**
     * Ids read from the file are ignored.
     */
    public void setId(String id)
    {
    }

    /**
     * Adds a sub context to this context.
     * 
     * @param skl
     *            The sub context to add.
     */
    public void addBaseFolder(BaseFolderTag skl)
    {
        if (folder == null)
        {
            return;
        }
        try
        {
            // Child and parent links are set both ways. If addChild throws, the parent is not set.
            folder.addChild(skl.getCoreObject());
            skl.getCoreObject().setParent(folder);
        }
        catch (CoreException e)
        {
            DigesterContext.getInstance().error(
                    "Exception while adding sub context [" + skl.getCoreObject() + "] to context folder [" + folder
                            + "]", e);
        }
    }

    /**
     * Adds a sub context folder to this context folder.
     * 
     * @param skl
     *            The sub context folder to add.
     */
    public void addContextFolder(ContextFolderTag skl)
    {
        if (folder == null)
        {
            return;
        }
        try
        {
            // This is the same two-way link, using the nested tag's folder field directly.
            folder.addChild(skl.folder);
            skl.folder.setParent(folder);
        }
        catch (CoreException e)
        {
            DigesterContext.getInstance().error(
                    "Exception while adding sub folder [" + skl.folder + "] to context folder [" + folder + "]", e);
        }
    }

    /**
     * Adds a sub context to this context.
     * 
     * @param ctxt
     *            The sub context to add.
     */
    public void addContext(ContextTag ctxt)
    {
        if (folder == null)
        {
            return;
        }
        try
        {
            // This is the same two-way link for a plain context.
            folder.addChild(ctxt.getInnerContext());
            ctxt.getInnerContext().setParent(folder);
        }
        catch (CoreException e)
        {
            DigesterContext.getInstance().error(
                    "Exception while adding sub context [" + ctxt.getInnerContext() + "] to context folder [" + folder
                            + "]", e);
        }
    }

    /**
     * Returns the inner Context Folder.
     * 
     * @return The inner Context Folder.
     */
    public ContextFolder getInnerCoreObject()
    {
        return folder;
    }

    /**
     * Gives the shared name and description setters in AbstractContextTag access to this folder.
     */
    @Override
    protected ContextFolder getContext()
    {
        return folder;
    }
}
