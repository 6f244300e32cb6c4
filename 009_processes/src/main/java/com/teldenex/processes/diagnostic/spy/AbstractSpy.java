package com.teldenex.processes.diagnostic.spy;

import com.teldenex.processes.diagnostic.data.SummaryAssignment;
import com.teldenex.processes.facade.interval.IBasicInterval;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.pool.PoolObject;
import com.teldenex.processes.relationship.AbstractRelationship;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * <p>Description :</p>
 * Spy are objects used to save internal data to the tools by functional tests
 * We can debug a part of code with the data analyse at the end of the test
 * All variables are duplicated but the copies are always the real object used in the tools
   We can save the value at different level :
   Before to execute the tools
   In the intermediate step of internal processing
   End of the tools
   In the client code
 * 
 */
public abstract class AbstractSpy {

	/**
	 * Starts at -1 so the first new profile ID saved gets position 0.
	 */
	protected int                            lastPos           = -1;
	protected Map<String, Integer>           mapPos            = null;
	protected Map<String, SummaryAssignment> mapAssignment     = null;
	protected FactoryPoolObject           factoryPoolObject = null;
	protected IBasicInterval                 intervalToCheck   = null;

	/**
	 * Constructor
	 * @param interval
	 */
	protected AbstractSpy(IBasicInterval interval) {
		this.intervalToCheck = interval;
		mapPos = new HashMap<String, Integer>();
		mapAssignment = new HashMap<String, SummaryAssignment>();
		lastPos = -1;
	}

	public void setFactoryPoolObject(FactoryPoolObject factoryPoolObject){
		this.factoryPoolObject = factoryPoolObject;
	}
	
	public long getStart(){
		return intervalToCheck.getBegin();
	}

	public long getEnd(){
		return intervalToCheck.getEnd();
	}

	/**
	 * Create a copy of the interval assignment given by the original 
	 * @param intervalAssignment
	 *            : interval used to make the copy
	 * @return copy interval
	 */
	protected IntervalAssignment copyIntervalAssignment(IntervalAssignment intervalAssignment){
		IntervalAssignment copyIntervalAssignment = null;
		// Needs factoryPoolObject set first, through the constructor or setFactoryPoolObject.
		copyIntervalAssignment = PoolObject.getNewIntervalAssignment(factoryPoolObject
				, intervalAssignment.getAllocateStartDate()
				, intervalAssignment.getAllocateEndDate()
				, intervalAssignment.getQuantity()
				, intervalAssignment.getTask()
				, intervalAssignment.getProfileNecessary());
		// The relationship is set after creation; updateAssignment reads it from the copy and
		// would fail on null.
		copyIntervalAssignment.setRelationshipTaskProfile(intervalAssignment.getRelationshipTaskProfile());
		return copyIntervalAssignment;
	}

	/**
	 * Define the calendar position
	 * @param idProfile 
	 * @return the position
	 */
	protected int savePos(final String idProfile){
		Integer pos = null;
		pos = mapPos.get(idProfile);
		// Only an unseen ID advances lastPos, so each distinct ID takes one position. For example,
		// IDs A, B, A give A=0 and B=1.
		if(pos == null){
			lastPos++;
			mapPos.put(idProfile, lastPos);
		}
		return lastPos;
	}

	/**
	 * Update / add the interval assignment in the map of summary assignments
	 * @param intervalAssignment
	 *            : interval to save
	 */
	protected void updateAssignment(IntervalAssignment intervalAssignment, String uniqueId){

		//*** Get the Summary assignment
		SummaryAssignment summaryAssignment = null;
		// Removed and put back at the end, so the map always holds one summary per ID.
		summaryAssignment = mapAssignment.remove(uniqueId);

		//*** Get data from the assignment
		AbstractRelationship relationshipTaskProfile = intervalAssignment.getRelationshipTaskProfile();
		double quantity = intervalAssignment.getQuantity();
		// Quantity weighted by the relationship coefficient. For example, 4 units with coefficient
		// 0.5 give 2.
		double qtyUsed = quantity * relationshipTaskProfile.getRelationshipCoefficient();
		double effectivenessProfile = relationshipTaskProfile.getEffectivenessProfile();
		double taskQuality = relationshipTaskProfile.getTaskQuality();
		double relationshipCoefficient = relationshipTaskProfile.getRelationshipCoefficient();

		// The first assignment for an ID fixes effectiveness, quality and coefficient; later ones
		// only add to the quantities.
		if(summaryAssignment == null){

			summaryAssignment = new SummaryAssignment();
			summaryAssignment.setId(uniqueId);
			summaryAssignment.setQtyTaskDone(quantity);
			summaryAssignment.setQtyUsedProfile(qtyUsed);

			summaryAssignment.setEffectivenessProfile(effectivenessProfile);
			summaryAssignment.setTaskQuality(taskQuality);
			summaryAssignment.setRelationshipCoefficient(relationshipCoefficient);
		}
		else{
			summaryAssignment.setQtyTaskDone(summaryAssignment.getQtyTaskDone()+quantity);
			summaryAssignment.setQtyUsedProfile(summaryAssignment.getQtyUsedProfile()+qtyUsed);

			// A differing value only prints a line; the first stored values are kept.
			if(summaryAssignment.getEffectivenessProfile() != effectivenessProfile){
				System.out.println("Error : updateAssignment diagnostic");
			}
			if(summaryAssignment.getTaskQuality() != taskQuality){
				System.out.println("Error : updateAssignment diagnostic");
			}
			if(summaryAssignment.getRelationshipCoefficient() != relationshipCoefficient){
				System.out.println("Error : updateAssignment diagnostic");
			}
		}

		mapAssignment.put(uniqueId, summaryAssignment);

	}

	/**
	 * Clean to the memory
	 */
	public void terminate(){
		if(mapPos != null){
			mapPos.clear();
		}
		// After terminate both maps are null, so savePos and updateAssignment would throw until a
		// new spy is built.
		mapPos = null;

		if(mapAssignment != null){
			mapAssignment.clear();
		}
		mapAssignment = null;
	}

	/**
	 * Clean some data
	 */
	public void restoreValue(){
		if(mapPos != null){
			mapPos.clear();
		}
		// Back to -1 so positions restart at 0. Maps left null by terminate stay null.
		lastPos = -1;

		if(mapAssignment != null){
			mapAssignment.clear();
		}
	}

	/**
	 * @return mapAssignment
	 */
	public Map<String, SummaryAssignment> getMapAssignment() {
		return mapAssignment;
	}

	/**
	 * @return mapPos
	 */
	public Map<String, Integer> getMapPos() {
		return mapPos;
	}


}
