/*
 * Reads a resource requirement, linking each referenced resource set by id to the requirement
 * profile. It replaces the parent's post step with one that does nothing.
 */
package com.teldenex.services.core.data.xml.tag.v3_3.description;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.requirement.ResourceRequiredProfile;
import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.tag.ObjectIDTag;
import com.teldenex.services.core.exception.CoreException;

import java.util.HashSet;
import java.util.Set;

public class ResourceRequirementTag extends
		com.teldenex.services.core.data.xml.tag.v3_0.description.ResourceRequirementTag {

	/**
	 * The set merges duplicate ids. An id is recorded even when its lookup or link then fails.
	 */
	private final Set<String> resourceIds = new HashSet<String>();

	public ResourceRequirementTag() {
		super();
	}

	public ResourceRequirementTag(ModelObject mo) {
		super(mo);
	}

	
	public void addResource(ObjectIDTag tag) {
		if (rreq == null) {
			return;
		}
		resourceIds.add(tag.getId());
		try {
			// The id must name an object already read in this parse, and that object is cast to
			// ResourceSet. A CoreException from linking is reported instead of thrown.
			rreq.addResources((ResourceSet) DigesterContext.getInstance().getObject(tag.getId()));
		} catch (CoreException e) {
			DigesterContext
			.getInstance()
			.error("Exception while setting resource [" + tag.getId()
					+ "] to matching rule [" + rreq + "]", e);
		}
	}

	/**
	 * Post processing: does nothing, the parent's post processing is skipped.
	 */
	@Override
	public void post() {
		return;
	}

	/**
	 * Exposes rreq typed as ResourceRequiredProfile.
	 */
	@Override
	protected ResourceRequiredProfile getInnerObject() {
		return rreq;
	}
}
