/*
 * Requirement tag for resource requirements. It creates or adopts a ResourceRequiredProfile and
 * keeps it in both rreq and the inherited req, so the RequirementTag setters work on it. It
 * registers the profile with DigesterContext and also registers itself there as a resource
 * requirement tag. Resource references are added by id, each resolved to a ResourceSet from the
 * context.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.requirement.ResourceRequiredProfile;
import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.context.IResourceRequirementTag;
import com.teldenex.services.core.data.xml.tag.ObjectIDTag;
import com.teldenex.services.core.exception.CoreException;

import java.util.HashSet;
import java.util.Set;

public class ResourceRequirementTag extends RequirementTag implements IResourceRequirementTag {

	protected ResourceRequiredProfile rreq;

	private final Set<String> resourceIds = new HashSet<String>();

	public ResourceRequirementTag() {
		ResourceRequiredProfile r = null;
		try {
			r = DomainFactory.createResourceRequiredProfile();
			DigesterContext.getInstance().objectCreated(r);
			// Both registrations happen only if creation succeeds; on failure rreq and req stay
			// null, so addResource and the inherited setName and setMaxQuantity return early.
			DigesterContext.getInstance().addResourceRequirement(this);
		} catch (final CoreException e) {
			DigesterContext.getInstance().error("Exception while creating a requirement", e);
		}

		rreq = r;
		req = r;

	}

	public ResourceRequirementTag(final ModelObject mo) {
		rreq = (ResourceRequiredProfile) mo;
		req = rreq;
		DigesterContext.getInstance().objectCreated(req);
		DigesterContext.getInstance().addResourceRequirement(this);
	}

	public void addResource(final ObjectIDTag tag) {

		if (rreq == null) {
			return;
		}

		// The id is kept before it is resolved, so it stays recorded even when the lookup or
		// addResources fails.
		resourceIds.add(tag.getId());

		try {
			rreq.addResources((ResourceSet) DigesterContext.getInstance().getObject(tag.getId()));
		} catch (final CoreException e) {
			DigesterContext.getInstance().error(
					new StringBuilder().append("Exception while setting resource [").append(tag.getId()).append("] to matching rule [").append(rreq)
							.append("]").toString(), e);
		}

	}

	public void post() {
	}

	@Override
	protected ResourceRequiredProfile getInnerObject() {
		return rreq;
	}

}
