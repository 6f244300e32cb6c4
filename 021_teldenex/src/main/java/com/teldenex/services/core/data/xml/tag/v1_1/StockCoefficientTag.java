/*
 * Tag for stock coefficients with three entry points. The no-argument and ModelObject constructors
 * serve parsing: they register a new or given coefficient with the digester context. The
 * StockCoefficient constructor serves writing: it fills the attributes through the base class and
 * names the element stock-coefficient.
 */
package com.teldenex.services.core.data.xml.tag.v1_1;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.coefficient.StockCoefficient;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

/**
 * StockCoeff tag
 */
public class StockCoefficientTag extends StaticCoefficientTag {
	/**
	 * Constructor
	 */
	public StockCoefficientTag() throws CoreException {
		// Unlike the other tags' constructors, a creation failure here is thrown as CoreException
		// instead of being logged.
		super(DomainFactory.createStockCoefficient(), false);

		DigesterContext.getInstance().objectCreated(this.coeff);
	}

	/**
	 * @param modelObject
	 */
	public StockCoefficientTag(final ModelObject modelObject) {
		// The cast throws ClassCastException when the model object is not a StockCoefficient.
		super((StockCoefficient) modelObject, false);

		DigesterContext.getInstance().objectCreated(this.coeff);
	}

	/**
	 * Constructor
	 * 
	 * @param coefficient
	 */
	public StockCoefficientTag(final StockCoefficient coefficient) {
		super(coefficient, true);

		// Set the tag
		setTagName("stock-coefficient"); //$NON-NLS-1$

	}
	/**
	 * @return Returns the coefficient.
	 */
	@Override
	public StockCoefficient getCoefficient() {
		// The ModelObject and StockCoefficient constructors store a StockCoefficient, and the
		// no-argument one stores what createStockCoefficient returns.
		return (StockCoefficient) this.coeff;
	}
}
