package com.teldenex.biz.model.schedule;

import com.teldenex.biz.model.IBizObject;

import java.util.List;

/**
 * Cette interface est implémentée par l'ensemble des entités métier associées à
 * l'ensemble de planifactions.
 */
public interface ModelAbstractSchedule extends IBizObject {

	/**
	 * Name shared by schedule folders and schedules, the two kinds of node in this tree.
	 */
	public String getName();
	
	/**
     * @return la source
     */
    public String getSource();
	
	/**
	 * @return la liste des dossiers de planifications filles
	 */
	public List<ModelAbstractSchedule> getModelChildren();

	/**
	 * @return le dossier de planification parent
	 */
	public ModelAbstractSchedule getModelParent();

}
