/*
 * Adapts the resource tag base to a ResourceGroup, either newly made by DomainFactory or passed
 * in, and exposes it with the narrowed type; a DomainFactory failure escapes the no-argument
 * constructor as a CoreException.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.resource.ResourceGroup;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.exception.CoreException;

public class ResourceFolderTag extends AbstractResourceTag {

	public ResourceFolderTag() throws CoreException {
		super(DomainFactory.createResourceGroup());
	}

	public ResourceFolderTag(final ModelObject mo) {
		super((ResourceGroup) mo);
	}

	@Override
	public ResourceGroup getInnerObject() {
		return (ResourceGroup) res;
	}

}
