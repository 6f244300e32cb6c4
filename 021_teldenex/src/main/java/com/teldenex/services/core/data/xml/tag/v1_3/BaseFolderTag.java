package com.teldenex.services.core.data.xml.tag.v1_3;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.context.AbstractContext;
import com.teldenex.services.core.bo.context.BaseFolder;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.TagFactory;
import com.teldenex.services.core.data.xml.tag.ContextTagModel;
import com.teldenex.services.core.data.xml.tag.v1_0.AbstractContextTag;
import com.teldenex.services.core.data.xml.tag.v1_0.ContextFolderTag;
import com.teldenex.services.core.data.xml.tag.v1_0.ContextTag;
import com.teldenex.services.core.exception.CoreException;

/**
 * Base folder tag.
 */
public class BaseFolderTag extends AbstractContextTag {

    /** Base folder object. */
    private BaseFolder folder;

    /**
     * Constructor. Create inner base folder.
     */
    public BaseFolderTag() {
        // If creation fails, the error goes to the context and folder stays null. addBaseContext
        // then does nothing, as it does for a base context whose creation failed.
        BaseFolder cf = null;
        try {
            cf = DomainFactory.createBaseFolder();
            DigesterContext.getInstance().objectCreated(cf);
        } catch (final CoreException e) {
            DigesterContext.getInstance().error("Exception while creating a base folder", e);
        }
        this.folder = cf;
    }

    /**
     * Constructor with inner base folder.
     * 
     * @param mo
     *            inner object, must be a base folder
     */
    public BaseFolderTag(final ModelObject mo) {
        // Throws ClassCastException if mo is not a BaseFolder.
        this.folder = (BaseFolder) mo;
        DigesterContext.getInstance().objectCreated(this.folder);
    }

    /**
     * Constructor with inner base folder and construction of tag.
     * 
     * @param bfolder
     *            inner object to created tag
     * @param model
     *            model
     */
    public BaseFolderTag(final BaseFolder bfolder, final ContextTagModel model) {
        this.setAttribute("id", bfolder.getId());
        this.setTagName("base-folder");
        this.setCommonAttributes(bfolder);
        // The contexts element is added whenever there are children. If all of them are filtered
        // out, the element is written empty.
        if (!bfolder.getChildren().isEmpty()) {
            final XMLTag tag = new XMLTag("contexts");
            for (final AbstractContext child : bfolder.getChildren()) {
                if (child.appearsInXMLContextHierarchy(model.getModel())) {
                    tag.addSubTag(new TagFactory().createContextTag(child, model));
                }
            }
            this.addSubTag(tag);
        }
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
     * Add base context.
     * 
     * @param tag
     *            base context
     */
    public void addBaseContext(final BaseContextTag tag) {
        if ((this.folder == null) || (tag.getCoreObject() == null)) {
            return;
        }
        try {
            // Each getCoreObject call may resolve the base context's pending reference before it
            // is linked.
            this.folder.addChild(tag.getCoreObject());
            tag.getCoreObject().setParent(this.folder);
        } catch (final CoreException e) {
            DigesterContext
                    .getInstance()
                    .error(
                            new StringBuilder("Exception while adding sub context [")
                                    .append(tag.getCoreObject()).append("] to [").append(this.folder).append("]")
                                    .toString(), e);
        }
    }

    /**
     * Context can't be sub-context in a base folder.
     * 
     * @param ctxt
     *            unused context
     */
    public void addContext(final ContextTag ctxt) {
        // A base folder only takes base contexts. A plain context is reported to the context and
        // is not attached.
        DigesterContext.getInstance().error("No context with base folder as parent", new IllegalArgumentException());
    }

    /**
     * Context folder can't be sub-context in a base folder.
     * 
     * @param ctxt
     *            unused context folder
     */
    public void addContextFolder(final ContextFolderTag ctxt) {
        // Likewise, a context folder is reported and not attached.
        DigesterContext.getInstance().error("No context folder with base folder as parent",
                new IllegalArgumentException());
    }

    /**
     * @return the inner folder object
     */
    public BaseFolder getCoreObject() {
        return this.folder;
    }

    /**
     * @return the folder
     */
    @Override
    protected BaseFolder getContext() {
        return this.folder;
    }
}
