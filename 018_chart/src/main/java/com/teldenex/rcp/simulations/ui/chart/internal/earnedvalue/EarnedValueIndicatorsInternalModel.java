/*
 * Converts an IEarnedValueIndicatorsModel into the arrays the indicators chart feeds to BIRT.
 * Dates become epoch milliseconds and the two curves are padded with trailing nulls to the date
 * count. All conversion happens in the constructor, and the getters only copy the stored lists
 * into arrays. getMaxValue scans both curves to size the value axis.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.earnedvalue;

import com.teldenex.rcp.simulations.ui.chart.model.IEarnedValueIndicatorsModel;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Adapts the simulation model to the chart model
 * 
 */
public class EarnedValueIndicatorsInternalModel {

  private IEarnedValueIndicatorsModel model;

  private long[] dates;
  
  private List<Double> curveICC;
  private List<Double> curveIDC;

  public EarnedValueIndicatorsInternalModel(IEarnedValueIndicatorsModel model) {
    this.model = model;
    // A null model leaves every field null; getDates then returns null, the value getters return
    // empty arrays and isEmpty reports true.
    if (model != null) {
      dates = initDateList();

      
      curveICC = model.getICCurve();
      curveIDC = model.getIDCurve();


      if (dates != null) {
          int size = dates.length;
          // Padding changes the lists returned by the model in place, so they must accept add. For
          // example, 5 dates and a curve of 3 values gets 2 nulls appended; a curve longer than
          // the dates is left as is.
          curveICC = addTrailingNullValues(curveICC, size);
          curveIDC = addTrailingNullValues(curveIDC, size);
      }
    }
  }

  public long[] getDates() {
    return dates;
  }

  protected Double[] getICCValues() {
    if (curveICC != null) {
      Double[] a = new Double[curveICC.size()];
      for (int i = 0; i < curveICC.size(); i++) {
        a[i] = curveICC.get(i);
      }
      return a;
    }
    
    return new Double[0];
  }
  
  /**
   * Returns the same list object it was given, or null for a null curve.
   */
  private List<Double> addTrailingNullValues(List<Double> curve, int size) {
      if (curve != null) {
          while (curve.size() < size) {
              curve.add(null);
          }
          return curve;
      } else {
          return curve;
      }
      
  }

  protected Double[] getIDCValues() {
    if (curveIDC != null) {
      Double[] a = new Double[curveIDC.size()];
      for (int i = 0; i < curveIDC.size(); i++) {
        a[i] = curveIDC.get(i);
      }
      return a;
    }
    
    return new Double[0];
  }

  /**
   * A null or empty date list gives a zero-length array rather than null, so the padding step
   * still runs with size 0.
   */
  private long[] initDateList() {
    if (model != null) {
      List<DateTime> modelDates = model.getDateList();
      if (modelDates != null && modelDates.size() > 0) {
        long[] values = new long[modelDates.size()];
        for (int i = 0; i < modelDates.size(); i++) {
          values[i] = modelDates.get(i).getMillis();
        }
        return values;
      }
    }
    return new long[0];
  }

  /**
   * Only a null model counts as empty; a model with no dates or curves does not.
   */
  public boolean isEmpty() {
    if (model == null) {
      return true;
    }
    return false;
  }

  /**
   * Starts from 2, so the result is never below 2, and nulls are skipped. For example, values 0.8,
   * null, 2.6 and 1.1 give 2.6, while values all below 2 give 2.
   */
  public double getMaxValue() {
      double currentMax = 2d;
      if (curveICC != null) {
          //calculate max value in data : cpi
          for (Double d : curveICC) {
              if (d != null) {
                  currentMax = Math.max(currentMax, d);
              }
          }
      }
      if (curveIDC != null) {
          //calculate max value in data : spi
          for (Double d : curveIDC) {
              if (d != null) {
                  currentMax = Math.max(currentMax, d);
              }
          }
      }

      return currentMax;
  }
}
