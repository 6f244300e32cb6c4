/*
 * Base for coefficient tags, so a folder can accept any of them through getCoefficient; the id
 * attribute is ignored.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.coefficient.Coefficient;

public abstract class CoefficientTag extends XMLTag {

	public abstract Coefficient getCoefficient();

	void setId(String id) {
		return;
	}

}
