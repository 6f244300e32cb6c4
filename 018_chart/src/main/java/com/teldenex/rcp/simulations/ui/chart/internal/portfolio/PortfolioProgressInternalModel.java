/*
 * Turns a PortfolioProgressMultiModel's per-project allocation curves into chart data: cumulative
 * progress percentages per project, a per-project array holding one value at its completion date,
 * plus date axes and boundary dates. The constructor reads the curves and, for a non-null model,
 * immediately fills projectProgress and projectCompletion through buildProjectLoadValues, so both
 * lists stay null for a null model. Shorter curves are right-aligned against the longest plus one
 * slot, so all value arrays share one length and end on the same index. Date lists from the model
 * are converted to CDateTime by their milliseconds, keeping null entries in place.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.portfolio;

import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.rcp.simulations.ui.chart.model.PortfolioProgressMultiModel;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.birt.chart.util.CDateTime;
import org.eclipse.swt.graphics.Color;
import org.joda.time.DateTime;
import org.joda.time.Interval;

public class PortfolioProgressInternalModel {

    private PortfolioProgressMultiModel model;

    private List<AllocationCurve> curves;

    /**
     * projectCompletion holds one array per curve position, null curves included, while
     * projectProgress holds one per non-null curve, so their indices line up only when no curve is
     * null.
     */
    private ArrayList<Double[]> projectCompletion;
    private ArrayList<Double[]> projectProgress;

    protected PortfolioProgressInternalModel(PortfolioProgressMultiModel model) {
        this.model = model;
        if (model != null) {
            curves = model.getProgress();
            buildProjectLoadValues();
        }
    }

    public CDateTime getLastRealizedDay() {
        if (model != null) {
            DateTime dt = model.getLastRealizedDate();
            if (dt != null) {
                return new CDateTime(dt.getMillis());
            }
        }
        return null;
    }

    public CDateTime[] getDateList() {
        // The longest curve wins, earlier curves are kept on ties, and a null first entry is
        // replaced by the next curve. Its size n gives n+1 dates: the start of its first interval,
        // then the end of each interval, e.g. 3 intervals give 4 boundary dates.
        if (curves != null && curves.size() > 0) {
            AllocationCurve ac = null;
            for (AllocationCurve curve : curves) {
                if (ac == null) {
                    ac = curve;
                } else {
                    if (curve != null && ac.size() < curve.size()) {
                        ac = curve;
                    }
                }
            }
            CDateTime del[] = new CDateTime[ac.size() + 1];
            List<Interval> lint = ac.getIntervals();
            del[0] = new CDateTime(lint.get(0).getStart().getMillis());
            for (int i = 0; i < ac.size(); i++) {
                del[i + 1] = new CDateTime(lint.get(i).getEnd().getMillis());
            }
            return del;
        }

        return new CDateTime[0];
    }

    public CDateTime[] getProjectCompletionDates() {
        if (model != null) {
            List<DateTime> ldt = model.getProjectCompletionDates();
            CDateTime[] cdt = new CDateTime[ldt.size()];
            int i = 0;
            // i advances for null dates too, so each slot matches its project's position and stays
            // null where the model has no date.
            for (DateTime dt : ldt) {
                if (dt != null) {
                    cdt[i] = new CDateTime(dt.getMillis());
                }
                i++;
            }
            return cdt;
        }

        return new CDateTime[0];
    }

    public CDateTime[] getRealizedDates() {
        if (model != null) {
            List<DateTime> ldt = model.getRealizedDates();
            CDateTime[] cdt = new CDateTime[ldt.size()];
            int i = 0;
            // Same index-preserving conversion as getProjectCompletionDates.
            for (DateTime dt : ldt) {
                if (dt != null) {
                    cdt[i] = new CDateTime(dt.getMillis());
                }
                i++;
            }
            return cdt;
        }

        return new CDateTime[0];
    }

    public CDateTime getStartDate() {
        if (curves != null && curves.size() > 0) {
            // Only the first curve supplies the start date; null when it has no entries.
            AllocationCurve ac = curves.get(0);
            if (ac.size() > 0) {
                return new CDateTime(ac.getStartDate().getMillis());
            }
        }

        return null;
    }

    public CDateTime getEndDate() {
        if (model != null) {
            DateTime dt = model.getEndDate();
            if (dt != null) {
                return new CDateTime(dt.getMillis());
            }
        }
        return null;
    }

    public int getMaxCurveLength() {
        // Largest size among non-null curves, 0 when the list is null or holds only nulls.
        int ret = 0;
        if (curves != null) {
            for (AllocationCurve ac : curves) {
                if (ac != null) {
                    ret = Math.max(ac.size(), ret);
                }
            }
            return ret;
        }
        return ret;
    }

    public List<Double[]> getProjectLoadValues() {
        // Null when the constructor's model was null, since buildProjectLoadValues runs only for a
        // non-null model.
        return projectProgress;
    }

    public List<Double[]> getProjectCompletionValues() {
        return projectCompletion;
    }

    private void buildProjectLoadValues() {
        List<Double> initialProgressRate = model.getInitialProgressRate();
        projectProgress = new ArrayList<Double[]>();
        projectCompletion = new ArrayList<Double[]>();
        if (model == null || curves == null) {
            return;
        }
        // One slot more than the longest curve, used as the common length of every progress and
        // completion array.
        int maxCurveLength = getMaxCurveLength() + 1;
        Long totalSimulationLoad = model.getTotalSimulationLoad();
        int num = 0;
        for (AllocationCurve ac : curves) {
            if (ac != null) {
                AllocationCurve acum = ac.cumulate();
                Double[] del = new Double[maxCurveLength];
                List<Curve.Entry<Allocation>> lent = acum.getEntriesList();
                int i = 0;
                // Padding right-aligns the cumulated curve: with a longest curve of 4 (array
                // length 5) and a curve of 2 entries, slots 0–2 become 0.0 and slots 3–4 take its
                // values. Padded slots do not include the initial rate.
                for (i = 0; i < maxCurveLength - acum.size(); i++) {
                    del[i] = 0.0;
                }
                for (Curve.Entry ent : lent) {
                    Allocation alloc = (Allocation) ent.getValue();
                    // E.g. cumulated volume 50 of a total load 200 with initial rate 10 gives
                    // 50/200*100+10 = 35. num also counts null curves, so the rate is taken by
                    // project position, not by position in projectProgress.
                    del[i] =
                            (((double) alloc.getVolume() / (double) totalSimulationLoad) * 100d + initialProgressRate
                                    .get(num));
                    i++;
                }
                projectProgress.add(del);
            }
            num++;
        }
        List<DateTime> ldt = model.getProjectCompletionDates();
        int numProgress = 0;
        // numProgress counts the non-null curves up to and including this one. When both curve and
        // completion date exist, offset is the index the curve's profile gives for that date,
        // shifted by the same padding as above, and that slot gets the sum of the first
        // numProgress progress arrays there, the top of this project stacked on all earlier ones.
        // Every other slot stays null. E.g. projects A and B with B ending at offset 3 give B's
        // array the value A[3]+B[3].
        for (int num1 = 0; num1 < curves.size(); num1++) {
            AllocationCurve ac = curves.get(num1);
            if (ac != null) {
                numProgress++;
            }
            // The completion date list needs an entry for every curve position, null curves
            // included.
            DateTime dt = ldt.get(num1);
            Double del[] = new Double[maxCurveLength];
            if (dt != null && ac != null) {
                int offset = ac.getProfile().getIndexOfEnd(dt) + maxCurveLength - ac.size();
                for (int num2 = 0; num2 < numProgress; num2++) {
                    if (del[offset] == null) {
                        del[offset] = projectProgress.get(num2)[offset];
                    } else {
                        del[offset] += projectProgress.get(num2)[offset];
                    }
                }
            }
            // A null curve or date still adds an all-null array, keeping this list aligned with
            // curves.
            projectCompletion.add(del);
        }
    }

    public List<Color> getColors() {
        if (model != null) {
            return model.getColors();
        }
        return null;
    }

    public boolean isEmpty() {
        // Only the first curve decides: not empty when it exists and has at least one entry,
        // whatever the other curves hold.
        if (curves != null && curves.size() > 0) {
            AllocationCurve ac = curves.get(0);
            if (ac != null) {
                if (ac.size() > 0) {
                    return false;
                }
            }
        }
        return true;
    }
}
