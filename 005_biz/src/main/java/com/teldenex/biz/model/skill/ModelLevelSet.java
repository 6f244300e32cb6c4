package com.teldenex.biz.model.skill;

import com.teldenex.biz.model.IBizObject;

import java.util.List;

/**
 * Représente un ensemble de niveaux.
 */
public interface ModelLevelSet extends IBizObject {

	/**
	 * @return la liste des modèles niveaux enfant du level set.
	 */
	public List<ModelLevel> getLevelList();
	
	/**
     * @return la source
     */
    public String getSource();
}
