package com.teldenex.services.facade;

import com.teldenex.commons.job.Job;

import java.util.List;

/** Définit l'ensemble des solutions renvoyées par le multi planning. */
public interface MultiPlanner {

    /** Renvoie l'identifiant associé au planificateur. */
    public String getId();

    /** Renvoie les solutions formulées par le multi planner. */
    public List<MultiPlannerSolution> getSolutions();

    /** Renvoie le job de scheduling permettant d'instancier l'état du context associé à la solution. */
    public Job<ResourcePlanner> createResourceSchedulingJob(MultiPlannerSolution solution);
}
