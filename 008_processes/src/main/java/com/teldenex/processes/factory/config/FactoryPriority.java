/*
 * Maps the user's selection to a task priority order, while the profile priority order stays the
 * standard one whatever the selection. Six selections are recognised: EARLY, MARGIN, BIG, SMALL,
 * GOAL and USER.
 */
package com.teldenex.processes.factory.config;

import com.teldenex.processes.facade.multi.UserSelectionConfig;
import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.factory.priority.FactoryPriorityProfileMulti;
import com.teldenex.processes.factory.priority.FactoryPriorityTaskMultiStandard;

import java.util.List;

/**
 * Classe qui donne les ordres de priorité de tasks et de profils en fonction de la sélection
 * utilisateur
 * 
 * 
 */
public class FactoryPriority {

	/**
	 * Gives the task priority list for each recognised selection.
	 */
	private FactoryPriorityTaskMultiStandard factoryPriorityTask = null;
	private FactoryPriorityProfileMulti factoryPriorityProfile = null;

	public FactoryPriority() {

		this.factoryPriorityTask = new FactoryPriorityTaskMultiStandard();
		this.factoryPriorityProfile = new FactoryPriorityProfileMulti();
	}

	/**
	 * @return List(PriorityProfileType) : ordre de priorité des profils
	 */
	public List<PriorityProfileType> getProfilePriority() {

		List<PriorityProfileType> result = null;

		// The selection plays no part here: the profile order is always the standard list.
		result = this.factoryPriorityProfile.getListPriorityStandard();

		return result;
	}

	/**
	 * @param userSelectionConfig
	 * @return List(PriorityTaskType) : ordre de priorité des tasks
	 */
	public List<PriorityTaskType> getTaskPriority(UserSelectionConfig userSelectionConfig) {

		// Stays null when the selection is null or matches none of the six constants, so callers
		// can get a null list back.
		List<PriorityTaskType> result = null;

		// The selection is compared by identity against each constant in turn; the first match
		// decides.
		if (userSelectionConfig == UserSelectionConfig.EARLY) {
			result = this.factoryPriorityTask.getListPriorityEarliest();
		}
		else if (userSelectionConfig == UserSelectionConfig.MARGIN) {
			result = this.factoryPriorityTask.getListPriorityMargin();
		}
		else if (userSelectionConfig == UserSelectionConfig.BIG) {
			result = this.factoryPriorityTask.getListPriorityBigTask();
		}
		else if (userSelectionConfig == UserSelectionConfig.SMALL) {
			result = this.factoryPriorityTask.getListPrioritySmallTask();
		}
		else if (userSelectionConfig == UserSelectionConfig.GOAL) {
			result = this.factoryPriorityTask.getListPriorityGoal();
		}
		else if (userSelectionConfig == UserSelectionConfig.USER) {
			// USER maps to the standard 1 task order, the same order that
			// FactoryConfigMultiStandard uses for its "06 STANDARD 1" config.
			result = this.factoryPriorityTask.getListPriorityStandard_1();
		}

		return result;
	}

}
