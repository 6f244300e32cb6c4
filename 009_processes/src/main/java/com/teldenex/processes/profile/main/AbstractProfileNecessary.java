package com.teldenex.processes.profile.main;

import com.teldenex.processes.allocator.structure.AssignmentDataProfileNecessary;
import com.teldenex.processes.coefficient.TaskCoefficient;
import com.teldenex.processes.comparator.profile.link.ComparatorLinkNecessaryAvailable;
import com.teldenex.processes.facade.profile.IProfile;
import com.teldenex.processes.interval.AbstractIntervalProcess;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.pool.PoolObject;
import com.teldenex.processes.priority.profile.AbstractPriorityProfile;
import com.teldenex.processes.profile.link.LinkNecessaryAvailable;
import com.teldenex.processes.profile.quantity.QtyNecessary;
import com.teldenex.processes.set.interval.CurveUtilisation;
import com.teldenex.processes.set.link.SortedLinkNecessaryAvailable;
import com.teldenex.processes.set.skill.SortedSkill;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * necesary profile
 * <b>AbstractProfileNecessary</b> class is the abstract class of all necessary profiles
 *{@link AbstractProfile}
 *
 * 
 */
public abstract class AbstractProfileNecessary extends AbstractProfile {
	
	/**
	 * main skill identifier
	 */
	protected String mainSkillID = null;

	/**
	 * a sorted set of link between a necessary and all available profiles it could be linked to
	 */
	protected SortedLinkNecessaryAvailable listLinkWithAvailable = null;
	
	/**
	 * a map of links from necessary to available
	 */
	protected Map<String,LinkNecessaryAvailable> mapNecessaryAvailable = null;
	
	/**
	 * a sorted skill attached to the profile
	 */
	protected SortedSkill skills = null;
	
	/**
	 * a quantitY necessary
	 */
	protected QtyNecessary quantity = null;

	/**
	 * a curve of utilization
	 */
	protected CurveUtilisation curveUtilisation = null;
	
	/**
	 * necessary profile constructor
	 * @param profile
	 * @param listRules
	 * @param factoryPoolObject
	 */
	public AbstractProfileNecessary(IProfile profile, List<AbstractPriorityProfile> listRules, FactoryPoolObject factoryPoolObject)
	{
		// The comparator is built from the priority rules, so links to available profiles are
		// ordered by those rules.
		super(profile);
		
		// curve of utilization
		this.curveUtilisation = new CurveUtilisation(factoryPoolObject);
		// link from necessary to available
		this.listLinkWithAvailable = new SortedLinkNecessaryAvailable(new ComparatorLinkNecessaryAvailable(listRules));
		// map of links necessary
		this.mapNecessaryAvailable = new HashMap<String, LinkNecessaryAvailable>();
		// necessary quantity
		this.quantity = new QtyNecessary();
	}
	
	/**
	 * terminates the abstract profile
	 */
	@Override
	public void terminate()
	{
		// After this the quantity, curve, link list and map are null: quantity accessors,
		// addAssignment, getNecessaryQuantity and restoreValue must not be called again.
		super.terminate();
		if(this.curveUtilisation != null)
		{
			// The curve is terminated before it is cleared and dropped.
			this.curveUtilisation.terminate();
			this.curveUtilisation.clear();
			this.curveUtilisation = null;
		}
		
		if(this.listLinkWithAvailable != null)
		{
			this.listLinkWithAvailable.terminate();
		}
		this.listLinkWithAvailable = null;
		
		this.quantity = null;
		
		if(this.mapNecessaryAvailable != null)
		{
			this.mapNecessaryAvailable.clear();
		}
		this.mapNecessaryAvailable = null;
	}
	
	/**
	 * this method removes this necessary profile from the links of all linked available profiles
	 */
	public void deleteLinkWithAvailableProfile()
	{
		// Only the available profiles' side is updated; this profile's own list and map keep their
		// links. Call it before terminate, as it does nothing once the list is null.
		if(listLinkWithAvailable != null){
			for(LinkNecessaryAvailable elem :  listLinkWithAvailable){
				if(elem != null){
					elem.getProfileTarget().deleteLinkWithNecessaryProfile(this);
				}
			}
		}
	}
	
	/**
	 * add a link to an available profile
	 * @param link
	 * @param profileAvailable
	 */
	public void addLinkAvailable(LinkNecessaryAvailable link, ProfileAvailable profileAvailable)
	{
		if(listLinkWithAvailable != null){
			// Ignored after terminate. The map is keyed by the available profile's unique ID, so a
			// second link for the same ID replaces the earlier map entry.
			listLinkWithAvailable.add(link);	
			this.mapNecessaryAvailable.put(profileAvailable.getUniqueID(), link);
		}
	}
	
	/**
	 * return a necessary quantity
	 * @return
	 */
	public double getQuantityInitial()
	{
		return this.quantity.getQuantityInitial();
	}
	
	/**
	 * set initial quantity
	 * @param quantityInitial
	 */
	public void setQuantityInitial(double quantityInitial)
	{
		this.quantity.setQuantityInitial(quantityInitial);
	}
	
	/**
	 * check the quantity of the necessary profile
	 */
	public void checkQuantity()
	{
		this.quantity.checkQuantity();
	}
	
	/**
	 * return a remaining quantity
	 * @return
	 */
	public double getQuantityRemaining()
	{
		return this.quantity.getQuantityRemaining();
	}
	
	/**
	 * each time the planning process on a task is called, we verify the necessary couvers to check if we can drop the remaining quantity
	 */
	public void checkDropQuantity(){
		// Example: remaining 0.3 and drop 0.5 gives dropped 0.3 and remaining 0.0. A remainder
		// equal to the drop quantity is kept, and zero or negative remainders are left unchanged.
		double currentQuantityRemaining = this.quantity.getQuantityRemaining();
		if(currentQuantityRemaining > 0.0){
			// a positive remainder below the drop quantity is dropped
			if(currentQuantityRemaining < this.quantity.getQuantityDrop()){
				this.quantity.setQtyDropped(currentQuantityRemaining);
				this.quantity.setQuantityRemaining(0.0);
			}
		}
	}
	
	/**
	 * substract a the necessary quantity
	 * @param qty
	 */
	private void substractQuantity(double qty)
	{
		this.quantity.substractQuantity(qty);
	}

	/**
	 * add an assignment to the necessary profile
	 * @param assignmentDataProfileNecessary
	 */
	public void addAssignment(AssignmentDataProfileNecessary assignmentDataProfileNecessary) {
		// get the nessecary data from the methods
		AbstractIntervalProcess intrvlIntrsctn = assignmentDataProfileNecessary.getIntrvlIntrsctn();
		double qty = assignmentDataProfileNecessary.getQty();
		ProfileAvailable profileAvailable = assignmentDataProfileNecessary.getProfileAvailable();
		FactoryPoolObject factoryPoolObject = assignmentDataProfileNecessary.getFactoryPoolObject();
		
		// creation of the assignment
		long begin  = intrvlIntrsctn.getBegin();
		long end    = intrvlIntrsctn.getEnd();
		// The work interval spans the intersection found by the allocator and carries the assigned
		// quantity.
		IntervalWork intrvlWork = PoolObject.getNewIntervalWork(factoryPoolObject, begin, end, qty);
		
		// add the assignment to the curve of utilization
		if(this.curveUtilisation != null)
		{
			// The curve is updated first, then the remaining quantity is reduced and the allocated
			// quantity on the link to the available profile is increased.
			this.curveUtilisation.add(intrvlWork);
		}
		// substracts the quantity from the necessary quantity
		this.substractQuantity(qty);
		// update quantity allocated to av profile
		this.updateQuantityAlreadyAllocated(qty, profileAvailable);
	}
	
	/**
	 * update the quantity link between necessary and available
	 * @param qty
	 * @param profileAvailable
	 */
	private void updateQuantityAlreadyAllocated(double qty, ProfileAvailable profileAvailable){
		
		if(mapNecessaryAvailable != null){

			LinkNecessaryAvailable link = null;
			// A profile with no recorded link gets no update, and nothing signals it.
			link = this.mapNecessaryAvailable.get(profileAvailable.getUniqueID());
			
			if(link != null){
				// Allocations add up, for example 2.0 already allocated plus 1.5 gives 3.5.
				link.setQuantityAllocated(link.getQuantityAllocated() + qty);
			}
		}
	}


	
	/**
	 * set the maximal intensity allocable
	 * @param intensityAllocableMax
	 */
	public void setMaxIntensityAllocable(double intensityAllocableMax)
	{
		this.quantity.setMaxIntensityAllocable(intensityAllocableMax);
	}
	
	/**
	 * get quantity necessary
	 * @param interval
	 * @param taskCoeff
	 * @return
	 */
	public double getNecessaryQuantity(AbstractIntervalProcess interval, TaskCoefficient taskCoeff) {
		
		// The cap is the maximal intensity scaled by the task intensity, for example 2.0 × 0.5
		// gives 1.0.
		return this.curveUtilisation.getAvailableQuantity(interval, this.quantity.getMaxIntensityAllocable()*taskCoeff.getIntensity());
	}
	
	/**
	 * return the quantity drop
	 * @return
	 */
	public double getQuantityDrop()
	{
		return this.quantity.getQuantityDrop();
	}
	
	/**
	 * return the minimal quantity
	 * @return
	 */
	public double getMinQuantity()
	{
		return this.quantity.getMinQuantity();
	}
	
	/**
	 * set the quantity drop
	 * @param dropQuantity
	 */
	public void setQuantityDrop(long dropQuantity)
	{
		// The drop quantity is taken as a long, so a fractional drop cannot be set here.
		this.quantity.setQuantityDrop(dropQuantity);
	}
	
	/**
	 * set the minimal quantity
	 * @param minQuantity
	 */
	public void setMinQuantity(double minQuantity)
	{
		this.quantity.setMinQuantity(minQuantity);
	}
	
	/**
	 * get the quantity used
	 * @return
	 */
	public double getQuantityUsed()
	{
		return this.quantity.getQuantityUsed();
	}
	
	/**
	 * get the skills
	 */
	@Override
	public SortedSkill getSkills()
	{
		return this.skills;
	}
	
	/**
	 * set the skills
	 */
	@Override
	public void setSkills(SortedSkill sortedSkill)
	{
		this.skills = sortedSkill;
		// A null or empty skill set leaves the previous main skill ID in place, unlike
		// ProfileAvailable, which resets it.
		if(this.skills != null && this.skills.size() > 0){
			this.mainSkillID = this.skills.first().getUniqueID();
		}
	}
	
	/**
	 * get the list of sorted link
	 * @return
	 */
	public SortedLinkNecessaryAvailable getListLinkWithAvailable()
	{
		return this.listLinkWithAvailable;
	}
	
	/**
	 * get the curve of utilization 
	 * @return
	 */
	public CurveUtilisation getCurveUtilisation()
	{
		return this.curveUtilisation;
	}
	
	/**
	 * get the quantity dropped
	 * @return
	 */
	public double getQtyDropped() {
		
		return this.quantity.getQtyDropped();
	}
	
	/**
	 * restore the value of the profile
	 */
	@Override
	public void restoreValue(List<AbstractPriorityProfile> listPriorityProfile) {

		// The quantity is restored without a null check, so this must run before terminate; the
		// curve and links are skipped when already released.
		this.quantity.restoreValue();
		
		if(this.curveUtilisation != null)
		{
			this.curveUtilisation.restoreValue();
		}
		
		if(this.listLinkWithAvailable != null)
		{
			this.listLinkWithAvailable.restoreValue(listPriorityProfile);
		}
	}
	
	/**
	 * get the main skill identifier
	 * @return
	 */
	public String getMainSkillID()
	{
		return this.mainSkillID;
	}
	
	/**
	 * drop the remaining quantity
	 */
	public void dropRemainQuantity()
	{
		this.quantity.dropRemainQuantity();
	}
	
	/**
	 * get the maximal intensity allocable
	 * @return
	 */
	public double getMaxIntensityAllocable() {
		
		return this.quantity.getMaxIntensityAllocable();
	}

	/**
	 * get the quantity
	 * @return
	 */
	public QtyNecessary getQuantity() {
		return this.quantity;
	}
}
