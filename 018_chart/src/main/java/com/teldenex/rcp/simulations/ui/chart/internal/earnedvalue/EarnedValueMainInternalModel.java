/*
 * Converts an IEarnedValueMainModel into arrays for the main earned value chart. Plot dates and
 * realized dates become epoch milliseconds, and the three curves are padded with trailing nulls up
 * to the plot date count. The constructor does all conversion, and the getters return the stored
 * arrays or fresh Double arrays copied from the padded lists. A null source model leaves every
 * field null.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.earnedvalue;

import com.teldenex.rcp.simulations.ui.chart.model.IEarnedValueMainModel;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Adapts the simulation model to the chart model
 * 
 */
public class EarnedValueMainInternalModel {

  private IEarnedValueMainModel model;

  private long[] dates;
  /**
   * Its length is independent of the plot dates, and the chart draws one marker line per entry.
   */
  private long[] realizedDates;
  
  private List<Double> curveCR;
  private List<Double> curveVP;
  private List<Double> curveVA;

  public EarnedValueMainInternalModel(IEarnedValueMainModel model) {
    this.model = model;
    if (model != null) {
      dates = initDateList();
      realizedDates = initRealizedDateList();

      
      curveCR = model.getCRCurve();
      curveVP = model.getVPCurve();
      curveVA = model.getVACurve();


      if (dates != null) {
          int size = dates.length;
          // Pads the lists returned by the model in place, so they must accept add. For example, 4
          // dates with a CR curve of 2 values appends 2 nulls, and VP and VA are handled the same
          // way. Realized dates are not padded.
          curveCR = addTrailingNullValues(curveCR, size);
          curveVP = addTrailingNullValues(curveVP, size);
          curveVA = addTrailingNullValues(curveVA, size);
      }
    }
  }
  
  /**
   * Null stays null, and a curve longer than size is not trimmed.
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

  public long[] getDates() {
    return dates;
  }

  public long[] getRealizedDates() {
    return realizedDates;
  }

  /**
   * Each non-null value is copied into a new Double with the same number and nulls stay null, so
   * the output matches what getVPValues gives for its own curve.
   */
  protected Double[] getCRValues() {
    if (curveCR != null) {
      Double[] a = new Double[curveCR.size()];
      for (int i = 0; i < curveCR.size(); i++) {
        Double v = curveCR.get(i);
        if (v != null) {
            a[i] = new Double(v.doubleValue());
        } else {
            a[i] = null;
        }
      }
      return a;
    }
    
    return new Double[0];
  }
  
  protected Double[] getVPValues() {
    if (curveVP != null) {
      Double[] a = new Double[curveVP.size()];
      for (int i = 0; i < curveVP.size(); i++) {
        a[i] = curveVP.get(i);
      }
      return a;
    }
    
    return new Double[0];
  }

  protected Double[] getVAValues() {
    if (curveVA != null) {
      Double[] a = new Double[curveVA.size()];
      for (int i = 0; i < curveVA.size(); i++) {
        a[i] = curveVA.get(i);
      }
      return a;
    }
    
    return new Double[0];
  }

  /**
   * Null or empty input gives a zero-length array rather than null.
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
   * Same conversion as initDateList, applied to getRealizedDateList.
   */
  private long[] initRealizedDateList() {
      if (model != null) {
        List<DateTime> modelDates = model.getRealizedDateList();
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
   * Only a null model is empty; a model with no dates or curves still counts as data.
   */
  public boolean isEmpty() {
    if (model == null) {
      return true;
    }
    return false;
  }

}
