/*
 * Renders a ContextFolder as a simulation-folder element with the base context attributes. When
 * the folder has children, it adds a simulations wrapper holding a tag, built by TagFactory, for
 * each child that appears in the XML hierarchy of the given model.
 */
package com.teldenex.services.core.data.xml.tag.output.shared;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.context.AbstractContext;
import com.teldenex.services.core.bo.context.ContextFolder;
import com.teldenex.services.core.data.xml.TagFactory;
import com.teldenex.services.core.data.xml.tag.ContextTagModel;

public class SimulationFolderTag extends AbstractContextTag
{

    public SimulationFolderTag(ContextFolder context, ContextTagModel model)
    {
        super(context);
        setTagName("simulation-folder");

        // A folder whose children are all filtered out still gets an empty simulations element.
        if (!context.getChildren().isEmpty())
        {
            XMLTag tag = new XMLTag("simulations");
            for (AbstractContext child : context.getChildren())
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
