package com.teldenex.biz.model.skill;

import com.teldenex.biz.model.IBizObject;

import java.util.List;

/**
 * Représente l'ensemble de compétences.
 */
public interface ModelAbstractSkill extends IBizObject {

	/**
	 * @return nom
	 */
	public String getName();
	
	/**
	 * @return la source
	 */
	public String getSource();

	/**
	 * @return la liste des familles compétences filles
	 */
	public List<ModelAbstractSkill> getModelChildren();

	/**
	 * @return le famille de compétence parent
	 */
	public ModelAbstractSkill getModelParent();
	
}
