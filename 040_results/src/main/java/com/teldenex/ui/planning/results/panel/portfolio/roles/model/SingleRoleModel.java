/*
 * Exposes one role's color, name and curves for a single-role chart, reading everything from the
 * shared portfolio model on each call. The cumulated flag is fixed at construction and makes both
 * curve getters return cumulate() results when a curve exists. A null model or null role gives
 * null curves and an empty name.
 */
package com.teldenex.ui.planning.results.panel.portfolio.roles.model;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.GenericUnitCurve;
import com.teldenex.commons.data.ResourceAchievementData;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.RoleResource;
import com.teldenex.rcp.simulations.ui.chart.model.PortfolioSingleRoleModel;

import org.apache.log4j.Logger;
import org.eclipse.swt.graphics.Color;

public class SingleRoleModel implements PortfolioSingleRoleModel {

	private static final Logger logger = Logger.getLogger(SingleRoleModel.class);
	
	private ResourcesPortfolioModel model;
	private Role role;
	private boolean cumulated;

	
	public SingleRoleModel(ResourcesPortfolioModel model,Role role,boolean cumulated){
		this.model = model;
		this.role = role;
		this.cumulated = cumulated;
	}

	public SingleRoleModel(ResourcesPortfolioModel model,Role role){
		this.model = model;
		this.role = role;
		this.cumulated = false;
	}	
	
	@Override
	public Color getColor() {
		if(model!=null){
			// The color lookup rebuilds the model's palette over getRoles, so a role that is not
			// in that list gets null.
			return model.getRoleColor(role);
		}
		return null;
	}
	
	@Override
	public AllocationCurve getRolePlannedCurve() {
		if(role!=null&&model!=null){
			AllocationCurve curve = model.getRoleAllocationCurve(role);

			if(cumulated&&(curve!=null)) return curve.cumulate();
			
			return curve;
		}
		return null;
	}

	@Override
	public GenericUnitCurve<ResourceAchievementData> getRoleResourceAchievedCurve() {
		// Only RoleResource roles have a resource to look up. Exceptions from the lookup or from
		// cumulation are logged and reported as null.
		if(model!=null&&role!=null&&(role instanceof RoleResource)){
			try{
				RoleResource rr = (RoleResource)role;
				ResourceSet rs = rr.getResource();
				GenericUnitCurve<ResourceAchievementData> curve = model.getResourceAchievementCluster(rs);
	
				if(cumulated){
					if(curve!=null) return curve.cumulate();
				}
				return curve;
			}catch(Exception e){
				logger.error(e);
				return null;
			}
		}
		return null;
	}
	
	@Override
	public boolean isCumulated() {
		return cumulated;
	}
	
	@Override
	public String getRoleName() {
		if(role!=null) return role.getName();
		// An empty string stands for a missing role, so callers can show the name without a null
		// check.
		return "";
	}
}
