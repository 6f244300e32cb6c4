/*
 * Renders a BaseFolder as an organization element. It carries the base context attributes, then
 * wraps its children in a simulations element. Each child is built by TagFactory with the same
 * model, but only if the child appears in the XML context hierarchy for that model.
 */
package com.teldenex.services.core.data.xml.tag.output.shared;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.context.AbstractContext;
import com.teldenex.services.core.bo.context.BaseFolder;
import com.teldenex.services.core.data.xml.TagFactory;
import com.teldenex.services.core.data.xml.tag.ContextTagModel;

public class OrganisationTag extends AbstractContextTag
{

    public OrganisationTag(BaseFolder organization, ContextTagModel model)
    {
        super(organization);
        setAttribute("id", organization.getId());
        setTagName("organization");

        // An organization with no children gets no wrapper, but one whose children are all
        // filtered out still gets an empty simulations element.
        if (!organization.getChildren().isEmpty())
        {
            XMLTag tag = new XMLTag("simulations");
            for (AbstractContext child : organization.getChildren())
            {
                if (child.appearsInXMLContextHierarchy(model.getModel()))
                {
                    tag.addSubTag(new TagFactory().createContextTag(child, model));
                }
            }
            addSubTag(tag);
        }
    }
}
