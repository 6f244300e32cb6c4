/*
 * Common node type for coefficients and coefficient folders, with flags telling which resource or
 * task aspect a coefficient targets.
 */
package com.teldenex.rcp.simulations.model.services.coefficient;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.IIndexedNode;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.validators.IValidateable;

public interface Coefficient extends INode<Coefficient>, IValidateable, IIndexedNode {
    
    public boolean isResourceTargetter();
    
	public boolean isResourceEfficiencyTargetter();

	public boolean isResourceIllnessTargetter();

	public boolean isResourceStockTargetter();

	public boolean isResourceVacationTargetter();

	public boolean isTaskTargetter();

	public boolean isTaskQualityTargetter();

	public boolean isTaskDisruptionTargetter();

	public boolean isUsed();
	
	/**
	 * CoefficientIndexer searches this context's resource folder, then its task folder, for an
	 * ancestor of the node.
	 */
	public Context getContext();    

}
