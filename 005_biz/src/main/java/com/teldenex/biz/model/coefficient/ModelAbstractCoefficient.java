package com.teldenex.biz.model.coefficient;

import com.teldenex.biz.model.IBizObject;

import java.util.List;

/**
 * Cette interface représente un Coefficient métier.
 */
public interface ModelAbstractCoefficient extends IBizObject {

	/**
	 * @return nom
	 */
	public String getName();

	/**
	 * @return la source
	 */
	public String getSource();

	/**
	 * @return la liste des coefficients filles
	 */
	public List<ModelAbstractCoefficient> getModelChildren();

	/**
	 * @return le coefficient parent
	 */
	public ModelAbstractCoefficient getModelParent();

}
