/*
 * A named, sourced profile that a requirement asks for, with a double quantity, int bounds on how
 * many profiles are used, and a long timestamp. It links back to its owning requirement.
 */
package com.teldenex.services.persistence.dao.requirement;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.exception.PersistenceException;

public interface DAORequiredProfile extends DAOModelObject {

	/**
	 * Quantity is a double and can hold fractional values, while the two profile bounds are ints.
	 */
	public double getQuantity();

	public void setQuantity(double quantity) throws PersistenceException;;

	public DAOAbstractRequirement getRequirement();

	public void setRequirement(DAOAbstractRequirement requirement) throws PersistenceException;;

	public String getName();

	public void setName(String name) throws PersistenceException;;

	public String getSource();

	public void setSource(String source) throws PersistenceException;;

	/**
	 * Bounds on the number of profiles used; 0 when not set.
	 */
	public int getMinProfileQuantity();

	public void setMinProfileQuantity(int minProfileQuantity) throws PersistenceException;

	public int getMaxProfileQuantity();

	public void setMaxProfileQuantity(int maxProfileQuantity) throws PersistenceException;

	public long getTimestamp();

	public void setTimestamp(long timestamp) throws PersistenceException;

}
