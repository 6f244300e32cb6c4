/*
 * Gathers planning and progress data for the portfolio role charts from the model manager's
 * contexts. The no-argument constructor collects the selected, non-deleted context of each Base
 * and keeps the last one; the other constructor uses the given context alone. Both constructors
 * then take that context's last planner and its last progress session. Role lists, planned
 * allocation curves and achievement curves are read from these on each call, not cached. roleType
 * chooses between the plain role leaves and the role-resources skill tree, and callers rely on the
 * order of getRoles for all their per-role lists.
 */
package com.teldenex.ui.planning.results.panel.portfolio.roles.model;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.GenericUnitCurve;
import com.teldenex.commons.data.ResourceAchievementData;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.cluster.ResourceAchievementCluster;
import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.services.context.BaseFolder;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.filter.CurveFilter;
import com.teldenex.rcp.simulations.model.services.filter.ResourceAchievementFilter;
import com.teldenex.rcp.simulations.model.services.progress.ProgressSession;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.SkillFolder;
import com.teldenex.rcp.simulations.ui.chart.resources.ColorPalette;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.swt.graphics.Color;
import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Interval;

public class ResourcesPortfolioModel {

	private static final Logger logger = Logger.getLogger(ResourcesPortfolioModel.class);
	
	private Context context;
	private List<Context> contextList;	
	private ResourcePlanner planner;
	private List<ProgressSession> sessions;
	private ProgressSession progress;
	private RoleTypeEnum roleType;
	/**
	 * Overwritten by each getResourceAchievementCluster call that reaches the session's context,
	 * so it holds only the last cluster fetched.
	 */
	private ResourceAchievementCluster raCluster;
	
	public ResourcesPortfolioModel(){
		
		contextList = getContextList();
		// The last entry wins: with contexts from three bases, the third base's selected context
		// becomes the primary one.
		context = initLastContext(contextList);

		if( context!=null&&!context.isDeleted() ){
			planner = context.getLastPlanner();
			sessions = context.getProgressSessions();
			
			if( (sessions!=null) && (sessions.size()>0) ){
				// The last session in the context's list is taken as the current progress.
				progress = sessions.get(sessions.size()-1);
			}

			// roleType stays null when role leaves exist, and getRoles treats null as ROLE; only a
			// null or empty leaf list switches it to ROLE_RESOURCES.
			List<Role> roleList = getRoleList();
			if ((roleList == null) || roleList.size() == 0)
				roleType = RoleTypeEnum.ROLE_RESOURCES;
			
		}else{
			// A deleted context is dropped as well, so every getter later sees null.
			context = null;
			sessions = null;
			progress = null;						
		}
		
	}
	
	/**
	 * The single context also forms the whole context list, so stitching curves across contexts
	 * works over just this one.
	 */
	public ResourcesPortfolioModel(Context c){
		contextList = new ArrayList<Context>();
		contextList.add(c);
		context = c;
		
		if( context!=null&&!context.isDeleted() ){
			planner = context.getLastPlanner();
			sessions = context.getProgressSessions();
			
			if( (sessions!=null) && (sessions.size()>0) ){
				progress = sessions.get(sessions.size()-1);
			}

			List<Role> roleList = getRoleList();
			if ((roleList == null) || roleList.size() == 0)
				roleType = RoleTypeEnum.ROLE_RESOURCES;
			
		}else{
			context = null;
			sessions = null;
			progress = null;						
		}
	}

	public Context getContext() {
		return context;
	}

	public ProgressSession getProgressSession() {
		return progress;
	}
	
	public Interval getResultsInterval(){
		if( planner!=null ){
			return planner.getResultsInterval();
		}
		return null;
	}
	
	public Interval getScenarioInterval(){
		
		if( context!=null&&!context.isDeleted() ){

			DateMidnight start = context.getInitialDate();
			DateMidnight end = context.getEndDate();
			
			if( (start!=null)&&(end!=null) ){
				// Built from the midnight instants of the context's initial and end dates.
				return new Interval(start.getMillis(),end.getMillis());
			}
			
		}
				
		return null;
	}
	
	public DateTime getLastRealizedDate(){
		
		if( progress!=null&&!progress.isDeleted() ){
			// The last realized date is the end date of the current progress session.
			DateMidnight date = progress.getEndDate();
			if(date!=null){
				return date.toDateTime();
			}
		}
		return null;		
	}
	
	/**
	 * Recursively flattens a skill tree. Folders are descended depth first, roles are collected in
	 * child order, and any other kind of skill is skipped.
	 */
	private void appendRoleResources(List<Role> ls, AbstractSkill as) {
		if (as instanceof SkillFolder) {
			for (AbstractSkill child : as.getChildren())
				appendRoleResources(ls, child);
			return;
		}
		if (as instanceof Role)
			ls.add((Role) as);
	}

	public List<Role> getRoles() {

		if (roleType == null)
			return getRoleList();
		
		// Any roleType constant other than these two falls through to the null return.
		switch (roleType) {

			case ROLE :
				return getRoleList();
			case ROLE_RESOURCES :
				return getRoleResourcesList();

		}
		return null;
	}
	
	private List<Role> getRoleList() {
		// A model error while reading the role leaves is logged and reported as null, the same as
		// a missing or deleted context.
		if( context!=null&&!context.isDeleted() ){
			try {
				return context.getRoleLeaves();
			} catch (ModelException e) {
				logger.error(e);
				return null;
			}
		}else{
			return null;
		}
		
	}

	private List<Role> getRoleResourcesList() {
		if (context != null && !context.isDeleted()) {

			List<Role> roleResourcesList = new ArrayList<Role>();
			// The role-resources tree is flattened into a new list on each call.
			SkillFolder roleResourcesRoot = context.getRolesResources();
			appendRoleResources(roleResourcesList, roleResourcesRoot);
			return roleResourcesList;
		} else {
			return null;
		}

	}

	/**
	 * Returns whichever list exists when the other is null; otherwise it appends the role
	 * resources onto the list that getRoleList returned.
	 */
	private List<Role> getRolesAndRoleResourcesList() {

		List<Role> rolesList = getRoleList();
		List<Role> roleResourcesList = getRoleResourcesList();
		if (rolesList == null)
			return roleResourcesList;
		else if (roleResourcesList == null)
			return rolesList;

		rolesList.addAll(roleResourcesList);
		return rolesList;

	}

	public List<ProgressSession> getSessions() {
		return sessions;
	}
	
	/**
	 * A new palette is built on every call, so a role's color follows its position in getRoles.
	 * The HashMap relies on Role's equals and hashCode for lookups.
	 */
	public Map<Role,Color> getColorMap(){
		List<Role> roles = getRoles();
		ColorPalette palette = new ColorPalette();
		Map<Role,Color> portfolioRolePalette = new HashMap<Role,Color>();

		if(roles!=null&&roles.size()>0){
			for(Role r : roles){
				portfolioRolePalette.put(r, palette.getNextColor());
			}

			return portfolioRolePalette;			
		}
		return portfolioRolePalette;				
	}
	
	public Color getRoleColor(Role role){
		// Rebuilds the full map for each single-role lookup.
		Map<Role,Color> portfolioRolePalette = getColorMap();
		return portfolioRolePalette.get(role);
	}
	
	/**
	 * Returns the context of the first session, in context-list order, whose end date equals the
	 * end date of ps.
	 */
	private Context getProgressInitialContext(ProgressSession ps){
		
		if( (ps!=null) && !ps.isDeleted() ){
			if(contextList!=null){
				for(Context c : contextList){
					List<ProgressSession> sessions = c.getProgressSessions();
					for(ProgressSession session : sessions){
						if(session.getEndDate().equals(ps.getEndDate())){
							return session.getContext();
						}
					}
				}
			}
		}
		
		return null;
		
	}
	
	public List<DateTime> getRealizedDates(){
		
		List<DateTime> realizedDates = new ArrayList<DateTime>();
		
		if( context!=null&&!context.isDeleted() ){
			DateMidnight achievedDate = context.getAchievementDate();
			
			// The context's achievement date comes first, followed by the end date of each
			// non-deleted progress session in list order.
			if( achievedDate!=null ) realizedDates.add( achievedDate.toDateTime() );
		}
		
		if (sessions != null) {
			for (ProgressSession sess : sessions) {
				if( sess!=null&&!sess.isDeleted() ){
					
					realizedDates.add(sess.getEndDate().toDateTime());
					
				}
			}
		}
		
		return realizedDates;
	}
	
	private static List<ProgressSession> getVisibleProgressSessions(
		Context context
	) {

		List<ProgressSession> visibleProgressSessions = new LinkedList<ProgressSession>();

		if( context!=null&&!context.isDeleted() ){
			List<ProgressSession> progressSessions = context.getProgressSessions();

			// Hidden sessions are filtered out, and the rest keep their order.
			for (ProgressSession progressSession : progressSessions) {
				if (!progressSession.isHidden())
					visibleProgressSessions.add(progressSession);
			}
		}
		
		return visibleProgressSessions;
	}
	
	private Context initLastContext(List<Context> flatChildren) {

		if (flatChildren != null && !flatChildren.isEmpty())
			return flatChildren.get(flatChildren.size() - 1);

		return null;
	}
	
	private List<Context> getContextList(){
		BaseFolder baseRoot = (BaseFolder) ModelManager.getInstance()
		.getContextFactory().getContexts();
		
		// Only direct children that are Base instances count. Each one contributes its selected
		// context if that context exists and is not deleted.
		if( baseRoot != null ) {
			List<AbstractContext> children = baseRoot.getChildren();
			if( (children!=null) && !children.isEmpty() ) {
				List<Context> flatChildren = new ArrayList<Context>();
				for( AbstractContext child : children ) {
					if( child instanceof Base ) {
						Base base = (Base) child;	
						logger.debug("Base: "+base.getName());
						Context context = base.getSelectedContext();					
						if( (context!=null) && !context.isDeleted() ) {
							flatChildren.add(context);
							logger.debug("Context added: "+context.getName());
						}
					}
				}
				// An empty result is reported as null, so initLastContext and the constructor
				// treat it like having no contexts at all.
				if( flatChildren.isEmpty() ) {
					return null;
				} else {
					return flatChildren;
				}
			}
		}
		
		return null;	
	}
	
	public ResourcePlanner getLastPlanner() {
		return planner;
	}
	
	/**
	 * Stitches one role's planned curve across every live context, with each later curve taking
	 * over from its own start date.
	 */
	private AllocationCurve getMultiContextAllocationCurve(Role role){
		
		if( (role!=null) && role.isDeleted()==false && (contextList!=null) && contextList.size()>0){
			List<AllocationCurve> curveList = new ArrayList<AllocationCurve>();
			
			for (Context context : contextList) {
				if( context!=null&&!context.isDeleted() ){

					ResourcePlanner rp = context.getLastPlanner();
							
					if (rp != null) {
						AllocationCurve curve = rp.getAllocationCurve(new CurveFilter[] { role });
						curveList.add(curve);
					}

				}
				
				
			}
			
			if(curveList.size()>0){
				// Example: curves starting at days 0, 90 and 180 give days 0 to 90 from the first
				// curve, days 90 to 180 from the second and the rest from the third. Each step
				// cuts the running result at the next curve's start before appending that curve.
				AllocationCurve resultCurve = curveList.get(0);
				
				for(int i=1;i<curveList.size();i++){
					AllocationCurve followingCurve = curveList.get(i);
					Interval interval = new Interval(
						resultCurve.getStartDate(),
						followingCurve.getStartDate()
					);
					resultCurve = resultCurve.subCurve(interval);
					resultCurve = resultCurve.append(followingCurve);
				}
				return resultCurve;
			}else{
				return null;
			}
			
		}
		
		return null;
	}

	/**
	 * Uses only the primary context's planner and limits the curve to that planner's results
	 * interval. A null or deleted role gets null.
	 */
	public AllocationCurve getRoleAllocationCurve(Role role) {
		
		if( (role!=null) && role.isDeleted()==false ){
			if (planner != null) {
				AllocationCurve curve = planner.getAllocationCurve(new CurveFilter[] { role });

				if (curve != null)
					return curve
						.subCurve(getResultsInterval());
			}
		}
		
		return null;
		
	}

	public void setRoleType(RoleTypeEnum type) {
		roleType = type;
	}

	public RoleTypeEnum getRoleType() {
		return roleType;
	}

	public GenericUnitCurve<ResourceAchievementData> getResourceAchievementCluster(
		ResourceSet resource
	) {

		ProgressSession ps = getProgressSession();
		// Achievements come from the current progress session. Its start must be strictly before
		// its end, which also keeps the Interval constructor from receiving a reversed range.
		if( ps!=null&&!ps.isDeleted() ){
			DateMidnight startDate = ps.getStartDate();
			DateMidnight endDate = ps.getEndDate();
			
			if(
				(startDate != null)&&
				(endDate != null)&&
				(startDate.isBefore(endDate))
			){
				Interval interval = new Interval(startDate,endDate);			
	
				if (interval != null) {
					// The cluster is read from the session's own context, which need not be the
					// primary context.
					raCluster = ps.getContext()
						.getResourceAchievementCluster();
					if (raCluster != null) {
						try {
							GenericUnitCurve<ResourceAchievementData> 
							curve = raCluster
								.getAchievementCurve(
										new ResourceAchievementFilter[] { resource });
							if (curve != null) {
								return curve;
							}
						} catch (Exception e) {
							// curve stays null
							logger.error(e);
							return null;
						}
					}
				}
			}
		}

		return null;
	}

}
