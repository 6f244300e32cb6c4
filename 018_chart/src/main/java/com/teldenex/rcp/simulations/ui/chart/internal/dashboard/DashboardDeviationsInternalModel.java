/*
 * Copies a deviations model's task names and deviation values into arrays, and computes the
 * largest absolute deviation, which the deviations chart uses as its symmetric value-axis bound.
 * The lists are read once in the constructor. A null model leaves both lists null; every getter
 * then returns an empty array or 0, and isEmpty returns true.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.dashboard;

import com.teldenex.rcp.simulations.ui.chart.model.DashboardDeviationsModel;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Adapts a deviations model to the arrays used by the deviations chart.
 */
public class DashboardDeviationsInternalModel {

    private final static Logger logger = Logger
            .getLogger(DashboardDeviationsInternalModel.class);

    private final DashboardDeviationsModel model;
    private List<String> nameList;
    private List<Double> deviationsList;

    protected DashboardDeviationsInternalModel(DashboardDeviationsModel persistentModel) {
        model = persistentModel;
        if (model != null) {
            nameList = persistentModel.getTaskNameList();
            deviationsList = persistentModel.getDeviationsList();
        }
    }

    protected boolean isEmpty() {
        // Only the deviation list decides emptiness, so a non-empty deviation list counts as data
        // even when the name list is null.
        if (deviationsList != null && deviationsList.size() > 0) {
            return false;
        }
        return true;
    }

    /**
     * Returns a new array on each call, in list order. A null list gives an empty array.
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
     * Null entries are copied as null elements rather than skipped. A null list gives an empty
     * array.
     */
    protected Double[] getDeviations() {
        if (deviationsList != null) {
            int size = deviationsList.size();
            Double[] deviations = new Double[size];
            for (int i = 0; i < deviationsList.size(); i++) {
                deviations[i] = deviationsList.get(i);
            }
            return deviations;
        } else {
            return new Double[] {};
        }
    }

    /**
     * Null entries are skipped and negatives count by their absolute value, so {-4.0, null, 2.5}
     * gives 4.0. A null or empty list gives 0.
     */
    protected double getMaxValue() {
        double max = 0;
        if (deviationsList != null) {
            for (Double value : deviationsList) {
                if (value != null && Math.abs(value) > max) {
                    max = Math.abs(value);
                }
            }
            return max;
        } else {
            return max;
        }
    }

}
