/*
 * Base for coefficient tags: writes id, name and source; CoefficientFolderTag extends it and sets
 * its own tag name.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.coefficient.Coefficient;

public abstract class CoefficientTag extends XMLTag
{

	public CoefficientTag(final Coefficient coeff)
	{
		super();
		setAttribute("id", coeff.getId());
		setAttribute("name", coeff.getName());
		setAttribute("source", coeff.getSource());
	}

}
