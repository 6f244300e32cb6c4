package com.teldenex.processes.constraint.checking.previous;

import com.teldenex.processes.allocator.checkconstraint.PreviousQuantityNecessary;
import com.teldenex.processes.graph.node.NodeTask;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.profile.quantity.QtyNecessary;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.stability.StabilityData;
import com.teldenex.processes.task.data.AbstractCalendarData;
import com.teldenex.processes.task.date.DateAssignment;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Classe contenant l'ensemble des donnees memorisees pour original data d'une
 * tache.
 */
public class PreviousDataTask {
	/**
	 * indique si tache terminee.
	 */
	private boolean isComplete = false;
	/**
	 * indique si tache terminee avec capacite infini.
	 */
	private boolean isCompletedByInfiniteCapacity = false;
	/**
	 * indique si la tache est placee dans le calendrier.
	 */
	private boolean isPlacedInCalendar = false;
	/**
	 * Tache concernee.
	 */
	private AbstractProcessTask task = null;
	/**
	 * Dates d'affectation de la tache.
	 */
	private DateAssignment dateAssignmentSaved = null;
	/**
	 * progression.
	 */
	private double currentProgressLoad = 0;
	/**
	 * Stabilite. infos
	 */
	private StabilityData stabilityData = null;
	/**
	 * Map de PreviousQuantityNecessary par id profile.
	 */
	private Map<String, PreviousQuantityNecessary> mapPreviousQuantityNecessary = null;

	/**
	 * Constructeur.
	 */
	public PreviousDataTask() {
		// The three holders are created once and overwritten by each saveData, so one instance can
		// be saved and restored many times.
		dateAssignmentSaved = new DateAssignment();
		mapPreviousQuantityNecessary = new HashMap<String, PreviousQuantityNecessary>();
		stabilityData = new StabilityData();
	}

	/**
	 * Libere les ressources allouees.
	 */
	public void terminate() {
		// After this the map and the saved assignment are null, so saveData and resetPreviousData
		// can no longer be used on this instance; stabilityData is kept.
		if (mapPreviousQuantityNecessary != null)
			mapPreviousQuantityNecessary.clear();
		mapPreviousQuantityNecessary = null;
		dateAssignmentSaved = null;
	}

	/**
	 * Initialise les valeurs pour la prochaine sauvegarde.
	 */
	public void clearAll() {
		// Resets the flags and progress but keeps the task reference and the per-profile map
		// entries.
		if (dateAssignmentSaved != null)
			dateAssignmentSaved.clearAll();
		isComplete = false;
		isCompletedByInfiniteCapacity = false;
		isPlacedInCalendar = false;
		currentProgressLoad = 0;
		if (stabilityData != null)
			stabilityData.restoreValue();
	}

	/**
	 * Remet en place les precedentes donnees pour la tache passees en
	 * parametre.
	 * 
	 * @param setTask
	 *            set de taches (utilise pour la mise a jour des
	 *            predecesseurs-(iniside Pert)).
	 */
	public void resetPreviousData(ISetProcessTask setTask) {
		// Restores onto the task recorded by the last saveData, so saveData must come first. Every
		// profile of the task must already have an entry in the map, since the entry is used
		// without a null check.
		AbstractCalendarData calendarData = null;
		DateAssignment currentDateAssignment = null;
		NodeTask nodeTask = null;

		// mise a jour des donnees
		task.setComplete(isComplete);
		task.setCompletedByInfiniteCapacity(isCompletedByInfiniteCapacity);
		task.setPlacedInCalendar(isPlacedInCalendar);
		// mise a jour calendrier
		calendarData = task.getCalendarData();
		// date d'affectation
		currentDateAssignment = calendarData.getDateAssignment();
		// Saved values flow into the task's live assignment here, the reverse of saveData; the
		// argument order of setData sets the direction.
		setData(dateAssignmentSaved, currentDateAssignment);
		// progression
		calendarData.setCurrentProgressLoad(currentProgressLoad);
		// mise a jour progression successeur
		nodeTask = task.getNodeTask();
		// Rate and span are read after the dates and progress load are put back, so successors are
		// updated from the restored state. The span is highest minus lowest assignment, e.g. 40 -
		// 10 = 30.
		nodeTask.updateSuccessorProgressRate(calendarData.getCurrentProgressRate(),
				(calendarData.getHighestDateAssignment() - calendarData.getLowestDateAssignment()), setTask);

		// mise a jour profil necessaire
		PreviousQuantityNecessary memoryQuantity = null;
		QtyNecessary qtyNecessary = null;
		for (ProfileNecessaryTask profileNecessary : task.getSetProfileNecessary()) {
			memoryQuantity = mapPreviousQuantityNecessary.get(profileNecessary.getUniqueID());
			// mise a jour donnes necessaires
			qtyNecessary = profileNecessary.getQuantity();
			qtyNecessary.setQtyDropped(memoryQuantity.getQtyDropped());
			qtyNecessary.setQuantityRemaining(memoryQuantity.getQuantityRemaining());
			qtyNecessary.setQuantityUsed(memoryQuantity.getQuantityUsed());
		}

		// mise a jour donnes de stabilite
		StabilityData taskStabilityData = task.getStabilityData();
		// Copies saved values to the task. The lastEnd kept by saveData is not written back here.
		// updateCurrentLagImpose must follow the copy so it sees the restored impose state.
		copyPartialStabilityData(stabilityData, taskStabilityData);
		// mise a jour contrainte courante.
		taskStabilityData.updateCurrentLagImpose();
	}

	/**
	 * sauve les donnees de la tache pour action future
	 * 
	 * @param t
	 *            Tache concernee par la sauvegarde.
	 * 
	 */
	public void saveData(AbstractProcessTask t) {

		// Each save replaces the target task, and a later resetPreviousData restores onto this
		// one.
		task = t;
		AbstractCalendarData calendarData = null;
		DateAssignment currentDateAssignment = null;
		// save donnees tache.
		isComplete = task.isComplete();
		isCompletedByInfiniteCapacity = task.isCompletedByInfiniteCapacity();
		isPlacedInCalendar = task.isPlacedInCalendar();
		// sauve calendrier
		calendarData = task.getCalendarData();
		currentDateAssignment = calendarData.getDateAssignment();
		// date d'affectation
		setData(currentDateAssignment, dateAssignmentSaved);
		// progression
		currentProgressLoad = calendarData.getCurrentProgressLoad();
		// saves profil necessaires
		PreviousQuantityNecessary memoryQuantity = null;
		QtyNecessary qtyNecessary = null;
		for (ProfileNecessaryTask profileNecessary : task.getSetProfileNecessary()) {
			// Entries are keyed by profile unique ID and reused across saves; entries for profiles
			// no longer on the task stay in the map.
			memoryQuantity = mapPreviousQuantityNecessary.get(profileNecessary.getUniqueID());
			// check si est deja contenu
			if (memoryQuantity == null) {
				memoryQuantity = new PreviousQuantityNecessary();
				mapPreviousQuantityNecessary.put(profileNecessary.getUniqueID(), memoryQuantity);
			}
			qtyNecessary = profileNecessary.getQuantity();
			memoryQuantity.setQtyDropped(qtyNecessary.getQtyDropped());
			memoryQuantity.setQuantityRemaining(qtyNecessary.getQuantityRemaining());
			memoryQuantity.setQuantityUsed(qtyNecessary.getQuantityUsed());
		}
		StabilityData taskStabilityData = task.getStabilityData();
		// memorise les infos de stabilite
		copyPartialStabilityData(taskStabilityData, stabilityData);
		// sauve derniere fin
		stabilityData.setLastEnd(taskStabilityData.getLastEnd());
	}

	/**
	 * Methode copiant une partie seulement des donnes d'une instance source
	 * vers une instance destination.
	 * 
	 * @param source
	 *            Instance de stabilite de source.
	 * @param dest
	 *            Instance de stabilite de destination.
	 */
	public void copyPartialStabilityData(StabilityData source, StabilityData dest) {
		// Only these three values are copied. The method is used both ways, from task to saved
		// copy and back.
		dest.setImposeActivated(source.isImposeActivated());
		dest.setLastAssignmentWithImpose(source.getLastAssignmentWithImpose());
		dest.setStopCurrentAllocation(source.isStopCurrentAllocation());
	}

	/**
	 * Methode qui assigne a l'instance destination les donnees de l'instance
	 * source.
	 * 
	 * @param source
	 *            date d'affectation source.
	 * @param destination
	 *            la date d'affectation de destination.
	 */
	private void setData(DateAssignment source, DateAssignment destination) {
		// date d'affectation
		destination.setAssignmentDuration(source.getAssignmentDuration());
		// Only duration, highest date, earliest and latest start and end, and processing time are
		// carried over.
		destination.setHighestDateAssignment(source.getHighestDateAssignment());
		destination.setEarliestStartDateAllocation(source.getEarliestStartDateAllocation());
		destination.setEarliestEndDateAllocation(source.getEarliestEndDateAllocation());
		destination.setLastestEndDateAllocation(source.getLastestEndDateAllocation());
		destination.setLastestStartDateAllocation(source.getLastestStartDateAllocation());
		destination.setProcessingTime(source.getProcessingTime());
	}

	/**
	 * accesseur.
	 * 
	 * @return la tache sauvegardee.
	 */
	public AbstractProcessTask getTask() {
		return task;
	}
}
