package com.teldenex.services.core.data.xml.tag.v1_0;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.exception.CoreException;

/**
 * Resource set tag.
 */
public class ResourceTag extends SimpleResourceTag {

    /**
     * Creation errors are thrown. The new resource set goes through the update constructor, whose
     * cast needs a SimpleResource.
     */
    public ResourceTag() throws CoreException {
        super(DomainFactory.createResourceSet());
    }

    /**
     * For the update case.
     * 
     * @param mo
     *            to retrieve
     */
    public ResourceTag(final ModelObject mo) {
        super(mo);
    }
}
