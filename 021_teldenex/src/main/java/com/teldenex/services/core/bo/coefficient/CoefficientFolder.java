/*
 * Coefficient that only groups other coefficients; it is reported as used when any coefficient
 * below it is used.
 */
package com.teldenex.services.core.bo.coefficient;

import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.core.annotation.NodeDescriptor;
import com.teldenex.services.persistence.dao.coefficient.DAOCoefficientFolder;

@MDClass(abbreviation="CoefFld")
@NodeDescriptor(children={Coefficient.class})
public class CoefficientFolder extends Coefficient {

	CoefficientFolder(DAOCoefficientFolder dao) {
		super(dao);
	}

	// Recurses through child.isUsed, so a nested folder counts only through its leaves; a folder
	// with no children returns false.
	public boolean isUsed() {
		for (Coefficient child : getChildren()) {
			if (child.isUsed()) {
				return true;
			}
		}
		return false;
	}
}
