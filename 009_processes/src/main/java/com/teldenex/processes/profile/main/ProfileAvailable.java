package com.teldenex.processes.profile.main;

import com.teldenex.processes.cashflow.Cost;
import com.teldenex.processes.coefficient.ProfileCoefficient;
import com.teldenex.processes.diagnostic.spy.AbstractSpyProfile;
import com.teldenex.processes.diagnostic.spy.NoSpyProfile;
import com.teldenex.processes.diagnostic.spy.SpyProfile;
import com.teldenex.processes.facade.profile.ICoefficientProfile;
import com.teldenex.processes.facade.profile.IProfile;
import com.teldenex.processes.hashing.profile.TypeQualitySkillUsed;
import com.teldenex.processes.indicator.profile.AbstractProfileAvailableIndicator;
import com.teldenex.processes.indicator.profile.NoProfileAvailableIndicator;
import com.teldenex.processes.indicator.profile.ProfileAvailableIndicator;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.interval.IntervalWorkProfile;
import com.teldenex.processes.priority.profile.AbstractPriorityProfile;
import com.teldenex.processes.profile.distance.ProfileQualitySkillUsed;
import com.teldenex.processes.profile.link.LinkAvailableNecessary;
import com.teldenex.processes.profile.permanent.AbstractPermanentData;
import com.teldenex.processes.profile.permanent.NoPermanentData;
import com.teldenex.processes.profile.permanent.PermanentData;
import com.teldenex.processes.profile.risk.RiskProfileAvailable;
import com.teldenex.processes.set.interval.SetIntervalWork;
import com.teldenex.processes.set.link.MapLinkAvailableNecessary;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.skill.SortedSkill;
import com.teldenex.processes.skill.AbstractSkill;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * this object handle profiles (resource, equipment or supplier) 
 * @see AbstractProfile
 * @see AbstractSpyProfile
 *
 */
public class ProfileAvailable extends AbstractProfile {
	
	/**
	 * spy object to diagnostic profile utilization
	 * @see AbstractSpyProfile
	 */
	private AbstractSpyProfile spy = null;
	/**
	 * Set of available profiles this profile belongs to
	 */
	private SetProfileAvailable setProfileAvailable = null;
	/**
	 * coefficient of the profile
	 */
	private ProfileCoefficient profileCoefficient = null;
	/**
	 * cost of the profile
	 */
	private Cost cost = null;                                        
	/**
	 * current main skill use by the profile
	 */
	private String currentMainSkillID = "";
	/**
	 * quantity of the profile
	 */
	private double quantity = 1.0;
	/**
	 * evaluation of the profile
	 */
	private AbstractProfileAvailableIndicator evaluation = null;
	/**
	 * priority of the profile 
	 * @see AbstractPriorityProfile
	 */
	private int priority=0;
	
	/**
	 * risk on the profile
	 */
	private RiskProfileAvailable risk = null;
	/**
	 * Starts as NoPermanentData in the constructor and is replaced only by createPermanentData, so
	 * it is never null in this class.
	 */
	private AbstractPermanentData permanentData=null;
	
	/**
	 * set of necessary profile it could be link to
	 */
	private MapLinkAvailableNecessary linkWithNecessaryProfile = null;
	
	/**
	 * sorted set of skills 
	 */
	private SortedSkill skills = null;
	
	/**
	 * Curve of capacity of available profile
	 */
	private SetIntervalWork capacityCurve = null;

	/**
	 * Quantity allocated in stability mode, per task stability group and necessary profile
	 * (key: group id + "|" + necessary profile id).
	 */
	private Map<String, Double> stabilityQuantity = new HashMap<String, Double>();

	/**
	 * constructor of ProfileAvailable
	 * @param profile
	 * @param isCalculateIndicator
	 * @param isUnblockResourcePriority
	 */
	public ProfileAvailable(IProfile profile, boolean isCalculateIndicator, boolean isUnblockResourcePriority)
	{
		super(profile);
		
		if(this.skills != null){
			this.skills.terminate();
		}
		this.skills = null;
		
		// Without unblocking, there is no link map and no risk: updateRisk, addLinkNecessary and
		// deleteLinkWithNecessaryProfile do nothing, and the link count is 0.
		if(isUnblockResourcePriority){
			this.linkWithNecessaryProfile = new MapLinkAvailableNecessary(); 
			this.risk = new RiskProfileAvailable();
		}else{
			this.linkWithNecessaryProfile = null;
			this.risk = null;
		}
		// The indicator is either computed or a no-op one, so evaluation is never null before
		// terminate.
		if(isCalculateIndicator){
			this.evaluation = new ProfileAvailableIndicator(this);
		}else{
			this.evaluation = new NoProfileAvailableIndicator();
		}
		
		this.profileCoefficient = new ProfileCoefficient(null);//Configuration initiale, réinitialisable à la fin de la tache par couvert
		// The spy and permanent data start as placeholder objects, so calls on them need no null
		// check until setSpy or createPermanentData replaces them.
		this.spy = new NoSpyProfile(null);
		this.permanentData=new NoPermanentData();
	}
	/**
	 * terminates the available profile
	 */
	@Override
	public void terminate()
	{
		// Evaluation, coefficient and the profile set are nulled, so executeEvaluation and
		// getCoefficient must not be called afterwards. Risk, cost, spy, skills and permanent data
		// are kept.
		super.terminate();

		// end the capacity curve
		if(this.capacityCurve != null)
		{
			for(IntervalWork elem : capacityCurve)
			{
				if(elem != null)
				{
					elem = null;
				}
			}
			this.capacityCurve.clear();
			this.capacityCurve = null;
		}
		
		// end the list of link necessary- available
		if(this.linkWithNecessaryProfile != null)
		{
			this.linkWithNecessaryProfile.terminate();
		}
		this.linkWithNecessaryProfile = null;
		
		// release the remaining references
		this.evaluation = null;
		this.profileCoefficient = null;
		this.setProfileAvailable = null;
	}

	/**
	 * update the risk of the profile 
	 * @param profileNecessary
	 * @param direction
	 * @param task
	 */
	public void updateRisk(ProfileNecessaryTask profileNecessary, int direction, AbstractProcessTask task)
	{
		if(this.risk != null){
			// Risk exists only when the profile was built with resource priority unblocking.
			this.risk.calculate(profileNecessary, this.linkWithNecessaryProfile, direction, task);
		}
	}
	
	/**
	 * remove link between necessary and available profile
	 * @param profileNecessary
	 */
	public void deleteLinkWithNecessaryProfile(AbstractProfileNecessary profileNecessary){
		if(this.linkWithNecessaryProfile != null){
			this.linkWithNecessaryProfile.removeLink(profileNecessary);
		}
	}
	
	/**
	 * return the size of link necessary available profile
	 * @return int
	 */
	public int getNumberOfLinkWithNecessaryProfile(){
		int result = 0;
		if(this.linkWithNecessaryProfile != null){
			result = this.linkWithNecessaryProfile.size();
		}
		return result;
	}
	
	/**
	 * return the total quantity of the profile
	 * @return double
	 */
	public double getTotalQuantity(){
		double result = 0.0;
		if(this.capacityCurve != null){
			// Zero when no capacity curve has been set.
			result = this.capacityCurve.getTotalQuantity();
		}
		return result;
	}
	
	/**
	 * add a link necessary available profile
	 * @param profileNecessary
	 * @param link
	 */
	public void addLinkNecessary(AbstractProfileNecessary profileNecessary, LinkAvailableNecessary link) {
		
		if(this.linkWithNecessaryProfile != null){
			this.linkWithNecessaryProfile.add(profileNecessary, link);
		}
	}
	
	/**
	 * return the capacity curve
	 * @return SetIntervalWork
	 */
	public SetIntervalWork getCapacityCurve()
	{
		return this.capacityCurve;
	}
	
	/**
	 * return the lower limit of the capacity curve date
	 * @return long
	 */
	public long getLimitLower(){
		long result = 0;
		if(this.capacityCurve != null && this.capacityCurve.size() > 0){
			// Zero when the curve is missing or empty; otherwise taken from the first element's
			// begin, as the higher limit is from the last element's end.
			result = this.capacityCurve.getFirst().getBegin();
		}
		return result;
	}
	
	/**
	 * return the higher limit of the capacity curve date
	 * @return long
	 */
	public long getLimitHigher(){
		long result = 0;
		if(this.capacityCurve != null && this.capacityCurve.size() > 0){
			result = this.capacityCurve.getLast().getEnd();
		}
		return result;
	}
	
	/**
	 * return a sorted skill set
	 */
	@Override
	public SortedSkill getSkills()
	{
		return this.skills;
	}
	
	/**
	 * set the skills attached to the profile
	 */
	@Override
	public void setSkills(SortedSkill sortedSkill)
	{
		this.skills = sortedSkill;
		// the main skill is reset, then taken from the first skill if there is one
		AbstractSkill first = null;
		this.currentMainSkillID = "";
		if(this.skills != null){
			first = this.skills.first();
			if(first != null){
				this.currentMainSkillID = first.getUniqueID();
			}
		}
	}
	
	/**
	 * return priority of the profile
	 * @return int
	 */
	public int getPriority() {
		return priority;
	}
	
	/**
	 * set the priority of the profile
	 * @param priority
	 */
	public void setPriority(int priority) {
		this.priority = priority;
	}
	/**
	 * return evaluation of the profile
	 * @return AbstractProfileAvailableIndicator
	 */
	public AbstractProfileAvailableIndicator getEvaluation(){
		return this.evaluation;
	}
	
	/**
	 * execute the evaluation of the profile
	 */
	public void executeEvaluation(){
		 // No null check: this must not run after terminate.
		 this.evaluation.execute();
	}
	
	/**
	 * restore value of the profile
	 */
	@Override
	public void restoreValue(List<AbstractPriorityProfile> listPriorityProfile) {
		this.currentMainSkillID = "";
		// The evaluation is always rebuilt as a full ProfileAvailableIndicator, whatever indicator
		// the constructor chose.
		this.evaluation = new ProfileAvailableIndicator(this);
		this.restoreCapacityCurve();
     	
     	if(this.cost != null)
     	{
     		this.cost.restoreValue();
     	}
     	
     	if(this.linkWithNecessaryProfile != null)
     	{
     		this.linkWithNecessaryProfile.restoreValue();
     	}

     	if(this.spy != null)
     	{
     		this.spy.restoreValue();
     	}
		// A fresh coefficient drops any client coefficient set earlier through getCoefficient.
		this.profileCoefficient = new ProfileCoefficient(null);//Configuration initiale, réinitialisable à la fin de la tache par couvert

		if(this.permanentData!=null) {
			this.permanentData.restoreValue();
		}
	}
	
	/**
	 * restore value of the capacity curve
	 */
	public void restoreCapacityCurve()
	{
		if(this.capacityCurve != null){
			for(IntervalWork i : this.capacityCurve){
				if(i != null){
					i.restoreValue();
				}
			}
		}
	}
	
	/**
	 * return the current main skill id used by the profile
	 * @return
	 */
	public String getCurrentMainSkillID() {
		return currentMainSkillID;
	}
	
	/**
	 * set the current main skill id
	 * @param currentMainSkillID
	 */
	public void setCurrentMainSkillID(String currentMainSkillID) {
		this.currentMainSkillID = currentMainSkillID;
	}
	
	/**
	 * set the attribute capacity curve
	 * @param list
	 */
	public void setCapacityCurve(SetIntervalWork list) {
		this.capacityCurve = list;
	}
	
	/**
	 * return the profile quality skill used
	 * @return ProfileQualitySkillUsed
	 * @see ProfileQualitySkillUsed
	 */
	public ProfileQualitySkillUsed getQualitySkillUsed(){
		
		ProfileQualitySkillUsed qualitySkillUsed = null;
		
		if(this.evaluation != null)
		{
			qualitySkillUsed = this.evaluation.getQualitySkillUsed();
		}
		
		return qualitySkillUsed;
	}

	/**
	 * add a quantity to the profile
	 * @param qtyUsedProfile
	 * @param type
	 * @param currentIntrvl
	 */
	public void addQty(double qtyUsedProfile, TypeQualitySkillUsed type,IntervalWork currentIntrvl) {
		
		ProfileQualitySkillUsed qualitySkillUsed = null;
		
		if(this.evaluation != null)
		{
			qualitySkillUsed = this.evaluation.getQualitySkillUsed();
		}
		
		if(qualitySkillUsed != null)
		{
			// A quantity is recorded only when the evaluation provides a quality object; the cost
			// is updated with the interval in either case.
			qualitySkillUsed.addQty(qtyUsedProfile, type);
		}
		if(this.cost!=null) {
			this.cost.update(currentIntrvl);
		}
	}

	/**
	 * get quantity of the profile
	 * @return
	 */
	public double getQuantity() {
		return quantity;
	}

	/**
	 * set quantity to the profile
	 * @param quantity
	 */
	public void setQuantity(double quantity) {
		// Defaults to 1.0 until set.
		this.quantity = quantity;
	
	}

	/**
	 * get cost of the profile
	 * @return
	 */
	public Cost getCost() {
		return cost;
	}
	
	/**
	 * set cost
	 * @param cost
	 */
	public void setCost(Cost cost) {
		this.cost = cost;
	}

	/**
	 * get profile coeff 
	 * @param index
	 */
	public ProfileCoefficient getCoefficient(int index) {
		
		ArrayList<ICoefficientProfile> listClientProfileCoefficient = null;
		
		// setSetProfileAvailable must have been called first, and the index must lie within the
		// client coefficient list.
		listClientProfileCoefficient = this.setProfileAvailable.getListClientProfileCoefficient();
		
		if(listClientProfileCoefficient != null)
		{
			// The same coefficient object is returned on every call and overwritten each time.
			// After getCoefficient(0) then getCoefficient(1), both references hold index 1's
			// client coefficient.
			this.profileCoefficient.setClientCoefficientProfile(listClientProfileCoefficient.get(index));
		}
		
		return this.profileCoefficient;
	}

	/**
	 * set the available profile set
	 * @see SetProfileAvailable
	 * @param setProfileAvailable
	 */
	public void setSetProfileAvailable(SetProfileAvailable setProfileAvailable) {
		
		this.setProfileAvailable = setProfileAvailable;
	}

	/**
	 * return the risk of the profile
	 * @return RiskProfileAvailable
	 */
	public RiskProfileAvailable getRisk(){
		return this.risk;
	}

	/**
	 * save the capacity curve of the profile
	 * @param interval
	 */	
	public void saveIntervalCapacitySpy(IntervalWorkProfile interval){
		
		if(this.spy != null){
			this.spy.saveIntervalCapacitySpy(interval);
		}
	}

	/**
	 * save assignment data to the spy data
	 * @param intervalAssignment
	 */
	public void saveAssignmentSpy(IntervalAssignment intervalAssignment) {
		
		if(this.spy != null){
			this.spy.saveAssignmentSpy(intervalAssignment);
		}
	}

	/**
	 * set the spy
	 * @param spy
	 * @see AbstractSpyProfile
	 */
	public void setSpy(SpyProfile spy) {
		// This is the only way to replace the no-op spy set in the constructor.
		this.spy = spy;
	}
	
	/**
	 * get the spy data
	 * @return AbstractSpyProfile
	 */
	public AbstractSpyProfile getSpy(){
		
		return this.spy;
	}

	/**
	 * get the permanent start date
	 * @return
	 */
	public long getPermanentStartDate() 
	{
		return this.permanentData.getStartDate();
	}

	/**
	 * get the end date 
	 * @return
	 */
	public long getPermanentEndDate() {

		return this.permanentData.getEndDate();
	}

	/**
	 * set the start date
	 * @param date
	 */
	public void setPermanentStartDate(long date) 
	{
		this.permanentData.setStartDate(date);
	}

	/**
	 * return the length
	 * @return
	 */
	public long getPermanentLength() {
		
		return this.permanentData.getLength();
	}
	
	/**
	 * create permanent data
	 * @param startDate
	 * @param endDate
	 */
	public void createPermanentData(long startDate, long endDate)
	{
		// Replaces any earlier permanent data, including its used flag.
		this.permanentData = new PermanentData(startDate, endDate);
	}

	/**
	 * update permanent data
	 * @param endDate
	 */
	public void updatePermanentData(long endDate) {
		if(this.permanentData!=null) {
			// The given end date becomes the new start date, and the length is recomputed after it
			// so it reflects that start.
			this.permanentData.setStartDate(endDate);
			this.permanentData.calculateLength();
		}
		
	}

	/**
	 * set a profile as used for permanent data
	 * @param used
	 */
	public void setUsedPermanent(boolean used) 
	{
		this.permanentData.setUsed(used);
	}
	
	/**
	 * return true if the permanent data is used
	 * @return
	 */
	public boolean isUsedPermanent()
	{
		return this.permanentData.isUsed();
	}

	/**
	 * Adds a quantity allocated in stability mode for a task stability group and a necessary
	 * profile.
	 */
	public void updateStabilityProfile(String idGroupTaskStability, AbstractProfileNecessary profileNecessary, double qtyAdded)
	{
		String key = idGroupTaskStability + "|" + profileNecessary.getUniqueID();
		Double qty = stabilityQuantity.get(key);
		stabilityQuantity.put(key, (qty == null ? 0d : qty.doubleValue()) + qtyAdded);
	}
}
