package com.teldenex.processes.diagnostic.spy;

import com.teldenex.processes.diagnostic.data.SummaryAssignment;
import com.teldenex.processes.facade.interval.IBasicInterval;
import com.teldenex.processes.facade.scheduler.IRelationshipProfileAssignment;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.pool.main.PoolObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Base for diagnostic spies on one interval. It gives each profile id a dense position and merges
 * assignments that share a unique id into one SummaryAssignment.
 */
public abstract class AbstractSpy {

	/**
	 * int : la dernière position enregistrée. Permet de déterminer rapidement la prochaine
	 * position libre.
	 */
	protected int lastPos = -1;

	/**
	 * Map(String,Integer) : map associations unique id/position
	 */
	protected Map<String, Integer> mapPos = null;

	/**
	 * Map(String,SummaryAssignment) <BR>
	 * map unique id/assignments (summary) <BR>
	 * Ref. J'ai besoin lorsque j'enregistre une nouvelle affectation dans une période de savoir si
	 * j'ai déjà enregistré une affectation contenant les mêmes : <BR>
	 * - task <BR>
	 * - profile <BR>
	 * - repartition coeff <BR>
	 * - effectiveness
	 */
	protected Map<String, SummaryAssignment> mapAssignment = null;

	/**
	 * FactoryPoolObject
	 */
	protected FactoryPoolObject factoryPoolObject = null;

	/**
	 * IBasicInterval : intervalle en cours à vérifier
	 */
	protected IBasicInterval intervalToCheck = null;

	/**
	 * Constructeur
	 */
	protected AbstractSpy(IBasicInterval intervalToCheck) {
		super();

		// interval
		this.intervalToCheck = intervalToCheck;

		// map
		this.mapPos = new HashMap<String, Integer>();
		this.mapAssignment = new HashMap<String, SummaryAssignment>();

		// position
		this.lastPos = -1;
	}

	/**
	 * @param factoryPoolObject
	 */
	public void setFactoryPoolObject(FactoryPoolObject factoryPoolObject) {
		this.factoryPoolObject = factoryPoolObject;
	}

	/**
	 * @return long : date de début de l'intervalle.
	 */
	public long getStart() {
		return this.intervalToCheck.getBegin();
	}

	/**
	 * @return long : date de fin de l'intervalle.
	 */
	public long getEnd() {
		return this.intervalToCheck.getEnd();
	}

	/**
	 * @param intervalAssignment
	 * @return IntervalAssignment : retourne la copie d'une affectation.
	 */
	protected IntervalAssignment copyIntervalAssignment(IntervalAssignment intervalAssignment) {

		IntervalAssignment copyIntervalAssignment = null;

		// The copy is allocated through whatever pool factory is set. That is null until
		// setFactoryPoolObject is called, so call it before copying.
		copyIntervalAssignment =
			PoolObject.getNewIntervalAssignment(this.factoryPoolObject, intervalAssignment.getAllocateStartDate(), intervalAssignment.getAllocateEndDate(), intervalAssignment.getQuantity(), intervalAssignment.getTask(), intervalAssignment.getProfileNecessary(), intervalAssignment.getProfileAvailable());

		// The pool call takes no relationship, so the copy gets the source's relationship object
		// afterwards.
		IRelationshipProfileAssignment relationship = intervalAssignment.getRelationshipTaskProfile();
		copyIntervalAssignment.setRelationshipTaskProfile(relationship);

		return copyIntervalAssignment;
	}

	/**
	 * @param idProfile
	 * @return int : enregistre la position du profil dans la map et retourne cette position.
	 */
	protected int savePos(String idProfile) {

		Integer pos = null;

		// Positions are dense and start at 0 because lastPos starts at -1. For example, ids "a",
		// "b", "a" give 0, 1, 0. A repeated id keeps its first position.
		pos = this.mapPos.get(idProfile);
		if (pos == null) {// n'existe pas
			this.lastPos++;
			this.mapPos.put(idProfile, this.lastPos);
			pos = this.lastPos;
		}

		return pos;
	}

	/**
	 * @param intervalAssignment
	 * @param uniqueId
	 */
	protected void updateAssignment(IntervalAssignment intervalAssignment, String uniqueId) {

		// The summary is taken out of the map, updated, then put back under the same id, so at
		// most one summary exists per id.
		SummaryAssignment summaryAssignment = null;

		// get
		summaryAssignment = this.mapAssignment.remove(uniqueId);

		// info de intervalAssignment
		IRelationshipProfileAssignment relationshipTaskProfile = intervalAssignment.getRelationshipTaskProfile();
		double qtyTaskDone = intervalAssignment.getQuantity();
		// Profile usage scales the task quantity. For example, a quantity of 4 with a coefficient
		// of 0.5 uses 2 units of profile.
		double qtyUsedProfile = qtyTaskDone * relationshipTaskProfile.getRelationshipCoefficient();
		double effectivenessProfile = relationshipTaskProfile.getEffectivenessProfile();
		double taskQuality = relationshipTaskProfile.getTaskQuality();
		double relationshipCoefficient = relationshipTaskProfile.getRelationshipCoefficient();

		// The first assignment for an id sets every field. Later ones only add their quantities.
		if (summaryAssignment == null) {// n'existe pas
			summaryAssignment = new SummaryAssignment();

			// update
			summaryAssignment.setId(uniqueId);
			summaryAssignment.setQtyTaskDone(qtyTaskDone);
			summaryAssignment.setQtyUsedProfile(qtyUsedProfile);
			summaryAssignment.setEffectivenessProfile(effectivenessProfile);
			summaryAssignment.setTaskQuality(taskQuality);
			summaryAssignment.setRelationshipCoefficient(relationshipCoefficient);
		}
		else {// existe
			// update
			summaryAssignment.setQtyTaskDone(summaryAssignment.getQtyTaskDone() + qtyTaskDone);
			summaryAssignment.setQtyUsedProfile(summaryAssignment.getQtyUsedProfile() + qtyUsedProfile);

			// Effectiveness, quality and coefficient are expected to match for one id, with exact
			// double equality. A mismatch only prints a message and keeps the first values.
			if (summaryAssignment.getEffectivenessProfile() != effectivenessProfile) {
				System.out.println("Error : updateAssignment diagnostic");
			}
			if (summaryAssignment.getTaskQuality() != taskQuality) {
				System.out.println("Error : updateAssignment diagnostic");
			}
			if (summaryAssignment.getRelationshipCoefficient() != relationshipCoefficient) {
				System.out.println("Error : updateAssignment diagnostic");
			}
		}

		// save
		this.mapAssignment.put(uniqueId, summaryAssignment);
	}

	/**
	 * Terminate l'objet courant
	 */
	public void terminate() {
		// The maps become null, so the spy cannot record again after this, and getMapPos and
		// getMapAssignment return null. Use restoreValue to reuse it instead.
		if (this.mapPos != null) this.mapPos.clear();
		this.mapPos = null;

		if (this.mapAssignment != null) this.mapAssignment.clear();
		this.mapAssignment = null;
	}

	/**
	 * Restore les valeurs initiales ( peut être utilisée pour réutiliser l'objet ).
	 */
	public void restoreValue() {
		// The maps are kept and lastPos goes back to -1, so the next new id gets position 0 again.
		if (this.mapPos != null) this.mapPos.clear();

		// position
		this.lastPos = -1;

		if (this.mapAssignment != null) this.mapAssignment.clear();
	}

	/**
	 * @return Map(String,SummaryAssignment) <BR>
	 *         map unique id/assignments (summary)
	 * @see SummaryAssignment
	 */
	public Map<String, SummaryAssignment> getMapAssignment() {
		return this.mapAssignment;
	}

	/**
	 * @return Map(String,Integer) : map associations unique id/position
	 */
	public Map<String, Integer> getMapPos() {
		return mapPos;
	}

}
