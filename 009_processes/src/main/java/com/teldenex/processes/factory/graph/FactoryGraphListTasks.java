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
import com.teldenex.processes.graph.main.AbstractGraphList;
import com.teldenex.processes.graph.main.GraphListTask;
import com.teldenex.processes.graph.node.NodeTask;
import com.teldenex.processes.set.task.MapTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.LinkedList;
import java.util.List;

/**
 * Builds the precedence graph with one node per task plus a fictive source and a fictive end, so
 * every chain of tasks shares a single start and finish.
 */
public class FactoryGraphListTasks extends AbstractFactoryGraph {
	
	
	//--------------------- ATTRIBUTS DE LA CLASSE ------------------
	
    /**
     * Champ <code>clientScheduler</code> : L'interface sur le client
     */
    private IScheduler clientScheduler = null;
    
    
    //---------------------- CONSTRUCTEUR(S) ------------------------
	
    /**
      * Constructeur<br>
      * Initialise l'interface sur le client
      * @param clientScheduler : L'interface sur le client
      */
    public FactoryGraphListTasks(IScheduler clientScheduler) {
        this.clientScheduler = clientScheduler;
    }
	
	
	//------------------------ MÉTHODE(S) ---------------------------
	
    /**
      * Méthode de fin d'exécution<br>
      * Aucune ressource à libérer
      */
    @Override
    public void terminate() {
        //TODO Besoin de cette méthode ?
    }
    
	// --------------- CREATION DU GRAPHE ------------------------
	
    /**
      * Retourne le graphe créé<br>
      * 
      * @param       listElement : Les éléments de Gantt à planifier
      * @param       planningDates : Le calendrier général de Gantt
      * @param       mapTask : Le mapping entre un GanttProjectTask / GanttScheduler
      * @return      AbstractGraphList : Le graphe rempli
      */
    public AbstractGraphList createStructGraph(List<AbstractProcessTask> listElement, TimeFrame planningDates, MapTask mapTask) {
    	// Déclaration variable locale
        AbstractGraphList graph = null;


        graph = createStructGraphTask(listElement, planningDates, mapTask);
        return graph;
    }

    
    /**
      * Création du graphe pour contenir l'ensembles des GraphNodeTask<br>
      * 
      * @param       listTasks : La liste des éléments à planifier
      * @param       planningDates : Le calendrier général de planification
      * @param       mapTask : Le mapping des ganttProjectTask
      * @return AbstractGraphList : Le graphe rempli
      */
    private AbstractGraphList createStructGraphTask(List<AbstractProcessTask> listTasks,
        TimeFrame planningDates,
        MapTask mapTask) {
    	
    	// Déclaration variables locales
        int i = 0;
        int posSourceFictive = 0;
        int posFinFictive = 0;
        NodeTask nodeTask = null;
        GraphListTask graph = null;
        AbstractProcessTask currentTask = null;
        List<EdgeList> predListEnd = null;
        List<EdgeList> succListSource = null;
        long startDateProject = 0L;
        long endDateProject = 0L;
        int indexNodeCurrent = 0;

        // ----------
        status = ProcessStatus.MARGIN_COMPLETED;

        // Without a client scheduler no graph is built. Status reports ERR_CALCULATE_MARGIN and
        // the caller gets null.
        if (this.clientScheduler == null) {
            status = ProcessStatus.ERR_CALCULATE_MARGIN;
            return null;
        }

        // Création du graphe
        graph = new GraphListTask();

        // Initialisation de la taille
        startDateProject = planningDates.getStart();
        endDateProject = planningDates.getEnd();

        // Dates are set before the loop. Task nodes are bounded by graph.getProjectFrame(), while
        // the fictive nodes use planningDates directly.
        graph.initDatesPeriod(startDateProject,endDateProject);
        // Layout: tasks occupy 0..n-1, the fictive source n and the fictive end n+1. With 3 tasks
        // the size is 5, the source is at 3 and the end at 4.
        graph.setSize(listTasks.size() + 2);
        predListEnd = new LinkedList<EdgeList>();
        succListSource = new LinkedList<EdgeList>();

        // Initialisation des index
        posSourceFictive = listTasks.size();
        posFinFictive = listTasks.size() + 1;

        // Remplissage de la liste de tâches
        for (i = 0; i < listTasks.size(); i++) {
            // Initialisation d'une tâche
            currentTask = listTasks.get(i);

            // Création d'un GraphNodeTask
            nodeTask =
                createNodeGraph(currentTask,
                predListEnd,
                succListSource,
                i,
                posSourceFictive,
                posFinFictive,
                graph.getProjectFrame(),
                mapTask);
            // createNodeGraph resets status at its start, so this reflects only the node just
            // built. On error that node is not added and no later task is processed.
            if (status.getType() == TypeStatus.ERROR) {
                break;
            }
            // A task's node index equals its position in listTasks, and setIndiceNodeInGraph
            // records it on the task.
            indexNodeCurrent = i;

            // Ajout dans la liste
            graph.addElement(indexNodeCurrent, nodeTask);

            // Mise à jour de l'index dans le graphe
            currentTask.setIndiceNodeInGraph(indexNodeCurrent);
        }

        // The fictive nodes are built after the loop because their edge lists are filled by
        // createNodeGraph for each task.
        if (status.getType() != TypeStatus.ERROR) {
            // Création de la tâche fictive source
            nodeTask = new NodeTask(null,succListSource,null);
            // Fictive nodes take no time, so they add nothing to path lengths.
            nodeTask.initDuration(0L);
            nodeTask.initDuration(0L);
            nodeTask.initializeLimitCalendar(planningDates);

            // Ajout dans la liste
            graph.addElement(posSourceFictive, nodeTask);
            graph.setPosSourceInListGraphNode(posSourceFictive);

            // Création de la tâche fictive fin
            nodeTask = new NodeTask(predListEnd,null,null);
            nodeTask.initDuration(0L);
            nodeTask.initDuration(0L);
            nodeTask.initializeLimitCalendar(planningDates);

            // Ajout dans la liste
            graph.addElement(posFinFictive, nodeTask);
            graph.setPosEndInListGraphNode(posFinFictive);
            graph.setPosSourceInListGraphNode(posSourceFictive);
            graph.setPosEndInListGraphNode(posFinFictive);
            nodeTask = null;
        } else {
            // On error the partial graph is released and null is returned, while status keeps the
            // error for getStatus.
            graph.terminate();
            graph = null;
        }

        return graph;
    }

    
    
	
	/**
      * Fonction de fusion entre les GanttProjectTask et EdgeList<br>
      * 
      * @param       task : Les tâches à planifier
      * @param       predListsEnd : La lise des tâches fictives de fin
      * @param       succListsSource : La liste des tâches fictives de début
      * @param       pos : La position
      * @param       posSourceFictive : La source fictive
      * @param       posFinFictive : La fin fictive
      * @param       datePlanning : Le calendrier de planification
      * @param       mapTask : La liste de mapping
      * @return      NodeTask : Le node créé
      */
    private NodeTask createNodeGraph(AbstractProcessTask task,
        List<EdgeList> predListsEnd,
        List<EdgeList> succListsSource,
        int pos,
        int posSourceFictive,
        int posFinFictive,
        TimeFrame datePlanning,
        MapTask mapTask) {
        // Déclaration variables locales
        List<EdgeList> predList = null;
        List<EdgeList> succList = null;
        List<ILinkTask> listInLinks = null;
        List<ILinkTask> listOutLinks = null;
        EdgeList edge = null;
        ILinkTask link = null;
        WeightConstraint weightConstraint = null;
        ITask precClientTask = null;
        ITask nextClientTask = null;
        NodeTask nodeTask = null;
        ITask currentClientTask = null;
        long clientLowerStartDate = 0L;
        long clientHigherEndDate = 0L;
        long duration = 0L;

        // ----------
        status = ProcessStatus.MARGIN_COMPLETED;

        // Création des listes
        predList = new LinkedList<EdgeList>();
        succList = new LinkedList<EdgeList>();

        // A task without a client task gets empty predecessor and successor lists. It is linked to
        // neither fictive node and takes no client dates.
        currentClientTask = task.getClientTask();
        if (currentClientTask != null) {

            // Récupération des propriétées client
            listInLinks = currentClientTask.getTaskInLinks();
            AbstractTypeNodeConstraint constraintLink = null;
            if (listInLinks.size() != 0) {
                int indexPrecedtask = -1;
                for (int i = 0; i < listInLinks.size(); i++) {
                    link = listInLinks.get(i);
                    precClientTask = link.getPredecessor();

                    // For an incoming link the weight comes from the predecessor task. The
                    // successor branch below passes the current task, which is the predecessor
                    // there, so both ends of a link get the same weight.
                    weightConstraint =
                        createWeightConstraint(link,precClientTask,mapTask);

                    indexPrecedtask = mapTask.getTaskIndex(precClientTask);
                    constraintLink =
                        getConstraintLink(link.getTypeLink());
                    edge = new EdgeList(indexPrecedtask, weightConstraint,constraintLink);
                    predList.add(edge);                    
                }
            } else {
                // Ajout d'un noeud fictif
                edge = new EdgeList(pos,new WeightConstraint(0L),null);
                succListsSource.add(edge);
                edge = new EdgeList(posSourceFictive,new WeightConstraint(0L),null);
                predList.add(edge);
            }
            
            
            // ----- Gestion des successeurs -----
            listOutLinks = currentClientTask.getTaskOutLinks();
            if (listOutLinks.size() != 0) {
                for (int i = 0; i < listOutLinks.size(); i++) {
                    link = listOutLinks.get(i);
                    nextClientTask = link.getSuccessor();

                    weightConstraint = createWeightConstraint(link,currentClientTask,mapTask);

                    constraintLink = getConstraintLink(link.getTypeLink());
                    edge = new EdgeList(mapTask.getTaskIndex(nextClientTask),weightConstraint, constraintLink);
                    // The group-link flag is kept on successor edges only. Predecessor edges do
                    // not carry it.
                    edge.setGroupLink(link.isGroupLink());
                    succList.add(edge);
                }
            } else {
                // No outgoing link: the task is tied to the fictive end by zero-weight edges both
                // ways. pos->end goes into predListsEnd and end->pos into succList.
                edge = new EdgeList(pos,new WeightConstraint(0L),null);
                predListsEnd.add(edge);
                edge = new EdgeList(posFinFictive,new WeightConstraint(0L),null);
                succList.add(edge);
            }
        }

        // Création du noeud avec ses prédécesseurs et successeurs
        nodeTask = new NodeTask(predList,succList,task);

        // Initialisation de l'interval
        nodeTask.initializeLimitCalendar(datePlanning);

        if (currentClientTask != null) {
            // Initialisation des dates début/fin client
            clientLowerStartDate = currentClientTask.getLowerStartDate();
            clientHigherEndDate = currentClientTask.getHigherEndDate();

            // These checks run in order and the last match wins. A zero start or end date reports
            // ERR_MARGIN_DATES_0 even when the start is also after the end.
            if (clientLowerStartDate>clientHigherEndDate) {
                status = ProcessStatus.ERR_MARGIN_DATES_PROJECT;
            }
            if (clientLowerStartDate == 0L) {
                status = ProcessStatus.ERR_MARGIN_DATES_0;
            }
            if (clientHigherEndDate == 0L) {
                status = ProcessStatus.ERR_MARGIN_DATES_0;
            }

            // Client dates are stored on the node even when a check above failed. The caller then
            // discards the whole graph.
            nodeTask.setLowerStartDate(clientLowerStartDate);
            nodeTask.setHigherEndDate(clientHigherEndDate);

            nodeTask.setUserConstraintEndDate(currentClientTask.getConstraintEndDate());
        }

        // Mise à jour de la durée de la tâche
        duration = task.getMinDuration();
        // A negative minimum duration is clamped to zero.
        if (duration < 0L) {
            nodeTask.initDuration(0L);
            nodeTask.initDuration(0L);
        } else {
            nodeTask.initDuration(duration);
            nodeTask.initDuration(duration);
        }

        // Mise à jour du node dans la tâche
        task.setNodeTask(nodeTask);

        return nodeTask;
    }

    /**
      * Création du poids de la contrainte<br>
      * Gestion des contraintes de type pourcentages
      * @param       link : La tache lié
      * @param       currentClientTask : La tâche courante
      * @param       mapTask : Le mapping entre le GanttProjectTask et GanttScheduler
      * @return      WeightConstraint : Le poids de la contrainte
      */
    private WeightConstraint createWeightConstraint(ILinkTask link, ITask currentClientTask, MapTask mapTask) {
        // Déclaration des variables locales
        WeightConstraint weightConstraint = null;
        AbstractProcessTask task = null;
        long duration = 0L;

        // ----------
        if (link != null) {
            // Fixed links use their weight directly. Progress-rate links get a
            // WeightConstraintRate built from the rate and a duration.
            if (!link.isProgressRate()) {
                weightConstraint = new WeightConstraint(link.getWeight());    
            } else {

                // Cas d'une contrainte de pourcentage
                task = mapTask.get(currentClientTask.getUniqueID());
                // Récupération la durée de la tâche
                if (task != null) {
                    // The duration prefers the mapped process task's minimum duration. It falls
                    // back to the client task's own when its unique ID is not in mapTask.
                    duration = task.getMinDuration();
                } else {
                    duration = currentClientTask.getMinDuration();
                }

                // Création de la contrainte
                weightConstraint = new WeightConstraintRate(link.getProgressRate(),duration);
            }
        }

        // Null when link is null.
        return weightConstraint;
    }

    
    
    /**
      * Création du type de contrainte: récupération du type en fonction de la valeur de l'enumération<br>
      * 
      * @param       idTaskConstraintLink : Le type de lien entre les tâches
      * @return      L'instance sur la contrainte
      */
    private AbstractTypeNodeConstraint getConstraintLink(TaskLink idTaskConstraintLink) {
        // Déclaration variables locales
        AbstractTypeNodeConstraint nodeConstraint = null;

        // ----------
        if (idTaskConstraintLink == TaskLink.END_TO_START) {
            nodeConstraint = new EndStartConstraint();
        } else if (idTaskConstraintLink == TaskLink.END_TO_END) {
            nodeConstraint = new EndEndConstraint();
        } else if (idTaskConstraintLink == TaskLink.START_TO_START) {
            nodeConstraint = new StartStartConstraint();
        } else if (idTaskConstraintLink == TaskLink.START_TO_END) {
            nodeConstraint = new StartEndConstraint();
        } else {
            // Any other value, including null, defaults to an end-to-start constraint.
            nodeConstraint = new EndStartConstraint();
        }

        return nodeConstraint;
    }
	

}
