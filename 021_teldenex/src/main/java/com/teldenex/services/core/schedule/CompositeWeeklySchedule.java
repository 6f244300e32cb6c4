package com.teldenex.services.core.schedule;

import java.util.Arrays;

public class CompositeWeeklySchedule implements WeeklySchedule {

    private final double[] weeklyCapacities;

    /**
     * Crée un calendrier à partir de l'intersection des autres calendriers, i.e. le minimum jour par jour.
     * Si aucun calendrier n'est fourni, tous les jours auront une charge disponible de 100%.
     */
    public CompositeWeeklySchedule(WeeklySchedule... schedules) {
        weeklyCapacities = new double[7];

        if (schedules.length > 0) {
            // Starting at MAX_VALUE lets the first schedule's value win every min. For example,
            // Monday values of 1.0 and 0.5 give 0.5.
            Arrays.fill(weeklyCapacities, Double.MAX_VALUE);
            for (WeeklySchedule schedule : schedules) {

                // Each schedule must supply at least seven entries. Entries past the seventh are
                // ignored.
                double[] scheduleCapacities = schedule.getWeeklyCapacities();

                // Composition basique : min
                for (int j = 0; j < 7; j++) {
                    weeklyCapacities[j] = Math.min(weeklyCapacities[j], scheduleCapacities[j]);
                }
            }
        } else {
            Arrays.fill(weeklyCapacities, 1);
        }

    }

    /**
     * The caller's array is stored without a copy and without a length check. The caller must not
     * change it afterwards.
     */
    public CompositeWeeklySchedule(double[] capacities) {
        weeklyCapacities = capacities;
    }


    @Override
    public ScheduleException getScheduleExceptions() {
        // No exceptions are carried, so this always returns null.
        return null;
    }

    @Override
    public double[] getWeeklyCapacities() {
        return weeklyCapacities.clone();
    }
}
