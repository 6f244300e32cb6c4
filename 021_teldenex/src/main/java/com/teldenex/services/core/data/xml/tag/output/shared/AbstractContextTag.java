/*
 * Base tag for every context element: it always writes the context's id and writes name and
 * description only when they are not null. Subclasses then set their own tag name and add any
 * child elements.
 */
package com.teldenex.services.core.data.xml.tag.output.shared;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.context.AbstractContext;

public class AbstractContextTag extends XMLTag
{

    static final String CHILDREN = "simulations";

    public AbstractContextTag(AbstractContext context)
    {
        setAttribute("id", context.getId());
        if (context.getName() != null)
        {
            setAttribute("name", context.getName());
        }
        if (context.getDescription() != null)
        {
            setAttribute("description", context.getDescription());
        }
    }
}
