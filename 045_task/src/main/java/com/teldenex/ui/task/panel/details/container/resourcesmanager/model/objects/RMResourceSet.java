package com.teldenex.ui.task.panel.details.container.resourcesmanager.model.objects;

import com.teldenex.commons.enums.MatchingRuleType;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.task.MatchingRule;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;

import java.util.List;

/**
 * One row of the resources manager; only rows built with the four-argument constructor carry
 * requirements to write matching rules on.
 */
public class RMResourceSet {
	
	private final ResourceSet resource;

	/** Matching type of the resource */
	private final String matchingType;

	/**
	 * Not final: each matching action sets it to the type just written, so the row reflects the
	 * change without rebuilding the model.
	 */
	private MatchingRuleType profileMatchingType;
	
	private final boolean hasMenuActions;
	
	private final List<Requirement> reqList;

	
	private boolean isValid() {
		if(resource != null) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * Set the matching type between the resource and the requirement to matchingType
	 * This is seen as a MatchingRuleType.IMPOSE, MatchingRuleType.EXCLUDE or MatchingRuleType.INCLUDE by the user
	 * @param matchingType
	 * @throws ValidationException
	 */
	private void setMatchingRule(MatchingRuleType matchingType) throws ValidationException {
		try {
			// With a null type or no requirements nothing is written, yet the calling action still
			// sets profileMatchingType.
			if(matchingType != null && reqList != null) {
				for (Requirement requirement : reqList) {
					MatchingRule matchingRule = getMatchingRule(resource, requirement);
					// Creates the rule when missing, otherwise retypes the existing one, so each
					// requirement ends with this type for the resource.
					if(matchingRule == null) {
						getModelManager().getRequirementFactory().createMatchingRule(requirement, resource, matchingType);
					}else {
						matchingRule.setType(matchingType);
					}
				}
			}
		} catch (ModelException e) {
			// ModelException is rethrown so the caller does not update profileMatchingType.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Set normal matching type between the resource and all the requirement
	 */
	private void removeMatchingRule() {
		try {
			if(reqList != null) {
				for (Requirement requirement : reqList) {
					MatchingRule matchingRule = getMatchingRule(resource, requirement);
					if(matchingRule!=null) {
						requirement.removeMatchingRule(matchingRule);
					}
				}
			}
		} catch (ModelException e) {
			throw new IllegalStateException(e);
		}
	}

	
	/**
	 * @param resource
	 * @param req
	 * @return the matching that match the resource, null otherwise
	 */
	static private MatchingRule getMatchingRule(ResourceSet resource, Requirement req) {
		// A null resource yields null, which setMatchingRule treats as a missing rule.
		if(resource != null) {
			return req.getMatchingRule(resource);
		}
		return null;
	}
	
	private static ModelManager getModelManager() {
		return ModelManager.getInstance();
	}
	
	
	/**
	 * Create an object containing a resourceSet and his type of matching
	 * @param resource ResourceSet associated 
	 * @param matchingType Compatibility of a resource with a task (full, partial)
	 */
	public RMResourceSet(ResourceSet resource, String matchingType) {
		this.resource = resource;
		this.matchingType = matchingType;
		this.profileMatchingType = null;
		// No requirements, so no menu actions, and exclude, impose and include write nothing.
		hasMenuActions = false;
		reqList = null;
	}
	
	/**
	 * Create an object containing a resourceSet and his type of matching
	 * @param resource ResourceSet associated 
	 * @param matchingType Compatibility of a resource with a task (full, partial)
	 * @param reqList 
	 */
	public RMResourceSet(ResourceSet resource, String matchingType, MatchingRuleType profilMatchingType, List<Requirement> reqList) {
		this.resource = resource;
		this.matchingType = matchingType;
		this.profileMatchingType = profilMatchingType;
		// Always true here, even when reqList is null or empty.
		hasMenuActions = true;
		this.reqList = reqList;
	}

	/**
	 * @return name of the resource table
	 */
	public String getName() {
		if(isValid()) {
			return this.resource.getName();
		}
		return null;
	}

	/**
	 * @return ID of the object (ResourceSet)
	 */
	public String getID() {
		if(isValid()) {
			return this.resource.getId();
		}
		return null;
	}

	public java.util.List<Object> getChildren(){
		return null;
	}

	public Object getParent(){
		return null;
	}


	/**
	 * @return matching type with the resource and the task
	 */
	public String getMatchingType() {
		return matchingType;
	}
	
	/**
	 * @return the matching type with the profile
	 */
	public MatchingRuleType getProfileMatchingType() {
		return profileMatchingType;
	}


	public boolean hasMenuActions() {
		return hasMenuActions;
	}


	/**
	 * Set the matching type to MatchingRuleType.EXCLUDE
	 */
	public void exclude() throws ValidationException {
		setMatchingRule(MatchingRuleType.EXCLUDE);
		profileMatchingType = MatchingRuleType.EXCLUDE;
	}


	/**
	 * Set the matching type to MatchingRuleType.IMPOSE
	 */
	public void impose() throws ValidationException {
		setMatchingRule(MatchingRuleType.IMPOSE);
		profileMatchingType = MatchingRuleType.IMPOSE;
	}


	/**
	 * Allow the use of this resource for all the requirement of its role
	 * @throws ValidationException 
	 */
	public void include() throws ValidationException {
		setMatchingRule(MatchingRuleType.INCLUDE);
		profileMatchingType = MatchingRuleType.INCLUDE;
	}


	/**
	 * Remove the matching type to the resource 
	 */
	public void normalMatchingRule() {
		// Removes the rule from every requirement; a null profileMatchingType means normal
		// matching.
		removeMatchingRule();
		profileMatchingType = null;
	}

	
	/**
	 * @return true is the Impose/Exclude/Commit action is available
	 */
	public boolean isEditable() {
		// Rights are checked on the resource, while RMModel.isEditable checks the task.
		return RightsManager.isImposeExcludeResourceAllowed(resource);
	}


	/**
	 * Set the matching type to MatchingRuleType.DEMAND
	 * @throws ValidationException 
	 */
	public void exclusiveImposedMatchingRule() throws ValidationException {
		setMatchingRule(MatchingRuleType.DEMAND);
		profileMatchingType = MatchingRuleType.DEMAND;
	}


}
