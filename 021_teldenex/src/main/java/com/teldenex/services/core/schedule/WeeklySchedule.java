package com.teldenex.services.core.schedule;

/**
 * Modèle de calendrier de travail hebdomadaire, de lundi à dimanche, accompagné d'exceptions
 *
 */
public interface WeeklySchedule {


    /**
     * Accesseur : tableau de double contenant le temps disponible pour chaque jour de la semaine.
     *
     * @return Un tableau de double contenant les charges disponibles pour chaque 7 jours de la semaine
     */
    double[] getWeeklyCapacities();

    /**
     * May return null, as CompositeWeeklySchedule always does, so callers must check before use.
     */
    ScheduleException getScheduleExceptions();
}
