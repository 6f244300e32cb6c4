package com.teldenex.processes.task.data;

import com.teldenex.processes.facade.stability.TypeStabilityProfile;
import com.teldenex.processes.interval.IntervalAssignment;

/**
 * Classe de stockage des informations dematrice de stabilité
 *
 */
public class StabilityData {
	
	/**
	 * Col de la matrice et type du profil
	 */
	private TypeStabilityProfile typeStabilityProfile = TypeStabilityProfile.NONE;
	
	/**
	 * Identifiant groupe stabilité
	 */
	private String idGroupTaskStability = "";
	
	/**
	 * Pourcentage imposé
	 */
	private int imposeValue = 100;

	/**
	 * Lag Limite autorisée
	 */
	private long lagLimit = 0;
	
	/**
	 * Etat de l'imposition
	 */
	private boolean imposeActivated = false;
	
	/**
	 * Variable d'arret de l'allocation de la tache afin
	 * d'etre conforme à la matrice de stabilité
	 */
	private boolean stopCurrentAllocation = false;
	
	/**
	 * Lag actuel pour suivre le delta par rapport aux contraintes limites
	 */
	private long currentLag = 0;
	
	/**
	 * Dernier assignment pour lequel la matrice a été prise en compte
	 */
	private long lastAssignmentWithImpose = Long.MIN_VALUE;
	
	/**
	 * Date du dernier assignment
	 */
	private long lastDate = 0;

	/**
	 * Permet de connaitre la type de profil
	 * @return typeStabilityProfile type de profil
	 */
	public TypeStabilityProfile getTypeStabilityProfile() {
		return typeStabilityProfile;
	}

	/**
	 * Donne le type de profil
	 * @param typeStabilityProfile type de profil
	 */
	public void setTypeStabilityProfile(TypeStabilityProfile typeStabilityProfile) {
		this.typeStabilityProfile = typeStabilityProfile;
	}

	/**
	 * Retourne l'id du groupe
	 * @return idGroupTaskStability id groupe
	 */
	public String getIdGroupTaskStability() {
		return idGroupTaskStability;
	}

	/**
	 * Donne l'id du groupe
	 * @param idGroupTaskStability id groupe
	 */
	public void setIdGroupTaskStability(String idGroupTaskStability) {
		this.idGroupTaskStability = idGroupTaskStability;
	}

	/**
	 * Retourne la valeur imposé
	 * @return imposeValue imposition
	 */
	public int getImposeValue() {
		return imposeValue;
	}

	/**
	 * Donne la valeur imposée
	 * @param imposeValue imposition
	 */
	public void setImposeValue(int imposeValue) {
		this.imposeValue = imposeValue;
	}
	
	/**
	 * Donne la Lag imposé
	 * @param lag lag
	 */
	public void setLagImpose(long lag) {
		// Writes the same field as setLagLimit.
		this.lagLimit = lag;
	}

	/**
	 * Donne l'etat de l'imposition
	 * @param imposeActivated imposition
	 */
	public void setImposeActivated(boolean imposeActivated) {
		this.imposeActivated = imposeActivated;
	}
	
	/**
	 * Restaure les valeurs
	 */
	public void restoreValue() {
		// Resets only per-run tracking state; type, group id, impose value and lag limit are kept.
		this.imposeActivated = false;
		this.stopCurrentAllocation = false;
		this.currentLag = 0;
		this.lastAssignmentWithImpose = Long.MIN_VALUE;
		this.lastDate = 0;
	}
	/**
	 * Retourne si l'imposition est activé ou pas
	 * @return imposeActivated imposition
	 */
	public boolean isImposeActivated() {
		return imposeActivated;
	}

	/**
	 * Permet de prendre en compte l'assignment
	 * @param intrvl intervalle
	 * @param direction direction
	 */
	public void addAssignment(IntervalAssignment intrvl,int direction) {
		long end = intrvl.getEnd();
		long begin = intrvl.getBegin();
		// The anchor moves and the lag resets only while imposition is active, but lastDate below
		// always follows the assignment.
		if (this.imposeActivated) {
			if (direction==1) {
				// Direction 1 anchors on the latest end reached; any other direction anchors on
				// the earliest begin.
				this.lastAssignmentWithImpose = Math.max(end, this.lastAssignmentWithImpose);
			}
			else {
				this.lastAssignmentWithImpose = (this.lastAssignmentWithImpose == Long.MIN_VALUE)
						? begin : Math.min(begin, this.lastAssignmentWithImpose);
			}
			this.currentLag = 0;
		}
		// Direction 1 tracks the interval end; any other direction tracks its begin. getLastEnd
		// therefore returns a begin date in that case.
		if (direction==1) {
			this.lastDate = end;
		}
		else {
			this.lastDate = begin;
		}
		
	}

	
	/**
	 * Permet de mettre de savoir si un degre a debordé sur un bord
	 */
	public void updateCurrentLagImpose() {
		if (this.imposeActivated) {
			// For example, with anchor 100, lastDate 160 and lagLimit 50, the lag is 60 and
			// allocation stops. With the default lagLimit of 0, the first active check always
			// stops.
			this.currentLag = Math.abs(this.lastDate - this.lastAssignmentWithImpose);
			// si on atteint le bornage maximum on s'arrete
			if (this.currentLag >=this.lagLimit) {
				// The stop is never cleared here; only restoreValue or setStopCurrentAllocation
				// clears it.
				this.stopCurrentAllocation = true;
			}
		}	
	}

	/**
	 * Retourne la dernier date d'allocation
	 * @return lastEnd date de fin
	 */
	public long getLastEnd() {
		return lastDate;
	}

	/**
	 * Donne la date de fin de la derniere allocation
	 * @param lastEnd date de fin
	 */
	public void setLastEnd(long lastEnd) {
		this.lastDate = lastEnd;
	}

	/**
	 * Retourne si l'allocation est arretée ou pas
	 * @return stopCurrentAllocation indique l'etat de l'allocation
	 */
	public boolean isStopCurrentAllocation() {
		return stopCurrentAllocation;
	}
	/**
	 * Dernier assignment ou la imposition est prised en compte
	 * @return lastAssignmentWithImpose retourne la derniere position du dernier assignment
	 */
	public long getLastAssignmentWithImpose() {
		return lastAssignmentWithImpose;
	}

	/**
	 * Donne l'arret de l'allocation
	 * @param stopCurrentAllocation arret de l'allocation
	 */
	public void setStopCurrentAllocation(boolean stopCurrentAllocation) {
		this.stopCurrentAllocation = stopCurrentAllocation;
	}

	/**
	 * Donne le dernier assignment impacté
	 * @param lastAssignmentWithImpose
	 */
	public void setLastAssignmentWithImpose(long lastAssignmentWithImpose) {
		this.lastAssignmentWithImpose = lastAssignmentWithImpose;
	}

	/**
	 * Donne la limite dont accepte la stabilité
	 * @return lagLimit stabilité
	 */
	public long getLagLimit() {
		return lagLimit;
	}

	/**
	 * Donne la limite dont accepte la stabilité
	 * @param lagLimit stabilité
	 */
	public void setLagLimit(long lagLimit) {
		this.lagLimit = lagLimit;
	}

}
