/*
 * Base for requirement tags that hold a RequiredProfile read from XML. Subclasses supply the
 * profile, and the constructor that takes a profile registers it with the DigesterContext. Only
 * name and max quantity are applied. setId, setMinQuantity, setUsageStep and setQuantity accept
 * their attributes and discard them, so only max quantity sets the profile's quantity.
 */
package com.teldenex.services.core.data.xml.tag.v3_0.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.requirement.RequiredProfile;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public abstract class RequirementTag extends XMLTag {

	protected RequiredProfile req;

	protected RequirementTag() {

	}

	protected RequirementTag(RequiredProfile mo) {
		req = mo;
		DigesterContext.getInstance().objectCreated(req);
	}

	public void setId(String id) {
		// ignored
	}

	public void setName(String name) {
		// Both applied setters return without effect when no profile exists, and they report a
		// CoreException to the context with the value and the profile in the message.
		if (req == null)
			return;
		try {
			req.setName(name);
		} catch (CoreException e) {

			DigesterContext
					.getInstance()
					.error(new StringBuilder(
							"Exception while setting name [")
							.append(name).append("] to requirement [")
							.append(req).append("]").toString(), e);
		}
	}

	public void setMinQuantity(double value) {

	}

	public void setMaxQuantity(double value) {
		if (req == null)
			return;
		try {
			req.setQuantity(value);
		} catch (CoreException e) {

			DigesterContext
					.getInstance()
					.error(new StringBuilder(
							"Exception while setting max quantity [")
							.append(value).append("] to requirement [")
							.append(req).append("]").toString(), e);
		}
	}

	public void setUsageStep(double value) {
		// ignored
	}

	public void setQuantity(double value) {
		// ignored
	}

	/**
	 * Subclasses override this with a narrower return type.
	 */
	protected RequiredProfile getInnerObject() {
		return req;
	}

}
