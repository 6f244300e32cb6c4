/*
 * Abstract holder for a matching rule's id, its MatchingRuleType and the resource it belongs to;
 * only subclasses can be instantiated.
 */
package com.teldenex.core.model.task;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.commons.enums.MatchingRuleType;
import com.teldenex.core.model.resource.AbstractResource;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.resource.DAOResource;
import com.teldenex.services.persistence.dao.task.DAOMatchingRule;

public abstract class MatchingRule extends ModelObject implements DAOMatchingRule {

	@MDField(column = "id", primaryKey = true)
	private String id;

	@MDField(column = "type")
	private MatchingRuleType type;

	/**
	 * The relation names matchingRules as the field on the resource side.
	 */
	@MDOneOneRelation(column = "resource", opposite = "matchingRules")
	private AbstractResource resource;

	@Override
	public String getId() {
		return this.id;
	}

	@Override
	public void setId(String value) {
		this.id = value;
	}

	@Override
	public DAOResource getResource() {
		return this.resource;
	}

	@Override
	public MatchingRuleType getType() {
		return this.type;
	}

	/**
	 * Casts to AbstractResource, so any other DAOResource implementation throws
	 * ClassCastException; null is accepted.
	 */
	@Override
	public void setResource(DAOResource resource) {
		this.resource = (AbstractResource) resource;
	}

	@Override
	public void setType(MatchingRuleType type) {
		this.type = type;
	}

}
