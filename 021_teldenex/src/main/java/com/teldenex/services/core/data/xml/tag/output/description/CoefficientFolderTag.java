/*
 * Writes a coefficient folder as coefficient-folder, with each of its children built by one
 * TagFactory inside a coefficients element.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.coefficient.Coefficient;
import com.teldenex.services.core.bo.coefficient.CoefficientFolder;
import com.teldenex.services.core.data.xml.TagFactory;

public class CoefficientFolderTag extends CoefficientTag
{

	public CoefficientFolderTag(final CoefficientFolder coefficient)
	{
		super(coefficient);
		TagFactory tagFactory = new TagFactory();
		setTagName("coefficient-folder");
		// Unlike category folders, this adds the coefficients element even when the folder has no
		// children, which leaves the element empty.
		XMLTag subCoefficientsTag = new XMLTag("coefficients");
		addSubTag(subCoefficientsTag);
		for (Coefficient subCoefficient : coefficient.getChildren())
		{
			subCoefficientsTag.addSubTag(tagFactory.createCoefficientTag(subCoefficient));
		}
	}

}
