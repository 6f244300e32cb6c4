package com.teldenex.processes.factory.config;

import com.teldenex.processes.config.main.AbstractConfig;
import com.teldenex.processes.config.main.SingleConfig;
import com.teldenex.processes.facade.multi.UserSelectionConfig;
import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.facade.task.PriorityTaskType;

import java.util.List;

/**
 * Classe qui créé une seule configuration en fonction du paramètre utilisateur transmis par le
 * client .
 * 
 * 
 */
public class FactoryConfigSimple {

	private FactoryPriority factoryPriority = null;

	public FactoryConfigSimple() {

		this.factoryPriority = new FactoryPriority();

	}

	/**
	 * @param cs
	 * @return AbstractConfig : retourne la configuration choisit par l'utilisateur.
	 */
	public AbstractConfig createOneConfig(ISchedulerProcess cs) {

		List<PriorityProfileType> listPriorityProfile = null;
		List<PriorityTaskType> listPriorityTask = null;
		UserSelectionConfig userSelectionConfig = null;
		SingleConfig config = null;

		// criticity
		config = new SingleConfig(cs.getSchedulerConstraint().isIndicator());

		// user selection
		userSelectionConfig = cs.getConfig();
		// Without a user selection, the config is returned with no priority lists set.
		if (userSelectionConfig != null) {

			// profile
			listPriorityProfile = this.getProfilePriority();

			// task
			listPriorityTask = this.getTaskPriority(userSelectionConfig);

			// set
			config.setListPriorityProfile(listPriorityProfile);
			// getTaskPriority returns null for a selection it does not map, and that null is
			// stored as is.
			config.setListPriorityTask(listPriorityTask);
		}

		// Criticity comes from the scheduler constraint's isIndicator, and getSchedulerConstraint
		// must be non-null.
		return config;
	}

	/**
	 * @return List(PriorityProfileType) : ordre de priorité des profils
	 */
	private List<PriorityProfileType> getProfilePriority() {

		List<PriorityProfileType> result = null;

		result = this.factoryPriority.getProfilePriority();

		return result;
	}

	/**
	 * @param userSelectionConfig
	 * @return List(PriorityTaskType) : ordre de priorité des tasks
	 */
	private List<PriorityTaskType> getTaskPriority(UserSelectionConfig userSelectionConfig) {

		return this.factoryPriority.getTaskPriority(userSelectionConfig);

	}
}
