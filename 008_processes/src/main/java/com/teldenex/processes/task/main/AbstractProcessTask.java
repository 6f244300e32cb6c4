package com.teldenex.processes.task.main;

import com.teldenex.processes.allocator.placeonetask.AbstractPlaceOneTask;
import com.teldenex.processes.cashflow.Cost;
import com.teldenex.processes.cashflow.Revenue;
import com.teldenex.processes.coefficient.TaskCoefficient;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.diagnostic.spy.AbstractSpyTask;
import com.teldenex.processes.diagnostic.spy.NoSpyTask;
import com.teldenex.processes.direction.AbstractDirection;
import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.facade.scheduler.AllocationStatus;
import com.teldenex.processes.facade.stability.TypeStabilityProfile;
import com.teldenex.processes.facade.task.ICoefficientTask;
import com.teldenex.processes.facade.task.IProject;
import com.teldenex.processes.facade.task.ITask;
import com.teldenex.processes.facade.task.TypeGoal;
import com.teldenex.processes.facade.task.TypeRepetitionLimit;
import com.teldenex.processes.facade.task.TypeTask;
import com.teldenex.processes.goal.TaskGoal;
import com.teldenex.processes.graph.margin.DataMargin;
import com.teldenex.processes.graph.node.NodeTask;
import com.teldenex.processes.grouplink.GroupLinkData;
import com.teldenex.processes.hashing.task.AbstractTaskHashingFunction;
import com.teldenex.processes.hashing.task.MarginHashing;
import com.teldenex.processes.indicator.task.TaskIndicator;
import com.teldenex.processes.interval.AbstractInterval;
import com.teldenex.processes.interval.AbstractIntervalProcess;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.interval.SimpleInterval;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.priority.profile.AbstractPriorityProfile;
import com.teldenex.processes.profile.link.LinkNecessaryAvailable;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.project.AbstractProcessProject;
import com.teldenex.processes.set.client.SetIntervalClient;
import com.teldenex.processes.set.decisiontree.DynamicSortedSetTasks;
import com.teldenex.processes.set.link.SortedLinkNecessaryAvailable;
import com.teldenex.processes.set.profile.SetProfileNecessary;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.set.task.SetTask;
import com.teldenex.processes.stability.StabilityData;
import com.teldenex.processes.task.data.AbstractCalendarData;
import com.teldenex.processes.task.data.AssignmentDataTask;
import com.teldenex.processes.task.data.CalendarDataTask;
import com.teldenex.processes.task.data.ClientData;
import com.teldenex.processes.task.data.MinDurationData;
import com.teldenex.processes.task.data.PriorityGoalData;
import com.teldenex.processes.task.data.TaskDelay;
import com.teldenex.processes.task.date.DateTask;
import com.teldenex.processes.task.duration.AbstractCalculateDynamicDuration;
import com.teldenex.processes.task.duration.CalculateDynamicDurationNull;
import com.teldenex.processes.task.duration.CalculateDynamicTaskDuration;
import com.teldenex.processes.task.repetition.AbstractRepetitionData;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Scheduler-side task built around a client ITask. It owns its calendar data, margin hashing,
 * delay, duration calculator, coefficient and diagnostics, and links to its graph node, task set
 * and project. Subclasses supply the allocation and quantity rules through the abstract methods.
 */
public abstract class AbstractProcessTask
{		
	/** statut du cout. */
	private Cost cost=null;
	
	/** statut du revenu. */
	private Revenue revenue=null;
	
	/** statut de la t‰che. */
	private AllocationStatus allocStatusTask = AllocationStatus.NONE;
	
	/** statut du projet. */
	private AllocationStatus allocStatusProject = AllocationStatus.NONE;
	
	/** Donnees de retard. */
	private TaskDelay delay=null;
	
	/** Calcul de la duree. */
	private AbstractCalculateDynamicDuration calculateDuration = null;
	
	/** Hachage des marges. */
	private AbstractTaskHashingFunction marginHashing = null;

	/** Donnees client. */
	private ClientData client = null;
	
	/** Liste ordonnee des taches pour le decision tree. */
	private DynamicSortedSetTasks sortedSetTasks = null;
	
	/** Donnees calculees par l'ordonnonanceur. */
	protected NodeTask nodeTask = null;
	
	/** Planning de la tache. */
	protected AbstractCalendarData calendarData = null;

	/** Ensemble des taches du projet. */
	protected SetTask setTasksList = null;
	
	/** Projet associe a la tache. */
	private AbstractProcessProject project = null;
	
	/** Objectifs de la tache. */
	protected TaskGoal goal=null;

	/** Objectifs priorites utilisees par le decision tree. */
	protected PriorityGoalData priorityGoalData=null;
	
	/** Calcul d'allocation pour une tache. */
	private TaskCoefficient taskCoefficient=null;
	
	/**
	 * Never null between construction and terminate. Defaults to NoSpyTask and is replaced on each
	 * restoreValue.
	 */
	private AbstractSpyTask spy=null;
	
	/** Compatibilite entre tache. */
	private GroupLinkData groupLinkData=null;
	
	/** Type de t‰che. */
	private TypeTask typeTask=null;
	
	/** Stabilité sur le placement. */
	private StabilityData stabilityData=null;
	
	/** Indicateur sur la tache. */
	private TaskIndicator taskIndicator=null;
	
	/** Priorite de la tache entree par l'utilisateur. */
	private long userPriority = 0;
	
	/** Valeur topologique. */
	private long topologicalValue = 0;

	/** Priorite calculee par l'UCP. */
	private long calculatedPriority = 0;
	
	/** Indique si la tache possede une contrainte de type lien libre. */
	protected int freeLinkConstraint = 0;
	
	/** Cle unique de la tache utilisee dans l'algorithme de generation du planning. */
	private long internalID = 0;
	
	/** Debut de la t‰che est déplacée manuellement. */
	private boolean startMoveManually = false;
	
	/** Date de référence pour le déplacement manuel. */
	private long startRefDateMovedTask = 0;
	
	/** Fin de la t‰che est déplacée manuellement. */
	private boolean endMoveManually = false;
	
	/** Date de référence pour le déplacement. */
	private long endRefDateMovedTask = 0;

	/** Indique si la tache doit etre placee dans le set des taches organisees. */
	private boolean toUpdateInOrganizedSet = false;
	
	/** Indice du noeud correspondant a la tache dans le graphe temporel. */
	private int indiceNodeInGraph=-1;
	
	/** Avancement de la t‰che. */
	private long inProgress=0;
	
	
	/** Gestion des marges par rapport au date de l'objectif. */
	private boolean  isUseGoalForMargin=false;
	
	/** Simultanéité de l'affectation des ressources requises. */
	private boolean  isSimultaneityRequirement=true;
	
	/** Nombre de ressource minimum pour commencer la tache lorsque l'affectation se déroule sur plusieurs périododes de travail. */
	private int minNumberSimultaneousRequirement = Integer.MAX_VALUE;
	
	/** FLag utilisé dans le mode backward. */
	private boolean activateBackwardMode = false;
	
	/**
	 * These three quantities are kept in step only by setMinQtyAssignment. A subclass that writes
	 * one of them directly breaks the relation dropQty = minQtyAssignment and floor = dropQty /
	 * DropQtyDiv.
	 */
	protected double minQtyAssignment = 0.0;
	protected double dropQty = 0.0;
	protected double absoluteMinQuantityToAllocate = 0.0;
	
	/**
	 * Divisor that derives absoluteMinQuantityToAllocate from dropQty in setMinQtyAssignment.
	 * Changing it rescales the floor for every task whose minimum is set afterwards.
	 */
	protected final static double DropQtyDiv = 20.0;
	
	/**
	 * Indique que des profiles avec une combinaison d'une quantit√© minimum et d'une quantit√© maximum sont pr√©venant du client.
	 * Cette combinaison predomine sur des profiles ayant des quantit√© minimum et maximuml ancienne version.
	 * Dans ce cas, toutes quantit√©s s'allocations de profile sont autoris√©es, m√™me celle inferieure au drop quantit√©.
	 */
	protected boolean isCombinationProfile = false;
	
	
	
	abstract public boolean isRepetitionCompleted();
	abstract public void setRepetitionData(AbstractRepetitionData repetitionData);
	abstract public void setNeededManageCollision(boolean neededManageCollision);
	
	abstract public boolean isNeededManageCollision();
	
	abstract public boolean isUseConstraintMinQuantity();
	abstract public boolean isUseConstraintMinQuantityProfile();
	abstract public boolean isUseConstraintMaxQuantityProfile();
	
	/**
	 * Performs the allocation step of the concrete task kind and reports success.
	 */
	abstract public boolean allocate();
	
	abstract public boolean isProfileNecessaryCompleted(
			ProfileNecessaryTask profileNecessary
			, SchedulerConstraint constraint);
	
	abstract public double getNecessaryQuantity(
			ProfileNecessaryTask profileNecessary
			, SimpleInterval interval
			, TaskCoefficient coefficient);
	
	abstract public double getQuantityRemaining (ProfileNecessaryTask profileNecessary);
	
	/**
	 * Applies the drop-quantity constraint. Profiles flagged by isCombinationProfile may allocate
	 * below the drop quantity.
	 */
	abstract public void checkDropQuantity(SchedulerConstraint dropQtyConstraint);
	
	abstract public boolean isDegenerateIntervalEnable();
	
	/**
	 * Terminaison.
	 */
	public void terminate ()
	{
		// Releases owned data. calendarData, cost, spy and groupLinkData are terminated before
		// being dropped; the others are only dereferenced. stabilityData and taskIndicator are
		// kept. Accessors that go through client or calendarData must not be called afterwards.
		client = null;
		setTasksList = null;
		sortedSetTasks = null;
		nodeTask = null;
		
		if (calendarData!=null)
		{
			calendarData.terminate ();	
		}
		calendarData = null;
		
		goal = null;
		priorityGoalData = null;
		project = null;
		setTasksList = null;
		nodeTask = null;
		
		marginHashing = null;
		calculateDuration = null;
		
		if (cost!=null)
		{
			cost.terminate();
		}
		cost=null;
		revenue = null;
		delay=null;
		taskCoefficient=null;
		
		if (spy!=null)
		{
			spy.terminate();
		}		
		spy=null;
		if (groupLinkData!=null)
		{
			groupLinkData.terminate();	
		}
		groupLinkData=null;
		
	}
	
	/*
	 * Constructeur a partir d'une tache client.
	 */
	public AbstractProcessTask (	
			ITask clientTask
			, int indiceNodeInGraph)
	{
		/// Inserer les donnees client dans la tache.
		client = new ClientData ();
		client.setTask(clientTask);		
		this.indiceNodeInGraph = indiceNodeInGraph;
		
		/// Initialiser le planning.
		calendarData = new CalendarDataTask (this);			
		// The internal ID starts equal to the graph index. A later setIndiceNodeInGraph does not
		// update it.
		internalID = indiceNodeInGraph;
		marginHashing = new MarginHashing ();
		delay = new TaskDelay ();
		// Until setEnableCalculateDuration runs, duration calculation does nothing.
		calculateDuration = new CalculateDynamicDurationNull ();
		// No client coefficient is attached until getCoefficient supplies one.
		taskCoefficient = new TaskCoefficient (null);
		priorityGoalData = new PriorityGoalData ();
		
		// A no-op spy is installed by default, so spy calls always have a target until terminate.
		spy=new NoSpyTask(null);
		
		stabilityData=new StabilityData();
		taskIndicator=new TaskIndicator();
	}
		
	/*
	 * Préparation de la tache a la fonction de hachage.
	 */
	public void initializeHashFunction ()
	{
		// nodeTask must be set first. Hashing uses the static earliest start and latest end, not
		// the dynamic dates.
		marginHashing.initialize(nodeTask.getEarliestStartDate(),nodeTask.getLatestEndDate()); 
	}
	

	/*
	 * Obtient le nom de la tache.
	 */
	public String getName ()
	{
		// An empty name is returned when no client task is attached. client is cleared by
		// terminate, so this must not run afterwards.
		String result = "";
		if (client.getTask() != null)
		{
			result = client.getTaskName ();
		}
		return result;
	}
	/*
	 * Obtient l'identifiant unique de la tache.
	 */
	public String getUniqueID ()
	{
		String result = "";
		if (client.getTask() != null)
		{
			result = client.getUniqueID ();
		}
		return result;
	}

	/*
	 * Obtient la charge totale de la tache.
	 */
	public double getTotalLoad()
	{
		double result=0.0;
		if (calendarData!=null) 
		{
			result = calendarData.getTotalLoad();
		}
		return result;
	}
	
	/*
	 * Obtient l'intensite maximale de la tache.
	 */
	public double getMaxIntensity()
	{
		double result=0.0;
		if (calendarData!=null) 
		{
			result = calendarData.getMaxIntensity();
		}
		return result;
	}
	
	public double getDynamicProcessingTime()
	{
		double result=0.0;
		if (calendarData!=null) 
		{
			result = calendarData.getDynamicProcessingTime();
		}
		return result;
	}
	
	/*
	 * Definit l'indice du noeud ou se trouve la tache
	 * dans le graphe.
	 */
	public void setIndiceNodeInGraph (int indiceNodeInGraph) 
	{
		this.indiceNodeInGraph = indiceNodeInGraph;
	}	
	/*
	 * Obtient l'indice du noeud ou se
	 * trouve la tache dans le graphe.
	 */
	public int getIndiceNodeInGraph () 
	{
		return indiceNodeInGraph;
	}

	
	/*
	 * Obtient la tache client associee.
	 */
	public ITask getClientTask ()
	{
		return client.getTask();
	}
		
	/*
	 * Obtient la duree (assignee) de la tache issue 
	 * de l'ordonnancement.
	 * Si le noeud tache existe, on
	 * renvoie la duree de calcul du noeud tache.
	 */
	public long getDuration()
	{
		// The node's duration takes precedence. Without a node, only a complete task reports its
		// assignment duration and anything else gives 0. calendarData must be non-null in that
		// branch.
		long duration = 0;
		if (nodeTask != null)
		{
			duration = nodeTask.getDuration();
		}
		else if (calendarData.isComplete ())
		{
			duration = calendarData.getAssignmentDuration();
		}
		else 
		{
			duration = 0;
		}
		
		return duration;
	}
	
	/*
	 * Obtient la duree (assignee) de la tache issue 
	 * de l'ordonnancement.
	 */
	public long getAssignmentDuration()
	{
		long duration = 0;
		
		duration = calendarData.getAssignmentDuration();
			
		return duration;
	}
	
	/*
	 * Obtient la duree minimum de la tache.
	 */
	public long getMinDuration()
	{
		long result=0;
		if (calendarData!=null)
		{
			result = calendarData.getMinDuration();
		}
		return result;
	}
	
	public MinDurationData getMinDurationData()
	{
		MinDurationData result=null;
		if (calendarData!=null)
		{
			result = calendarData.getMinDurationData();
		}
		return result;
	}
	/*
	 *  Revoie vrai si la tace a fait l'objet d'une
	 *  affectation hard.
	 */
	public boolean isPlacedInCalendar ()
	{
		return calendarData.isPlacedInCalendar ();
	}
	
	/*
	 * Permet de savoir si la tache doit etre placee dans 
	 * le set des taches organisees.
	 */
	public boolean isToUpdateInOrganizedSet() 
	{
		return toUpdateInOrganizedSet;
	}

	public void setToUpdateInOrganizedSet(boolean toUpdateInOrganizedSet) 
	{
		this.toUpdateInOrganizedSet = toUpdateInOrganizedSet;
		
		// Only an incomplete task is registered for reordering, and only when a task set is
		// attached. Setting the flag to false just clears it and does not withdraw an earlier
		// registration.
		if (isComplete ()==false && this.toUpdateInOrganizedSet == true)
		{
			if (setTasksList!=null)
			{
				setTasksList.addTaskToUpdateInOrganizedSet (this);
			}
		}
	}


	/*
	 * Obtient l'objet permettant de la trier dans l'ensemble
	 * ordonne des taches.
	 */
	public DynamicSortedSetTasks getSortedSetTasks() 
	{
		return sortedSetTasks;
	}

	/*
	 * Definit l'objet permettant de la trier dans l'ensemble
	 * ordonne des taches.
	 */
	public void setSortedSetTasks(DynamicSortedSetTasks sortedSetTasks) 
	{
		this.sortedSetTasks = sortedSetTasks;
	}

	/*
	 * Obtient le noeud de la tache dans le graphe.
	 */
	public NodeTask getNodeTask() 
	{
		return nodeTask;
	}

	/*
	 * Definit le noeud de la tache dans le graphe.
	 */
	public void setNodeTask(NodeTask nodeTask) 
	{
		this.nodeTask = nodeTask;
	}

	/*
	 * Permet de savoir si la tache a complete des profiles
	 * de travoux non satisfaits.
	 */
	public boolean isComplete ()
	{
		return calendarData.isComplete ();
	}
	
	
	public boolean isCompletedByInfiniteCapacity()
	{
		return calendarData.isCompletedByInfiniteCapacity();
	}
	
	/*
	 * Obtient l'objet contenant les profiles de travoux.
	 */
	public SetProfileNecessary getSetProfileNecessary ()
	{
		return calendarData.getListProfileNecessary();
	}

	public void setSetProfileNecessary (SetProfileNecessary setProfileNecessary)
	{
		calendarData.setListProfileNecessary(setProfileNecessary);
		
		// The indicator's profile count is refreshed only for a non-null set. Passing null clears
		// the list but keeps the old count.
		if (taskIndicator!=null && setProfileNecessary!=null)
		{
			taskIndicator.setNumberOfProfileObjectif(setProfileNecessary.getNumberOfProfileNecessary());
		}
	}

	/*
	 * Obtient la date de debut dynamique de la tache.
	 */
	public long getDynamicEarliestStartDate ()
	{
		long result = 0;
		
		if (nodeTask != null)
		{
			result = nodeTask.getDynamicEarliestStartDate ();
		}
		
		return result;	
	}
		
	/*
	 * Obtient la date de fin dynamique au plus tard de la tache.
	 */
	public long getDynamicLatestEndDate ()
	{
		long result = 0;
		
		if (nodeTask != null)
		{
			result = nodeTask.getDynamicLatestEndDate ();
		}
		
		return result;	
	}

	/*
	 * Obtient la date au plus tot de la tache.
	 */
	public long getEarliestStartDate()
	{
		long result = 0;
		
		if (nodeTask != null)
		{
			result = nodeTask.getEarliestStartDate ();
		}
		
		return result;	
	}

	/*
	 * Obtient la date de fin au plus tot de la tache.
	 */
	public long getEarliestEndDate()
	{
		long result = 0;
		
		if (nodeTask != null)
		{
			result = nodeTask.getEarliestEndDate ();
		}
		
		return result;	
	}

	/*
	 * Obtient la date de debut au plus tard de la tache.
	 */
	public long getLatestStartDate()
	{
		long result = 0;
		
		if (nodeTask != null)
		{
			result = nodeTask.getLatestStartDate ();
		}
		
		return result;	
	}

	/*
	 * Obtient la date de fin au plus tard de la tache.
	 */
	public long getLatestEndDate()
	{
		long result = 0;
		
		if (nodeTask != null)
		{
			result = nodeTask.getLatestEndDate ();
		}
		
		return result;	
	}

	public void setPlacedInCalendar (boolean placedInCalendar)
	{
		calendarData.setPlacedInCalendar (placedInCalendar);
	}

	public void setComplete (boolean complete)
	{
		calendarData.setComplete (complete);
		
		// The node's allocated dates are updated from the assignment bounds before the project is
		// told. The project therefore sees the final dates. setComplete(false) changes only the
		// calendar flag.
		if (complete)
		{
			// Mettre a jour les dates.
			setAllocatedDates ();
			
			// Mettre a jour le projet.
			updateProjectData ();
		}
	}
	
	
	private void updateProjectData () 
	{
		if (project!=null)
		{
			project.updateCompleteState (this);
		}
	}

	public void setCompletedByInfiniteCapacity (boolean complete)
	{
		calendarData.setCompletedByInfiniteCapacity (complete);
		
		// Unlike setComplete, this does not push allocated dates to the node. Only the project's
		// completion state is refreshed.
		if (complete)
		{
			updateProjectData ();
		}
	}

	
	public void deleteAssignment ()
	{
		calendarData.deleteAssignment ();
	}
	
	public void deleteAssignmentSoft()
	{
		calendarData.deleteAssignmentSoft();
	}
	
	/*
	 * Met a jour les dates allouees du noeud tache.
	 */
	private void setAllocatedDates ()
	{
		if (nodeTask!=null)
		{
			nodeTask.setAllocatedDates (	 calendarData.getLowestDateAssignment (),
											 calendarData.getHighestDateAssignment ());
		}
		
	}
	
	/*
	 *  Donnees d'affectation de la tache.
	 */
	public AssignmentDataTask getListProfileAssignment ()
	{
		return calendarData.getListProfileAssignment ();
	}

	
	public SetIntervalClient getScheduleTaskASC ()
	{
		return calendarData.getScheduleTaskASC ();
	}
	
	/*
	 * Obtient la date de debut au plus tot autorisee par la tache.
	 */
	public long getEarliestAllocableStartDate ()
	{
		long result = 0;
		
		if (nodeTask != null)
		{
			result = nodeTask.getDynamicEarliestStartDate ();
		}
		
		return result;
	}
	
	/*
	 * Obtient la date de fin au plus tot autorisee par la tache.
	 */
	public long getEarliestAllocableEndDate ()
	{
		long result = 0;
		
		if (nodeTask != null)
		{
			result = nodeTask.getDynamicEarliestEndDate ();
		}
		
		return result;
	}
	

	/*
	 * Obtient la date de fin au plus tard autorisee par la tache.
	 */
	public long getLatestAllocableEndDate ()
	{
		long result = 0;
		
		if (nodeTask != null)
		{
			result = nodeTask.getDynamicLatestEndDate ();
		}
		
		return result;
	}
	
	public SetIntervalClient getListIntervalAllocationPeriod ()
	{
		return calendarData.getListIntervalAllocationPeriod ();
	}
	
	public long getHighestDateAssignment()
	{
		return calendarData.getHighestDateAssignment  ();
	}
	
	public long getLowestDateAssignment()
	{
		return calendarData.getLowestDateAssignment ();
	}
	
	/*
	 * Definit l'ensemble des taches.
	 */
	public void setSetTasksList  (SetTask setTasksList)
	{
		this.setTasksList = setTasksList;
	}
	
	/*
	 * Obtient le nombre de profiles que possede la tache
	 * dans sa liste de profiles de travoux.
	 */
	public int getProfileNecessaryCount ()
	{
		return calendarData.getProfileNecessaryCount ();
	}

	
	/*
	 * Ajoute une charge a la tache.
	 */
	public void addLoad (double load)
	{
		if (calendarData!=null)
		{
			calendarData.addLoad( load );
		}
	}
	
	/*
	 * Met a jour la quantite max d'intensite
	 * utilisee depuis le debut de l'allocation.
	 */
	public void addMaxIntensity (double qty )
	{
		if (calendarData!=null)
		{
			calendarData.updateMaxIntensity (qty);
		}
	}
	
	/*
	 * Obtient le temps de traitement.
	 */
	public long getProcessingTime()
	{
		return calendarData.getProcessingTime();
	}
	
	/*
	 * Definit le temps de traitement manuellement.
	 */
	public void setProcessingTime( long pt )
	{
		// The processing time is stored together with the task's current total load, so later load
		// changes are not reflected.
		calendarData.setProcessingTime(  pt, this.getTotalLoad() );
	}
	
	
	/*
	 *  Specifie si le debut de la t‰che est déplacé manuellement.
	 */
	public boolean isStartMoveManually() 
	{
		return startMoveManually;
	}

	public void setStartMoveManually(boolean moveManually)
	{
		this.startMoveManually = moveManually;
	}

	public long getStartRefDateMovedTask () 
	{
		return startRefDateMovedTask;
	}

	public void setStartRefDateMovedTask (long refDateMovedTask) 
	{
		this.startRefDateMovedTask = refDateMovedTask;

		// Setting a start reference resets the node's dynamic start window to its static earliest
		// and latest start, which discards any narrowing done since. nodeTask must be set.
		nodeTask.setDynamicEarliestStartDate(nodeTask.getEarliestStartDate());
		nodeTask.setDynamicLatestStartDate(nodeTask.getLatestStartDate());
	}

	/*
	 *  Specifie si la fin de la t‰che est déplacé manuellement.
	 */
	public boolean isEndMoveManually() 
	{
		return endMoveManually;
	}

	public void setEndMoveManually(boolean endMoveManually) 
	{
		this.endMoveManually = endMoveManually;
	}

	public long getEndRefDateMovedTask() 
	{
		return endRefDateMovedTask;
	}

	public void setEndRefDateMovedTask(long endRefDateMovedTask) 
	{
		// This resets the node's dynamic start dates in the same way as setStartRefDateMovedTask.
		// nodeTask must be set.
		this.endRefDateMovedTask = endRefDateMovedTask;
		
		nodeTask.setDynamicEarliestStartDate(nodeTask.getEarliestStartDate());
		nodeTask.setDynamicLatestStartDate(nodeTask.getLatestStartDate());
	}
	
	/**
	 * Obtient taux d'avancement de la t‰che.
	 */
	public double getCurrentProgressRate ()
	{
		return 	calendarData.getCurrentProgressRate ();
	}

	
	/*
	 * Obtient l'identifiant interne de la tache utilise dans le moteur de calcul.
	 */
	public long getInternalID() 
	{
		return internalID;	
	}

	public void setInternalID(long internalID) 
	{
		this.internalID = internalID;
	}
	
	public long getEarliestStartDateAllocation ()
	{
		return 	calendarData.getEarliestStartDateAllocation ();
	}
	public long getEarliestEndDateAllocation ()
	{
		return 	calendarData.getEarliestEndDateAllocation();
	}
	
	/*
	 * Obtient la date de fin la plus tardive d'une intervalle alloue.
	 */
	public long getLastestEndDateAllocation ()
	{
		return 	calendarData.getLastestEndDateAllocation ();
	}
	
	/*
	 * Obtient la date de debut la plus tardive d'une intervalle alloue.
	 */
	public long getLastestStartDateAllocation ()
	{
		return 	calendarData.getLastestStartDateAllocation ();
	}
	
	public void updateFirstLastDateAllocation ( long begin, long end)
	{
		// Only the earliest start and latest end of the allocation are set. The other allocation
		// bounds keep their values.
		calendarData.setEarliestStartDateAllocation (begin);
		calendarData.setLastestEndDateAllocation (end);
	}

	
	/*
	 * Indique si la tache est concernee par au moins une contrainte 
	 * de type lien libre.
	 */
	public int getFreeLinkConstraint() 
	{
		return freeLinkConstraint;
	}
	
	public boolean isFreeLinkConstraint () 
	{
		// Only the value 1 means a free link. The setter writes only 0 or 1.
		if (freeLinkConstraint==1)
		{
			return true;
		}

		return false;
	}
	

	/*
	 * Definit si la tache est concernee par au moins
	 * une contrainte de type lien libre.
	 */
	public void setFreeLinkConstraint (boolean freeLinkConstraint) 
	{
		if (freeLinkConstraint)
		{
			this.freeLinkConstraint = 1;
		}
		else 
		{
			this.freeLinkConstraint = 0;
		}
	}
	
	
	
	public long getCalculatedPriority() 
	{
		return calculatedPriority;
	}


	public void setCalculatedPriority(long calculatedPriority) 
	{
		this.calculatedPriority = calculatedPriority;
	}


	/*
	 * Donnees client.
	 */
	public IProject getClientProject() 
	{
		return client.getProject ();
	}
	

	public void setClientProject(IProject clientProject) 
	{
		client.setProject (clientProject);
	}
	
	public AbstractProcessProject getProject() 
	{
		return project;
	}

	public void setProject(AbstractProcessProject project) 
	{
		this.project = project;
	}

	
	/*
	 * Priorite entree par l'utilisateur.
	 */
	public long getUserPriority() 
	{
		return userPriority;
	}

	public void setUserPriority(long userPriority) 
	{
		this.userPriority = userPriority;
	}
			

	public AbstractTaskHashingFunction getMarginHashing ()
	{
		return marginHashing;
	}

	public SetProfileNecessary getListProfileNecessary()
	{
		return calendarData.getListProfileNecessary();
	}


	public void lockPerfectDate ()
	{
		calendarData.lockPerfectDate ();
	}

	
	/*
	 * Calcule la duree de la tache.
	 */
	public void calculateDuration(
			DateTask refDate
			, int direction
			, FactoryPoolObject factoryPoolObject
			, ISetProcessTask setTask)
	{
		calculateDuration.execute( this, direction, refDate, factoryPoolObject, setTask );
	}
	
	/**
	 * Calcule la duree de la tache dynamiquement,
	 * uniquement si la tache n'est pas complete.
	 */
	public void calculateDurationDynamic (DateTask refDate, int direction, FactoryPoolObject factoryPoolObject)
	{
		// A complete task keeps its duration. Only incomplete tasks are recalculated dynamically.
		if (isComplete ()==false)
		{
			calculateDuration.executeDynamic ( this, direction, refDate, factoryPoolObject);
		}
	}
	
	public void setEnableCalculateDuration(boolean enableCalculateDuration)
	{
		// A task with more than one repetition always gets the dynamic duration calculator,
		// whatever the flag says. Other tasks get it only when the flag is set and a schedule
		// exists; otherwise they get the null calculator.
		if (isRepetitive())
		{
			calculateDuration = new CalculateDynamicTaskDuration (true);
		}
		else if (enableCalculateDuration==true && calendarData.isScheduleExist()==true)
		{
			calculateDuration = new CalculateDynamicTaskDuration (enableCalculateDuration);
		}
		else 
		{
			calculateDuration = new CalculateDynamicDurationNull ();
		}
	}
	
	public void restoreCalculateDuration()
	{
		if (calculateDuration!=null)
		{
			calculateDuration.restore();
		}		
	}
	
	public AbstractPlaceOneTask getPlaceOneTask (AbstractDirection direction)
	{
		// The base class has no placement strategy and returns null.
		return null;
	}

	
	/*
	 * Donnees de retard.
	 */
	public long getDelay()
	{
		// delay is recreated on each restore and cleared by terminate. Calling this after
		// terminate fails.
		return delay.getValue();
	}
	
	/*
	 * Restauration quand reconstruction du graphe.
	 */
	public void restoreValue(List<AbstractPriorityProfile> listPriorityProfile)
	{
		// Resets the task for a rebuilt graph. nodeTask and calendarData must both be non-null
		// here, because they are used without a check. The assignment is deleted before the
		// calendar data restores its own values.
		allocStatusTask = AllocationStatus.NONE;
		allocStatusProject = AllocationStatus.NONE;		
		
		
		toUpdateInOrganizedSet = false;
		freeLinkConstraint = 0;
		marginHashing = new MarginHashing ();
		delay = new TaskDelay ();
		
		deleteAssignment ();
		calendarData.restoreValue ();
		nodeTask.restoreValue ();
		
		setFreeLinkConstraint (false);
		// With false this only clears the flag, so the task is not queued in the organized set.
		setToUpdateInOrganizedSet(false);

		//	Profiles.
		SetProfileNecessary listProfileNecessary = getListProfileNecessary ();
		if (listProfileNecessary!=null)
		{
			listProfileNecessary.restoreValue(listPriorityProfile);
		}

		// Objectifs.
		if (goal!=null)
		{
			goal.restoreValue();
		}
		
		if (priorityGoalData!=null)
		{
			priorityGoalData.restoreValue ();
		}

		//	Spy.
		if (spy!=null)
		{
			spy.terminate();
		}
		// Any spy installed through setSpy is terminated and replaced by a NoSpyTask, so
		// diagnostics must be set up again after each restore.
		spy=new NoSpyTask(null);
		
		//	Group link.
		if (groupLinkData!=null)
		{
			groupLinkData.restoreValue();
		}
		
		//	Stabilite.
		if (stabilityData!=null)
		{
			stabilityData.restoreValue();
		}
		
		//	Indicator.
		if (taskIndicator!=null)
		{
			taskIndicator.restoreValue();
		}
	}
	
	/**
	 * Restoration uniquement des profiles.
	 * @param listPriorityProfile
	 */
	public void restoreValueLink (List<AbstractPriorityProfile> listPriorityProfile)
	{
		//	Profiles.
		SetProfileNecessary listProfileNecessary = getListProfileNecessary ();
		if (listProfileNecessary!=null)
		{
			listProfileNecessary.restoreValue(listPriorityProfile);
		}
	}
	

	/*
	 * Restauration quand reconstruction du graphe (modification de lien).
	 */
	public void restoreValueForMargin()
	{
		// Lighter reset used when links change. It keeps the allocation statuses, node values,
		// profiles, goals, spy and stability data that restoreValue would reset.
		toUpdateInOrganizedSet = false;
		freeLinkConstraint = 0;
		marginHashing = new MarginHashing ();
		delay = new TaskDelay ();
		
		deleteAssignment ();
		calendarData.restoreValue ();
		
		setFreeLinkConstraint (false);
		setToUpdateInOrganizedSet(false);

		//	Group link.
		if (groupLinkData!=null)
		{
			groupLinkData.restoreValue();
		}
		
		//	Indicator.
		if (taskIndicator!=null)
		{
			taskIndicator.restoreValue();
		}
		//	Indicator.
		if (taskIndicator!=null)
		{
			taskIndicator.restoreValue();
		}
		
	}
	
	
	/*
	 * Preparer planning de la tache pour l'allocation.
	 */
	public void prepareSchedule (LinkedList<IInterval> listIntervalClient)
	{
		if (calendarData!=null)
		{
			calendarData.prepareSchedule (listIntervalClient);
		}
	}
	
	
	public TaskGoal getGoal() 
	{
		return goal;
	}


	public void updateGoals()
	{
		if (goal!=null)
		{
			// The goal may extend past the planning unless the task is complete with real
			// capacity. Completion by infinite capacity still counts as extended.
			if (this.isComplete() && !this.isCompletedByInfiniteCapacity()) {
				goal.setExtended(false);
			} else {
				goal.setExtended(true);
			}
			/// On considere que l'objectif peut deborder la planification.
			goal.calculateGoal(calendarData.getEarliestStartDateAllocation (), calendarData.getLastestEndDateAllocation());
		}
	}

	/**
	 * Definit l'objectif de la tache
	 * et la gestion des marges par l'objectif.
	 */
	public void setGoal ( TaskGoal goal, boolean isUseGoalForMargin ) 
	{
		this.goal=goal;
		this.isUseGoalForMargin = isUseGoalForMargin;
	}
	
	
	public TaskCoefficient getCoefficient(int index)
	{
		ArrayList<ICoefficientTask> clientListTaskCoefficient = null; 
		
		// setTasksList must already be set. The index must lie inside the client coefficient list.
		// The same TaskCoefficient instance is returned on every call, so a later call changes the
		// coefficient seen through any earlier returned reference.
		clientListTaskCoefficient = setTasksList.getClientListTaskCoefficient();
		if (clientListTaskCoefficient != null)
		{
			taskCoefficient.setClientCoefficientTask( clientListTaskCoefficient.get (index ) );
		}
		
		
		
		return taskCoefficient;	
	}
	
	/**
	 * Validation dates are ignored by the base class.
	 */
	public void setDataFromValidation(long start, long end) 
	{
	}
	
	public DataMargin createDataMargin ()
	{
		return new DataMargin ();
	}

	
	/**
	 * 	Retourne la prioritÈ totale de la succesion.
	 * 	La prioritÈ totale d'un noeud t‰che est la somme des
	 * 	priorites des noeuds successseurs additionnèes à la 
	 * 	prioritÈ de la prioritÈ d'un noeud t‰che.
	 * @return prioritÈ totale.
	 */
	public long getDirectSuccessorTotal ()
	{
		if (nodeTask!=null)
		{
			return nodeTask.getDirectSuccessorTotal();
		}
		return 0;
	}
	
	
	/**
	 * 	Retourne la prioritÈ totale de la prÈdecesseur.
	 * 	La prioritÈ totale d'un noeud t‰che est la somme des
	 * 	priorites des noeuds successseurs additionnèes à la 
	 * 	prioritÈ de la prioritÈ d'un noeud t‰che.
	 * @return prioritÈ totale.
	 */
	public long getDirectPredecessorTotal ()
	{
		if (nodeTask!=null)
		{
			return nodeTask.getDirectPredecessorTotal ();
		}
		return 0;
	}

	public long getPerfectEndAssignment ()
	{
		return calendarData.getPerfectEndAssignment();
	}

	public long getPerfectStartAssignment ()
	{
		return calendarData.getPerfectStartAssignment();
	}


	/**
	 * Obtient l'avancement de la t‰che.
	 */
	public long getInProgress() 
	{
		return inProgress;
	}


	/**
	 * Dï¿½finit l'avancement de la t‰che.
	 * @param inProgress
	 */
	public void setInProgress(long inProgress) 
	{
		this.inProgress = inProgress;
	}

	
	public AllocationStatus getStatusTask ()
	{
		AllocationStatus result = AllocationStatus.NONE;
		
		// OUT_OF_MARGIN and OUT_OF_PLANNING are both reported as NOSTART_NO_RESOURCE.
		// getAllocStatusTask gives the raw value when the two must be told apart.
		if (	allocStatusTask == AllocationStatus.OUT_OF_MARGIN 
					|| allocStatusTask == AllocationStatus.OUT_OF_PLANNING)
		{
			result = AllocationStatus.NOSTART_NO_RESOURCE;
		}
		else 
		{
			result = allocStatusTask;
		}
		return result;
	}
	
	public AllocationStatus getStatusProject()
	{
		return allocStatusProject;
	}
		
	public AllocationStatus getAllocStatusTask() {
		return allocStatusTask;
	}

	public void setAllocStatusTask( AllocationStatus allocStatus ) {
		
		this.allocStatusTask = allocStatus;
	}

	public void setProjectAllocStatus( AllocationStatus allocStatus ) {
		
		this.allocStatusProject = allocStatus;
	}
	
	/**
	 * Obtient la valeur topologique. La valeur topologique est une caractéristique de la tache
	 * définit au début de l'allocation. Elle permet de définir la priorité dynamique.
	 */
	public long getTopologicalValue() {
		return topologicalValue;
	}

	/**
	 * Définit la valeur topologique. La valeur topologique est une caractéristique de la tache
	 * définit au début de l'allocation. Elle permet de définir la priorité dynamique.
	 * S'il existe une contrainte dynamique, cette valeur toplogique est utilisée.
	 */
	public void setTopologicalValue(long topologicalValue) {
		this.topologicalValue = topologicalValue;
	}

	public Cost getCost() {
		return cost;
	}

	public void setCost(Cost cost) {
		this.cost = cost;
	}

	public Revenue getRevenue() {
		return revenue;
	}

	public void setRevenue(Revenue revenue) {
		this.revenue = revenue;
	}
	
	public AbstractCalendarData getCalendarData() 
	{
		return calendarData;
	}
	
	public long getDateTaskGoal ()
	{
		if (priorityGoalData!=null)
		{
			return priorityGoalData.getDateGoalTask();
		}
		// Long.MAX_VALUE is returned only when there is no priority data, which here means after
		// terminate. The same applies to the three getters below.
		return Long.MAX_VALUE;
	}


	public long getDateProjectGoal ()
	{
		if (priorityGoalData!=null)
		{
			return priorityGoalData.getDateGoalProject();
		}
		return Long.MAX_VALUE;
	}
		
	public long getMarginTaskGoal ()
	{
		if (priorityGoalData!=null)
		{
			return priorityGoalData.getMarginTaskGoal();
		}
		return Long.MAX_VALUE;
	}
	
	public long getMarginProjectGoal ()
	{
		if (priorityGoalData!=null)
		{
			return priorityGoalData.getMarginProjectGoal();
		}
		return Long.MAX_VALUE;
	}
	
	public void updateDataPriority()
	{
		if (priorityGoalData!=null)
		{
			// project must be set before this runs, because priorityGoalData is created in the
			// constructor and is non-null until terminate.
			priorityGoalData.updateData (goal, project.getGoal(), this);
		}
	}
	
	public AbstractSpyTask getSpy()
	{
		return spy;
	}
	
	public void setSpy(AbstractSpyTask spy)
	{
		this.spy=spy;
	}
	
	public void executeSpyMargin()
	{
		if (spy!=null)
		{
			spy.saveMargin(this);
		}
	}
	
	public void executeSpyStatus()
	{
		if (spy!=null)
		{
			spy.saveStatus(this);
		}
	}
	
	public void executeSpyAssignment()
	{
		if (spy!=null)
		{
			spy.saveAssignmentDate(this);
		}
	}
	
	public void saveAssignmentSpy(IntervalAssignment intervalAssignment, ProfileAvailable profileAvailable)
	{
		if (spy!=null)
		{
			spy.saveAssignmentInterval(intervalAssignment, profileAvailable);
		}
	}
	
	
	public boolean checkIntervalRepetition (AbstractInterval intrvl)
	{
		// The base class accepts every interval for repetition.
		return true;
	}

	public AbstractRepetitionData getRepetitionData ()
	{
		return calendarData.getRepetitionData();
	}


	public void resetRepetitiveData ()
	{
		if (calendarData!=null)
		{
			AbstractRepetitionData repetitionData = null;
			repetitionData = calendarData.getRepetitionData();
			if (repetitionData!=null)
			{
				repetitionData.resetRepetitiveData();
			}
		}
	}


	/**
	 * Indique si la tache est repetitive
	 * (plus d'une repetition).
	 */
	public boolean isRepetitive()
	{
		boolean result = false;
		AbstractRepetitionData repetitionData = null;
		
		if (calendarData!=null)
		{
			repetitionData = calendarData.getRepetitionData ();
			if (repetitionData!=null)
			{
				// A single repetition does not count as repetitive. The count must exceed 1.
				if (repetitionData.getNumberOfRepetition () > 1)
				{
					result = true;
				}
			}
		}
		return result;
	}


	public boolean checkRequirement()
	{
		// Without calendar data the check passes. With calendar data it passes only when at least
		// one necessary profile exists.
		boolean result = true;
		if (calendarData!=null) 
		{ 
			if (calendarData.getProfileNecessaryCount() > 0) 
			{
				result = true;
			}
			else 
			{				
				result = false;
			}
		}
		
		return result;
	}


	/**
	 * Traduction en durée de la dernière date entre la date de fin contraint par le client et 
	 * la dernière date des donnée d'assignation.
	 * Pour savoir si la contrainte client est respectée après ordonnancement.
	 */
	public long getUserConstraintEndDate ()
	{
		// Long.MAX_VALUE stands for no end constraint when the task has no node.
		long result = Long.MAX_VALUE;
		if (nodeTask != null )
		{
			result  = nodeTask.getUserConstraintEndDate ();
		}
		return result;
	}


	public TypeTask getTypeTask() 
	{
		return typeTask;
	}


	public void setTypeTask(TypeTask typeTask) 
	{
		this.typeTask = typeTask;
	}

	public void addTaskGroupLink (TaskGroupLink t)
	{
		if (groupLinkData==null)
		{
			groupLinkData = new GroupLinkData();
		}
		groupLinkData.addTaskGroupLink(t);
	}

	public GroupLinkData getGroupLinkData ()
	{
		return groupLinkData;
	}


	public int getTypeTaskValue()
	{
		// Type value used by the base class.
		return 1;
	}


	public TypeRepetitionLimit getTypeRepetitionLimit()
	{
		TypeRepetitionLimit result = TypeRepetitionLimit.NONE;
		
		if (calendarData!=null)
		{
			AbstractRepetitionData repetitionData = null;
			repetitionData = calendarData.getRepetitionData();
			if (repetitionData!=null)
			{
				result = repetitionData.getTypeRepetitionLimit();
			}
		}
		
		return result;
	}
	
	/**
	 * 	Retourne la date maximum pour la fin de la t‰che pour 
	 * 	!ne pas d?paser la date de fin contraint par l'utilisateur.
	 * @return  time en ms.
	 */
	public long getEndConstraintLimit ()
	{
		// Long.MAX_VALUE when there is no node, so no end limit applies.
		long result=Long.MAX_VALUE ;
		
		if  (nodeTask!=null)
		{
			result =  nodeTask.getEndConstraintLimit ();
		}

		return result;
	}


	public void updateDataGoal ()
	{
		long value=0;
		// The goal date is copied into the node's margin data only for a DATE goal with goal-based
		// margins enabled. In every other case the margin data keeps its previous goal date.
		if (isUseGoalForMargin && goal !=null && isUseGoalForMargin )
		{
			if (goal.getTypeGoal() == TypeGoal.DATE)
			{
				value= goal.getValueTraget();
				NodeTask node=getNodeTask();
				if (node!=null)
				{
					DataMargin dataMargin=null;
					dataMargin=node.getDataMargin();
					if (dataMargin!=null)
					{
						dataMargin.setDateGoal(value);
					}
				}
			}
		}
	}


	public boolean isSimultaneityRequirement() 
	{
		return isSimultaneityRequirement;
	}


	public void setSimultaneityRequirement(boolean isSimultaneityRequirement) 
	{
		this.isSimultaneityRequirement = isSimultaneityRequirement;
	}


	public int getMinNumberSimultaneousRequirement()
	{
		return minNumberSimultaneousRequirement;
	}


	public void setMinNumberSimultaneousRequirement(int minNumberSimultaneousRequirement) 
	{
		this.minNumberSimultaneousRequirement = minNumberSimultaneousRequirement;
	}

	
	public void setActivateBackwardMode (boolean value)
	{
		this.activateBackwardMode = value;
	}
	
	public boolean isActivateBackwardMode ()
	{
		return this.activateBackwardMode;
	}


	public TypeStabilityProfile getTypeStabilityProfile()
	{
		// stabilityData is created in the constructor and never set to null here, so these
		// stability accessors use it without a check.
		return stabilityData.getTypeStabilityProfile();
	}
	

	public void setTypeStabilityProfile(TypeStabilityProfile typeStabilityProfile)
	{
		stabilityData.setTypeStabilityProfile(typeStabilityProfile);
	}


	public String getIdGroupTaskStability()
	{
		return stabilityData.getIdGroupTaskStability();
	}
	

	public void setIdGroupTaskStability(String idGroupTaskStability)
	{
		stabilityData.setIdGroupTaskStability(idGroupTaskStability);
	}
	
	public int getImposeValue()
	{
		return stabilityData.getImposeValue();
	}

	public boolean isStabilityImposeEnable()
	{
		return stabilityData.isStabilityImposeEnable();
	}


	public void setImposeValue(int imposeValue)
	{
		if (stabilityData!=null)
		{
			stabilityData.setImposeValue(imposeValue);
		}
	}


	public void setLagImpose (long lag)
	{
		if (stabilityData!=null)
		{
			stabilityData.setLagImpose(lag);
		}
	}
	
	public boolean allowRelaxation()
	{
		// The base class always allows relaxation.
		return true;
	}


	public void freeLinkTemporaryOut(boolean deleteDynamicImposed)
	{
		SetProfileNecessary setProfileNecessary = getSetProfileNecessary();
		SortedLinkNecessaryAvailable listLinkNecessaryAvailable=null;
		
		// Stability data is reset before the links are released. Every link of every necessary
		// profile is taken back in, and its imposed flag is set to the argument rather than
		// cleared.
		stabilityData.restoreValue();
		
		if (setProfileNecessary!=null)
		{
			//	Relacher les liens verrouillees.
			for (final ProfileNecessaryTask profileNecessary : setProfileNecessary)
			{
				if (profileNecessary!=null)
				{
					listLinkNecessaryAvailable=null;
					listLinkNecessaryAvailable=profileNecessary.getListLinkWithAvailable();
					if (listLinkNecessaryAvailable!=null)
					{
						for (LinkNecessaryAvailable link : listLinkNecessaryAvailable)
						{
							link.setTemporaryOut(false);
							link.setImpose(deleteDynamicImposed);
						}
					}
				}
			}
			
			
		}
	}
	
	
	public void freeMinMaxQtyProfile(boolean deleteMinMaxQtyProfile )
	{
		// false leaves the profile flags untouched. Only true switches off both the minimum and
		// maximum profile quantity constraints.
		if (deleteMinMaxQtyProfile)
		{
			if (calendarData!=null)
			{
				SetProfileNecessary listProfileNecessary=calendarData.getListProfileNecessary();
				if (listProfileNecessary!=null)
				{
					listProfileNecessary.setUseConstraintMaxQuantityProfile (false);
					listProfileNecessary.setUseConstraintMinQuantityProfile(false);
				}
			}
		}
	}


	public void updateStabilityData(IntervalAssignment intrvl, int direction)
	{
		if (stabilityData!=null)
		{
			stabilityData.addAssignment(intrvl, direction);
		}		
	}
	
	public void setImposeActivated(boolean imposeActivated)
	{
		if (stabilityData!=null)
		{
			stabilityData.setImposeActivated(imposeActivated);
		}	
	}

	public void updateLagDynamicImpose (AbstractIntervalProcess intrvl, int direction)
	{
		if (stabilityData!=null)
		{
			// Direction 1 records the interval's end as the last position. Any other value records
			// its begin. The current imposed lag is then recomputed from that position.
			if (direction==1)
			{
				stabilityData.setLastEnd(intrvl.getEnd());
			}
			else 
			{
				stabilityData.setLastEnd(intrvl.getBegin());
			}
			
			stabilityData.updateCurrentLagImpose();
		}		
	}

	/**
	 * Lorsque la façade demande à arrêter une tache en cours d'affectation
	 * parce que le nombre de ressource minimum n'a pa été atteint.
	 */
	public boolean isStopCurrentAllocation()
	{
		if (stabilityData!=null)
		{
			return stabilityData.isStopCurrentAllocation();
		}
		
		// Without stability data the allocation is never stopped.
		return false;
	}


	public StabilityData getStabilityData()
	{
		return stabilityData;
	}

	public double getMinQtyAssignment()
	{
		return minQtyAssignment;
	}

	public void setMinQtyAssignment(double minQtyAssignment)
	{
		this.minQtyAssignment = minQtyAssignment;
		dropQty = minQtyAssignment;
		// The drop quantity always follows the minimum assignment, and the absolute floor is a
		// twentieth of it. For example, a minimum of 40.0 gives a drop quantity of 40.0 and a
		// floor of 2.0; a minimum of 0.0 gives 0.0 for both.
		absoluteMinQuantityToAllocate = dropQty / DropQtyDiv;
	}

	public double getDropQty()
	{
		return dropQty;
	}

	public double getAbsoluteMinQuantityToAllocate()
	{
		return absoluteMinQuantityToAllocate;
	}

	/**
	 * The base class ignores this and always reports false below.
	 */
	public void setCalculateEstimatedAssignment (boolean calculateEstimatedAssignment)
	{
	}
	
	public boolean isCalculateEstimatedAssignment ()
	{
		return false;
	}

	public boolean isUndoNeeded()
	{
		if (calendarData!=null)
		{
			return calendarData.isUndoNeeded ();
		}
		
		return false;
	}

	public boolean isCheckConstraintClusterNeeded()
	{
		if (calendarData!=null)
		{
			return calendarData.isCheckConstraintClusterNeeded  ();
		}
		return false;
	}


	public boolean isCombinationProfile()
	{
		return isCombinationProfile;
	}


	public void setCombinationProfile(boolean isCombinationProfile)
	{
		this.isCombinationProfile = isCombinationProfile;
	}


	public boolean isUseConstraintMinMaxQuantityProfile ()
	{
		boolean result = false;
		
		if (	calendarData!=null
				&& (  isUseConstraintMinQuantityProfile () 
					  || calendarData.isUseConstraintMaxQuantityProfile()  ))
		{
			result = true;
		}
		
		return result;
	}

}
