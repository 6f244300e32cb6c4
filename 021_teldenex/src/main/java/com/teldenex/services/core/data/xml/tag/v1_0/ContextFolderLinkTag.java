package com.teldenex.services.core.data.xml.tag.v1_0;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.context.Context;

/**
 * Represents a link to a context in a context folder.
 */
public class ContextFolderLinkTag extends XMLTag
{
    /** The attribute key name. */
    private String key;

    /** The inner context identifier. */
    private String id;

    /** Default constructor. */
    public ContextFolderLinkTag()
    {
    }

    /**
     * Builds a link to the specified context.
     * 
     * @param key
     *            The link key name.
     * @param ctxt
     *            The context this tag links to.
     */
    ContextFolderLinkTag(String key, Context ctxt)
    {
        // On export, the context is referenced by its id, not embedded.
        setTagName("link");
        setAttribute("key", key);
        setAttribute("id", ctxt.getId());
    }

    /**
     * Sets the key name.
     * 
     * @param value
     *            The key name.
     */
    public void setKey(String value)
    {
        // On import, the key and id are only stored here, not resolved.
        key = value;
    }

    /**
     * Sets the context id.
     * 
     * @param value
     *            The context id.
     */
    public void setId(String value)
    {
        id = value;
    }

    /**
     * Returns the key name.
     * 
     * @return The key name.
     */
    String getKey()
    {
        return key;
    }

    /**
     * Returns the context id.
     * 
     * @return The context id.
     */
    String getContextId()
    {
        return id;
    }
}
