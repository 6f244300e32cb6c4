/*
 * Common base for tags that fill in a RequiredProfile from XML attributes; the subclass supplies
 * the profile, which is registered with DigesterContext once, in the constructor.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.requirement.RequiredProfile;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public abstract class RequiredProfileTag extends XMLTag {

	protected final RequiredProfile profile;

	protected RequiredProfileTag(final RequiredProfile profile) {
		this.profile = profile;
		DigesterContext.getInstance().objectCreated(profile);
	}

	/**
	 * profile must be non-null for these setters, as none of them checks it; only the name setter
	 * reports a CoreException to the context.
	 */
	public void setName(final String name) {
		try {
			profile.setName(name);
		} catch (final CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	public void setQuantity(final double q) {
		profile.setQuantity(q);
	}

	public void setUsedProfileMinQuantity(final int i) {
		profile.setUsedProfileMinQuantity(i);
	}

	public void setMaxQuantity(final double q) {
		// On va dire que la quantité maximale est la quantité de base
		this.setQuantity(q);
	}

}
