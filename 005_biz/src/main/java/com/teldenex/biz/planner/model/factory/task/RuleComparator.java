package com.teldenex.biz.planner.model.factory.task;

import com.teldenex.biz.model.requirement.ModelMatchingRule;
import com.teldenex.biz.model.resource.ISimpleResource;

import java.util.Comparator;
import java.util.List;

/**
 * Comparator of matching rules.
 * 
 * Enable to sort the rules by the same order in which the resources are defined in the ModelInput.
 */
public class RuleComparator implements Comparator<ModelMatchingRule> {
	
	/** List of resources specifying the MatchingRule order */
	private final List<ISimpleResource> resources;
	
	/**
	 * Creates a RuleComparator.
	 * 
	 * @param resources reference list of resources, specify resources order
	 */
	public RuleComparator(List<ISimpleResource> resources) {
		this.resources = resources;
	}

	@Override
	public int compare(ModelMatchingRule o1, ModelMatchingRule o2) {
		// Orders rules by the position of their resource in the reference list. Rules on the same
		// resource compare equal, so a TreeSet keeps only one of them.
		int i1 = resources.indexOf(o1.getModelResource());
		int i2 = resources.indexOf(o2.getModelResource());
		
		return i1 - i2;
	}

}
