package com.teldenex.biz.model.skill;

/**
 * Représente l'ensemble de compétences.
 */
public interface ModelSkill extends ModelAbstractSkill {

	/**
	 * @return la priorité qui permet de classer les compétences 
	 */
	public int getPriority();
	
	/**
	 * @return le level set associé à cette compétence.
	 */
	public ModelLevelSet getLevelSet();
}
