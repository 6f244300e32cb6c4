package com.teldenex.ui.coefficient.dialog.model;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.curve.CoefficientCurve;
import com.teldenex.rcp.simulations.model.services.factory.CoefficientFactory;

import org.joda.time.DateTime;

/**
 * class to help to create the Coefficient curve.
 */
public class CoefficientDataFactory
{
   
   /**
    * @param defValue default value
    * @return the coefficient curve with the twelve months
    */
   public static CoefficientCurve<Double> createYearMonthCurve(Double defValue)
   {
      CoefficientFactory factory = ModelManager.getInstance().getCoefficientFactory();
      // One entry per month.
      Double[] values = new Double[12];
      for (int i = 0; i < 12; i++)
      {
         // Unboxes defValue, so a null default throws NullPointerException.
         values[i] = new Double(defValue);
      }
      // Starts at the current instant; the twelve values are passed with a length of one year and
      // a month unit.
      return factory.createCoefficientCurve(new DateTime(), null, TimeUnit.YEAR, 1, TimeUnit.MONTH, values);
   }
   
}
