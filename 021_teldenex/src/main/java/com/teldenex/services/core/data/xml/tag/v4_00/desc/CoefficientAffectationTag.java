/*
 * Carries a coefficient reference both ways: when parsing, the path attribute is looked up in the
 * digester context; when writing, the second constructor builds a coefficient element whose path
 * is the coefficient's id.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.coefficient.Coefficient;
import com.teldenex.services.core.data.context.DigesterContext;

public class CoefficientAffectationTag extends XMLTag {
	private Coefficient coefficient;

	public CoefficientAffectationTag() {
	}

	public CoefficientAffectationTag(Coefficient coeff) {
		setTagName("coefficient");
		setAttribute("path", coeff.getId());
	}

	public void setPath(String path) {
		this.coefficient = (Coefficient) DigesterContext.getInstance().getObject(path);
	}

	public Coefficient getAffectedCoefficient() {
		return coefficient;
	}
}
