package com.teldenex.processes.graph.margin;

import com.teldenex.processes.date.TimeFrame;

/**
 * Cette classe concerne la stratégie Source Unique du Graphe
 */
public class StrategyInitSourceUniqueGraph {

    /**
     * Date dans une classe encapsulant les dates de début du projet,
     * de fin du projet ainsi que la durée du projet
     */
    protected TimeFrame projectFrame = null;

    /**
     * Classe StrategyInitSourceUniqueGraph
     */
    public StrategyInitSourceUniqueGraph() {}

    /**
     * Terminate la classe StrategyInitSourceUniqueGraph
     */
    public void terminate() {}

    /**
     * Accéder à la date
     * @return la date
     */
    protected TimeFrame getProjectFrame() {
        return projectFrame;
    }

    /**
     * Modifier une date
     * @param frame : la date à modifier
     */
    protected void setProjectFrame(TimeFrame frame) {
        projectFrame = frame;
    }

    /**
     * Accéder à la date de début du projet
     * @return la date de début du projet
     */
    protected long getStartDateProject() {
        // projectFrame stays null until setProjectFrame is called, so this and the other date
        // accessors throw NullPointerException before that.
        return projectFrame.getStart();
    }

    /**
     * Modifier la date de début du projet
     * @param start : date de début du projet à modifier
     */
    protected void setStartDateProject(long start) {
        // Writes into the TimeFrame object itself, so every holder of the same frame sees the new
        // start.
        projectFrame.setStart(start);
    }

    /**
     * Accéder à la date de fin du projet
     * @return la date de fin du projet
     */
    protected long getEndDateProject() {
        return projectFrame.getEnd();
    }

    /**
     * Modifier la date de fin du projet
     * @param end : date de fin du projet à modifier
     */
    protected void setEndDateProject(long end) {
        projectFrame.setEnd(end);
    }

}
