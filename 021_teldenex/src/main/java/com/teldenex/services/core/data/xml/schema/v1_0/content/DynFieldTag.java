/*
 * XML tag for a single dynamic field definition; its id and name setters store nothing.
 */
package com.teldenex.services.core.data.xml.schema.v1_0.content;

import com.teldenex.commons.xml.XMLTag;

public class DynFieldTag extends XMLTag
{

    public void setId(String id)
    {
        //TODO
    }

    public void setName(String name)
    {
        //TODO
    }
}
