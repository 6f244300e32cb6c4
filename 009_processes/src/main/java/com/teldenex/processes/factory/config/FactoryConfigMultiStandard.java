/*
 * Builds sets of forward scheduling configurations that each pair a task-priority list with a
 * profile-priority list and are ranked by the user's objectives. createConfigSet produces six
 * fixed strategies, createSelectedConfig turns each client-selected configuration into one, and a
 * project-favouring variant names one configuration per project. Every configuration is created
 * through createConfig, which links it back to its set and adds it.
 */
package com.teldenex.processes.factory.config;

import com.teldenex.processes.comparator.config.ComparatorConfigStandard;
import com.teldenex.processes.config.constraint.AbstractModifierConstraint;
import com.teldenex.processes.config.constraint.ModifierUnblock;
import com.teldenex.processes.config.constraint.NoModifier;
import com.teldenex.processes.config.main.MultiConfigStandard;
import com.teldenex.processes.config.set.SetConfigStandard;
import com.teldenex.processes.constants.TimeGranularity;
import com.teldenex.processes.facade.config.IConfigSelected;
import com.teldenex.processes.facade.multi.IMultiProcess;
import com.teldenex.processes.facade.multi.ISelectedProcess;
import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.facade.scheduler.ITypeDirection;
import com.teldenex.processes.facade.task.IProject;
import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.factory.priority.FactoryPriorityProfileMulti;
import com.teldenex.processes.factory.priority.FactoryPriorityTaskMultiStandard;

import java.util.List;

public class FactoryConfigMultiStandard {
	/**
	 * Both priority factories are created once per instance and reused by every set this object
	 * builds.
	 */
	private FactoryPriorityTaskMultiStandard factoryPriorityTask = null;
	private FactoryPriorityProfileMulti factoryPriorityProfile = null;
	
	public FactoryConfigMultiStandard() {
		super();
		this.factoryPriorityTask = new FactoryPriorityTaskMultiStandard();
		this.factoryPriorityProfile = new FactoryPriorityProfileMulti();
	}
	
	public SetConfigStandard createConfigSet(IMultiProcess clientMultiProcess, ISchedulerProcess clientScheduler) {
		SetConfigStandard res = null;
		List<PriorityProfileType> listPriorityProfile = null;
		List<PriorityTaskType> listPriorityTask = null;
		
		// create the set of configurations
		res = new SetConfigStandard(new ComparatorConfigStandard(clientMultiProcess.getListUserObjective()));

		// create the different configurations
		TimeGranularity granularity = new TimeGranularity(null);
		listPriorityProfile = factoryPriorityProfile.getListPriorityStandard();		
		listPriorityTask = factoryPriorityTask.getListPriorityEarliest();
		// The two-digit prefixes 01 to 06 make ordering by name match creation order.
		createConfig(granularity, listPriorityTask, res, listPriorityProfile, "01 EARLIEST", null, new NoModifier(), false);	

		listPriorityProfile = factoryPriorityProfile.getListPriorityStandard();				
		listPriorityTask = factoryPriorityTask.getListPriorityMargin();
		createConfig(granularity, listPriorityTask, res, listPriorityProfile, "02 MARGIN", null, new NoModifier(), false);		

		listPriorityProfile = factoryPriorityProfile.getListPriorityStandard();
		listPriorityTask = factoryPriorityTask.getListPriorityBigTask();
		createConfig(granularity, listPriorityTask, res, listPriorityProfile, "03 BIG TASK", null, new NoModifier(), false);					
		
		listPriorityProfile = factoryPriorityProfile.getListPriorityStandard();
		listPriorityTask = factoryPriorityTask.getListPrioritySmallTask();
		createConfig(granularity, listPriorityTask, res, listPriorityProfile, "04 SMALL TASK", null, new NoModifier(), false);
		
		listPriorityProfile = factoryPriorityProfile.getListPriorityStandard();		
		listPriorityTask = factoryPriorityTask.getListPriorityGoal();
		createConfig(granularity, listPriorityTask, res, listPriorityProfile, "05 GOAL", null, new NoModifier(), false);					

		// Only the sixth strategy changes the profile priorities and the constraint modifier: it
		// pairs earliest task priority with unblock profile priority, a ModifierUnblock and the
		// unblock flag set to true, while the other five use NoModifier and false.
		listPriorityProfile = factoryPriorityProfile.getListPriorityUnblock();
		listPriorityTask = factoryPriorityTask.getListPriorityEarliest();
		createConfig(granularity, listPriorityTask, res, listPriorityProfile, "06 UNBLOCK", null, new ModifierUnblock(), true);					

		return res;
	}
	

	private void createConfigProjectFavour(ISchedulerProcess clientScheduler, SetConfigStandard res, TimeGranularity granularity) {
		List<IProject> clientListProject = null;
		List<PriorityProfileType> listPriorityProfile = null;
		List<PriorityTaskType> listPriorityTask = null;
		// Starts at 10 so that project configuration names follow the fixed strategies numbered 01
		// to 06.
		int i = 10;
		
		clientListProject = clientScheduler.getListProject();
		if (clientListProject != null) {
			listPriorityProfile = factoryPriorityProfile.getListPriorityStandard();

			listPriorityTask = factoryPriorityTask.getListPriorityFavorProject();
			
			// at most ten projects get their own configuration (names 10 to 19)
			for (IProject nextProject : clientListProject) {
				if (nextProject != null) {
					// The name is the counter, a space, then the project name; for example, a
					// first project named P gives "10 P".
					createConfig(granularity, listPriorityTask, res, listPriorityProfile, new StringBuilder(String.valueOf(i)).append(" ").append(nextProject.getName()).toString(), nextProject, new NoModifier(), false);										
				}
				// The counter advances even for null entries, so a null project uses up one of the
				// ten numbers.
				i++;
				if (i == 20) break;
			}		 						
		} 
	}
	
	@SuppressWarnings("deprecation")
	public SetConfigStandard createSelectedConfig(ISelectedProcess clientSelectedProcess, ISchedulerProcess clientScheduler) {
		SetConfigStandard res = null;		
		List<PriorityProfileType> listPriorityProfile = null;
		List<PriorityTaskType> listPriorityTask = null;

		// create the set of configurations
		res = new SetConfigStandard(new ComparatorConfigStandard(clientSelectedProcess.getListUserObjective()));

		// create the different configurations
		TimeGranularity granularity = new TimeGranularity(null);
		List<IConfigSelected> clientListConfig = null;
		clientListConfig = clientSelectedProcess.getListConfig();
		// A null list yields an empty set, not null, and null entries are skipped.
		if (clientListConfig != null) {
			for (IConfigSelected nextConfig : clientListConfig) {
				if (nextConfig != null) {
					// Each selected configuration supplies its own profile and task priority lists
					// and its name, while the modifier and unblock flag are fixed to NoModifier
					// and false.
					listPriorityProfile = nextConfig.getPriorityProfileType();
					listPriorityTask = nextConfig.getPriorityTaskType();
					createConfig(granularity, listPriorityTask, res, listPriorityProfile, nextConfig.getName(), null, new NoModifier(), false);
				}
			}							
		} 
		return res;
	}	
	
	private void createConfig(TimeGranularity granularity, List<PriorityTaskType> listPriorityTask, SetConfigStandard set,
			List<PriorityProfileType> listPriorityProfile, String name, IProject project, AbstractModifierConstraint clientModifier, boolean unblockResourcePriority) {
		MultiConfigStandard config = null;
		if (project == null) {
			// Every configuration is forward-directed and gets the same true flag; the two
			// branches differ only in the project argument.
			config = new MultiConfigStandard(ITypeDirection.FORWARD, listPriorityTask, granularity, true, clientModifier, listPriorityProfile, unblockResourcePriority, null);
		} else {
			config = new MultiConfigStandard(ITypeDirection.FORWARD, listPriorityTask, granularity, true, clientModifier, listPriorityProfile, unblockResourcePriority, project);
		}
		config.setName(name);
		// The configuration is given a reference to its set before being added, so the two point
		// at each other.
		config.setSetConfig(set);
		set.add(config);		
	}

}
