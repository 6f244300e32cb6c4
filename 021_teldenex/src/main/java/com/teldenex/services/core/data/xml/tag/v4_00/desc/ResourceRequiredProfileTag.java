/*
 * Adds resource references to a ResourceRequiredProfile read from XML: each referenced id is
 * recorded in resourceIds, and the matching ResourceSet, fetched from DigesterContext, is added to
 * the profile.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.requirement.RequiredProfile;
import com.teldenex.services.core.bo.requirement.ResourceRequiredProfile;
import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.tag.ObjectIDTag;
import com.teldenex.services.core.exception.CoreException;

import java.util.HashSet;
import java.util.Set;

public class ResourceRequiredProfileTag extends RequiredProfileTag {
	
	/**
	 * A set, so a repeated reference to the same id is stored only once.
	 */
	private final Set<String> resourceIds = new HashSet<String>();

	
	public ResourceRequiredProfileTag(final ModelObject mo) {
		super((RequiredProfile) mo);
	}

	
	
	public void addResource(final ObjectIDTag tag)
	{
		if (profile != null)
		{
			// The id is recorded before the lookup, so it stays in the set even when adding the
			// resource fails.
			resourceIds.add(tag.getId());
		}
		else
		{
			return;
		}
		try {
			// The cast to ResourceSet throws ClassCastException if the id names another kind of
			// object; only CoreException is reported to the context.
			getRequiredProfile().addResources((ResourceSet) DigesterContext.getInstance().getObject(tag.getId()));
		} catch (final CoreException e) {
            DigesterContext.getInstance().error(new StringBuilder().append("Exception while setting resource [").append(tag.getId()).append("] to matching rule [").append(profile).append("]").toString(), e);
		}
	}
	
	
	

	protected ResourceRequiredProfile getRequiredProfile() {
		return (ResourceRequiredProfile) profile;
	}
}
