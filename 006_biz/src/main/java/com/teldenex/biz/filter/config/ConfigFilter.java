/*
 * Keeps only the resources whose IResourceConfig in the model configuration exists and is
 * selected.
 */
package com.teldenex.biz.filter.config;

import com.teldenex.biz.model.config.IModelConfig;
import com.teldenex.biz.model.config.IResourceConfig;
import com.teldenex.biz.model.resource.ISimpleResource;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ConfigFilter {
	
	private final IModelConfig config;

	public ConfigFilter(IModelConfig config) {
		this.config = config;
	}
	

	/**
	 * Returns a new set and leaves the input unchanged; a resource with no config entry is dropped
	 * just like an unselected one.
	 */
	public <E extends ISimpleResource>Set<E> filterResources(Set<E> set) {
		Set<E> res = new HashSet<E>();
		final Map<ISimpleResource, IResourceConfig> resourceConfigs = config
				.getResourceConfigs();
		for (E sr : set) {
			IResourceConfig rc = resourceConfigs.get(sr);
			if (rc != null && rc.isSelected()) 
				res.add(sr);
		}
		return res;
	}
	
	/**
	 * Single-resource form of the same test. The map lookup relies on the resource's equals and
	 * hashCode matching a configured key.
	 */
	public boolean filterResource(ISimpleResource resource) {
		final Map<ISimpleResource, IResourceConfig> resourceConfigs = config
		.getResourceConfigs();
		IResourceConfig rc = resourceConfigs.get(resource);
		if (rc != null && rc.isSelected()) 
			return true;
		else
			return false;
	}
}
