/*
 * Holds one date constraint read from XML, as a constraint kind and a day, which milestone and
 * project tags pass on to their model objects.
 */
package com.teldenex.services.core.data.xml.schema.v1_0.content;

import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.services.core.data.xml.schema.XMLContext;

import org.joda.time.DateMidnight;

public class DateConstraintTag
{
    private DateConstraint constraint;
    private DateMidnight day;

    public void setType(String value)
    {
        // Enum valueOf needs the exact constant name and throws IllegalArgumentException for any
        // other text.
        constraint = DateConstraint.valueOf(value);
    }

    public void setDate(String value)
    {
        day = XMLContext.getXMLContext().getDateConvertor().backTo(value);
    }

    DateConstraint getConstraint()
    {
        return constraint;
    }

    DateMidnight getDay()
    {
        return day;
    }
}
