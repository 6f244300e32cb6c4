/*
 * Copies a durations model's task names and its initial, current and completed duration lists into
 * arrays for the durations chart, and decides whether there is enough data to draw. The lists are
 * read once in the constructor. A null model leaves all four lists null; every getter then returns
 * an empty array, and isEmpty returns true.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.dashboard;

import com.teldenex.rcp.simulations.ui.chart.model.DashboardDurationsModel;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Adapts a durations model to the arrays used by the durations chart.
 */
public class DashboardDurationsInternalModel {

    private final static Logger logger = Logger
            .getLogger(DashboardDurationsInternalModel.class);

    private final DashboardDurationsModel model;
    private List<String> nameList;
    private List<Double> initialDurationList;
    private List<Double> currentDurationList;
    private List<Double> completedDurationList;

    protected DashboardDurationsInternalModel(DashboardDurationsModel persistentModel) {
        model = persistentModel;
        if (model != null) {
            nameList = persistentModel.getTaskNameList();
            initialDurationList = persistentModel.getInitialDurationList();
            currentDurationList = persistentModel.getCurrentDurationList();
            completedDurationList = persistentModel.getCompletedDurationList();
        }
    }

    /**
     * Counts as non-empty only when all three duration lists exist, the initial list has at least
     * one entry, and all three have the same length. Sizes 4, 4, 4 pass, while 4, 4, 3 or 0, 0, 0
     * count as empty. The name list is not part of the check.
     */
    protected boolean isEmpty() {
        if (initialDurationList != null && currentDurationList != null
                && completedDurationList != null && initialDurationList.size() > 0
                && initialDurationList.size() == currentDurationList.size()
                && initialDurationList.size() == completedDurationList.size()) {

            return false;
        }
        return true;
    }

    /**
     * Returns a new array on each call, in list order. A null list gives an empty array, and null
     * names stay null elements.
     */
    protected String[] getTaskNames() {
        if (nameList != null) {
            int size = nameList.size();
            String[] names = new String[size];
            for (int i = 0; i < nameList.size(); i++) {
                names[i] = nameList.get(i);
            }
            return names;
        } else {
            return new String[] {};
        }
    }

    /**
     * Null durations are kept as null elements rather than skipped. A null list gives an empty
     * array.
     */
    protected Double[] getInitialDurations() {
        if (initialDurationList != null) {
            int size = initialDurationList.size();
            Double[] durations = new Double[size];
            for (int i = 0; i < initialDurationList.size(); i++) {
                durations[i] = initialDurationList.get(i);
            }
            return durations;
        } else {
            return new Double[] {};
        }
    }

    /**
     * Follows the same copying rule as the initial durations; a null list gives an empty array.
     */
    protected Double[] getCurrentDurations() {
        if (currentDurationList != null) {
            int size = currentDurationList.size();
            Double[] durations = new Double[size];
            for (int i = 0; i < currentDurationList.size(); i++) {
                durations[i] = currentDurationList.get(i);
            }
            return durations;
        } else {
            return new Double[] {};
        }
    }

    /**
     * Follows the same copying rule as the initial durations; a null list gives an empty array.
     */
    protected Double[] getCompletedDurations() {
        if (completedDurationList != null) {
            int size = completedDurationList.size();
            Double[] durations = new Double[size];
            for (int i = 0; i < completedDurationList.size(); i++) {
                durations[i] = completedDurationList.get(i);
            }
            return durations;
        } else {
            return new Double[] {};
        }
    }

}
