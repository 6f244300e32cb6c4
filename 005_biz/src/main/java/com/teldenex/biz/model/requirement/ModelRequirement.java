package com.teldenex.biz.model.requirement;

import com.teldenex.biz.model.IBizObject;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.commons.rules.ValidationException;

/**
 * Cette interface est implémentée par l'ensemble des entités métier associées à
 * l'ensemble de requirements.
 */
public interface ModelRequirement extends IBizObject {	
	
    /**
     * @return la charge max.
     */
	public double getMaxIntensity();
	
	/**
	 * Change le max Intensity du requirement.
	 *
	 * @param maxIntensity le nouveau taux max d'intensity
	 */
    public void setMaxIntensity(double maxIntensity) throws ValidationException;
	
    /**
     * @return l'intensité minimale demandé par la requirement.
     */
	public int getMinIntensity();
	
	/**
	 * @return la tâche à laquelle le requirement est attaché
	 */
	public ModelTask getTask();

    /**
     * @return le nombre minimal de resource.
     */
    public int getMinProfileQuantity();

    /**
     * @param minQuantity le nombre minimal de resource.
     */
    public void setMinProfileQuantity(int minQuantity);

    /**
     * @return le nombre maximal de resource.
     */
    public int getMaxProfileQuantity();

    /**
     * @param maxQuantity le nombre maximal de resource.
     */
    public void setMaxProfileQuantity(int maxQuantity);
}
