package com.teldenex.processes.profile.risk;

import com.teldenex.processes.profile.link.LinkAvailableNecessary;
import com.teldenex.processes.profile.main.AbstractProfileNecessary;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.set.link.MapLinkAvailableNecessary;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.HashMap;

/**
 * Risk score for an available profile, built from how close the tasks of its other links lie to a
 * source task.
 */
public class RiskProfileAvailable {

	private int value = 0;



	public RiskProfileAvailable(){
		super();
	}

	public int getValue(){
		return value;
	}

	public void setValue(int value){
		this.value = value;
	}


	public void calculate(ProfileNecessaryTask profileNecessary,
												MapLinkAvailableNecessary map, int direction,
												AbstractProcessTask taskSource){
		// The score is rebuilt from zero on each call. With a null map or task it stays 0.
		value = 0;

		if (map != null && taskSource != null){
			String id = "";

			HashMap<String, LinkAvailableNecessary> mapLink = null;

			LinkAvailableNecessary link = null;

			id = profileNecessary.getUniqueID();
			mapLink = map.getMapLink();

			long minDurationTaskSource = 0;
			long earliestAllocableDateTaskSource;
			long latestAllocableDateTaskSource;

			//obtiene la duración mínima de la tarea.
			minDurationTaskSource = taskSource.getMinDuration();

			earliestAllocableDateTaskSource = taskSource.getEarliestAllocableStartDate();
			latestAllocableDateTaskSource = taskSource.getLatestAllocableDate();

			for (String key : mapLink.keySet()){
				// Skips the link keyed by the necessary profile's own ID.
				if (key.compareTo(id) != 0){
					link = mapLink.get(key);

					calculateRisk(link, direction, taskSource, minDurationTaskSource,
												earliestAllocableDateTaskSource, latestAllocableDateTaskSource);
				}
			}
		}
	}


	/**
	 * Calcula el riesgo para un link en la dirección de la tarea considerada. El riesgo es un valor
	 * que indica la proximidad de la tarea asociada al perfil con la tarea considerada en el cálculo
	 * de holguras.
	 * @param link LinkAvailableNecessary
	 * @param direction int
	 * @param taskSource AbstractProcessTask
	 * @return int
	 */
	private int calculateRisk(LinkAvailableNecessary link, int direction,
														AbstractProcessTask taskSource, long minDurationTaskSource,
														long earliestAllocableDateTaskSource,
														long latestAllocableDateTaskSource){
		int result = 0;
		AbstractProfileNecessary profile = null;
		AbstractProcessTask task = null;
		long earliestAllocableDateTask = Long.MAX_VALUE;
		long latestAllocableDateTask = Long.MIN_VALUE;
		long distance = 0;
		double coeff = 0;

		if (link != null && !link.isRemoved()){
			profile = link.getProfileTarget();
			task = ((ProfileNecessaryTask) profile).getTask();
			// Links whose target task is the source task add nothing.
			if (taskSource.getUniqueID().compareTo(task.getUniqueID()) != 0){
				// Direction 1 measures from the source's latest allocable date to the task's
				// earliest start. Any other direction measures from the task's latest date to the
				// source's earliest start.
				if (direction == 1){
					earliestAllocableDateTask = task.getEarliestAllocableStartDate();
					distance = earliestAllocableDateTask - latestAllocableDateTaskSource;
				}
				else{
					latestAllocableDateTask = task.getLatestAllocableDate();
					distance = earliestAllocableDateTaskSource - latestAllocableDateTask;
				}

				if (minDurationTaskSource != 0){
					// The quotient keeps its fraction: distance 5 and duration 2 give 2.5. With
					// zero duration, coeff stays 0 and adds the highest score.
					coeff = (double) distance / minDurationTaskSource;
				}

				updateRiskValue(coeff);
			}
		}

		return result;
	}

	/**
	 * Actualiza el valor el riesgo en función del coeficiente.
	 * @param coeff double
	 */
	private void updateRiskValue(double coeff){

		// Closer tasks weigh more. A coefficient up to 1 adds 4, including negative distances. Up
		// to 2 adds 2, up to 3 adds 1, and beyond 3 adds nothing.
		if (coeff <= 1){ value += 4; }
		else
			if (coeff > 1 && coeff <= 2){ value += 2; }
			else
				if (coeff > 2 && coeff <= 3){ value += 1; }
	}
}
