/*
 * Reads a resource requirement. It creates or wraps a ResourceRequiredProfile, keeps it in both
 * its own rreq and the inherited req, and registers it with the DigesterContext. It also registers
 * this tag as a resource requirement. setResource then adds each referenced ResourceSet to the
 * profile.
 */
package com.teldenex.services.core.data.xml.tag.v3_0.description;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.requirement.ResourceRequiredProfile;
import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.context.IResourceRequirementTag;
import com.teldenex.services.core.exception.CoreException;

public class ResourceRequirementTag extends RequirementTag implements IResourceRequirementTag {

	protected ResourceRequiredProfile rreq;

	public ResourceRequirementTag() {
		ResourceRequiredProfile r = null;
		try {
			r = DomainFactory.createResourceRequiredProfile();
			DigesterContext.getInstance().objectCreated(r);
			// Registration happens only after creation succeeds; on failure both fields stay null
			// and the setters do nothing.
			DigesterContext.getInstance().addResourceRequirement(this);

		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					"Exception while creating a requirement", e);
		}

		rreq = r;
		req = r;
	}

	public ResourceRequirementTag(ModelObject mo) {
		// The cast requires mo to be a ResourceRequiredProfile, and unlike the no-arg path nothing
		// here is caught.
		req = rreq = (ResourceRequiredProfile) mo;
		DigesterContext.getInstance().objectCreated(req);
		DigesterContext.getInstance().addResourceRequirement(this);
	}

	public void setResource(String id) {
		if (rreq == null)
			return;

		try {
			// The id must name an object already known to the context, and the cast requires that
			// object to be a ResourceSet.
			rreq.addResource((ResourceSet) DigesterContext.getInstance()
					.getObject(id));
		} catch (CoreException e) {

			DigesterContext
					.getInstance()
					.error(new StringBuilder(
							"Exception while setting resource [").append(id)
							.append("] to matching rule [").append(rreq)
							.append("]").toString(), e);
		}
	}

	@Override
	protected ResourceRequiredProfile getInnerObject() {
		return rreq;
	}

	public void post() {

	}

}
