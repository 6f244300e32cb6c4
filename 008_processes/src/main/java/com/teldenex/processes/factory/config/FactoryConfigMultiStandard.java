/*
 * Builds one ranked set of standard scheduling configurations for a multi-process run.
 * createConfigSet makes a SetConfigStandard sorted by the client's user objectives and fills it
 * with six forward-direction configs. Each config pairs the standard profile priority order with
 * one task priority order. createConfig builds each config, names it, links it back to the set and
 * adds it.
 */
package com.teldenex.processes.factory.config;

import com.teldenex.processes.comparator.config.ComparatorConfigStandard;
import com.teldenex.processes.config.main.MultiConfigStandard;
import com.teldenex.processes.config.set.SetConfigStandard;
import com.teldenex.processes.constants.TimeGranularity;
import com.teldenex.processes.facade.multi.IMultiProcess;
import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.facade.scheduler.ITypeDirection;
import com.teldenex.processes.facade.task.IProject;
import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.factory.priority.FactoryPriorityProfileMulti;
import com.teldenex.processes.factory.priority.FactoryPriorityTaskMultiStandard;

import java.util.Iterator;
import java.util.List;

/**
 * Classe qui créé dans un SetConfigStandard toutes les configuration standards.
 * 
 * 
 */
public class FactoryConfigMultiStandard {

	/**
	 * Supplies the task priority orders, one list per strategy (earliest, margin, big task, small
	 * task, goal, standard 1).
	 */
	private FactoryPriorityTaskMultiStandard factoryPriorityTask = null;
	/**
	 * Supplies the standard profile priority order that every config here uses.
	 */
	private FactoryPriorityProfileMulti factoryPriorityProfile = null;

	/**
	 * Both factories are made once and reused by every createConfigSet call.
	 */
	public FactoryConfigMultiStandard() {

		this.factoryPriorityTask = new FactoryPriorityTaskMultiStandard();
		this.factoryPriorityProfile = new FactoryPriorityProfileMulti();
	}

	/**
	 * Each call returns a new set, sorted by ComparatorConfigStandard over clientMultiProcess's
	 * user objectives, holding six configs.
	 */
	public SetConfigStandard createConfigSet(IMultiProcess clientMultiProcess, ISchedulerProcess clientScheduler) {

		List<PriorityProfileType> listPriorityProfile = null;
		List<PriorityTaskType> listPriorityTask = null;
		SetConfigStandard set = null;

		// création du Set
		set = new SetConfigStandard(new ComparatorConfigStandard(clientMultiProcess.getListUserObjective()));

		// TimeGranularity
		TimeGranularity granularity = new TimeGranularity(null);

		// defini toutes les configs
		listPriorityProfile = this.factoryPriorityProfile.getListPriorityStandard();
		// The six blocks differ only in the task priority list and the name; the profile list is
		// fetched again for each config rather than shared.
		listPriorityTask = this.factoryPriorityTask.getListPriorityEarliest();
		// The two-digit prefix of each name, "01" to "06", numbers the configs in the order they
		// are added; none of them favours a project.
		this.createConfig(granularity, listPriorityTask, set, listPriorityProfile, "01 EARLIEST",
				null, false);

		listPriorityProfile = this.factoryPriorityProfile.getListPriorityStandard();
		listPriorityTask = this.factoryPriorityTask.getListPriorityMargin();
		this.createConfig(granularity, listPriorityTask, set, listPriorityProfile, "02 MARGIN",
				null, false);

		listPriorityProfile = this.factoryPriorityProfile.getListPriorityStandard();
		listPriorityTask = this.factoryPriorityTask.getListPriorityBigTask();
		this.createConfig(granularity, listPriorityTask, set, listPriorityProfile, "03 BIG TASK",
				null, false);

		listPriorityProfile = this.factoryPriorityProfile.getListPriorityStandard();
		listPriorityTask = this.factoryPriorityTask.getListPrioritySmallTask();
		this.createConfig(granularity, listPriorityTask, set, listPriorityProfile, "04 SMALL TASK",
				null, false);

		listPriorityProfile = this.factoryPriorityProfile.getListPriorityStandard();
		listPriorityTask = this.factoryPriorityTask.getListPriorityGoal();
		this.createConfig(granularity, listPriorityTask, set, listPriorityProfile, "05 GOAL",
				null, false);

		listPriorityProfile = this.factoryPriorityProfile.getListPriorityStandard();
		listPriorityTask = this.factoryPriorityTask.getListPriorityStandard_1();
		this.createConfig(granularity, listPriorityTask, set, listPriorityProfile, "06 STANDARD 1",
				null, false);

		// Every config in the returned set shares one TimeGranularity instance created in this
		// call.
		return set;
	}

	@SuppressWarnings("unused")
	private void createConfigProjectFavour(ISchedulerProcess clientScheduler, SetConfigStandard set,
			TimeGranularity granularity) {

		// projects
		List<IProject> clientListProject = null;

		clientListProject = clientScheduler.getListProject();

		if (clientListProject != null) {

			List<PriorityProfileType> listPriorityProfile = this.factoryPriorityProfile.getListPriorityStandard();
			List<PriorityTaskType> listPriorityTask = this.factoryPriorityTask.getListPriorityFavorProject();
			IProject project = null;
			int i = 10;
			for (Iterator iterator = clientListProject.iterator(); iterator.hasNext();) {
				project = (IProject) iterator.next();
				if (project != null) {
					createConfig(granularity, listPriorityTask, set, listPriorityProfile, i + " " + project.getName(),
							project, false);
				}
				i++;
				// au plus 10 projets favorisés
				if (i == 20) {
					break;
				}
			}

		}

	}

	/**
	 * Both branches build a FORWARD config with the same task list, granularity, flag and profile
	 * list; they differ only in the last argument, the favoured project, which is null when none
	 * is given.
	 */
	private void createConfig(TimeGranularity granularity, List<PriorityTaskType> listPriorityTask,
			SetConfigStandard set, List<PriorityProfileType> listPriorityProfile, String name, IProject project,
			boolean unblockResourcePriority) {

		MultiConfigStandard config = null;
		if (project == null) {
			config =
					new MultiConfigStandard(ITypeDirection.FORWARD, listPriorityTask, granularity, true,
							listPriorityProfile, unblockResourcePriority, null);
		} else {
			config =
					new MultiConfigStandard(ITypeDirection.FORWARD, listPriorityTask, granularity, true,
							listPriorityProfile, unblockResourcePriority, project);
		}

		// The name and the link back to the owning set are set before the config is added to the
		// set.
		config.setName(name);

		// set
		config.setSetConfig(set);

		// ajout la config
		set.add(config);

	}

}
