/*
 * Converts a PortfolioProgressHistogramModel into the values the histogram chart reads: planned
 * and realized percentages as primitive arrays, project names as a String array, colors and the
 * current date. The planned and realized lists are read from the model once, in the constructor,
 * while names, colors and the date are fetched from it on each call; a null model yields empty
 * arrays and null values.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.portfolio;

import com.teldenex.rcp.simulations.ui.chart.model.PortfolioProgressHistogramModel;

import java.util.List;

import org.eclipse.birt.chart.util.CDateTime;
import org.eclipse.swt.graphics.Color;

public class PortfolioProgressHistogramInternalModel {

    private PortfolioProgressHistogramModel model;

    private List<Double> plannedCurve;
    private List<Double> realizedCurve;

    protected PortfolioProgressHistogramInternalModel(PortfolioProgressHistogramModel model) {
        this.model = model;
        if (model != null) {
            this.plannedCurve = model.getPlanned();
            this.realizedCurve = model.getRealized();
        }
    }

    public CDateTime getCurrentDate() {
        if (model != null) {
            // Requires the model's current date to be non-null, since its millisecond value is
            // read directly.
            return new CDateTime(model.getCurrentDate().getMillis());
        }
        return null;
    }

    public double[] getProjectPlanned() {
        if (plannedCurve != null) {
            // Each element is unboxed into the primitive array, so the list must hold no null
            // entries; a null list gives a zero-length array.
            double del[] = new double[plannedCurve.size()];
            for (int i = 0; i < plannedCurve.size(); i++) {
                del[i] = new Double(plannedCurve.get(i));
            }
            return del;
        }

        return new double[0];
    }

    public double[] getProjectRealized() {
        if (realizedCurve != null) {
            // Same copy as getProjectPlanned, applied to the realized list.
            double del[] = new double[realizedCurve.size()];
            for (int i = 0; i < realizedCurve.size(); i++) {
                del[i] = new Double(realizedCurve.get(i));
            }
            return del;
        }

        return new double[0];
    }

    public String[] getProjectNames() {
        if (model != null) {
            List<String> sl = model.getProjectNames();
            String del[] = new String[sl.size()];
            for (int i = 0; i < sl.size(); i++) {
                del[i] = sl.get(i);
            }
            return del;
        }

        return new String[0];
    }

    public boolean isEmpty() {
        // Only the planned list decides emptiness; a model with realized values but no planned
        // ones counts as empty and the chart builds nothing.
        if (plannedCurve == null || plannedCurve.size() == 0) {
            return true;
        }
        return false;
    }

    public List<Color> getColors() {
        if (model != null) {
            // Null here makes the histogram chart fall back to its generated palette.
            return model.getColors();
        }
        return null;
    }
}
