package com.teldenex.processes.allocator.main;

import com.teldenex.processes.allocator.placeonetask.AbstractPlaceOneTask;
import com.teldenex.processes.allocator.placeonetask.PlaceOneTaskFullResource;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.diagnostic.spy.AbstractPlannerSpy;
import com.teldenex.processes.facade.scheduler.AllocationStatus;
import com.teldenex.processes.interval.AbstractIntervalProcess;
import com.teldenex.processes.interval.IntervalProcess;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.planner.TaskPlanner;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.set.decisiontree.AbstractDecisionTreeComponent;
import com.teldenex.processes.set.decisiontree.AbstractOrganizedSet;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.set.task.TaskOrganizer;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.LinkedList;
import java.util.List;

/**
 * Chronological allocator with finite capacity that records each attempted task in the planner
 * spy. Tasks that cannot be placed in one allocation interval are carried over to the next
 * interval.
 */
public class AllocatorFCChronoDiagnostic extends AbstractAllocatorFiniteCapacity
{
   
	 // Variables de collecte d'informations d'allocation
	private AbstractPlannerSpy spy = null;
    
	// CONSTRUCTEUR
	public AllocatorFCChronoDiagnostic(
								    TimeFrame datePlanning,
								    FactoryPoolObject factoryPoolObject,
								    SchedulerConstraint schedulerConstraint)
	{
		super(
				datePlanning,
			  	new PlaceOneTaskFullResource(factoryPoolObject),
			  	factoryPoolObject,
			  	schedulerConstraint);
	}
 
	// TERMINATE
	@Override
	public void terminate()
	{
		super.terminate();
		if (spy != null)
			spy.terminate();
		// Nulled so a second terminate does not terminate the spy again.
		spy = null;
	}
	
	// ALLOCATION D'UNE TACHE UNIQUE
	@Override
	protected boolean placeOneTaskInCalendar(AbstractProcessTask task, AbstractIntervalProcess intervalAllocation)
	{
		boolean placeInCalendar = false;
		AbstractPlaceOneTask currentPlaceOneTask = null;
		
		if (!task.allocate())
		{
			currentPlaceOneTask = super.getPlaceOneTask(task);
			if (currentPlaceOneTask != null)
			{
				// The placer may be shared, so it gets the current task set, pool and constraints
				// before every run.
				currentPlaceOneTask.setSetTask(setTask);
				currentPlaceOneTask.setFactoryPoolObject(factoryPoolObject);
				currentPlaceOneTask.setSchedulerConstraint(schedulerConstraint);
				if (currentPlaceOneTask.EXECUTE(task, intervalAllocation))
					placeInCalendar = true;
			}
		}
		else // c'est le cas dans lequel la tache a deja ete allouee dans un processus precedent
		{
			placeInCalendar = true;
		}
		return placeInCalendar;
	}
	
	@Override
	protected AbstractOrganizedSet createSortedTask(TaskPlanner planner, ISetProcessTask setTask, TaskOrganizer setOrganizer)
	{
		return setOrganizer.create(planner.getListPriorityTask(),setTask);
	}
	
	// PERMET D'INITIALISER LES PARAMETRES DE LANCEMENT DE L'ALLOCATEUR
	@Override
	public void EXECUTE(TaskPlanner planner, DebugObject debugObject)
	{
		// The spy must be taken before delegating, because updatePlannerSpy dereferences it
		// without a null check.
		spy = planner.getPlannerSpy();
		super.EXECUTE(planner, debugObject);
	}
	
	
	// CHRONOLOGIQUE - RESSOURCES ELEMENTAIRES FINIES - DECOUPE DES INTERVALLES AUTORISEE
	@Override
	public AbstractOrganizedSet PLACE_ALL_TASK_IN_CALENDAR(AbstractOrganizedSet organizedSetTask, DebugObject debugObject)
	{
		List<AbstractProcessTask> listTasksNotCompleted = new LinkedList<AbstractProcessTask>();
		AbstractDecisionTreeComponent racine = (AbstractDecisionTreeComponent) organizedSetTask;
		AbstractIntervalProcess intervalAllocation = null;
		if (organizedSetTask != null)
		{
			AbstractProcessTask task = null;
			List<IntervalProcess> listIntrvlAlloc = periodAllocation.getListInterval();
			String stringPriorityValue = "";
			// identifiants des taches collectes pour le debugObject
			List<String> sortedTask = new LinkedList<String>();

			for (AbstractIntervalProcess intervalAlloc : listIntrvlAlloc)
			{
				intervalAllocation = intervalAlloc;
				if (intervalAllocation != null)
				{
					while (racine.getSize() > 0)
					{
						/**task est l'element a placer */
						task = (AbstractProcessTask) racine.removeFirst();
						if (task != null && !task.isComplete())
						{
							task.executeSpyMargin();
							
							if (checkLimitConstraint(task, intervalAllocation))
							{
								if (isAllowAllocate(setTask, task))
								{
									/** calcul pour calcul des marges dans des conditions conformes a ce qui a du etre realise pour calculer le PV : le PV est l'un des arguments de choix de la tache a placer*/
									stringPriorityValue = getPriorityValueBeforeAllocation(task);
									updatePlannerSpy(spy, task.getUniqueID());
									addSortedTask(sortedTask,task,stringPriorityValue);
					
									if (placeOneTaskInCalendar(task, intervalAllocation))// on a place la tache dans le calendrier
									{
										// pour la gestion du backtracking
										racine.addSet(listTasksNotCompleted);
										listTasksNotCompleted.clear();
										
										updateOrganizedSetTasks(organizedSetTask, task, debugObject);
										if (!task.isComplete())
										{
											// on stocke la tache non terminee dans la liste listTasksNotCompleted, si la premiere tache ordonnancee est partielle, l'ordonnancement continue
											task.setAllocStatusTask(AllocationStatus.PARTIAL);
											// A partial task is queued after the list was emptied,
											// so it waits for the next success or the next
											// interval.
											listTasksNotCompleted.add(task);
										}
										else
										{
											task.executeSpyAssignment();
											task.setAllocStatusTask(AllocationStatus.FULL);
										}
									}
									else // on n'a pas pu allouer la tâche dans le calendrier faute de ressource
									{
										listTasksNotCompleted.add(task);
										task.setAllocStatusTask(AllocationStatus.NOSTART_NO_RESOURCE);
									}
								}
								else
								{
									listTasksNotCompleted.add(task);
									task.setAllocStatusTask(AllocationStatus.NOSTART_LINK_CONSTRAINT);
								}
							}
							else // on n'a pas pu allouer la tâche dans le calendrier car la tache ne peut etre allouee qu'apres la date limite 
							{
								// Deferred without a status change, unlike the other failure
								// branches.
								listTasksNotCompleted.add(task);
							}
							
							task.executeSpyStatus();
						}
					}
				}
				racine.removeAll();
					
				// After removeAll, only the deferred tasks remain for the next interval. Null or
				// complete tasks were dropped at removal and never come back.
				racine.addSet(listTasksNotCompleted);
				listTasksNotCompleted.clear();
				if (racine.getSize() == 0)
					break;
			}
			
			// debugObject must not be null here. sortedTask lists the tasks in the order they were
			// attempted.
			debugObject.printSortedTask(sortedTask,direction.getDirection(), granularity);
			sortedTask = null;

			// Holds the tasks still unplaced or partial after the last interval tried.
			return racine;
		}
		else
			return racine;
	}
	
	private void updatePlannerSpy (AbstractPlannerSpy spy, String idTask)
	{
		spy.addTask(idTask);
	}
	
	/**
	 * Any spy set here is replaced by the planner's spy on the next EXECUTE.
	 */
	public void setSpy (AbstractPlannerSpy spy)
	{
		this.spy = spy;
	}
}
