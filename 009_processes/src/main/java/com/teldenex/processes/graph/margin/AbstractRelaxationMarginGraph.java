package com.teldenex.processes.graph.margin;

import com.teldenex.processes.constants.CalculateMargin;
import com.teldenex.processes.graph.edge.EdgeList;
import com.teldenex.processes.graph.node.NodeList;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.date.DateTask;

/**
 * classe abstraite utilisee pour calculer la date au plus tot ou la date au
 * plus tard d'une tache.<br>
 * 
 */
public abstract class AbstractRelaxationMarginGraph extends AbstractStrategyRelaxationGraph {

    /**
     * attribut qui sert pour le DEBOG
     */
    private static final DebugObject debugObject = new DebugObject();

    /**
     * retourner la date de debut plus tot.
     * 
     * @param element
     *            represente la tache
     * @return la date d'allocation la moins a gauche possible
     */
    public abstract long getEarliestStartDate(NodeList element);

    /**
     * fixer la date de debut plus tot.
     * 
     * @param element
     *            represente la tache
     * @param date
     *            date d'allocation la moins a gauche possible
     */
    public abstract void setEarliestStartDate(NodeList element, long date);

    /**
     * fixer la date de fin plus tard.
     * 
     * @param element
     *            represente la tache
     * @param date
     *            date de fin plus tard.
     */
    public abstract void setLatestEndDate(NodeList element, long date);

    /**
     * retourner la date de debut plus tard.
     * 
     * @param element
     *            represente la tache
     * @return la date d'allocation la moins a droite possible
     */
    public abstract long getLatestStartDate(NodeList element);

    /**
     * retourner la date de fin plus tard.
     * 
     * @param element
     *            represente la tache
     * @return la date d'allocation la moins a droite possible
     */
    public abstract long getLatestEndDate(NodeList element);

    /**
     * calculer la nouvelle date de fin depuis le date de debut.
     * 
     * @param element
     *            represente la tache
     * @param dateRef
     *            date de reference ou la date au plus tot ou la date au plus
     *            tard
     * @param dateDirection
     *            direction du calcul d'allocation la plus a gauche ou la plus a
     *            droite : 1 pour forward, -1 pour backward
     * @param factoryPoolObject
     *            contient les objets du systeme
     * @param setTask
     *            contient des informations complementaires sur la tache
     */
    public abstract void calculateDuration(NodeList element, DateTask dateRef, int dateDirection, FactoryPoolObject factoryPoolObject, ISetProcessTask setTask);

    /**
     * obtenir la valeur de la duree.
     * 
     * @param element
     *            represente la tache
     * @param calculateMRG
     *            valeur du type de calcul
     * @return EARLIEST = duree telle qu'elle a ete calculee par rapport a la
     *         date de debut plus tot (POSITION:EARLIEST) LATEST = duree
     *         additionnelle aux disponibilites (POSITION:SUPP_DURATION)
     */
    public abstract long getDuration(NodeList element, CalculateMargin calculateMRG);

    /**
     * fixer l'index du noeud predecesseur avec la date plus tot.
     * 
     * @param element
     *            represente la tache
     * @param number
     *            index du noeud predecesseur avec la date plus tot.
     */
    public abstract void setPredEarliestNode(NodeList element, int number);

    /**
     * fixer l'index du noeud successeur avec la date plus tard.
     * 
     * @param element
     *            represente la tache
     * @param number
     *            index du noeud successeur avec la date plus tard.
     */
    public abstract void setPredLatestNode(NodeList element, int number);

    /**
     * methode pour realiser la relaxation pour calculer la date au plus tot.
     * 
     * @param elemU
     *            represente le noeud predessesseur d'un arc
     * @param elemV
     *            represente le noeud successeur d'un arc
     * @param elemAdjList
     *            arc represente par une liste d'adjacence
     * @param factoryPoolObject
     *            pour la pool d'objets
     * @param setTask
     *            contient des informations complementaires sur la tache
     */
    @Override
    public void relaxationEarliest(NodeList elemU, NodeList elemV, EdgeList elemAdjList, FactoryPoolObject factoryPoolObject, ISetProcessTask setTask) {

        // fixer l'operation de calcul a applique sur la duree de cette tache
        CalculateMargin calculateMargin = CalculateMargin.EARLIEST;

        // val de la date min pour la tache predecesseur
        DateTask dateU = new DateTask(0);
        // val de la date min pour la tache successeur
        DateTask dateV = new DateTask(0);
        // la duree de la tache predecesseur
        long durationU = 0;
        // la duree de la tache successeur
        long durationV = 0;

        // la nouvelle valeur de la date minimum qui sera appliquee a la tache
        // suivante
        DateTask newValue = new DateTask(0);
        // poids de l'arc entre les 2 taches
        long weightUV = 0;
        // dans le cas ou on prend en compte son effet de la duree de la tache
        // suivante
        long durationTotal = 0;

        // si on doit utiliser la duree de la tache U
        boolean useDurationU = false;
        // si on doit utiliser la duree de la tache V
        boolean useDurationV = false;

        // a utiliser pour calculer la date au plus tot
        useDurationU = elemAdjList.useDurationU(calculateMargin);
        // a utiliser pour calculer la date au plus tot
        useDurationV = elemAdjList.useDurationV(calculateMargin);

        // poids de l'arc
        weightUV = elemAdjList.getWeight();

        // obtenir l'information de possibilite entre les 2 taches
        // liees 

        // date min tache U actuelle
        dateU.setValue(getEarliestStartDate(elemU));
        // date min tache V actuelle
        dateV.setValue(getEarliestStartDate(elemV));

        // The earliest start proposed for V is earliest(U) + weight + durU - durV. For example,
        // 100 + 5 + 30 - 20 gives 115, and 105 when neither duration is used.
        durationU = 0;
        // U's duration is computed forward (direction 1) from its current earliest start, then
        // read back through the EARLIEST position.
        if (useDurationU) {

            // si on utilise la duree de l'allocation forward :
            // obtenir la duree depuis la date au plus tot
            calculateDuration(elemU, dateU, 1, factoryPoolObject, setTask);

            // obtenir la duree appropriee
            durationU = getDuration(elemU, calculateMargin);
        }

        // fixer le nouvelle duree de la tache suivante
        durationV = 0;
        if (useDurationV) {

            // V's duration comes from its current earliest start, not from the proposed one,
            // because it is an input to the proposal.
            elemV.calculateDuration(dateV, 1, factoryPoolObject, setTask);
            durationV = elemV.getEarliestDuration();
        }

        // calculer la nouvelle duree sur la tache suivante
        durationTotal = weightUV + durationU - durationV;

        // calculer la nouvelle date min de tache successeur
        newValue.setValue(dateU.getValue() + durationTotal);

        // tester si on peut faire une relaxation pour le calcul de la date au
        // plus tot
        boolean doRelaxationReturned = elemV.testRelaxationEarliestStartDate(dateV.getValue(), newValue.getValue());

        // Only a relaxation accepted by V changes its dates. When it is refused, V keeps its
        // earliest start but is still marked usable for margin.
        if (doRelaxationReturned) {

            // la relaxation est OK

            // on fixe la nouvelle valeur de date de tache successeur seulement
            // si la nouvelle date min de tache U actuelle est valide
            if (!useDurationV) {

                // V's duration did not shape the new start, so it is recomputed from that start.
                // The stored duration then matches the date written next.
                calculateDuration(elemV, newValue, 1, factoryPoolObject, setTask);
                durationV = getDuration(elemV, calculateMargin);
            }

            setEarliestStartDate(elemV, newValue.getValue());

        }

        // fixer la flag du noeud successeur a true pour une utilisation dans
        // le calcul de la marge
        elemV.setUsableForMargin(true);
    }

    /**
     * methode pour realiser la relaxation pour calculer la date au plus tard.
     * 
     * @param elemU
     *            represente le noeud predessesseur d'un arc
     * @param elemV
     *            represente le noeud successeur d'un arc
     * @param elemAdjList
     *            arc represente par une liste d'adjacence
     * @param factoryPoolObject
     *            pour la pool d'objets
     * @param setTask
     *            contient des informations complementaires sur la tache
     */
    @Override
    public void relaxationLatest(NodeList elemU, NodeList elemV, EdgeList elemAdjList, FactoryPoolObject factoryPoolObject, ISetProcessTask setTask) {

        // fixer l'operation de calcul a applique sur la duree de cette tache
        CalculateMargin calculateMargin = CalculateMargin.LATEST;

        // var de la date max pour la tache predecesseur
        DateTask dateU = new DateTask(0);
        // var de la date max pour la tache successeur
        DateTask dateV = new DateTask(0);
        // la duree de la tache predecesseur
        long durationU = 0;
        // la duree de la tache successeur
        long durationV = 0;
        // poids de l'arc entre les 2 taches
        long weightUV = 0;

        // dans le cas ou on prend en compte son effet de la duree de la tache
        // suivante
        long durationTotal = 0;

        // la nouvelle valeur de la date max qui sera appliquee a la tache
        // predecesseur
        DateTask newValue = new DateTask(0);

        // si on doit utiliser la duree de la tache U
        boolean useDurationU = false;
        // si on doit utiliser la duree de la tache V
        boolean useDurationV = false;

        // a utiliser pour calculer la date au plus tard
        useDurationU = elemAdjList.useDurationU(calculateMargin);
        // a utiliser pour calculer la date au plus tard
        useDurationV = elemAdjList.useDurationV(calculateMargin);

        // poids de l'arc
        weightUV = elemAdjList.getWeight();

        // obtenir l'information de possibilite entre les 2 taches liees

        // date max tache U actuelle
        dateU.setValue(getLatestEndDate(elemU));

        // date max tache V actuelle
        dateV.setValue(getLatestEndDate(elemV));

        // The latest end proposed for U is latestEnd(V) - (weight - durU + durV). For example, 200
        // - (5 - 30 + 20) gives 205.
        durationV = 0;

        // V's duration is computed backward (direction -1) from its current latest end.
        if (useDurationV) {

            // si on utilise la duree de l'allocation V

            // obtenir la duree depuis la date au plus tard
            calculateDuration(elemV, dateV, -1, factoryPoolObject, setTask);
            // obtenir la duree appropriee
            durationV = getDuration(elemV, calculateMargin);

        }

        durationU = 0;

        // U's duration comes from its current latest end, because it is an input to the proposal.
        if (useDurationU) {

            // si on utilise la duree de l'allocation U

            elemU.calculateDuration(dateU, -1, factoryPoolObject, setTask);
            durationU = elemU.getLatestDuration();
        }

        // calculer la nouvelle duree sur la tache suivante
        durationTotal = +weightUV - durationU + durationV;

        // calculer la nouvelle date max de tache predecesseur
        newValue.setValue(dateV.getValue() - durationTotal);

        // tester si on peut faire une relaxation pour le calcul de la date au
        // plus tard
        boolean doRelaxationReturned = elemU.testRelaxationLatestEndDate(dateU.getValue(), newValue.getValue());

        // Only an accepted relaxation moves U's latest end. Either way, U is marked usable for
        // margin afterwards.
        if (doRelaxationReturned) {

            // la relaxation est OK

            // on fixe la nouvelle date max de tache predecesseur seulement si
            // la nouvelle valeur est valide

            if (!useDurationU) {
                // on ne doit pas utiliser la duree de la tache predecesseur
                calculateDuration(elemU, newValue, -1, factoryPoolObject, setTask);
                // U's duration is recomputed backward from the proposed latest end before that end
                // is stored.
                durationU = getDuration(elemU, calculateMargin);
            }

            // mise a jour de la tache predecesseur
            setLatestEndDate(elemU, newValue.getValue());

            // la date de fin au plus tard ne peut pas etre avant la date de fin au plus tot
            if (newValue.getValue() < elemU.getEarliestEndDate()) {
                // The latest end is never left below the earliest end. For example, a proposal of
                // 90 against an earliest end of 100 is stored as 100.
                debugObject.SystemOut("Relaxation Latest : latest < earliest. Correction : latest = earliest");
                // This must follow the earlier set, because it overrides the value just written.
                setLatestEndDate(elemU, elemU.getEarliestEndDate());
            }
        }

        // fixer la flag du noeud predecesseur a true pour une utilisation dans
        // le calcul de la marge
        elemU.setUsableForMargin(true);
    }
}
