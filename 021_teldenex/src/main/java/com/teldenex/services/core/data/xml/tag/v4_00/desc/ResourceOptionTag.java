/*
 * Builds a ResourceOption from XML, selected by default, and binds it to a resource that is looked
 * up by id in DigesterContext. Both sides of the link are set, so the resource also holds the
 * option.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.planner.ResourceOption;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class ResourceOptionTag extends XMLTag {

	private final ResourceOption option;

	public ResourceOptionTag() {
		ResourceOption ro = null;
		try {
			ro = DomainFactory.createResourceOption();
			// The option is marked selected before registration, so an element without a selected
			// attribute yields a selected option; setSelected can clear it later.
			ro.setSelected(true);
			DigesterContext.getInstance().objectCreated(ro);
		} catch (final CoreException e) {
			DigesterContext.getInstance().error("Exception while creating a resource option", e);
		}
		option = ro;
	}

	public void setSelected(final boolean selection) {
		if (option == null) {
			return;
		}
		option.setSelected(selection);
	}

	public void setPriority(final int p) {
		if (option == null) {
			return;
		}
		option.setPriority(p);
	}

	public void setResource(final String resourceId) {
		if (option == null) {
			return;
		}
		try {
			// The resource must already be registered under this id; when getObject yields null
			// the option stays without a resource and no error is reported, and an object of
			// another type throws ClassCastException.
			final SimpleResource res = (SimpleResource) DigesterContext.getInstance().getObject(resourceId);
			if (res != null) {
				option.setResource(res);
				res.addResourceOption(option);
			}
		} catch (final CoreException e) {
			DigesterContext.getInstance().error(
					new StringBuilder().append("Exception while setting task [").append(resourceId).append("] to task option [").append(option).append(
							"]").toString(), e);
		}
	}

	ResourceOption getResourceOption() {
		return option;
	}

}
