package com.teldenex.services.core.dao.factory;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.coefficient.DisruptionCoefficient;
import com.teldenex.services.core.bo.coefficient.EfficiencyCoefficient;
import com.teldenex.services.core.bo.curve.FixedCurve;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.Duration;
import com.teldenex.services.core.bo.coefficient.CoefficientFolder;
import com.teldenex.services.core.bo.coefficient.HolidayCoefficient;
import com.teldenex.services.core.bo.coefficient.IllnessCoefficient;
import com.teldenex.services.core.bo.coefficient.QualityCoefficient;
import com.teldenex.services.core.bo.coefficient.StockCoefficient;

/**
 * Creator class for Coefficients
 */
public abstract class CoefficientFactory {
	
	/**
	 * Creates a new efficiency coefficient
	 * @param name The name of the coefficient
	 * @param cyclic True if the curve is cyclic
	 * @param curve The curve to use
	 * @return The coefficient
	 * @throws CoreException
	 */
	public static EfficiencyCoefficient createEfficiencyCoefficient (String name, boolean cyclic, FixedCurve curve) throws CoreException {
		// The curve is attached without a null check, unlike createDisruptionCoefficient.
		EfficiencyCoefficient coeff = DomainFactory.createEfficiencyCoefficient();
		coeff.affectCurve(curve);
		coeff.setName(name);
		coeff.setCyclic(cyclic);
		return coeff;
	}
	
	/**
	 * Creates a new disruption coefficient
	 * @param name The name of the coefficient
	 * @param curve The curve to use, or null
	 * @param total The total duration of the disruption
	 * @return The coefficient
	 * @throws CoreException
	 */
	public static DisruptionCoefficient createDisruptionCoefficient (String name, FixedCurve curve, Duration total) throws CoreException {
		DisruptionCoefficient coeff = DomainFactory.createDisruptionCoefficient();
		coeff.setName(name);
		// A null curve leaves the coefficient without a curve, and only the total duration
		// describes it.
		if (curve!=null) {
			coeff.affectCurve(curve);
		}
		coeff.setTotalDuration(total);
		return coeff;
	}
	
	/**
	 * Creates a new curve to use for coefficients, covering a single period.
	 * @param global The time unit used for the period
	 * @param period The time unit of each value
	 * @param values The values to set
	 * @return The curve
	 * @throws CoreException
	 */
	public static FixedCurve createCurve (TimeUnit global, TimeUnit period, Double... values) throws CoreException {
		// 'global' becomes the period unit and 'period' becomes the value unit. For example,
		// global WEEK and period DAY give one week-long period holding daily values. The period
		// count is always 1.
		FixedCurve curve = DomainFactory.createFixedCurve();
		curve.setPeriodCount(1);
		curve.setPeriodUnit(global);
		curve.setValueUnit(period);
		curve.setValues(values);
		
		return curve;
	}
	

	/**
	 * Creates a new stock coefficient
	 * @param name The name of the coefficient
	 * @param curve The curve to use, or null
	 */
	public static StockCoefficient createStockCoefficient(String name, FixedCurve curve) throws CoreException {
		StockCoefficient coeff = DomainFactory.createStockCoefficient();
		coeff.setName(name);
		if (curve != null) {
			coeff.affectCurve(curve);
		}
		return coeff;
	}

	/**
	 * Creates a new illness coefficient
	 * @param name The name of the coefficient
	 * @param curve The curve to use, or null
	 */
	public static IllnessCoefficient createIllnessCoefficient(String name, FixedCurve curve) throws CoreException {
		IllnessCoefficient coeff = DomainFactory.createIllnessCoefficient();
		coeff.setName(name);
		if (curve != null) {
			coeff.affectCurve(curve);
		}
		return coeff;
	}

	/**
	 * Creates a new quality coefficient
	 * @param name The name of the coefficient
	 * @param curve The curve to use, or null
	 */
	public static QualityCoefficient createQualityCoefficient(String name, FixedCurve curve) throws CoreException {
		QualityCoefficient coeff = DomainFactory.createQualityCoefficient();
		coeff.setName(name);
		if (curve != null) {
			coeff.affectCurve(curve);
		}
		return coeff;
	}

	/**
	 * Creates a new holiday coefficient
	 * @param name The name of the coefficient
	 * @param curve The curve to use, or null
	 * @param total The total duration of the holidays
	 */
	public static HolidayCoefficient createHolidayCoefficient(String name, FixedCurve curve, Duration total) throws CoreException {
		HolidayCoefficient coeff = DomainFactory.createHolidayCoefficient();
		coeff.setName(name);
		if (curve != null) {
			coeff.affectCurve(curve);
		}
		coeff.setTotalDuration(total);
		return coeff;
	}

	/**
	 * Creates a new, empty coefficient folder
	 * @param name The name of the folder
	 */
	public static CoefficientFolder createCoefficientFolder(String name) throws CoreException {
		CoefficientFolder folder = DomainFactory.createCoefficientFolder();
		folder.setName(name);
		return folder;
	}
}
