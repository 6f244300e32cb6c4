package com.teldenex.services.persistence.dao.store;

import com.teldenex.services.persistence.dao.DAOModelObject;

/**
 * DAO for Sequence Item
 * 
 */
public interface DAOSequence extends DAOModelObject {

	/**
	 * Get the sequence
	 * 
	 * @return the sequence
	 */
	public long getSequence();

	/**
	 * Set the sequence
	 * 
	 * @param sequence
	 *            the sequence to set
	 */
	public void setSequence(final long sequence);

	/**
	 * Get the xml sequence
	 * 
	 * @return the xml sequence
	 */
	public long getXMLSequence();

	/**
	 * Set the xml sequence
	 * 
	 * @param xmlSequence
	 *            the xml sequence to set
	 */
	public void setXMLSequence(final long xmlSequence);

}
