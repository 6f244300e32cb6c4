package com.teldenex.processes.graph.node;

import com.teldenex.processes.combinatory.DataNodeCombination;
import com.teldenex.processes.constants.CalculateMargin;
import com.teldenex.processes.facade.task.TypeTask;
import com.teldenex.processes.graph.edge.EdgeList;
import com.teldenex.processes.graph.margin.DataMargin;
import com.teldenex.processes.grouplink.GroupLinkData;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.date.DateTask;
import com.teldenex.processes.task.main.AbstractProcessTask;
import com.teldenex.processes.task.main.TaskGroupLink;

import java.util.List;

/**
 * Modèle de noeud de tâche pour le digraphe
 */
public class NodeTask extends NodeList {

    /**
     * Données combinatoires associées à la tâche
     */
    private DataNodeCombination dataNodeCombination = null;

    /**
     * Objet donnée lié à la tâche pour la recherche du chemin
     */
    private AbstractProcessTask task = null;

    /**
     * Classe NodeTask
     * @param predecessorList : liste de prédécesseurs directs
     * @param successorList : liste de successeurs directs
     * @param task : données liées à la tâche
     */
    public NodeTask(List<EdgeList> predecessorList,
                    List<EdgeList> successorList,
                    AbstractProcessTask task) {
        // Classe NodeList (liste de noeuds dans le digraphe)
        super(predecessorList, successorList);
        // A null task marks a node that is not a task (an objective); every task step below is
        // then skipped.
        this.task = task;
        // Modèle de données permettant le calcul des marges totales
        if (task != null) {
            // Replaces the DataMargin built by the superclass constructor, so the task supplies
            // its own margin model.
            dataMargin = task.createDataMargin();
        } else {
            // Objet contenant les données liées au calcul
            dataMargin = new DataMargin();
        }
        // Données combinatoires associées à la tâche
        dataNodeCombination = new DataNodeCombination();
    }

    /**
     * Terminate la classe NodeTask
     */
    @Override
    public void terminate() {
        // The superclass part runs first: it terminates the edges, clears both lists and nulls
        // dataMargin.
        super.terminate();
        task = null;
        dataNodeCombination = null;
    }

    /**
     * Modifier la date au plus tôt
     * @param earliestStartDate : date au plus tôt
     */
    @Override
    public void setEarliestStartDate(long earliestStartDate) {
        // The margin is updated first; the group link then receives the new date together with the
        // current earliest duration.
        super.setEarliestStartDate(earliestStartDate);
        if (task != null) {
            GroupLinkData groupLinkData = null;
            groupLinkData = task.getGroupLinkData();
            // S'agit-il d'une tâche de lien de groupe ?
            if (groupLinkData != null) {
                // Mettre à jour la date au plus tôt des rôles de départ du groupe
                groupLinkData.setEarliestStartDate(earliestStartDate,
                                                   dataMargin.getDurationEarliest());
            }
        }
    }

    /**
     * Modifier la date au plus tard
     * @param latestStartDate : date au plus tard
     */
    @Override
    public void setLatestStartDate(long latestStartDate) {
        super.setLatestStartDate(latestStartDate);
    }

    /**
     * Accéder à la durée
     * @return la durée
     */
    @Override
    public long getDuration() {
        return super.getDuration();
    }

    /**
     * Calculer la durée en fonction du noeud courant - rôle ou groupe de rôles
     * @param refDate : dates de référence
     * @param direction : sens du calcul
     * @param factoryPoolObject : classe factory des objets pools
     * @param setTask : ensemble des tâches du projet
     */
    @Override
    public void calculateDuration(DateTask refDate, int direction, FactoryPoolObject factoryPoolObject,
                                  ISetProcessTask setTask) {
        if (task != null) {
            // Does nothing for a node without a task.
            task.calculateDuration(refDate, direction, factoryPoolObject, setTask);
        }
    }

    /**
     * Calculer la durée en fonction du noeud courant - rôle ou groupe de rôles
     * @param refDate : dates de référence
     * @param direction : sens du calcul
     * @param factoryPoolObject : classe factory des objets pools
     */
    @Override
    public void calculateDurationDynamic(DateTask refDate, int direction, 
                                         FactoryPoolObject factoryPoolObject) {
        if (task != null) {
            task.calculateDurationDynamic(refDate, direction, factoryPoolObject);
        }

    }

    /**
     * Mettre à jour la durée
     * @param duration : durée
     * @param c : type de calcul
     */
    @Override
    public void updateDuration(long duration, CalculateMargin c) {
        // Any value other than EARLIEST, null included, updates the latest duration.
        if (c == CalculateMargin.EARLIEST) {
            updateEarliestDuration(duration);
        } else {
            updateLatestDuration(duration);
        }
    }

    /**
     * Vérifier si la tâche a été placée dans un calendrier avec succès
     * @return si la tâche est placée dans un calendrier
     */
    public boolean isPlacedInCalendar() {
        // A node without a task always counts as placed in the calendar.
        boolean result = true;
        if (task != null) {
            result = task.isPlacedInCalendar();
        }
        return result;
    }

    /**
     * Vérifier si la tâche a été complétée
     * @return si la tâche a été complétée
     */
    public boolean isComplete() {
        // A node without a task always counts as complete.
        boolean result = true;
        if (task != null) {
            result = task.isComplete();
        }
        return result;
    }

    /**
     * Attribuer les dates de début et de fin traitées par le combinatoire
     * et placer ces données dans la tâche
     * @param allocatedStartDate : date de l'allocation
     * @param allocatedEndDate : date de fin
     */
    public void setAllocatedDates(long allocatedStartDate, 
                                  long allocatedEndDate) {

        // Order matters: the dynamic duration is set before the dynamic earliest start, because
        // that setter passes getDynamicDuration() to the group link roles.
        long duration = 0;
        // Example: start 100 and end 160 give a duration of 60. An end before the start gives a
        // negative duration, which is stored as is.
        duration = allocatedEndDate - allocatedStartDate;
        // Date de début de l'allocation
        super.setLowerStartDate(allocatedStartDate);
        // Date de fin de l'allocation
        super.setHigherEndDate(allocatedEndDate);
        // Durée
        setDynamicDuration(duration);
        // Date au plus tôt
        setDynamicEarliestStartDate(allocatedStartDate);
        // Date au plus tard
        setDynamicLatestStartDate(allocatedStartDate);
        // La marge totale dynamique de la tâche est nulle
        setDynamicMargin(0);
        // Earliest and latest start are both the allocated start and the margin is 0. The node is
        // flagged modified and made usable for margin again.
        super.setModified(true);
        // Autorisation pour être prise en compte dans le calcul de la marge
        super.setUsableForMargin(true);
    }

    /**
     * Modifier la date au plus tôt dynamique
     * @param dynamicEarliestStartDate : date au plus tôt dynamique
     */
    public void setDynamicEarliestStartDate(long dynamicEarliestStartDate) {
        // Every task node is flagged for reordering in the organized set, whether or not it has
        // group link data.
        dataMargin.setDynamicEarliestStartDate(dynamicEarliestStartDate);
        // S'agit-il d'une tâche et non d'un objectif ?
        if (task != null) {
            // La tâche de processus doit être placée dans l'ensemble organisé
            // en fonction de son ordre dans la liste des tâches du projet
            task.setToUpdateInOrganizedSet(true);
            GroupLinkData groupLinkData = null;
            groupLinkData = task.getGroupLinkData();
            // S'agit-il d'une tâche de lien de groupe ?
            if (groupLinkData != null) {
                // Mettre à jour la date au plus tôt dynamique des rôles de départ du groupe
                groupLinkData.setDynamicEarliestStartDate(dynamicEarliestStartDate,
                                                          getDynamicDuration());
            }
        }
    }

    /**
     * Modifier la date au plus tard
     * @param dynamicLatestStartDate : date au plus tard
     */
    public void setDynamicLatestStartDate(long dynamicLatestStartDate) {
        // Only the reorder flag is set here; no date is pushed to group link roles for the latest
        // start.
        dataMargin.setDynamicLatestStartDate(dynamicLatestStartDate);
        // S'agit-il d'une tâche et non d'un objectif ?
        if (task != null) {
            // La tâche de processus doit être placée dans l'ensemble organisé
            // en fonction de son ordre dans la liste des tâches du projet
            task.setToUpdateInOrganizedSet(true);
        }
    }

    /**
     * Modifier la date au plus tard
     * @param dynamicLatestEndDate : date au plus tard
     */
    public void setDynamicLatestEndDate(long dynamicLatestEndDate) {
        // The group link receives the latest end together with the current dynamic duration, so
        // set the duration first when both change.
        dataMargin.setDynamicLatestEndDate(dynamicLatestEndDate);
        // S'agit-il d'une tâche et non d'un objectif ?
        if (task != null) {
            // La tâche de processus doit être placée dans l'ensemble organisé
            // en fonction de son ordre dans la liste des tâches du projet
            task.setToUpdateInOrganizedSet(true);
            GroupLinkData groupLinkData = null;
            groupLinkData = task.getGroupLinkData();
            // S'agit-il d'une tâche de lien de groupe ?
            if (groupLinkData != null) {
                // Mettre à jour la date au plus tard de fin dynamique des rôles de départ du groupe
                groupLinkData.setDynamicLatestEndDate(dynamicLatestEndDate,
                                                      getDynamicDuration());
            }
        }
    }

    /**
     * Accéder aux données de tâche
     * @return les données de tâche
     */
    public AbstractProcessTask getTask() {
        return task;
    }

    /**
     * Trouver la marge statique pour les tâches d'un projet
     */
    @Override
    public void calculateStaticMarginSimple() {
        // Same steps as the base method, with the resulting earliest start and latest end written
        // back into the task.
        dataMargin.calculateStaticMarginSimple();
        setUsableForMargin(false);
        if (task != null) {
            // Réécrire dans l'objet tâche
            task.updateFirstLastDateAllocation(task.getEarliestStartDate(),
                                               task.getLatestEndDate());
        }

    }

    /**
     * Trouver la marge dynamique pour les tâches d'un projet
     */
    public void calculateDynamicMarginSimple() {
        // Dynamic counterpart: the task receives its dynamic earliest start and dynamic latest
        // end.
        dataMargin.calculateDynamicMarginSimple();
        setUsableForMargin(false);
        if (task != null) {
            // Réécrire dans l'objet tâche
            task.updateFirstLastDateAllocation(task.getDynamicEarliestStartDate(),
                                               task.getDynamicLatestEndDate());
        }
    }

    /**
     * Modifier la référence de noeud ou le calcul
     * de la date au plus tôt de la marge
     * @param predNode : référence de noeud
     */
    public void setPredEarliestDynamicNode(int predNode) {
        dataMargin.setPredEarliestDynamicNode(predNode);
    }

    /**
     * Modifier la référence de noeud ou le calcul
     * de la date au plus tard de la marge
     * @param predNode : référence de noeud
     */
    public void setPredLatestDynamicNode(int predNode) {
        dataMargin.setPredLatestDynamicNode(predNode);
    }

    /**
     * Initialiser la date au plus tôt dynamique
     */
    public void initDynamicEarliestStartDate() {
        // The group link receives the reinitialised dynamic date and dynamic duration, not the
        // values from before this call.
        dataMargin.initDynamicEarliestStartDate();
        if (task != null) {
            GroupLinkData groupLinkData = null;
            groupLinkData = task.getGroupLinkData();
            // S'agit-il d'une tâche de lien de groupe ?
            if (groupLinkData != null) {
                // Mettre à jour la date au plus tôt dynamique des rôles de départ du groupe
                groupLinkData.setDynamicEarliestStartDate(dataMargin.getDynamicEarliestStartDate(),
                                                          dataMargin.getDurationDynamic());
            }
        }
    }

    /**
     * Initialiser la date au plus tard
     */
    public void initDynamicLatestStartDate() {
        dataMargin.initDynamicLatestStartDate();
    }

    /**
     * Mettre à jour la durée dynamique
     * @param duration : durée
     */
    public void updateDynamicDuration(long duration) {
        setDynamicDuration(duration);
    }

    /**
     * Accéder à la date au plus tôt dynamique
     * @return la date au plus tôt dynamique
     */
    public long getDynamicEarliestStartDate() {
        return dataMargin.getDynamicEarliestStartDate();
    }

    /**
     * Accéder à la date au plus tard dynamique
     * @return la date au plus tard dynamique
     */
    public long getDynamicLatestStartDate() {
        return dataMargin.getDynamicLatestStartDate();
    }

    /**
     * Accéder à la date au plus tôt dynamique de fin
     * @return la date au plus tôt dynamique de fin
     */
    public long getDynamicEarliestEndDate() {
        return dataMargin.getDynamicEarliestEndDate();
    }

    /**
     * Accéder à la date au plus tard dynamique de fin
     * @return la date au plus tard dynamique de fin
     */
    public long getDynamicLatestEndDate() {
        return dataMargin.getDynamicLatestEndDate();
    }

    /**
     * Accéder à la marge totale dynamique
     * @return marge totale dynamique
     */
    public long getDynamicMargin() {
        return dataMargin.getDynamicMargin();
    }

    /**
     * Modifier la marge totale dynamique
     * @param dynamicMargin : marge totale dynamique
     */
    public void setDynamicMargin(long dynamicMargin) {
        dataMargin.setDynamicMargin(dynamicMargin);
    }

    /**
     * Accéder à la durée dynamique par rôle ou 
     * groupe de rôles
     * @return la durée dynamique
     */
    public long getDynamicDuration() {
        return dataMargin.getDurationDynamic();
    }

    /**
     * Modifier la durée dynamique par rôle ou groupe de rôles
     * @param dynamicDuration : durée dynamique
     */
    public void setDynamicDuration(long dynamicDuration) {
        dataMargin.setDurationDynamic(dynamicDuration);
    }

    /**
     * Initialiser la durée dynamique avec la durée au plus tôt
     */
    public void initializeDynamicDurationWithEarliestDuration() {
        dataMargin.initializeDynamicDurationWithEarliestDuration();
    }

    /**
     * Initialiser la durée dynamique avec la durée au plus tard
     */
    public void initializeDynamicDurationWithLatestDuration() {
        dataMargin.initializeDynamicDurationWithLatestDuration();
    }

    /**
     * Mettre à jour la durée de progression au niveau des tâches groupLinks
     * et des durées des tâches de produit livrable - durée dates actuelles
     * @param currentProgressRate : taux de progression actuelle
     * @param progressDuration : durée taux de progression actuelle
     * @param setTask : ensemble des tâches de processus
     */
    public void updateSuccessorProgressRate(double currentProgressRate,
                                            long progressDuration,
                                            ISetProcessTask setTask) {
        // A null successor list leaves all edges untouched.
        if (successorList != null) {
            // One ProgressData is shared by the whole loop. It changes only when a successor is a
            // group link task, so later edges inherit the last group link values and edge order
            // matters.
            ProgressData progress = new ProgressData(currentProgressRate,
                                                     progressDuration);
            // Mettre à jour les rôles par successeurs directs
            for (EdgeList edge : successorList) {
                if (edge != null) {
                    // Mettre à jour le taux de progression et la durée de
                    // progression à partir des successeurs
                    updateProgressData(progress, edge, setTask);
                    // Mettre à jour le taux de progression et la durée de progression actuelle
                    edge.updateProgressRate(progress.getRate(),
                                            progress.getDuration());
                }
            }
        }
    }

    /**
     * Mettre à jour la durée de progression au niveau des tâches groupLinks
     * et des durées des tâches de produit livrable - durée IC
     * @param currentProgressRate : taux de progression actuelle
     * @param progressDuration : durée taux de progression actuelle
     * @param setTask : ensemble des tâches de processus
     */
    public void updateSuccessorProgressRateIC(double currentProgressRate,
                                              long progressDuration, 
                                              ISetProcessTask setTask) {
        // Same shared ProgressData rule as updateSuccessorProgressRate, applied to the IC rate and
        // duration.
        if (successorList != null) {
            ProgressData progress = new ProgressData(currentProgressRate,
                                                     progressDuration);

            // Mettre à jour les rôles par successeurs directs
            for (EdgeList edge : successorList) {
                if (edge != null) {
                    // Mettre à jour le taux de progression et la durée de
                    // progression à partir des successeurs
                    updateProgressData(progress, edge, setTask);
                    // Mettre à jour le taux de progression et la durée de progression IC
                    edge.updateProgressRateIC(progress.getRate(),
                                              progress.getDuration());
                }
            }
        }
    }

    /**
     * Mettre à jour le taux de progression et la durée de progression à partir des successeurs
     * @param progress : données de progression dans la restriction des rôles
     * @param edge : liste d'arêtes
     * @param setTask : ensemble des tâches de processus
     */
    private void updateProgressData(ProgressData progress, 
                                    EdgeList edge, ISetProcessTask setTask) {

        int indexNextNode = -1;

        // -1 means the edge has no next node, and progress is left unchanged.
        indexNextNode = edge.getIndiceNextNode();
        if (indexNextNode != -1) {
            AbstractProcessTask nextTask = null;
            // setTask is only read when the edge has a next node, so it must be non-null in that
            // case.
            nextTask = setTask.getTaskProcess(indexNextNode);
            // The casts below are guarded by the GROUP_LINK type test.
            if (nextTask != null && nextTask.getTypeTask() == TypeTask.GROUP_LINK) {
                // Durée de progression dans la restriction des rôles de l'ensemble des rôles de la sortie
                progress.setDuration((((TaskGroupLink)nextTask).getCurrentProgressDuration()));
                // Taux de progression dans la restriction des rôles de l'ensemble des rôles de la sortie
                progress.setRate(((TaskGroupLink)nextTask).getCurrentGroupProgressRate());
            }
        }
    }

    /**
     * Accéder à l'objet contenant les données liées au calcul de la marge
     * @return l'objet contenant les données liées au calcul de la marge
     */
    @Override
    public DataMargin getDataMargin() {
        return dataMargin;
    }

    /**
     * Restaurer les valeurs d'origine de marge
     */
    @Override
    public void restoreValue() {
        super.restoreValue();
    }

    /**
     * Accéder à la durée au plus tôt
     * @return la durée au plus tôt
     */
    @Override
    public long getEarliestDuration() {
        // The -1 default is always overwritten by the margin value.
        long result = -1;
        result = dataMargin.getEarliestDuration();
        return result;
    }

    /**
     * Accéder à la durée au plus tard
     * @return la durée au plus tard
     */
    @Override
    public long getLatestDuration() {
        long result = -1;
        result = dataMargin.getLatestDuration();
        return result;
    }

    /**
     * Modifier si la tâche est utilisée dans une combinaison
     * @param flag : est-ce que les tâches sont utilisées pour une combinaison
     */
    public void setUsedInCombination(boolean flag) {
        // dataNodeCombination is null only after terminate; then this call is ignored and the
        // getters return false.
        if (dataNodeCombination != null) {
            dataNodeCombination.setUsed(flag);
        }
    }

    /**
     * Accéder à l'indicateur de combinaison utilisée
     * @return true si les tâches sont utilisées pour une combinaison, false sinon
     */
    public boolean isUsedInCombination() {
        boolean result = false;
        if (dataNodeCombination != null) {
            result = dataNodeCombination.isUsed();
        }
        return result;
    }

    /**
     * Mettre à jour l'indicateur de traitement effectué dans un combinatoire
     * @param flag : est-ce que les tâches sont utilisées pour un choix de combinaison
     */
    public void setInChooserDataCombination(boolean flag) {
        if (dataNodeCombination != null) {
            dataNodeCombination.setInChooserDataCombination(flag);
        }
    }

    /**
     * Accéder à l'indicateur de traitement effectué dans un combinatoire
     * @return true si les tâches des combinaisons sont utilisées pour un choix de combinaison, false sinon
     */
    public boolean isInChooserDataCombination() {
        boolean result = false;
        if (dataNodeCombination != null) {
            result = dataNodeCombination.isInChooserDataCombination();
        }
        return result;
    }

    /**
     * Initialiser la date au plus tôt
     */
    @Override
    public void initEarliestStartDate() {
        // Order: the base reinitialisation runs, then the task restores its duration, then the
        // group link receives the new earliest start and earliest duration.
        super.initEarliestStartDate();
        if (task != null) {
            // Mise à jour de la durée
            task.restoreCalculateDuration();
            GroupLinkData groupLinkData = null;
            groupLinkData = task.getGroupLinkData();
            // S'agit-il d'une tâche de lien de groupe ?
            if (groupLinkData != null) {
                // Mettre à jour la date au plus tôt des rôles de départ du groupe
                groupLinkData.setEarliestStartDate(dataMargin.getEarliestStartDate(),
                                                   dataMargin.getDurationEarliest());
            }
        }
    }

    /**
     * Initialiser la date au plus tard
     */
    @Override
    public void initLatestEndDate() {
        // Same order as initEarliestStartDate, but the group link receives the latest end and the
        // latest duration.
        super.initLatestEndDate();
        if (task != null) {
            // Mise à jour de la durée
            task.restoreCalculateDuration();
            GroupLinkData groupLinkData = null;
            groupLinkData = task.getGroupLinkData();
            // S'agit-il d'une tâche de lien de groupe ?
            if (groupLinkData != null) {
                // Mettre à jour la date au plus tard des rôles de départ du groupe
                groupLinkData.setLatestEndDate(dataMargin.getLatestEndDate(),
                                               dataMargin.getDurationLatest());
            }
        }
    }

    /**
     * Modifier la date au plus tard de fin
     * @param latestEndDate : date au plus tard
     */
    @Override
    public void setLatestEndDate(long latestEndDate) {
        // The margin is updated first, so the group link receives the new latest end with the
        // current latest duration.
        super.setLatestEndDate(latestEndDate);
        if (task != null) {
            GroupLinkData groupLinkData = null;
            groupLinkData = task.getGroupLinkData();
            // S'agit-il d'une tâche de lien de groupe ?
            if (groupLinkData != null) {
                // Mettre à jour la date au plus tard des rôles de départ du groupe
                groupLinkData.setLatestEndDate(latestEndDate,
                                               dataMargin.getDurationLatest());
            }
        }
    }

}
