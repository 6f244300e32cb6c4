/*
 * Resource tag whose no-argument form builds a new ResourceSet through DomainFactory and passes it
 * to SimpleResourceTag; setRuleContainer attaches a parsed schedule rule container to the inner
 * object and reports CoreException to DigesterContext.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class ResourceTag extends SimpleResourceTag {

	public ResourceTag() throws CoreException {
		super(DomainFactory.createResourceSet());
	}

	public ResourceTag(final ModelObject mo) {
		super(mo);
	}

	public void setRuleContainer(final ScheduleRuleContainerTag tag) {
		if (getInnerObject() == null) {
			return;
		}

		try {
			getInnerObject().setRuleContainer(tag.getRuleContainer());
		} catch (final CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}
}
