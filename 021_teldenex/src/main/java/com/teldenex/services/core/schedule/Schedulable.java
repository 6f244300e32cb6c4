package com.teldenex.services.core.schedule;

import com.teldenex.services.core.bo.schedule.Schedule;
import com.teldenex.services.core.bo.schedule.ScheduleRuleContainer;

import java.util.Set;

/**
 * Un élément (principalement une ressource) qui définit une charge de travail.
 */
public interface Schedulable {


    /**
     * Fournit l'ensemble des calendiers associés.
     *
     * @return Ensemble des calendiers associés
     */
    Set<Schedule> getAllSchedules();


    /**
     * Fournit le gestionnaire de définitions de calendrier propre à cet élément, si tant est qu'il existe.
     *
     * @return Gestionnaire de définitiond de calendrier
     */
    ScheduleRuleContainer getRuleContainer();
}
