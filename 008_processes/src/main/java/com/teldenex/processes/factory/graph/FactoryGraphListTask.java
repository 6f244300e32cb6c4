package com.teldenex.processes.factory.graph;

import com.teldenex.commons.enums.TaskLink;
import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.facade.other.TypeStatus;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.scheduler.IScheduler;
import com.teldenex.processes.facade.task.ILinkTask;
import com.teldenex.processes.facade.task.ITask;
import com.teldenex.processes.graph.constraint.AbstractTypeNodeConstraint;
import com.teldenex.processes.graph.constraint.EndEndConstraint;
import com.teldenex.processes.graph.constraint.EndStartConstraint;
import com.teldenex.processes.graph.constraint.StartEndConstraint;
import com.teldenex.processes.graph.constraint.StartStartConstraint;
import com.teldenex.processes.graph.constraint.WeightConstraint;
import com.teldenex.processes.graph.constraint.WeightConstraintRate;
import com.teldenex.processes.graph.edge.EdgeList;
import com.teldenex.processes.graph.main.GraphListTask;
import com.teldenex.processes.graph.node.NodeTask;
import com.teldenex.processes.set.task.MapTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.LinkedList;
import java.util.List;

/**
 * Builds the margin graph: tasks take positions 0 to n-1 in list order, then a fictive source at n
 * and a fictive sink at n+1.
 */
public class FactoryGraphListTask extends AbstractFactoryGraph {

	private IScheduler  clientScheduler = null;
	
	
	/**
	 * The scheduler is only checked for null; without it no graph is built.
	 */
	public FactoryGraphListTask(IScheduler clientScheduler ){
		super();
		this.clientScheduler =  clientScheduler;
	}
	
	@Override
	public void terminate(){
		
	}
	
	

	/**
	 * creation du graph
	 * 
	 * @param listElement
	 *            collection des taches
	 * @param projectFrame
	 *            periode projet
	 * @param mapTask
	 * @return le graph
	 */
	public GraphListTask createStructGraph(List<AbstractProcessTask> listElement, TimeFrame projectFrame, MapTask mapTask ) {

		return  createStructGraphTask(listElement, projectFrame, mapTask);
		
	}
	
	
	
	
	
	/**
	 * creation graph de taches
	 * 
	 * @param listTasks
	 *            taches
	 * @param projectFrame
	 *            periode projet
	 * @param mapTask
	 * @return le graph, null en cas d'erreur
	 */
	private GraphListTask createStructGraphTask(List<AbstractProcessTask> listTasks, TimeFrame projectFrame, MapTask mapTask) {
		
		// Status starts as success and is overwritten by any error; callers read it when null is
		// returned.
		status = ProcessStatus.MARGIN_COMPLETED;
		int posSourceFictive = 0;
		int posFinFictive = 0;
		NodeTask nodeTask = null;
		GraphListTask graph = null;
		List<EdgeList> predListEnd = null;
		List<EdgeList> succListSource = null;
		
		// A missing scheduler gives a null graph and ERR_CALCULATE_MARGIN.
		if (clientScheduler == null) {
			status = ProcessStatus.ERR_CALCULATE_MARGIN;
			return null;
		}

		// instance du graph
		graph = new GraphListTask();
		
		long startDateProject = projectFrame.getStart();
		long endDateProject = projectFrame.getEnd();
		
		graph.initDatesPeriod(startDateProject, endDateProject);

		// initialisation graph
		graph.setSize(listTasks.size() + 2);

		// creation source fictive: pas de taches predecesseurs
		predListEnd = new LinkedList<EdgeList>();
		succListSource = new LinkedList<EdgeList>();
		// Example: three tasks give size 5, with tasks at 0, 1, 2, the source at 3 and the sink at
		// 4.
		posSourceFictive = listTasks.size();
		posFinFictive = listTasks.size() + 1;
		
		
		
		// pour tte les taches:  creation des sucessions predecessions
		int pos = 0;

		// Edge targets come from mapTask.getTaskIndex while nodes are placed by list order, so the
		// map's indices must match this order.
		for(AbstractProcessTask currentTask : listTasks ) {
			
			
			// createNodeGraph resets status on each call, so only the current task's result is
			// tested here.
			nodeTask = createNodeGraph(currentTask, predListEnd, succListSource,
					pos, posSourceFictive, posFinFictive, graph.getProjectFrame(), mapTask);
			
			// On error this node is not added and the remaining tasks are skipped.
			if (status.getType() == TypeStatus.ERROR) {
				break;
			}
			
			graph.addElement(pos, nodeTask);
			// The task keeps its graph position so results can be read back from the graph.
			currentTask.setIndiceNodeInGraph(pos);
			currentTask.updateDataGoal();
			pos++;
		}
		
		// creation source et puits fictifs
		// noeud source
		if (status.getType() != TypeStatus.ERROR) {
			
			// The source has no predecessors and the sink no successors; both get zero duration
			// and the project frame, and carry no task.
			nodeTask = new NodeTask(null, succListSource, null);
			nodeTask.initDuration(0L);
			nodeTask.initDuration(0L);
			nodeTask.initializeLimitCalendar(projectFrame);
			// ajoute source au graph
			graph.addElement(posSourceFictive, nodeTask);
			graph.setPosSourceInListGraphNode(posSourceFictive);
			// noeud puits
			
			nodeTask = new NodeTask(predListEnd, null, null);
			nodeTask.initDuration(0L);
			nodeTask.initDuration(0L);
			nodeTask.initializeLimitCalendar(projectFrame);
			// ajoute puits au graph
			graph.addElement(posFinFictive, nodeTask);
			graph.setPosEndInListGraphNode(posFinFictive);
			graph.setPosSourceInListGraphNode(posSourceFictive);
			graph.setPosEndInListGraphNode(posFinFictive);
			nodeTask = null;
			
		}else{
			// A failed build discards the partial graph; status keeps the error.
			graph.terminate();
			graph = null;
		}
		
		return graph;
	}
	
	
	
	
	/**
	 * creation noeud dans le graph
	 * 
	 * @param task
	 *            la tache
	 * @param predListsEnd
	 *            liste des liens lies au puits fictif
	 * @param succListsSource
	 *            liste des liens succ lies a la source fictive
	 * @param pos
	 *            position dans le graph
	 * @param posSourceFictive
	 *            position source fictive
	 * @param posFinFictive
	 *            position puits fictif
	 * @param datePlanning
	 *            dates planning
	 * @param mapTask
	 * @return le noeud
	 */
	private NodeTask createNodeGraph(AbstractProcessTask task, List<EdgeList> predListsEnd, List<EdgeList> succListsSource,
			int pos, int posSourceFictive, int posFinFictive, TimeFrame datePlanning, MapTask mapTask) {

		// Status is reset for each node; the date checks below run in order, so the last failing
		// check decides the reported error.
		status = ProcessStatus.MARGIN_COMPLETED;
		List<EdgeList> predList = null, succList = null;
		List<ILinkTask> listInLinks = null;
		List<ILinkTask> listOutLinks = null;
		EdgeList edge = null;
		ILinkTask link = null;
		WeightConstraint weightConstraint = null;
		ITask precClientTask = null, nextClientTask = null;
		NodeTask nodeTask = null;
		ITask currentClientTask = null;
		long duration = 0;

		predList = new LinkedList<EdgeList>();
		succList = new LinkedList<EdgeList>();

		// A task without a client task gets a node with no edges, linked to neither the source nor
		// the sink.
		currentClientTask = task.getClientTask();
		
		if ( currentClientTask  != null ) {

			// liens entrant d'une tache
			listInLinks = currentClientTask.getTaskInLinks();
			AbstractTypeNodeConstraint constraintLink = null;

			// getTaskInLinks must not return null.
			if (listInLinks.size() != 0) {

				int indexPrecedtask = -1;

				for (int i = 0; i < listInLinks.size(); i++) {
					link = listInLinks.get(i);
					precClientTask = link.getPredecessor();
					// For incoming links the weight is computed on the predecessor, as the
					// outgoing case uses the current task: both are the link's origin.
					weightConstraint = createWeightConstraint( link, precClientTask, mapTask );
					indexPrecedtask = mapTask.getTaskIndex(precClientTask);
					constraintLink = getConstraintLink(link.getTypeLink());
					// contrainte porteee par l'arc
					edge = new EdgeList(indexPrecedtask, weightConstraint, constraintLink);
					predList.add(edge);
				}

			} else {
				// pas de liens entrant: ajout d'un sommet fictiif: source du
				// reseau
				// ajout dans la source fictive
				edge = new EdgeList(pos, new WeightConstraint(0L), null);
				// A task with no incoming link is tied to the fictive source by zero-weight edges
				// in both lists, with no link type.
				succListsSource.add(edge);
				// ajout dans le noeud
				edge = new EdgeList(posSourceFictive, new WeightConstraint(0L), null);
				predList.add(edge);
			}
			
			// liens sortant
			listOutLinks = currentClientTask.getTaskOutLinks();
	
			if (listOutLinks.size() != 0) {
				for (int i = 0; i < listOutLinks.size(); i++) {
					link = listOutLinks.get(i);
					nextClientTask = link.getSuccessor();
					// environement de contraintes
					weightConstraint = createWeightConstraint( link, currentClientTask, mapTask);
					// type de contrainte
					constraintLink = getConstraintLink(link.getTypeLink());
					// contrainte porteee par l'arc
					edge = new EdgeList(mapTask.getTaskIndex(nextClientTask), weightConstraint, constraintLink);
					// The group flag is only carried on successor edges.
					edge.setGroupLink( link.isGroupLink() );
					succList.add(edge);
				}
			} else {
	
				// pas de liens sortant: ajout d'un sommet fictiif: puit du reseau
				// ajout dans le puits fictif
				edge = new EdgeList(pos, new WeightConstraint(0L), null);
				// Likewise a task with no outgoing link feeds the fictive sink.
				predListsEnd.add(edge);
				// ajout dans le noeud
				edge = new EdgeList(posFinFictive, new WeightConstraint(0L), null);
				succList.add(edge);
			}
			
		}
		
		nodeTask = new NodeTask(predList, succList, task);

		// initialisation  calendriers et granularite
		nodeTask.initializeLimitCalendar(datePlanning);
	
		if (currentClientTask  != null) {

			long clientLowerStartDate = 0;
			long clientHigherEndDate = 0;
			long constraintEndDate = 0;
			// mise a jour des dates au plus tot et au plus tard
			clientLowerStartDate = currentClientTask.getLowerStartDate();
			clientHigherEndDate = currentClientTask.getHigherEndDate();
			constraintEndDate = currentClientTask.getConstraintEndDate();
	
			// date au plus tot > date au plus tard
			if (clientLowerStartDate > clientHigherEndDate) {
				// Date errors do not stop the build; the dates are still copied onto the node.
				status = ProcessStatus.ERR_MARGIN_DATES_PROJECT;
			}
			if (clientLowerStartDate > constraintEndDate) {
				status = ProcessStatus.ERR_MARGIN_DATES_PROJECT;
			}
			// zero
			if (clientLowerStartDate == 0) {
				// Zero is treated as an unset date, and this error overrides the project-dates
				// error above.
				status = ProcessStatus.ERR_MARGIN_DATES_0;
			}
			if (clientHigherEndDate == 0) {
				status = ProcessStatus.ERR_MARGIN_DATES_0;
			}
			nodeTask.setLowerStartDate(clientLowerStartDate);
			nodeTask.setHigherEndDate(clientHigherEndDate);
			nodeTask.setHigherEndDateInital(clientHigherEndDate);
			nodeTask.setUserConstraintEndDate(constraintEndDate);
	
		}

		duration = task.getMinDuration();
		// A negative minimum duration is clamped to zero, e.g. -3 becomes 0.
		if (duration < 0) {
			// a partir du client
			nodeTask.initDuration(0L);
			nodeTask.initDuration(0L);
		} else {
			// a partir du client
			nodeTask.initDuration(duration);
			nodeTask.initDuration(duration);
		}

		// retour client: noeud de la tache dans le graph de marge
		task.setNodeTask(nodeTask);
		
		// The task also holds this node, set just above.
		return nodeTask;
	}
	
	
	
	
	/**
	 * creation des weightconstraint
	 * @param link
	 * lien du client
	 * @param currentClientTask
	 * tache   concernees par le lien
	 * @param mapTask
	 */
	private  WeightConstraint createWeightConstraint( ILinkTask link, ITask currentClientTask, MapTask mapTask ){
		
		// Returns null for a null link. A constant link uses its own weight; a progress-rate link
		// uses the origin task's duration, taken from mapTask when the task is there, else from
		// the client task.
		WeightConstraint weightConstraint = null;
		long duration = 0;
		
		if (link  != null) {

			if (!link.isProgressRate()) {
				// lien avec poids constant
				
				weightConstraint = new WeightConstraint(link.getWeight());
				
			}else{
				// lien avec poids variable: retour
				// tache concerne par le lien
				// connexion au client
				
				AbstractProcessTask task = null;
				task = mapTask.get( currentClientTask.getUniqueID());
				
				if ( task != null ){
					// l'utilisateur a défini une duree pour cette tache
					duration =  task.getMinDuration();
				}else{
					// la tache pourrait ne pas etre definie, alors utilisation de la duree fonctionnelle
					duration = currentClientTask.getMinDuration();
				}
				weightConstraint = new WeightConstraintRate(link.getProgressRate(),  duration ); 
			}
			
		}
		
		return weightConstraint;
		
	}
	
	
	
	
	
	/**
	 * recupere les  representations de contraintes de liens
	 * 
	 * @param idTaskConstraintLink
	 *            type de constraint
	 * @return
	 */
	private AbstractTypeNodeConstraint getConstraintLink(TaskLink idTaskConstraintLink) {

		// Each call returns a new instance; null or unknown link types fall back to end-to-start.
		AbstractTypeNodeConstraint nodeConstraint = null;

		if (idTaskConstraintLink == TaskLink.END_TO_START) { // fintodeb
			nodeConstraint = new EndStartConstraint();
		} else if (idTaskConstraintLink == TaskLink.END_TO_END) {
			nodeConstraint = new EndEndConstraint();
		} else if (idTaskConstraintLink == TaskLink.START_TO_START) {
			nodeConstraint = new StartStartConstraint();
		} else if (idTaskConstraintLink == TaskLink.START_TO_END) {
			nodeConstraint = new StartEndConstraint();
		} else {
			nodeConstraint = new EndStartConstraint();
		}

		return nodeConstraint;
	}

	
	
	
}
