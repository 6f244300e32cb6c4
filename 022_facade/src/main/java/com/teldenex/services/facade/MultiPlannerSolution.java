package com.teldenex.services.facade;

import com.teldenex.commons.enums.SolutionIndicator;

import java.util.Map;

/** Défini une solution renvoyée au travers d'un ensemble de solutions. */
public interface MultiPlannerSolution {

    /** Renvoie l'identifiant associée à la solution. */
    public String getId();

    /** Renvoie l'ensemble des valeurs d'indicateurs associées à cette solution. */
    public Map<SolutionIndicator,Long> getIndicatorsValues();

}
