/*
 * Base for tags that describe a requirement as a RequiredProfile; subclasses either pass the
 * profile to the constructor, which registers it with DigesterContext, or use the empty
 * constructor and set req themselves.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.requirement.RequiredProfile;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public abstract class RequirementTag extends XMLTag {

	protected RequiredProfile req;

	protected RequirementTag() {
	}

	protected RequirementTag(final RequiredProfile mo) {
		req = mo;
		DigesterContext.getInstance().objectCreated(req);
	}

	/**
	 * The id, min quantity, quantity and usage step attributes are accepted but have no effect.
	 */
	public void setId(final String id) {
	}

	public void setName(final String name) {
		if (req == null) {
			return;
		}
		try {
			req.setName(name);
		} catch (final CoreException e) {
			DigesterContext.getInstance().error(new StringBuilder().append("Exception while setting name [").append(name).append("] to requirement [")
					.append(req).append("]").toString(), e);
		}

	}

	public void setMaxQuantity(final double value) {
		if (req == null) {
			return;
		}
		// Only the maximum quantity reaches the profile's quantity; setQuantity in this class does
		// nothing.
		req.setQuantity(value);
	}

	public void setMinQuantity(final double value) {
	}

	public void setQuantity(final double value) {
	}

	public void setUsageStep(final double value) {
	}

	protected RequiredProfile getInnerObject() {
		return req;
	}
}
