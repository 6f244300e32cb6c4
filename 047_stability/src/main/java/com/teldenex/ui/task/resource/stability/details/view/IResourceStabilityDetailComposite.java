/*
 * Declares the setters that fill in and enable or disable the resource stabilization detail panel,
 * plus one getter that returns the raw ratio text.
 */
package com.teldenex.ui.task.resource.stability.details.view;

public interface IResourceStabilityDetailComposite {
	
	void setTaskTypeLabel(String taskType, String taskName);
	
	void setStabilizeResource(boolean stabilizeResource);
	
	void setPercentStabilize(int dynamicImposePercent);
	
	void setLagStabilize(int lagInDay);
	
	void setBottomActive(boolean active);
	
	void setTopEnabled(boolean active);
	
	void setResourceExtensionRatioButton(boolean selected);
	
	String getDynImposeText();
	
	void setLagActive(boolean active);

}
