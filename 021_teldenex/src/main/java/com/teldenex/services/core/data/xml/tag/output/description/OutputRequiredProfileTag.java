/*
 * Shared base for the required profile export tags. It writes id, name and quantity on a
 * 'required-profile' element, which subclasses rename after calling this constructor.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.requirement.RequiredProfile;

/**
 * Abstract producer of required profile tags.
 */
public abstract class OutputRequiredProfileTag extends XMLTag {

    protected OutputRequiredProfileTag(RequiredProfile req) {

        setTagName( "required-profile" );
        setAttribute( "id", req.getId() );
        setAttribute( "name", req.getName() );
        setAttribute( "quantity", req.getQuantity() );
    }
}
