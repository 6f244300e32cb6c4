package com.teldenex.processes.graph.margin;

import com.teldenex.processes.constants.CalculateMargin;
import com.teldenex.processes.graph.constraint.AbstractTypeNodeConstraint;
import com.teldenex.processes.graph.edge.EdgeList;
import com.teldenex.processes.graph.main.GraphListTask;
import com.teldenex.processes.graph.node.NodeTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;

/**
 * Classe qui definit la propagation des changements dans un graphe afin d'eviter
 * les in coherantes entre la date min et max d'une tache et les taches
 * predecesseur et successeur.<br>
 * 
 */
public abstract class AbstractPropagationChange {

    /**
     * mise a jour de la tache suivante dans le graphe apres le changement des
     * valeurs de la tache actuelle
     * 
     * @param task
     *            tache a definir
     * @param newStartDate
     *            nouvelle date de depart
     */
    public abstract void updateNextTask(AbstractProcessTask task, long newStartDate);

    /**
     * initialisation de la tache suivante qui est utilisee comme reference dans
     * l'affectation ulterieure de la date
     * 
     * @param task
     *            la tache a initialiser
     */
    public abstract void initializeForwardRefDateAssignment(AbstractProcessTask task);

    /**
     * mise a jour de la tache predecesseur dans le graphe apres le changement
     * des valeurs de la tache actuelle
     * 
     * @param task
     *            la tache a mettre a jour
     * @param newEndDate
     *            nouvelle date de fin
     */
    public abstract void updatePredecTask(AbstractProcessTask task, long newEndDate);

    /**
     * initialisation de la tache predecesseur qui est utilisee comme reference
     * dans l'affectation ulterieure de la date
     * 
     * @param task
     *            la tache initialisee
     */
    public abstract void initializeBackwardRefDateAssignment(AbstractProcessTask task);

    /**
     * propagation forward des changements pour la modification de la valeur d'un
     * nœud dans le graphe

     * @param graphListTask la representation du graphe des taches
     * @param task la tache a propager les changements    
     * @param nodeTask  le neoud du graphe correspondant a la tache concernee
     */
    public void forwardPropagationChange(GraphListTask graphListTask, AbstractProcessTask task, NodeTask nodeTask) {

        // tache suivante
        AbstractProcessTask nextTask = null;

        // tache suivante
        NodeTask nodeNextTask = null;

        // liste des successeurs de la tache
        List<EdgeList> successorList = null;

        // index du next node 	
        int indiceNextNode = -1;

        // poids du sommet
        long weight = 0;

        // type de contraintes entre les nœuds - DD DF FD FF
        AbstractTypeNodeConstraint constraint = null;

        // si on utilise la duree de la tache actuelle
        boolean useDurationU = false;
        // si on utilise la duree de la tache suivante
        boolean useDurationV = false;

        // nouvelles date de debut et de fin pour la tache suivante
        long newStartDate = 0;

        // liste des successeurs de la tache
        successorList = nodeTask.getSuccessorList();

        //propagation des modifications aux successeurs de la tache
        if (successorList != null) {

            // Group links carry no date constraint here and are skipped. Every other successor
            // edge may move its target task through updateNextTask.
            for (EdgeList graphEdgeElemList : successorList) {

                // ce lien n'est pas un lien de regroupement
                if (!graphEdgeElemList.isGroupLink()) {

                    // index dans la liste générale du noeud associé (l'index
                    // du noeud successeur souhaité)			 	
                    indiceNextNode = graphEdgeElemList.getIndiceNextNode();

                    // poids de l'arc
                    weight = graphEdgeElemList.getWeight();

                    // contrainte entre les nodes
                    constraint = graphEdgeElemList.getTypeNodeConstraint();

                    nodeNextTask = null;
                    nextTask = null;
                    useDurationU = false;
                    useDurationV = false;

                    // A negative index means the edge has no target node to look up.
                    if (indiceNextNode >= 0) {

                        nodeNextTask = (NodeTask) graphListTask.getNode(indiceNextNode);
                    }

                    if (nodeNextTask != null) {

                        // The successor's reference assignment is initialised before its new start
                        // date is computed from its own span.
                        nextTask = nodeNextTask.getTask();
                    }

                    // The forward start of the successor is the current task's lowest assignment
                    // plus the edge weight. The current task's span (highest minus lowest) is
                    // added when the constraint uses it, and the successor's span is subtracted
                    // when its constraint uses that. For example, with lowest 100, highest 130,
                    // weight 5 and a successor span of 20, the result is 105 with neither flag,
                    // 135 with U only, and 115 with both.
                    if (constraint != null) {

                        // a utiliser pour calculer la date au plus tot
                        useDurationU = constraint.useDurationU(CalculateMargin.EARLIEST);
                        // a utiliser pour calculer la date au plus tot
                        useDurationV = constraint.useDurationV(CalculateMargin.EARLIEST);
                    }

                    //propagation des changements vers la tache suivante
                    if (nextTask != null) {

                        // initialisation de nextTask qui va etre utile comme reference dans
                        // l'affectation ulterieure de la date
                        initializeForwardRefDateAssignment(nextTask);

                        // nouvelles date de debut et de fin pour la tache
                        // suivante
                        newStartDate = task.getLowestDateAssignment() + weight;

                        // on utilise la duree pour calculer la date au plus tot de la tache suivante
                        if (useDurationU) {

                            // on ajoute la duree
                            newStartDate = newStartDate + (task.getHighestDateAssignment() - task.getLowestDateAssignment());
                        }

                        // on utilise la duree de la tache suivante V
                        if (useDurationV) {

                            // on enleve la duree
                            newStartDate = newStartDate - (nextTask.getHighestDateAssignment() - nextTask.getLowestDateAssignment());
                        }

                        // mise a jour de la tache suivante dans le graphe
                        updateNextTask(nextTask, newStartDate);

                    }// end if nodeNext!=null
                }// end if !groupLink
            }// end for successors
        }// end if successors!=null

    }

    /**
     * propagation backward des changements pour la modification de la valeur
     * d'un noeud dans le graphe
     * 
     * @param graphListTask la representation du graphe des taches
     * @param task la tache a propager les changements    
     * @param nodeTask  le neoud du graphe correspondant a la tache concernee
     */
    public void backwardPropagationChange(GraphListTask graphListTask, AbstractProcessTask task, NodeTask nodeTask) {

        // tache precedente
        AbstractProcessTask predecTask = null;

        // tache precedente associee a son noeud
        NodeTask nodePredecTask = null;

        // liste des precedesseurs de la tache
        List<EdgeList> predecessorList = null;

        // index du next node 	
        int indiceNextNode = -1;

        // poids du sommet
        long weight = 0;

        // type de contraintes entre les nœuds - DD DF FD FF
        AbstractTypeNodeConstraint constraint = null;

        // si on utilise la duree de la tache precedente
        boolean useDurationU = false;
        // si on utilise la duree de la tache actuelle
        boolean useDurationV = false;

        // nouvelles date de fin
        long newEndDate = 0;

        // liste des predecesseurs de la tache
        predecessorList = nodeTask.getPredecessorList();

        // propagation des modifications aux predecesseurs de la tache
        if (predecessorList != null) {

            // This mirrors forward propagation over predecessor edges. Group links are skipped
            // here as well.
            for (EdgeList graphEdgeElemList : predecessorList) {

                // ce lien n'est pas un lien de regroupement
                if (!graphEdgeElemList.isGroupLink()) {

                    // index dans la liste générale du noeud associé (l'index
                    // du noeud predecesseur souhaité)			 	
                    indiceNextNode = graphEdgeElemList.getIndiceNextNode();

                    // poids de l'arc
                    weight = graphEdgeElemList.getWeight();

                    // contrainte entre les nodes
                    constraint = graphEdgeElemList.getTypeNodeConstraint();

                    nodePredecTask = null;
                    predecTask = null;
                    useDurationU = false;
                    useDurationV = false;

                    // A negative index means the edge has no predecessor node to look up.
                    if (indiceNextNode >= 0) {

                        nodePredecTask = (NodeTask) graphListTask.getNode(indiceNextNode);
                    }

                    if (nodePredecTask != null) {

                        predecTask = nodePredecTask.getTask();
                    }

                    // The flags here use LATEST. The U flag is tested negated, unlike the forward
                    // pass.
                    if (constraint != null) {

                        // a utiliser pour calculer la date au plus tard
                        useDurationU = constraint.useDurationU(CalculateMargin.LATEST);
                        // a utiliser pour calculer la date au plus tard
                        useDurationV = constraint.useDurationV(CalculateMargin.LATEST);
                    }

                    //propagation des changements vers la tache predecesseur
                    if (predecTask != null) {

                        // initialisation de predecTask qui va etre utile comme reference dans
                        // l'affectation ulterieure de la date
                        initializeBackwardRefDateAssignment(predecTask);

                        // nouvelle date de fin pour la tache predecesseur
                        newEndDate = task.getLowestDateAssignment() - weight;

                        // on n'utilise pas la duree de la tache predecesseur U
                        if (!useDurationU) {

                            // When the predecessor's span is not part of the constraint, it is
                            // subtracted, so the bound lands before the whole predecessor. For
                            // example, with the current lowest at 200, weight 5 and a predecessor
                            // span of 40, the result is 155 instead of 195.
                            newEndDate = newEndDate - (predecTask.getHighestDateAssignment() - predecTask.getLowestDateAssignment());

                        }

                        // on doit utiliser la duree de la tache courante pour calculer
                        // la date au plus tard de la tache predecesseur
                        if (useDurationV) {

                            // Adding the current task's span moves the bound to its end. In the
                            // example above, with a current span of 30 (highest 230), 155 becomes
                            // 185.
                            newEndDate = newEndDate + (task.getHighestDateAssignment() - task.getLowestDateAssignment());
                        }

                        // mise a jour de la tache predecesseur
                        updatePredecTask(predecTask, newEndDate);
                    }// end if predecTask!=null
                }// end if !groupLink
            }// end for predecessors
        }// end if predecessors!=null
    }
}
