/*
 * Turns the shared portfolio model's role list into one bar value per role for a histogram: a
 * color, a name, a planned total and an achieved ratio. Each getter asks the model for its roles
 * afresh and walks them in that order. The four lists therefore line up by index as long as the
 * role list does not change between calls. The current date passed at construction caps how much
 * of each planned curve is summed. A null model or a null role list yields empty lists.
 */
package com.teldenex.ui.planning.results.panel.portfolio.roles.model;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.GenericUnitCurve;
import com.teldenex.commons.data.ResourceAchievementData;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.RoleResource;
import com.teldenex.rcp.simulations.ui.chart.model.PortfolioMultiRoleHistogramModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.graphics.Color;
import org.joda.time.DateTime;
import org.joda.time.Interval;

public class MultiRoleHistogramModel implements PortfolioMultiRoleHistogramModel {

	private ResourcesPortfolioModel model;
	private DateTime currentDate;
	/**
	 * 1000*60*60*24 = 86,400,000 fits in an int, so the product is exact before it is widened to
	 * double.
	 */
	private final static double MILLIS_PER_DAY = 1000 * 60 * 60 * 24;	

	public MultiRoleHistogramModel(ResourcesPortfolioModel model, DateTime date){
		this.model = model;
		currentDate = date;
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
				return colorList;
			}
		}
		return colorList;
	}
	
	@Override
	public List<Double> getRoleTotalAllocated() {
		ArrayList<Double> curves = new ArrayList<Double>();
		if(model!=null){
			List<Role> roles = model.getRoles();
			if(roles!=null){
				for(Role role:roles){
					AllocationCurve ac = model.getRoleAllocationCurve(role);	

					if(currentDate!=null && ac!=null){
						DateTime startDate = ac.getStartDate();

						// Only a date after the curve start trims the curve; an earlier or equal
						// date leaves the whole curve summed. Joda intervals are half-open, so the
						// trimmed curve keeps data from the start up to, but not including,
						// currentDate.
						if(currentDate.isAfter(startDate)){ 
							Interval interval = new Interval(startDate,currentDate);
							ac = ac.subCurve(interval);
						}
					}
					
					if(ac!=null){
						Allocation alloc = ac.sum();
						if(alloc!=null){
							// Example: a summed volume of 172,800,000 divided by 86,400,000 gives
							// 2.0.
							curves.add(new Double(
								alloc.getVolume()
								/MILLIS_PER_DAY
							));
							continue;
						}
					}
					//no allocation data for this role
					curves.add(0.0);
				}
				return curves;
			}
		}
		return curves;

	}

	@Override
	public List<Double> getResourceAchieved() {
		ArrayList<Double> curves = new ArrayList<Double>();
		if(model!=null){
			List<Role> roles = model.getRoles();
			if(roles!=null){
				for(Role role:roles){
					// Roles that are not RoleResource, or that have no achievement curve, get a
					// null entry here, while getRoleTotalAllocated uses 0.0 for missing data, so
					// readers of this list must expect nulls.
					if( role instanceof RoleResource ){
						RoleResource rr = (RoleResource)role;
						ResourceSet rs = rr.getResource();
						
						GenericUnitCurve<ResourceAchievementData> curve = model.getResourceAchievementCluster(rs);

						if (curve != null) {
							ResourceAchievementData raData = curve.sum();
							long totalQty = raData.getQuantity();
					
							double availQty = rs.getQuantity();
							// The long sum divided by the double quantity gives a double. Example:
							// a sum of 8,640,000,000 over a quantity of 50 gives 172,800,000, and
							// dividing by 86,400,000 gives 2.0. A zero quantity gives Infinity, or
							// NaN when the sum is also zero, rather than an exception.
							curves.add( totalQty/availQty/MILLIS_PER_DAY);
							continue;

						}

					}
					//no achievement data for this role
					curves.add(null);
					
				}
				return curves;
			}
		}
		return curves;
	}

	@Override
	public DateTime getCurrentDate() {
		return currentDate;
	}

	@Override
	public List<String> getRoleNames() {

		List<String> names = new ArrayList<String>();
		if (model != null) {
			List<Role> roles = model.getRoles();
			if (roles != null) {
				for (Role role : roles) {
					names.add(role.getName());
				}

				return names;
			}
		}
		return names;
	}	
}
