package com.teldenex.biz.model.validation;

import com.teldenex.biz.ApplicationException;
import com.teldenex.biz.model.IBizObject;
import com.teldenex.commons.enums.UserRole;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Cette interface représente un bloc de validation dans une timeline
 */
public interface IValidationBlock extends IBizObject {

	/**
	 * @return l'identifiant de la ressource à laquelle le bloc à une affectation
	 */
	public String getResourceID();
	
	/**
	 * @return l'identifiant du requirement auquel le bloc à une affectation
	 */
	public String getRequirementID();
	
	/**
	 * @return la quantité validée (%) sur le bloc
	 */
	public long getQuantity();
	
	/**
	 * Change la quantité validée sur le bloc.
	 *
	 * @param quantity la nouvelle quantité validée sur le bloc.
	 */
	public void setQuantity(long quantity);
	
	/**
	 * @return l'intervalle représentant le temps de validation
	 */
	public Interval getInterval();
	
	/**
	 * @return la date de début de validation
	 */
	public DateTime getStartDate();
	
	/**
	 * @return la date de fin de validation
	 */
	public DateTime getEndDate();
	
	/**
	 * Role under which this block was validated. With resource, requirement, quantity and
	 * interval, it describes one validated block of the timeline.
	 */
	public UserRole getValidationRole();
	
	/**
	 * Supprime le bloc
	 */
	public void delete() throws ApplicationException;
	
}
