/*
 * Supplies per-role curves for a multi-role chart, drawing colors, planned allocation curves and
 * achieved resource curves from the shared portfolio model. Every list follows the model's
 * getRoles order, so entry i in each list belongs to the same role. The cumulated flag is fixed at
 * construction and decides whether each non-null curve goes through cumulate() before it is
 * returned. A null model or a null role list gives empty lists.
 */
package com.teldenex.ui.planning.results.panel.portfolio.roles.model;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.GenericUnitCurve;
import com.teldenex.commons.data.ResourceAchievementData;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.RoleResource;
import com.teldenex.rcp.simulations.ui.chart.model.PortfolioMultiRoleModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.graphics.Color;

public class MultiRoleModel implements PortfolioMultiRoleModel {

	private ResourcesPortfolioModel model;
	/**
	 * False unless it is set through the two-argument constructor.
	 */
	private boolean cumulated;
	
	public MultiRoleModel(ResourcesPortfolioModel model){
		this.model = model;
		cumulated = false;
	}

	public MultiRoleModel(ResourcesPortfolioModel model, boolean cumulated){
		this.model = model;
		this.cumulated = cumulated;
	}	
	
	@Override
	public List<Color> getColors() {
		List<Color> colorList = new LinkedList<Color>();
		if(model!=null){
			List<Role> roles = model.getRoles();
			if(roles!=null){
				for(Role role:roles){
					colorList.add(model.getRoleColor(role));
				}
			}
			return colorList;
		}
		return colorList;
	}
	
	@Override
	public List<AllocationCurve> getRolePlannedCurves() {
		ArrayList<AllocationCurve> curves = new ArrayList<AllocationCurve>();
		if(model!=null){
			List<Role> roles = model.getRoles();
			if(roles!=null){
				for(Role role:roles){
					AllocationCurve curve = model.getRoleAllocationCurve(role);

					if(cumulated&&(curve!=null)) curve = curve.cumulate();
					
					// Null curves are kept as entries so that positions still match the role list.
					curves.add(curve);
				}
				return curves;
			}
		}
		return curves;
	}

	@Override
	public List<GenericUnitCurve<ResourceAchievementData>> getRoleResourceAchievedCurves() {
		ArrayList<GenericUnitCurve<ResourceAchievementData>> curves = new ArrayList<GenericUnitCurve<ResourceAchievementData>>();
		if(model!=null){
			List<Role> roles = model.getRoles();
			if(roles!=null){
				for(Role role:roles){
					// Only RoleResource roles carry a ResourceSet for looking up achievements;
					// other roles get a null placeholder so the lists stay aligned.
					if( role instanceof RoleResource ){
						RoleResource rr = (RoleResource)role;
						ResourceSet rs = rr.getResource();
						
						GenericUnitCurve<ResourceAchievementData> curve = model.getResourceAchievementCluster(rs);

						if(cumulated&&(curve!=null)) curve = curve.cumulate();
						
						curves.add(curve);
					}else{
						curves.add(null);
					}
				}
				return curves;
			}
		}
		return curves;
	}
	
	@Override
	public boolean isCumulated() {
		return cumulated;
	}
	
}
