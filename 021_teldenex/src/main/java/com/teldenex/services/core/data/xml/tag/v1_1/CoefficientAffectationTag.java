package com.teldenex.services.core.data.xml.tag.v1_1;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.coefficient.Coefficient;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.core.util.DigesterUtils;

/**
 * Coefficient affectation XML tag.
 */
public class CoefficientAffectationTag extends XMLTag {

	// ================================================================================================================
	// ATTRIBUTES

	/** Affected coefficient. */
	private Coefficient coefficient;

	// ================================================================================================================
	// INITIALIZATION

	/**
	 * Constructor for the digester
	 */
	public CoefficientAffectationTag() {
	}

	/**
	 * (De)serialization constructor.
	 * 
	 * @param coeff coefficient to serialize
	 */
	public CoefficientAffectationTag(Coefficient coeff) {
		setTagName("coefficient");
		// The id is written as the path, so reading it back takes the id branch of setPath.
		setAttribute("path", coeff.getId());
	}

	// ================================================================================================================
	// INTERNAL METHODS

	public void setPath(String path) {
		// The path can be a unique id, or a path
		if (DigesterUtils.isId(path)) {
			// Ids are resolved against objects known to the digester context.
			coefficient = (Coefficient) DigesterContext.getInstance().getObject(path);
		} else {
			// Get the affected coefficient
			try {
				// Otherwise the value is a slash-separated path to the coefficient node.
				coefficient = NodeUtils.getNode(Coefficient.class, path, "/");
			} catch (IllegalArgumentException iae) {
				// An unknown path is only logged, so the coefficient stays unset and reading
				// continues.
				logger.error(new StringBuilder("Coefficient with path '").append(path).append("' has not been found")
						.toString());
			}
		}

	}

	// ================================================================================================================
	// ACCESSORS

	/**
	 * Returns the affected coefficient.
	 * 
	 * @return the affected coefficient
	 */
	public Coefficient getAffectedCoefficient() {
		// May be null when the path could not be resolved.
		return coefficient;
	}

}
