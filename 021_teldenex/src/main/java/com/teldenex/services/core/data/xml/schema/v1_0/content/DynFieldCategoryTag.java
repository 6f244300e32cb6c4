/*
 * Receives a category name and its field tags from XML; neither setter stores anything.
 */
package com.teldenex.services.core.data.xml.schema.v1_0.content;

public class DynFieldCategoryTag
{

    public void setName(String name)
    {
        //TODO
    }

    public void addDynField(DynFieldTag field)
    {
        //TODO
    }
}
