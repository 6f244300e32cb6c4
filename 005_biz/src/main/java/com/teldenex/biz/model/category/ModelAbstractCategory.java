package com.teldenex.biz.model.category;

import com.teldenex.biz.model.IBizObject;

import java.util.List;

/**
 * Cette interface est implémentée par l'ensemble des entités métier associées
 * aux Catégories.
 */
public interface ModelAbstractCategory extends IBizObject {

	/**
	 * @return nom
	 */
    public String getName();
    
    /**
     * @return la source
     */
    public String getSource();

	/**
	 * @return la liste des catégories filles
	 */
	public List<ModelAbstractCategory> getModelChildren();

	/**
	 * @return la catégorie parent
	 */
	public ModelAbstractCategory getModelParent();
}
