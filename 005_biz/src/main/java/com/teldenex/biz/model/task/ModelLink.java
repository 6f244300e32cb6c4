package com.teldenex.biz.model.task;

import com.teldenex.biz.model.IBizObject;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.commons.enums.TaskLink;

import org.joda.time.Duration;

/**
 * Cette interface est implémentée par l'ensemble des entités métier associées à
 * l'ensemble de liens.
 */
public interface ModelLink extends IBizObject {

	/**
	 * @return la tâche source du lien.
	 */
	public ModelTask getSource();
	
	/**
	 * @return la tâche destination du lien.
	 */
	public ModelTask getDestination();
	
	/**
	 * @return le taux
	 */
	public double getRate();
	
	/**
	 * @return le lag (Durée)
	 */
	public Duration getLag();
	
	/**
	 * @return le type de lien
	 */
	public TaskLink getType(); 

}
