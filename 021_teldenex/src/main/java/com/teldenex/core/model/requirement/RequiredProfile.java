package com.teldenex.core.model.requirement;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.requirement.DAOAbstractRequirement;
import com.teldenex.services.persistence.dao.requirement.DAORequiredProfile;

/**
 * Persisted profile of a requirement. The requirement link is one-to-one with the requirement's
 * "requiredProfile" side and is declared with cascade.
 */
public abstract class RequiredProfile extends ModelObject implements DAORequiredProfile {
	/**
	 * The id of the profile
	 */
	@MDField
	private String id;

	/**
	 * The name of the profile.
	 */
	@MDField
	private String name;

	/**
	 * The source of the profile. Use for integration.
	 */
	@MDField
	private String source;

	/**
	 * The total quantity of resources needed for this required profile.
	 */
	@MDField
	private double quantity = 0;

	/**
	 * If present, indicates min number of profiles.
	 */
	@MDField
	private int minProfileQuantity = 0;

	/**
	 * If present, indicates max number of profiles.
	 */
	@MDField
	private int maxProfileQuantity = 0;

	/**
	 * Corresponding requirement
	 */
	@MDOneOneRelation(opposite = "requiredProfile", cascade = true)
	private AbstractRequirement requirement;

	/**
	 * Timestamp of the profile.
	 */
	@MDField
	private long timestamp;

	/* Accessors */

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the quantity
	 */
	public double getQuantity() {
		return quantity;
	}

	/**
	 * @param quantity
	 *            the quantity to set
	 */
	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

	

	/**
	 * @return the requirement
	 */
	public DAOAbstractRequirement getRequirement() {
		return requirement;
	}

	/**
	 * @param requirement
	 *            the requirement to set
	 */
	public void setRequirement(DAOAbstractRequirement requirement) {
		// The cast means any DAOAbstractRequirement that is not an AbstractRequirement throws
		// ClassCastException here. Null passes the cast and clears the link.
		this.requirement = (AbstractRequirement)requirement;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the source
	 */
	public String getSource() {
		return source;
	}

	/**
	 * @param source
	 *            the source to set
	 */
	public void setSource(String source) {
		this.source = source;
	}

	@Override
	public int getMinProfileQuantity() {
		return minProfileQuantity;
	}

	@Override
	public void setMinProfileQuantity(int minProfileQuantity) {
		// Nothing here checks this value against the max or against quantity. Both bounds start at
		// 0.
		this.minProfileQuantity = minProfileQuantity;
	}

	@Override
	public int getMaxProfileQuantity() {
		return maxProfileQuantity;
	}

	@Override
	public void setMaxProfileQuantity(int maxProfileQuantity) {
		// The value is stored as given, even if it is below the min.
		this.maxProfileQuantity = maxProfileQuantity;
	}

	@Override
	public long getTimestamp() {
		return timestamp;
	}

	@Override
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

}
