/*
 * Writes a required resource as a profileRole element whose id is the resource's position in the
 * model's resource list.
 */
package com.teldenex.services.core.flextronics.tag;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.resource.SimpleResource;

/**
 * ProfileRole tag for a required resource.
 * 
 */
class ResourceTag extends XMLTag {

    ResourceTag(SimpleResource res, Model model) {
        super();
        setTagName("profileRole");
        setAttribute("id", model.getIndex(res));
        setAttribute("name", res.getName());
    }
}
