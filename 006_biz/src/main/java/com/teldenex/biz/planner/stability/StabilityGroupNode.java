/*
 * Declares a tree node with an id, children and a stability flag.
 */
package com.teldenex.biz.planner.stability;

import java.util.List;

public interface StabilityGroupNode {

	String getId();
	
	List<StabilityGroupNode> getChildren();
	
	boolean isStabilityEnabled();
	
}
