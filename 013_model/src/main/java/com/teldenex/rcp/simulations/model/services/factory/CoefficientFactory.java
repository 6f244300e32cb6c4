package com.teldenex.rcp.simulations.model.services.factory;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.services.coefficient.CoefficientFolder;
import com.teldenex.rcp.simulations.model.services.coefficient.DisruptionCoefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.EfficiencyCoefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.IllnessCoefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.QualityCoefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.StockCoefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.VacationCoefficient;
import com.teldenex.rcp.simulations.model.services.curve.CoefficientCurve;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

import org.joda.time.DateTime;

/**
 * Factory for coefficient entities
 * 
 *
 */
public interface CoefficientFactory
{
   /**
    * Creates a new coefficient folder
    * 
    * @param parent
    *        The parent node
    * @return 
    *         The coefficient folder
    * @throws
    *       ModelException Thrown when the parent is not allowed to access the folder
    */
   public CoefficientFolder createCoefficientFolder(CoefficientFolder parent) throws ModelException;
   
   /**
    * Create a new illness coefficient
    * @param parent The parent folder
    * @return The created illness coefficient
    * @throws ModelException If the current user account is not allowed to access the coefficient
    */
   public IllnessCoefficient createIllnessCoefficient(CoefficientFolder parent) throws ModelException;
   
   /**
    * Create a new efficiency coefficient
    * @param parent The parent folder
    * @return The created efficiency coefficient
    * @throws ModelException If the current user account is not allowed to access the coefficient
    */
   public EfficiencyCoefficient createEfficiencyCoefficient(CoefficientFolder parent) throws ModelException;

   /**
    * Create a new vacation coefficient
    * @param parent The parent folder
    * @return The created vacation coefficient
    * @throws ModelException If the current user account is not allowed to access the coefficient
    */
   public VacationCoefficient createVacationCoefficient(CoefficientFolder parent) throws ModelException;
   
   /**
    * Create a new stock coefficient
    * @param parent The parent folder
    * @return The created stock coefficient
    * @throws ModelException If the current user account is not allowed to access the coefficient
    */
   public StockCoefficient createStockCoefficient(CoefficientFolder parent) throws ModelException;
   
   /**
    * Create a new quality coefficient
    * @param parent The parent folder
    * @return The created quality coefficient
    * @throws ModelException If the current user account is not allowed to access the coefficient
    */
   public QualityCoefficient createQualityCoefficient(CoefficientFolder parent) throws ModelException;
   
   /**
    * Create a new disruption coefficient
    * @param parent The parent folder
    * @return The created disruption coefficient
    * @throws ModelException If the current user account is not allowed to access the coefficient
    */
   public DisruptionCoefficient createDisruptionCoefficient(CoefficientFolder parent) throws ModelException;
   
   /**
    * Default value for a coefficient curve
    * @return
    *        The default coefficient curve
    */
   public CoefficientCurve<Double> createDefaultCoefficientCurve();
   
   /**
    * Creates a new coefficient curve with specified values
    * @param start Starting point in time
    * @param end Ending point in time
    * @param unit Interval between each value
    * @param unitSize Interval size
    * @param allocationUnit Unit for which the interval is specified
    * @param values The coefficient curve values
    * @return The created coefficient curve
    */
   public CoefficientCurve<Double> createCoefficientCurve(DateTime start, DateTime end, TimeUnit unit, int unitSize, TimeUnit allocationUnit, Double[] values);
}
