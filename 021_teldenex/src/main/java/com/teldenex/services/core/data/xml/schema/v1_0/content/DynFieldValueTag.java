/*
 * Carries one field id and value pair from XML until ProjectTag.addDynFieldValue hands both
 * strings to DynFieldManager.
 */
package com.teldenex.services.core.data.xml.schema.v1_0.content;

public class DynFieldValueTag
{
    private String value;
    private String field;

    public void setValue(String value)
    {
        this.value = value;
    }

    /**
     * Stored as the field id and read back through getField.
     */
    public void setFieldId(String value)
    {
        this.field = value;
    }

    public String getValue()
    {
        return value;
    }

    public String getField()
    {
        return field;
    }

}
