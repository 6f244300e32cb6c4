/*
 * Holds a resource path and an integer priority read from XML, and resolves the path against a
 * context's resource roots on request.
 */
package com.teldenex.services.core.data.xml.tag.v1_0;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.tree.NodeUtils;

/**
 * Resource priority user tag.
 */
public class ResourceUserPriorityTag extends XMLTag {

    private String resource;
    private int priority;

    /**
     * Set priority.
     */
    public void setPriority(final int p) {
        priority = p;
    }

    /**
     * Set resource path.
     */
    public void setResource(final String path) {
        this.resource = path;
    }

    protected AbstractResource getResource(final Context context) {
        // A path such as "a/b" is split into ["a", "b"] for the tree lookup; setResource must run
        // first, or split throws NullPointerException.
        return NodeUtils.getNode(context.getResourceRoots(), resource.split("/"));
    }

    protected int getPriority() {
        return priority;
    }
}
