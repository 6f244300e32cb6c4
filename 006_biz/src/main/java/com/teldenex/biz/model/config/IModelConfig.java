package com.teldenex.biz.model.config;

import com.teldenex.biz.model.IBizObject;
import com.teldenex.biz.model.resource.ISimpleResource;

import java.util.Map;

/**
 * Planning configuration.
 * 
 */
public interface IModelConfig extends IBizObject {

	/**
	 * Get resource configuration map (resource key -> configuration).
	 * 
	 * @return resource configuration map (resource key -> configuration)
	 */
	public Map<ISimpleResource, IResourceConfig> getResourceConfigs();
	
}
