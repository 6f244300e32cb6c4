package com.teldenex.processes.graph.main;

import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.task.ITaskProcess;
import com.teldenex.processes.graph.calculation.CalculateEarliestDateTask;
import com.teldenex.processes.graph.calculation.CalculateLatestDateTask;
import com.teldenex.processes.graph.margin.AbstractStrategyRelaxationGraph;
import com.teldenex.processes.graph.margin.RelaxationDynamicMarginGraph;
import com.teldenex.processes.graph.node.NodeList;
import com.teldenex.processes.graph.node.NodeTask;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

/**
 * classe qui represente un graphe qui modelise le graphe des taches. les noeuds
 * sont des taches et les aretes representent les precedences.<br>
 * 
 */
public class GraphListTask extends AbstractGraphList {

    /**
     * destructeur
     */
    @Override
    public void terminate() {

        // appelle le destructeur parent
        super.terminate();
    }

    /**
     * recherche la position a laquelle on peut trouver la tache cliente passee
     * en parametre dans la liste des taches.
     * 
     * @param clientTask
     *            tache cliente a rechercher
     * @return int
     */
    public int findPosTaskInList(ITaskProcess clientTask) {

        // la tache n'a pas ete trouvee
        int pos = -1;

        // Reused for each index; only the node at the matching index decides the result.
        NodeTask node = null;

        for (int i = 0; i < size(); i++) {

            node = (NodeTask) getNode(i);

            // Each non-null node must have a task and a client task, or this call throws. Matching
            // uses equals on the node's client task, so the first equal task wins.
            if (node != null && (node.getTask().getClientTask()).equals(clientTask)) {

                // on a trouve la position de la tache
                pos = i;

                // Stopping here returns the lowest matching index. The result stays -1 when the
                // graph is empty or no node matches.
                break;
            }
        }// end for

        // Callers must check for -1 before using the result as an index.
        return pos;
    }

    /**
     * ajout d'une allocation effectuee et mise a jour distributive de marge
     * dynamique
     * 
     * @param typeDirection
     *            direction de la mise a jour (1 : au plus tot, sinon au plus
     *            tard)
     * @param factoryPoolObject
     *            pour la pool d'objets
     * @param setTask
     *            contient des informations complementaires sur la tache (ex.
     *            pour setMatrixAllocatureRessource).
     */
    public void updateDynamicDataMarginAfterAllocation(int typeDirection, FactoryPoolObject factoryPoolObject,
            ISetProcessTask setTask) {

        // recherche d'un tri topologique si necessaire
        if (isTopoListModified) {

            // Both date calculations below walk listTopoSort, so it must reflect the current graph
            // before either runs. It is rebuilt only when the flag is set.
            listTopoSort = topologicalSorting();

            // Clearing the flag lets later calls reuse the same order until the graph is marked as
            // modified again.
            setTopoListModified(false);
        }

        // mise a jour distributive= relaxation des graphes
        if (typeDirection == 1) {

            // Only the value 1 selects the earliest dates; any other value recomputes the latest
            // dates. The other direction keeps its previous values.
            calculateEarliestStartDate(new RelaxationDynamicMarginGraph(), factoryPoolObject, setTask);

        } else {

            calculateLatestStartDate(new RelaxationDynamicMarginGraph(), factoryPoolObject, setTask);
        }

        // calcul des marges avec les nouvelles dates au plus tot et au plus
        // tard
        calculateDynamicMarginSimple();
    }

    /**
     * Update of marge
     */
    protected void calculateDynamicMarginSimple() {

        // Must run after the date calculation, since each node's margin is derived from its
        // current earliest and latest dates.
        for (NodeList node : listGraphNode) {

            ((NodeTask) node).calculateDynamicMarginSimple();
        }
    }

    /**
     * Calcule la date au plus tot des groupes de taches
     * 
     * @param factoryPoolObject
     *            pour la pool d'objets
     * @param relaxationMargin
     *            strategie permettant de calculer la date au plus tot
     * @param setTask
     *            contient des informations complementaires sur la tache (ex.
     *            pour setMatrixAllocatureRessource).
     * @return l'etat d'avancement du processus
     */
    @Override
    protected ProcessStatus calculateEarliestStartDate(AbstractStrategyRelaxationGraph relaxationMargin, FactoryPoolObject factoryPoolObject, ISetProcessTask setTask) {

        ProcessStatus status = ProcessStatus.MARGIN_COMPLETED;

        // A new calculator is built on each call and kept in the field, so the field holds the
        // strategy of the last run.
        calculateEarliestDate = new CalculateEarliestDateTask(relaxationMargin);

        status = calculateEarliestDate.execute(listTopoSort, listGraphNode, factoryPoolObject, setTask);

        return status;
    }

    /**
     * Calcule la date au plus tard des groupes de taches
     * 
     * @param factoryPoolObject
     *            pour la pool d'objets
     * @param relaxationMargin
     *            strategie permetant de calculer la date au plus tard
     * @param setTask
     *            contient des informations complementaires sur la tache (ex.
     *            pour setMatrixAllocatureRessource).
     * @return l'etat d'avancement du processus
     */
    @Override
    protected ProcessStatus calculateLatestStartDate(AbstractStrategyRelaxationGraph relaxationMargin, FactoryPoolObject factoryPoolObject, ISetProcessTask setTask) {

        ProcessStatus status = ProcessStatus.MARGIN_COMPLETED;

        calculateLatestDate = new CalculateLatestDateTask(relaxationMargin);

        status = calculateLatestDate.execute(listTopoSort, listGraphNode, factoryPoolObject, setTask);

        return status;
    }

    /**
     * fixe la valeur du numero d'ordre du noeud qui est associe a la tache
     * concernee par la methode d'allocation de ressources
     * 
     * @param indexTask
     *            index du noeud de cette tache
     */
    @Override
    public void setTaskTopologicalValue(int indexTask) {

        // The order value is the count of nodes not in listTopoSort. For example, 10 nodes with 7
        // left in the list give 3.
        int currentSize = listTopoSort.size();
        int size = size();

        // valeur du numero d'ordre du noeud qui est associe a la tache
        int value = 0;

        // noeud associe a la tache
        NodeTask nodeTask = null;

        // tache concernee par la methode d'allocation de ressources
        AbstractProcessTask task = null;

        // calcul de la valeur d'ordre topologique
        value = size - currentSize;

        // recherche du neoud du graphe des taches correspondant a la tache
        nodeTask = (NodeTask) getNode(indexTask);

        // An index with no node leaves every task unchanged.
        if (nodeTask != null) {

            task = nodeTask.getTask();
        }

        // affectation de la valeur a la tache si elle existe
        if (task != null) {

            task.setTopologicalValue(value);
        }
    }
}
