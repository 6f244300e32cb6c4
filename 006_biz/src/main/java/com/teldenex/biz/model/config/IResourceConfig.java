package com.teldenex.biz.model.config;

import com.teldenex.biz.model.IBizObject;

/**
 * Resource configuration.
 * 
 */
public interface IResourceConfig extends IBizObject {

	/**
	 * Check if resource is selected.
	 * 
	 * @return true if resource is selected
	 */
	public boolean isSelected();
	
	/**
	 * Get priority.
	 * 
	 * @return priority
	 */
	public int getPriority();
	
}
