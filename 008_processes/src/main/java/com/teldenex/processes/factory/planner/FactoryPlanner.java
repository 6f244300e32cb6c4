/*
 * Builds a TaskPlanner from a client scheduler. createPlanner first picks a pair of directions and
 * an allocator from the scheduler's scheme and direction type. It then configures that allocator
 * with the planning frame, the directions, the client allocation intervals and the period
 * allocations. Next it resolves task and profile priority lists from the config, or else from the
 * scheduler, and wraps the allocator and those lists in a TaskPlanner. The allocator and
 * directions are instance fields that the helpers share, so createDirection and createAllocator
 * must run before the setters that read them. Failures are reported through status together with a
 * null return.
 */
package com.teldenex.processes.factory.planner;

import com.teldenex.processes.allocator.main.AbstractAllocator;
import com.teldenex.processes.allocator.main.AllocatorFCChrono;
import com.teldenex.processes.allocator.main.AllocatorFCChronoDiagnostic;
import com.teldenex.processes.allocator.main.AllocatorICChrono;
import com.teldenex.processes.allocator.main.AllocatorNull;
import com.teldenex.processes.config.main.AbstractConfig;
import com.teldenex.processes.constants.TimeGranularity;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.direction.AbstractDirection;
import com.teldenex.processes.direction.BackwardDirection;
import com.teldenex.processes.direction.BiDirection;
import com.teldenex.processes.direction.ForwardDirection;
import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.facade.other.TypeStatus;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.facade.scheduler.ITypeDirection;
import com.teldenex.processes.facade.scheduler.ITypeScheme;
import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.factory.periodallocation.FactoryPeriodAllocation;
import com.teldenex.processes.factory.priority.FactoryPriorityProfile;
import com.teldenex.processes.factory.priority.FactoryPriorityTask;
import com.teldenex.processes.interval.IntervalProcess;
import com.teldenex.processes.planner.ITaskPlanner;
import com.teldenex.processes.planner.TaskPlanner;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.priority.profile.AbstractPriorityProfile;
import com.teldenex.processes.priority.task.AbstractPriorityTask;
import com.teldenex.processes.timeSplitter.RelativeTimeSplitter;

import java.util.LinkedList;
import java.util.List;

/**
 * fabrique de planneur
 * 
 */
public class FactoryPlanner extends AbstractFactoryPlanner {

	
	/**
	 *  the allocator is the heart of a planner: some possibles configuration:
	 *  chrono, diagnotic
	 *  
	 */
	
	private AbstractAllocator allocator = null;
	
	/**
	 * la direction
	 */
	private AbstractDirection direction = null;
	/**
	 * Second direction handed to the allocator with direction: a new BackwardDirection on each
	 * createDirection, or BiDirection(-1) under the infinite capacity scheme.
	 */
	private AbstractDirection directionBackward = null;

	/**
	 * Does nothing; the allocator and direction fields keep their values.
	 */
	@Override
	public void terminate(){
		
	}
	

	
	/**
	 * creation des intervalles
	 * 
	 * @param listClient
	 * @param factoryPoolObject
	 * @return
	 */
	private List<IntervalProcess> createListIntervalProcess(List<IInterval> listClient, FactoryPoolObject factoryPoolObject ) {

		// liste
		List<IntervalProcess> list = new LinkedList<IntervalProcess>();

		// creation des intervalles: connexion avec le client
		if (listClient != null){
			
			// Only begin and end are copied from each client interval, and null entries are
			// skipped, so the result may be shorter than the input.
			for (IInterval intrvlClient : listClient) {
				if (intrvlClient != null){
					list.add(new IntervalProcess(intrvlClient.getBegin(), intrvlClient.getEnd()));
				}
			}

			// Both branches return the same fresh list, so a null client list yields an empty list
			// rather than null.
			return list;
			
		}else{
			
			// retour liste vide
			return list;
			
		}
		
	}
	
	
	
	
	/**
	 * creation de l'allocateur et du planneur
	 * 
	 * @param clientScheduler
	 * @param datePlanning
	 *            periode planification
	 * @param schedulerConstraint
	 * @param config
	 *            configuration des priorites
	 * @return planneur, null en cas d'erreur
	 */
	@Override
	public ITaskPlanner createPlanner( ISchedulerProcess clientScheduler ,
										TimeFrame datePlanning,
									    SchedulerConstraint schedulerConstraint,
									  	AbstractConfig config ) {

		// initiliastion des structure de donnee
		FactoryPoolObject factoryPoolObject =  new FactoryPoolObject(schedulerConstraint.getLengthGranularity());
		// Reset before any step so an error left by an earlier call does not carry over; the later
		// steps only ever overwrite it with an error.
		status = ProcessStatus.PLANNER_COMPLETED;
		// This default is replaced at once by the scheduler's own scheme.
		ITypeScheme typeScheme = ITypeScheme.CHRONOLOGICAL;
		// Stays null unless every check passes, which gives the null returned on error.
		TaskPlanner planner = null;
		
		// type de schema
		typeScheme = clientScheduler.getTypeScheme();
		
		// Must run before setDirection below, which hands direction and directionBackward to the
		// allocator.
		createDirection( typeScheme, clientScheduler);
		// Only an unknown or null scheme sets an error here, with an AllocatorNull installed; the
		// infinite capacity branch also sets the granularity on the new allocator.
		createAllocator( datePlanning, schedulerConstraint, factoryPoolObject, typeScheme, clientScheduler );
		
		
		if (status.getType() != TypeStatus.ERROR ) {
			
			// The setters from here on act on the allocator just built by createAllocator.
			setProjectFrame(datePlanning);
		
			List<PriorityTaskType> clientListPriorityTask = null;
			List<PriorityProfileType> clientListPriorityResource = null;
			setDirection();
	
			// alocation collection du client
			createIntervalAllocation( clientScheduler, factoryPoolObject);
			
			// A null config leaves both lists null, which sends the code to the scheduler's own
			// lists.
			if (config != null){
				clientListPriorityTask = config.getListPriorityTask();
				clientListPriorityResource = config.getListPriorityProfile();
			}
	
	
			// The scheduler fallback runs only when both config lists are null; if just one is
			// null it stays null and checkPriority reports an error.
			if (clientListPriorityTask == null && clientListPriorityResource == null){
				// le client peut ne pas avoir implemente les config
				try{
					clientListPriorityTask = clientScheduler.getPriorityTaskList();
					clientListPriorityResource = clientScheduler.getPriorityProfileList();
				}catch(Exception e){
					// If either scheduler call throws, at least the profile list stays null, so
					// checkPriority below also flags the error and no planner is built.
					status = ProcessStatus.ERR_DATA_PLANER_PRIORITY;
					e.printStackTrace();
				}
				
				
			}
			
			
			
	
			// test des priorite
			checkPriority( clientListPriorityTask, clientListPriorityResource);
			

		
			// Checked again because the catch above or checkPriority may have set an error after
			// the first check.
			if (status.getType() != TypeStatus.ERROR) {
				// Resolves to the private six-argument overload, not this public method.
				planner = createPlanner( clientScheduler, schedulerConstraint, factoryPoolObject, typeScheme, clientListPriorityTask, clientListPriorityResource );
			}
		
		}
		

		// Null whenever status is an error, so callers learn the cause through getStatus.
		return planner;

	}

	
	
	
	/**
	 * Example: FORWARD under the chronological scheme gives ForwardDirection with
	 * BackwardDirection; BACKWARD under infinite capacity gives BiDirection(-1) for both. Outside
	 * infinite capacity, a type other than FORWARD or BACKWARD leaves direction as it was, which
	 * is null on a new factory.
	 */
	private void createDirection(ITypeScheme typeScheme, ISchedulerProcess clientScheduler){
	
		ITypeDirection typeDirection = ITypeDirection.FORWARD;
		
		// direction
		typeDirection = clientScheduler.getTypeDirectionScheduler();

		// creation des directions de facon standars: chrono forward
		directionBackward = new BackwardDirection();
		if (typeDirection == ITypeDirection.FORWARD) {
			direction = new ForwardDirection();
		} else if (typeDirection == ITypeDirection.BACKWARD) {
			direction = new BackwardDirection();
		}

		// capacite infinie: direction speciales
		if (typeScheme == ITypeScheme.INFINITE_CAPACITY) {
			// Under infinite capacity only BACKWARD gives the -1 BiDirection; FORWARD or any other
			// value gives 1.
			if (typeDirection == ITypeDirection.BACKWARD) {
				direction = new BiDirection(-1);
			} else {
				direction = new BiDirection(1);
			}
			directionBackward = new BiDirection(-1);
		}
		
		
	}
	
	
	/**
	 * Only ever sets an error: a null or empty list of either kind sets ERR_DATA_PLANER_PRIORITY,
	 * and otherwise status is left as it was.
	 */
	private void checkPriority(List<PriorityTaskType> clientListPriorityTask, List<PriorityProfileType> clientListPriorityResource){
		
		if (clientListPriorityTask == null) {
			status = ProcessStatus.ERR_DATA_PLANER_PRIORITY;
		} else if (clientListPriorityTask.size() == 0) {
			status = ProcessStatus.ERR_DATA_PLANER_PRIORITY;
		}
	
		if (clientListPriorityResource == null) {
			status = ProcessStatus.ERR_DATA_PLANER_PRIORITY;
		} else if (clientListPriorityResource.size() == 0) {
			status = ProcessStatus.ERR_DATA_PLANER_PRIORITY;
		}

	}
	
	
	
	
	/**
	 * The useful result is the allocator field and status; the returned scheme is the argument
	 * unchanged.
	 */
	private ITypeScheme createAllocator(TimeFrame datePlanning, SchedulerConstraint schedulerConstraint , FactoryPoolObject factoryPoolObject, ITypeScheme typeScheme , ISchedulerProcess clientScheduler   ){
		
		// creation de l'allocateur
		if (typeScheme == ITypeScheme.CHRONOLOGICAL) {
			allocator = new AllocatorFCChrono(datePlanning, factoryPoolObject, schedulerConstraint );
	
		} else if (typeScheme == ITypeScheme.DIAGNOSTIC) {
			
			allocator = new AllocatorFCChronoDiagnostic(datePlanning, factoryPoolObject, schedulerConstraint );
			
		} else if (typeScheme == ITypeScheme.INFINITE_CAPACITY) {
			
			// Only this scheme gets a granularity set here, through setGranularity.
			allocator = new AllocatorICChrono(datePlanning, factoryPoolObject, schedulerConstraint );
			
			// granularite standard
			setGranularity();
			
			
			
		} else {
			
			// Any other scheme, null included, still installs an allocator, but the error status
			// makes createPlanner return null.
			allocator = new AllocatorNull(factoryPoolObject, schedulerConstraint );
			status = ProcessStatus.ERR_DATA_PLANER_TYPE_SCHEME;
		}
		
		
		return typeScheme;
		
	}
	
	
	/**
	 * Sets the client intervals on the allocator first, then lets FactoryPeriodAllocation build
	 * the period allocations on that same allocator.
	 */
	private void createIntervalAllocation( ISchedulerProcess clientScheduler, FactoryPoolObject factoryPoolObject){
		
		// alocation collection du client
		setListIntervalAllocation( clientScheduler, factoryPoolObject );

		// calendriers de profiles
		FactoryPeriodAllocation factoryPeriodAllocation = new FactoryPeriodAllocation();
		factoryPeriodAllocation.createPeriodAllocation(allocator);
		
	}
	
	
	
	/**
	 * Wraps the configured allocator, the pool and the constraint in a new TaskPlanner and
	 * attaches the task and profile priority lists built from the client data.
	 */
	private TaskPlanner createPlanner( ISchedulerProcess clientScheduler, SchedulerConstraint schedulerConstraint, FactoryPoolObject factoryPoolObject, ITypeScheme typeScheme, List<PriorityTaskType> clientListPriorityTask, List<PriorityProfileType> clientListPriorityResource ){
		
		// planneur
		TaskPlanner planner = new TaskPlanner(allocator, factoryPoolObject, schedulerConstraint );
		
		// si fenetre indicateur
		planner.setCalculateIndicator( schedulerConstraint.isIndicator());
		
		// liste d'objet de priorite des taches
		List<AbstractPriorityTask> listPriorityTask = null;
		FactoryPriorityTask factoryPriorityTask = new FactoryPriorityTask();

		// The infinite capacity scheme passes null instead of the client's task priority list;
		// profile priorities are passed the same way in every scheme.
		if (typeScheme != ITypeScheme.INFINITE_CAPACITY) {
			// traitement type brute avec priorite
			listPriorityTask = factoryPriorityTask.getListPriorityTask(clientScheduler, clientListPriorityTask, allocator );
		} else {
			// traitement infini sans priorite
			listPriorityTask = factoryPriorityTask.getListPriorityTask( clientScheduler, null, allocator);
		}

		planner.setListPriorityTask(listPriorityTask);

		// creation liste de priorite pour les profils
		FactoryPriorityProfile factoryPriorityProfile = new FactoryPriorityProfile();
		List<AbstractPriorityProfile> listPriorityProfile = null;

		// cree la liste de priorite de profiles a partir de la colletion du
		// client
		listPriorityProfile = factoryPriorityProfile.getListPriorityProfile(clientScheduler,  clientListPriorityResource );
		planner.setListPriorityProfile(listPriorityProfile);
		
		return planner;
	}
	
	
	
	
	
	/**
	 * services 
	 */
	private void setListIntervalAllocation( ISchedulerProcess clientScheduler, FactoryPoolObject factoryPoolObject ) {

		// creation des intervalles et mise a jour de l'allocateur
		allocator.setListIntervalAllocation(createListIntervalProcess(clientScheduler.getListIntervalAllocation(),  factoryPoolObject));

	}

	
	
	/**
	 * Passes both direction fields, so it runs only after createDirection and createAllocator.
	 */
	private void setDirection() {
		allocator.setDirection(direction, directionBackward);
	}

	/**
	 * Used only by the infinite capacity branch of createAllocator.
	 */
	private void setGranularity() {
		allocator.setGranularity(new RelativeTimeSplitter(new TimeGranularity(null)));
	}

	/**
	 * periode de planif de l'allocator
	 */
	private void setProjectFrame(TimeFrame datePlanning) {
		allocator.setProjectFrame(datePlanning);
	}

	

	
}
