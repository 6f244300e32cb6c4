/*
 * Tag for a resource group, either newly created or passed in for update; AbstractResourceTag does
 * the shared resource work on it.
 */
package com.teldenex.services.core.data.xml.tag.v1_0;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.resource.ResourceGroup;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.exception.CoreException;

/**
 * Resource folder tag.
 */
public class ResourceFolderTag extends AbstractResourceTag {

    public ResourceFolderTag() throws CoreException {
        // A creation failure here is thrown to the caller, not reported to the context.
        super(DomainFactory.createResourceGroup());
    }

    /**
     * For the update case.
     * 
     * @param mo
     *            to retrieve
     */
    public ResourceFolderTag(final ModelObject mo) {
        super((ResourceGroup) mo);
    }

    @Override
    public ResourceGroup getInnerObject() {
        return (ResourceGroup) res;
    }

}
