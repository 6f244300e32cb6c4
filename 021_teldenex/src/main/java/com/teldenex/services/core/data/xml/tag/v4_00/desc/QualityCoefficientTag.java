/*
 * Builds or adopts a QualityCoefficient for the XML reader and registers it with DigesterContext;
 * the no-argument constructor creates a fresh one through DomainFactory, while the other takes an
 * existing model object.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.coefficient.QualityCoefficient;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class QualityCoefficientTag extends StaticCoefficientTag {

	public QualityCoefficientTag() throws CoreException {
		super(DomainFactory.createQualityCoefficient());
		DigesterContext.getInstance().objectCreated(coeff);
	}

	public QualityCoefficientTag(final ModelObject mo) {
		super((QualityCoefficient) mo);
		DigesterContext.getInstance().objectCreated(coeff);
	}

	@Override
	public QualityCoefficient getCoefficient() {
		// Narrows the inherited coeff field, which both constructors fill with a
		// QualityCoefficient.
		return (QualityCoefficient) coeff;
	}

}
