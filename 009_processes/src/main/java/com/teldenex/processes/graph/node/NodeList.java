package com.teldenex.processes.graph.node;

import com.teldenex.processes.constants.CalculateMargin;
import com.teldenex.processes.constants.ColorGraphNode;
import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.graph.edge.EdgeList;
import com.teldenex.processes.graph.margin.DataMargin;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.date.DateTask;

import java.util.List;

/**
 * Modèle de liste de noeuds du digraphe
 */
public class NodeList extends AbstractNode {

    /**
     * Mode de recherche en largeur d'abord
     */
    private ColorGraphNode colorNodeWidth = ColorGraphNode.WHITE;

    /**
     * Liste de prédécesseurs directs - contraintes au plus tôt
     */
    private List<EdgeList> predecessorList = null;

    /**
     * Liste de successeurs directs - contraintes au plus tard
     */
    protected List<EdgeList> successorList = null;

    /**
     * Couleur du noeud pour la recherche en profondeur
     */
    private ColorGraphNode colorNode = ColorGraphNode.WHITE;

    /**
     * Indice 1er noeud exploré par la recherche en profondeur
     */
    private int exploredStartDate;

    /**
     * Indice 2ème noeud exploré par la recherche en profondeur
     */
    private int exploredEndDate;

    /**
     * Objet contenant les données liées au calcul 
     * (date au plus tôt, date au plus tard et marge totale)
     */
    protected DataMargin dataMargin = null;

    /**
     * Spécifie si le noeud doit être pris en compte dans le calcul de la marge
     */
    private boolean usableForMargin = true;

    /**
     * Spécifie si le noeud a été modifié
     */
    private boolean modified = false;

    /**
     * Classe NodeList
     * @param predecessorList : liste de prédécesseurs directs
     * @param successorList : liste de successeurs directs
     */
    public NodeList(List<EdgeList> predecessorList,
                    List<EdgeList> successorList) {
        // Objet contenant les données liées au calcul
        dataMargin = new DataMargin();
        // Both lists are kept by reference, not copied; terminate later clears them, so the
        // caller's list objects are emptied too.
        this.successorList = successorList;
        this.predecessorList = predecessorList;
        colorNode = ColorGraphNode.WHITE;
        // -1 means no node has been explored yet; initDataDepthFirstSearch resets both indices to
        // this same value.
        exploredStartDate = -1;
        exploredEndDate = -1;
    }

    /**
     * Terminate la classe NodeList
     */
    public void terminate() {
        // After this, every method that delegates to dataMargin throws NullPointerException,
        // except restoreValue, which checks for null.
        dataMargin = null;
        // Prédécesseurs directs
        if (predecessorList != null) {
            // Null entries are skipped, but each non-null edge is terminated even if another node
            // still refers to it.
            for (EdgeList elem : predecessorList) {
                if (elem != null) {
                    // Terminate l'élément
                    elem.terminate();
                }
                // Assigning the loop variable does not touch the list; the clear below is what
                // drops the references.
                elem = null;
            }
            // Supprimer tous les éléments de la liste
            predecessorList.clear();
            predecessorList = null;
        }
        // Successeurs directs
        if (successorList != null) {
            for (EdgeList elem : successorList) {
                if (elem != null) {
                    // Terminate l'élément
                    elem.terminate();
                }
                elem = null;
            }
            // Supprimer tous les éléments de la liste
            successorList.clear();
            successorList = null;
        }
    }

    /**
     * Vérifier le test d'intégrité à chaque niveau de marge
     * pour voir si elles sont dans un état de fonctionnement statique
     * @return Etat statique de la marge
     */
    public boolean checkStaticMargin() {
        // Throws NullPointerException once terminate has run.
        return dataMargin.checkStaticMargin();
    }

    /**
     * Initialisation pour recherche de chemin hiérarchique en largeur d'abord
     */
    public void initDataWidthFirstSearch() {
        // Mode de recherche en largeur d'abord
        colorNodeWidth = ColorGraphNode.WHITE;
    }

    /**
     * Initialiser les limites du calendrier dans un objet
     * @param datePlanning : dates planning
     */
    public void initializeLimitCalendar(TimeFrame datePlanning) {
        dataMargin.initializeLimitCalendar(datePlanning);
    }

    /**
     * Accéder au nombre total de Successeurs directs
     */
    @Override
    public int getDirectSuccessorTotal() {
        // A null successor list counts as zero successors rather than failing.
        int result = 0;
        if (successorList != null) {
            // Nombre total de successeurs
            result = successorList.size();
        }
        return result;
    }

    /**
     * Accéder au nombre total de prédécesseurs directs
     */
    @Override
    public int getDirectPredecessorTotal() {
        int result = 0;
        if (predecessorList != null) {
            // Nombre total de prédécesseurs
            result = predecessorList.size();
        }
        return result;
    }

    /**
     * Initialisation pour la recherche de chemin en profondeur d'abord
     */
    public void initDataDepthFirstSearch() {
        // Resets all depth-first state, including the margin data, so colors and explored indices
        // from an earlier search cannot leak into the next one.
        colorNode = ColorGraphNode.WHITE;
        dataMargin.initDataDepthFirstSearch();
        exploredStartDate = -1;
        exploredEndDate = -1;
    }

    /**
     * Accéder à la liste des successeurs directs
     * @return la liste des successeurs directs
     */
    public List<EdgeList> getSuccessorList() {
        // Returns the live list; changes made by the caller affect this node and are cleared by
        // terminate.
        return successorList;
    }

    /**
     * Accéder à la liste des prédécesseurs directs
     * @return la liste des prédécesseurs directs
     */
    public List<EdgeList> getPredecessorList() {
        return predecessorList;
    }

    /**
     * Modifier la liste des successeurs directs
     * @param successorList : liste des successeurs directs
     */
    public void setSuccessorList(List<EdgeList>  successorList) {
        // The previous list is not terminated here; terminate only handles the list held at that
        // time.
        this.successorList = successorList;
    }

    /**
     * Modifier la liste des prédécesseurs directs
     * @param predecessorList : liste des prédécesseurs directs
     */
    public void setPredecessorList(List<EdgeList> predecessorList) {
        this.predecessorList = predecessorList;
    }

    /**
     * Modifier la couleur du noeud
     * @param colorNode : couleur du noeud
     */
    public void setColorNode(ColorGraphNode colorNode) {
        this.colorNode = colorNode;
    }

    /**
     * Modifier la référence de noeud ou le calcul
     * de la date au plus tôt de la marge
     * @param predNode : référence de noeud
     */
    public void setPredEarliestNode(int predNode) {
        dataMargin.setPredEarliestNode(predNode);
    }

    /**
     * Modifier la référence de noeud ou le calcul
     * de la date au plus tard de la marge
     * @param predNode : référence de noeud
     */
    public void setPredLatestNode(int predNode) {
        dataMargin.setPredLatestNode(predNode);
    }

    /**
     * Modifier l'indice du 1er noeud exploré
     * @param exploredStartDate : indice du noeud exploré
     */
    public void setExploredStartDate(int exploredStartDate) {
        this.exploredStartDate = exploredStartDate;
    }

    /**
     * Modifier l'indice du 2ème noeud exploré
     * @param exploredEndDate : indice du noeud exploré
     */
    public void setExploredEndDate(int exploredEndDate) {
        this.exploredEndDate = exploredEndDate;
    }

    /**
     * Modifier la date de début de contrainte
     * @param lowerStartDate : date de début de contrainte à mettre à jour
     */
    public void setLowerStartDate(long lowerStartDate) {
        // The "lower start date" is stored as the constraint start date in the margin data.
        dataMargin.setConstraintStartDate(lowerStartDate);
    }

    /**
     * Modifier la date de fin de contrainte
     * @param higherEndDate : date de fin de contrainte à mettre à jour
     */
    public void setHigherEndDate(long higherEndDate) {
        // The "higher end date" is stored as the constraint end date, which is kept apart from the
        // user constraint end date set below.
        dataMargin.setConstraintEndDate(higherEndDate);
    }

    /**
     * Modifier la date de fin de contrainte utilisateur
     * @param higherEndDate : date de fin de contrainte à mettre à jour
     */
    public void setUserConstraintEndDate(long higherEndDate) {
        dataMargin.setUserConstraintEndDate(higherEndDate);
    }

    /**
     * Modifier l'autorisation pour être prise comprise en compte
     * @param toTreat : si cette liste est à traiter
     */
    public void setUsableForMargin(boolean toTreat) {
        usableForMargin = toTreat;
    }

    /**
     * Modifier les dates au plus tôt
     * @param earliestStartDate : date au plus tôt
     */
    public void setEarliestStartDate(long earliestStartDate) {
        dataMargin.setEarliestStartDate(earliestStartDate);
    }

    /**
     * Modifier la date au plus tard
     * @param latestStartDate : date au plus tard
     */
    public void setLatestStartDate(long latestStartDate) {
        dataMargin.setLatestStartDate(latestStartDate);
    }

    /**
     * Modifier la date au plus tard
     * @param latestEndDate : date au plus tard
     */
    public void setLatestEndDate(long latestEndDate) {
        dataMargin.setLatestEndDate(latestEndDate);
    }

    /**
     * Initialiser la durée
     * @param duration : durée
     */
    public void initDuration(long duration) {
        dataMargin.initDuration(duration);
    }

    /**
     * Accéder à la couleur du noeud
     * @return la couleur du noeud
     */
    public ColorGraphNode getColorNode() {
        return colorNode;
    }

    /**
     * Accéder à l'indice du 1er noeud exploré
     * @return l'indice du 1er noeud exploré
     */
    public int getExploredStartDate() {
        return exploredStartDate;
    }

    /**
     * Accéder à l'indice du 2ème noeud exploré
     * @return l'indice du 2ème noeud exploré
     */
    public int getExploredEndDate() {
        return exploredEndDate;
    }

    /**
     * Accéder à la date de début de contrainte
     * @return la date de début de contrainte
     */
    public long getConstraintStartDate() {
        return dataMargin.getConstraintStartDate();
    }

    /**
     * Accéder à la date de fin de contrainte
     * @return la date de fin de contrainte
     */
    @Override
    public long getConstraintEndDate() {
        return dataMargin.getConstraintEndDate();
    }

    /**
     * Accéder à la date de fin de contrainte utilisateur
     * @return la date de fin
     */
    public long getUserConstraintEndDate() {
        return dataMargin.getUserConstraintEndDate();
    }

    /**
     * Vérifier si les contraintes de date sont applicables
     * @return Etat de la marge du noeud
     */
    public boolean isUsableForMargin() {
        return usableForMargin;
    }

    /**
     * Vérifier si une date de début a été ajoutée en tant que contrainte utilisateur
     * @return si une date de début a été ajoutée en tant que contrainte utilisateur
     */
    public boolean isConstraintStartDate() {
        return dataMargin.isConstraintStartDate();
    }

    /**
     * Vérifier si une date de fin a été ajoutée en tant que contrainte utilisateur
     * @return si une date de fin a été ajoutée en tant que contrainte utilisateur
     */
    public boolean isConstraintEndDate() {
        return dataMargin.isConstraintEndDate();
    }

    /**
     * Accéder à la date au plus tôt
     * @return la date au plus tôt
     */
    @Override
    public long getEarliestStartDate() {
        return dataMargin.getEarliestStartDate();
    }

    /**
     * Accéder à la date au plus tard
     * @return la date au plus tard
     */
    @Override
    public long getLatestStartDate() {
        return dataMargin.getLatestStartDate();
    }

    /**
     * Accéder à la date au plus tôt
     * @return la date au plus tôt
     */
    @Override
    public long getEarliestEndDate() {
        return dataMargin.getEarliestEndDate();
    }

    /**
     * Accéder à la date au plus tard
     * @return la date au plus tard
     */
    @Override
    public long getLatestEndDate() {
        return dataMargin.getLatestEndDate();
    }

    /**
     * Accéder à la durée
     * @return la durée
     */
    public long getDuration() {
        return dataMargin.getDuration();
    }

    /**
     * Initialiser la date au plus tôt
     */
    public void initEarliestStartDate() {
        dataMargin.initEarliestStartDate();
    }

    /**
     * Initialiser la date de fin au plus tard
     */
    public void initLatestEndDate() {
        dataMargin.initLatestEndDate();
    }

    /**
     * Tester la traversée du chemin pour la recherche d'optimisation des dates au plus tôt
     * @param oldValue : ancienne valeur
     * @param newValue : nouvelle valeur
     * @return valeur de relaxation des noeuds
     */
    public boolean testRelaxationEarliestStartDate(long oldValue, long newValue) {
        // True only for a strictly later value: old 10, new 12 gives true; 12 against 12 gives
        // false, so a tie never counts as a relaxation.
        boolean result = false;
        // Comparer anciennes et nouvelles valeurs
        if (newValue > oldValue) {
            result = true;
        }
        return result;
    }

    /**
     * Tester la traversée du chemin pour la recherche d'optimisation des dates au plus tard
     * @param oldValue : ancienne valeur
     * @param newValue : nouvelle valeur
     * @return valeur de relaxation des noeuds
     */
    public boolean testRelaxationLatestStartDate(long oldValue, long newValue) {
        // True only for a strictly earlier value: old 20, new 18 gives true; equal values give
        // false.
        boolean result = false;
        // Comparer anciennes et nouvelles valeurs
        if (newValue < oldValue) {
            result = true;
        }
        return result;
    }

    /**
     * Tester la traversée du chemin pour la recherche d'optimisation des dates au plus tard
     * de fin de la tâche dans le projet
     * @param oldValue : ancienne valeur
     * @param newValue : nouvelle valeur
     * @return valeur de relaxation des noeuds
     */
    public boolean testRelaxationLatestEndDate(long oldValue, long newValue) {
        // Same rule as for the latest start date: only a strictly smaller end date relaxes the
        // node.
        boolean result = false;
        // Comparer anciennes et nouvelles valeurs
        if (newValue < oldValue) {
            result = true;
        }
        return result;
    }

    /**
     * Mettre à jour la durée
     * @param duration : durée
     * @param c : type de calcul
     */
    public void updateDuration(long duration, CalculateMargin c) { }

    /**
     * Mettre à jour la durée au plus tôt
     * @param duration : durée
     */
    public void updateEarliestDuration(long duration) {
        dataMargin.updateEarliestDuration(duration);
    }

    /**
     * Mettre à jour la durée au plus tard
     * @param duration : durée
     */
    public void updateLatestDuration(long duration) {
        dataMargin.updateLatestDuration(duration);
    }

    /**
     * Accéder à la marge statique pour la tâche 
     * @return la marge statique pour la tâche 
     */
    public long getStaticMargin() {
        return dataMargin.getStaticMargin();
    }

    /**
     * Trouver la marge statique pour les tâches d'un projet
     */
    public void calculateStaticMarginSimple() {
        // Once its static margin is computed, the node is excluded from margin calculation until
        // setUsableForMargin(true) is called again.
        dataMargin.calculateStaticMarginSimple();
        setUsableForMargin(false);
    }

    /**
     * Accéder à la durée au plus tôt
     * @return la durée au plus tôt
     */
    public long getEarliestDuration() {
        return dataMargin.getEarliestDuration();
    }

    /**
     * Accéder à la durée au plus tard
     * @return la durée au plus tard
     */
    public long getLatestDuration() {
        return dataMargin.getLatestDuration();
    }

    /**
     * Accéder à la date de début de planification
     * @return la date de début de planification
     */
    public long getStartDatePlanning() {
        return dataMargin.getStartDatePlanning();
    }

    /**
     * Accéder à la date de fin de planification
     * @return la date de fin de planification
     */
    public long getEndDatePlanning() {
        return dataMargin.getEndDatePlanning();
    }

    /**
     * Accéder au mode de recherche en largeur d'abord
     * @return le mode de recherche en largeur d'abord
     */
    public ColorGraphNode getColorNodeWidth() {
        return colorNodeWidth;
    }

    /**
     * Modifier la couleur du noeud lors d'une recherche en largeur d'abord
     * @param colorNodeWidth : couleur du noeud
     */
    public void setColorNodeWidth(ColorGraphNode colorNodeWidth) {
        this.colorNodeWidth = colorNodeWidth;
    }

    /**
     * Accéder à l'état de modification
     * @return l'état de modification
     */
    public boolean isModified() {
        return modified;
    }

    /**
     * Modifier l'état de modification
     * @param modified : état de modification
     */
    public void setModified(boolean modified) {
        this.modified = modified;
    }

    /**
     * Accéder à l'objet contenant les données liées au calcul de la marge
     * @return l'objet contenant les données liées au calcul de la marge
     */
    public DataMargin getDataMargin() {
        return dataMargin;
    }

    /**
     * Calculer la durée en fonction du noeud courant - rôle ou groupe de rôles
     * @param refDate : dates de référence
     * @param direction : sens du calcul
     * @param factoryPoolObject : classe factory des objets pools
     * @param setTask : ensemble des tâches du projet
     */
    public void calculateDuration(DateTask refDate, int direction, FactoryPoolObject
                                  factoryPoolObject, ISetProcessTask setTask) { }

    /**
     * Calculer la durée en fonction du noeud courant - rôle ou groupe de rôles
     * @param refDate : dates de référence
     * @param direction : sens du calcul
     * @param factoryPoolObject : classe factory des objets pools
     */
    public void calculateDurationDynamic(DateTask refDate, int direction, 
                                         FactoryPoolObject factoryPoolObject) { }

    /**
     * Restaurer les valeurs d'origine de marge
     */
    public void restoreValue() {
        // The null check lets restoreValue run even after terminate.
        if (dataMargin != null) {
            dataMargin.restoreValue();
        }
        // Both flags end false, so a restored node is left out of margin calculation, unlike a
        // newly built node, where usableForMargin starts true.
        usableForMargin = false;
        modified = false;
    }

}
