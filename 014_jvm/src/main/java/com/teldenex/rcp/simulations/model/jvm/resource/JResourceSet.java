/*
 * Adapts a facade resource set to the model ResourceSet interface by delegating every call to the
 * object returned by getInnerObject(). Model values go in through JFacade converters, facade data
 * comes out through JFactory builders, and any ServiceException from the facade is rethrown as
 * ModelException. Role and skill lists are rebuilt and sorted by name on every read, and the
 * single-item lookups scan those fresh lists. The contract date setters check the new value
 * against the stored opposite date before writing, so when a whole range moves later, the end date
 * must be set before the start date.
 */
package com.teldenex.rcp.simulations.model.jvm.resource;

import com.teldenex.commons.curve.QuantityCurve;
import com.teldenex.commons.curve.smart.CurveData;
import com.teldenex.commons.curve.smart.PercentageCurve;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.nl.ValidationResources;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarRule;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.coefficient.ResourceCoefficient;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelValidationException;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.resource.ResourceCost;
import com.teldenex.rcp.simulations.model.services.resource.ResourceRoleRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSkillRelation;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.util.date.DateTransformer;
import com.teldenex.services.facade.data.ResourceRoleData;
import com.teldenex.services.facade.data.ResourceSkillData;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;

public class JResourceSet extends JResource implements ResourceSet {

	/**
	 * Constructor
	 * 
	 * @param facadeObject
	 * @throws ModelException 
	 */
	public JResourceSet(com.teldenex.services.facade.ResourceSet facadeObject) throws ModelException {
		// getInnerObject() later casts the stored facade object back to the facade ResourceSet
		// type this constructor accepts.
		super(facadeObject);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addRole(ResourceRoleRelation resrole) throws ModelException {
		try {
			// The relation is converted to facade ResourceRoleData before it is stored. The facade
			// keeps that data, not the model relation object.
			getInnerObject().addRole(JFacade.getFacadeResourceRoleData(resrole));
		}
		catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addSkill(ResourceSkillRelation skillrel) throws ModelException {
		try {
			getInnerObject().addSkill(JFacade.getFacadeResourceSkillData(skillrel));
		}
		catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addRole(final Role role) throws ModelException {
		// Wraps a bare role in an anonymous relation with efficiency 1, no level, and this set as
		// owner. It then reuses addRole(ResourceRoleRelation), so the facade conversion happens in
		// one place.
		addRole(new ResourceRoleRelation() {
			
			/**
			 * {@inheritDoc}
			 */
			@Override
			public ResourceSet getResourceSet() {
				return JResourceSet.this;
			}
			
			/**
			 * {@inheritDoc}
			 */
			@Override
			public double getEfficiency() {
				return 1;
			}
			
			/**
			 * {@inheritDoc}
			 */
			@Override
			public Level getLevel() {
				return null;
			}
			
			/**
			 * {@inheritDoc}
			 */
			@Override
			public Role getRole() {
				return role;
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addSkill(final Skill skill) throws ModelException {
		// Same wrapping as addRole(Role), but skill relations carry only owner, level (null here)
		// and skill, with no efficiency.
		addSkill(new ResourceSkillRelation() {
			
			/**
			 * {@inheritDoc}
			 */
			@Override
			public ResourceSet getResourceSet() {
				return JResourceSet.this;
			}
			
			/**
			 * {@inheritDoc}
			 */
			@Override
			public Level getLevel() {
				return null;
			}
			
			/**
			 * {@inheritDoc}
			 */
			@Override
			public Skill getSkill() {
				return skill;
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addRoles(List<ResourceRoleRelation> resroles) throws ModelException{
		// Relations are added one at a time. If one fails, the exception ends the loop and the
		// earlier relations stay added.
		for(ResourceRoleRelation rsrelation : resroles){
			addRole(rsrelation);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addSkills(List<ResourceSkillRelation> skillrels) throws ModelException{
		for(ResourceSkillRelation skillrel : skillrels){
			addSkill(skillrel);
		}	
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DateTime getContractEndDate() {
		// Both contract date getters pass the facade date through DateTransformer. The setters
		// below compare against these transformed values.
		return DateTransformer.toDate(getInnerObject().getContractEndDate());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DateTime getContractStartDate() {
		return DateTransformer.toDate(getInnerObject().getContractStartDate());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long getMaxCapacity() {
		return getInnerObject().getMaxCapacity();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public TimeUnit getPeriodUnit() {
		return getInnerObject().getPeriodUnit();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<ResourceRoleRelation> getRoleRelations() {
		// The relations are rebuilt from the facade's role data on every call, so changes made
		// through addRole or removeRole show up on the next read. Copying them into a new
		// LinkedList means the sort works on a list owned by this method rather than the one the
		// factory returned.
		List<ResourceRoleRelation> unsorted=JFactory.createResourceRoleRelations(
				getInnerObject(),
				getInnerObject().getRoles());
		
		//sort resourceRoleRelations by name of the associated roles
		List<ResourceRoleRelation> returnList=new LinkedList<ResourceRoleRelation>();
		returnList.addAll(unsorted);
		Collections.sort(returnList,new Comparator<ResourceRoleRelation>() {

			/**
			 * {@inheritDoc}
			 */
			@Override
			public int compare(ResourceRoleRelation arg0, ResourceRoleRelation arg1) {
				// Every relation must carry a non-null role, because its name is read without a
				// check.
				Role arg0Role=arg0.getRole();
				Role arg1Role=arg1.getRole();
				
				//compare strings
				String role1Name=arg0Role.getName();
				String role2Name=arg1Role.getName();
				// A null name sorts before any non-null name, and two null names are equal. Other
				// names use String.compareTo, which is case-sensitive. For example, names "b",
				// null and "A" sort to null, "A", "b".
				if (role1Name==null && role2Name==null){
					return 0;
				} else if (role1Name==null) {
					return -1;
				} else if (role2Name==null){
					return 1;
				}
				return role1Name.compareTo(role2Name);
			}
		});
		
		return returnList;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ResourceRoleRelation getRoleRelation(Role role) {
		// A null role short-circuits to null without building the relation list.
		if (role==null) return null;
		
		// The scan runs in name order over a freshly built list and returns the first relation
		// whose role equals the argument. Each lookup therefore costs a full rebuild and sort.
		for (ResourceRoleRelation rrr:getRoleRelations()){
			if (rrr.getRole().equals(role)) return rrr;
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<Role> getRoles() {
		List<Role> unsorted=new LinkedList<Role>();
		// One Role is built per facade role record, so a role recorded twice appears twice in the
		// result.
		for (ResourceRoleData rrd:getInnerObject().getRoles()){
			unsorted.add(JFactory.createRole(rrd.getRole()));
		}
		
		//sort the list of roles by name
		List<Role> returnList=new LinkedList<Role>();
		returnList.addAll(unsorted);
		Collections.sort(returnList,new Comparator<Role>() {

			/**
			 * {@inheritDoc}
			 */
			@Override
			public int compare(Role arg0Role, Role arg1Role) {
				
				//compare strings
				String role1Name=arg0Role.getName();
				String role2Name=arg1Role.getName();
				// Uses the same null-first, case-sensitive ordering as the relation comparator
				// above, so getRoles() and getRoleRelations() list roles in the same order.
				if (role1Name==null && role2Name==null){
					return 0;
				} else if (role1Name==null) {
					return -1;
				} else if (role2Name==null){
					return 1;
				}
				return role1Name.compareTo(role2Name);
			}
		});
		
		return returnList;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<ResourceSkillRelation> getSkillRelations() {
		// Mirrors getRoleRelations() for skills, rebuilding from the facade data and sorting a
		// private copy by skill name.
		List<ResourceSkillRelation> unsorted=JFactory.createResourceSkillRelations(
				getInnerObject(),
				getInnerObject().getSkills());
		
		//sort resourceSkillRelations by name of the associated skills
		List<ResourceSkillRelation> returnList=new LinkedList<ResourceSkillRelation>();
		returnList.addAll(unsorted);
		Collections.sort(returnList,new Comparator<ResourceSkillRelation>() {

			/**
			 * {@inheritDoc}
			 */
			@Override
			public int compare(ResourceSkillRelation arg0, ResourceSkillRelation arg1) {
				Skill arg0Skill=arg0.getSkill();
				Skill arg1Skill=arg1.getSkill();
				
				//compare strings
				String skill1Name=arg0Skill.getName();
				String skill2Name=arg1Skill.getName();
				// A null skill name sorts first, and two null names compare equal.
				if (skill1Name==null && skill2Name==null){
					return 0;
				} else if (skill1Name==null) {
					return -1;
				} else if (skill2Name==null){
					return 1;
				}
				return skill1Name.compareTo(skill2Name);
			}
		});
		
		return returnList;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<Skill> getSkills() {
		List<Skill> unsorted=new LinkedList<Skill>();
		// One Skill is built per facade skill record, and the list is then sorted with the same
		// name ordering as getSkillRelations().
		for (ResourceSkillData rsd:getInnerObject().getSkills()){
			unsorted.add(JFactory.createSkill(rsd.getSkill()));
		}
		
		//sort the list of skills by name
		List<Skill> returnList=new LinkedList<Skill>();
		returnList.addAll(unsorted);
		Collections.sort(returnList,new Comparator<Skill>() {

			/**
			 * {@inheritDoc}
			 */
			@Override
			public int compare(Skill arg0Skill, Skill arg1Skill) {
				
				//compare strings
				String skill1Name=arg0Skill.getName();
				String skill2Name=arg1Skill.getName();
				if (skill1Name==null && skill2Name==null){
					return 0;
				} else if (skill1Name==null) {
					return -1;
				} else if (skill2Name==null){
					return 1;
				}
				return skill1Name.compareTo(skill2Name);
			}
		});
		
		return returnList;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ResourceSkillRelation getSkillRelation(Skill skill) {
		if (skill == null)
			return null;
		
		// The linear scan returns the first name-ordered relation whose skill equals the argument,
		// or null when none matches.
		for (ResourceSkillRelation rrr : getSkillRelations()) {
			if (rrr.getSkill().equals(skill)) return rrr;
		}
		
		return null;
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeSkill(Skill skill) throws ModelException {
		// A null skill is silently ignored, whereas the calendar, coefficient and category methods
		// throw on null.
		if (skill == null) return;
		
		try {
			getInnerObject().removeSkill( JFacade.getFacadeSkill(skill) );
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeRole(Role role) throws ModelException {
		
		if (role == null) return;
		
		try {
			getInnerObject().removeRole(JFacade.getFacadeRole(role));
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setContractEndDate(DateTime endDate) throws ModelException {
		// Only the transformed value is validated, while the original endDate is what gets passed
		// to the facade. A null end skips validation entirely.
		DateTime internalEnd =DateTransformer.toDate(endDate);
		if (internalEnd!=null){
			DateTime startDate = getContractStartDate();
			// The end must be strictly later than the stored start. Comparing with start plus 1 ms
			// rejects equality: with start 09:00:00.000, an end of 09:00:00.000 is rejected and
			// 09:00:00.001 is accepted.
			if (startDate!=null && internalEnd.isBefore(startDate.plusMillis(1))){
				throw new ModelException(new ModelValidationException(ValidationResources.CONTEXT_ENDDATE_GREATERTHAN_STARTDATE));
			}
		}
		
		try {
			getInnerObject().setContractEndDate(endDate);
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setContractStartDate(DateTime startDate) throws ModelException {
		// Mirrors setContractEndDate. Only a non-null transformed start is checked against the
		// stored end.
		DateTime internalStart =DateTransformer.toDate(startDate);
		if (internalStart!=null){
			DateTime endDate = getContractEndDate();
			// The start must be strictly earlier than the stored end. With end 17:00:00.000, a
			// start of 17:00:00.000 fails because it is after end minus 1 ms, while 16:59:59.999
			// passes.
			if (endDate!=null && internalStart.isAfter(endDate.minusMillis(1))){
				throw new ModelException(new ModelValidationException(ValidationResources.CONTEXT_STARTDATE_LOWERTHAN_ENDDATE));
			}
		}
		
		try {
			getInnerObject().setContractStartDate(startDate);
		} catch (ServiceException e) {
			throw new ModelException(e);
		}

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setMaxCapacity(long maxCapacity) throws ModelException {
		try {
			getInnerObject().setMaxCapacity(maxCapacity);
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setPeriodUnit(TimeUnit periodUnit) throws ModelException {
		try {
			getInnerObject().setPeriodUnit(periodUnit);
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setQuantity(double quantity) throws ModelException {
		try {
			getInnerObject().setQuantity(quantity);
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addCalendar(Calendar calendar) throws ModelException {

		// When the calendar cannot be converted, the null result is reported as a ModelException
		// wrapping a NullPointerException instead of being passed to the facade.
		com.teldenex.services.facade.StandardWeeklySchedule facadeCalendar =
			JFacade.getFacadeStandardWeeklySchedule(calendar);
		
		if (facadeCalendar == null)
			throw new ModelException(new NullPointerException());
		
		try {
			getInnerObject().addSchedule(facadeCalendar);
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addCoefficient(ResourceCoefficient coefficient) throws ModelException {
		// Here the null check runs on the model coefficient before conversion, while the calendar
		// methods check the converted result.
		if (coefficient == null)
			throw new ModelException(new NullPointerException());
		
		try {
			getInnerObject().addCoefficient(JFacade.getFacadeResourceCoefficient(coefficient));
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<Calendar> getCalendars() {
		// Each call returns freshly built Calendar objects made from the facade's schedules.
		return JFactory.createCalendarsFromSchedule(getInnerObject().getSchedules());
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<ResourceCoefficient> getCoefficients() {
		return JFactory.createResourceCoefficients(getInnerObject().getCoefficients());
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeCalendar(Calendar calendar) throws ModelException { 
		// Removal needs the same conversion as addCalendar, and an unconvertible calendar fails
		// the same way.
		com.teldenex.services.facade.StandardWeeklySchedule facadeCalendar =
			JFacade.getFacadeStandardWeeklySchedule(calendar);
		
		if (facadeCalendar == null)
			throw new ModelException(new NullPointerException());
		
		try {
			getInnerObject().removeSchedule(facadeCalendar);
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeCoefficient(ResourceCoefficient coefficient) throws ModelException {
		if (coefficient == null) 
			throw new ModelException(new NullPointerException());
		
		try {
			getInnerObject().removeCoefficient(JFacade.getFacadeResourceCoefficient(coefficient));
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addCategory(Category category) throws ModelException {
		// A null conversion result is rejected before the facade is touched, for both adding and
		// removing categories.
		com.teldenex.services.facade.Category internal = JFacade.getFacadeCategory(category);
		if (internal==null) throw new ModelException(new NullPointerException());
		try {
			getInnerObject().addCategory(internal);
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<Category> getCategories() {
		return JFactory.createCategories(getInnerObject().getCategories());
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeCategory(Category category) throws ModelException {
		com.teldenex.services.facade.Category internal = JFacade.getFacadeCategory(category);
		if (internal==null) throw new ModelException(new NullPointerException());
		try {
			getInnerObject().removeCategory(internal);
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<Requirement> getMatchingRequirements() {
		// The factory's requirements are copied into a new LinkedList, so the caller gets a list
		// separate from the one the factory produced.
		List<Requirement> returnRequirements=new LinkedList<Requirement>();
		
		returnRequirements.addAll(
				JFactory.createRequirements(
						getInnerObject().getMatchingRequirements()));
		
		return returnRequirements;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ResourceCost getCost() {
		// The facade cost is converted with JFactory on each call.
		com.teldenex.services.facade.ResourceCost cost = getInnerObject().getCost();
		
		return JFactory.createResourceCost(cost);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setCost(ResourceCost cost) throws ModelException {
		try {
			getInnerObject().setCost(JFacade.getFacadeResourceCost(cost));
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}
	
	/**
	 * The varargs coefficients are converted as a group. Passing none sends the facade an empty
	 * conversion of an empty array.
	 */
	public QuantityCurve getAvailabilityImpactCurve(CurveData targetPeriod, ResourceCoefficient... coeffs) {
		return getInnerObject().getAvailabilityImpactCurve(targetPeriod, JFacade.getFacadeResourceCoefficients(coeffs));
	}
	
	/**
	 * Same conversion as getAvailabilityImpactCurve, but the facade returns a PercentageCurve of
	 * availability after the coefficients are applied.
	 */
	public PercentageCurve getCoefficientImpactedAvailabilityCurve(CurveData targetPeriod, ResourceCoefficient... coeffs) {
		return getInnerObject().getCoefficientImpactedAvailabilityCurve(targetPeriod, JFacade.getFacadeResourceCoefficients(coeffs));
	}
	
	public void addCalendarRule(CalendarRule rule) throws ModelException {
		// A null rule is ignored. Otherwise both ServiceException and the facade's
		// ValidationException from addScheduleRule are wrapped as ModelException.
		if (rule == null) return;
		
		try {
			getInnerObject().addScheduleRule( JFacade.getFacadeCalendarRule(rule));
		} catch (ServiceException e) {
			throw new ModelException(e);
		} catch (ValidationException e) {
			throw new ModelException(e);
		}
	}

	public Set<CalendarRule> getCalendarRules() {
		// The facade's schedule rules are converted into a set of model CalendarRule objects on
		// each call.
		return JFactory.createCalendarRules( getInnerObject().getScheduleRules() );
	}

	public void removeCalendarRule(CalendarRule rule) throws ModelException {
		// Like addCalendarRule, a null rule is a no-op, but only ServiceException needs wrapping
		// here.
		if (rule == null) return;
		
		try {
			getInnerObject().removeScheduleRule( JFacade.getFacadeCalendarRule(rule));
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
		
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public com.teldenex.services.facade.ResourceSet getInnerObject() {
		// The cast holds because the constructor accepts only a facade ResourceSet, and every
		// delegating method above depends on it.
		return (com.teldenex.services.facade.ResourceSet)getFacadeObject();
	}

}
