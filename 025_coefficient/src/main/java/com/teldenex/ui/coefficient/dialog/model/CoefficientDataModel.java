/*
 * Builds the integer samples shown by a multi-point coefficient editor and keeps edits within a
 * fixed scale. Each of the three constructors fills the data list from one source: a stored curve,
 * factory parameters with a default value, or an existing editor model repeated across a date
 * range. The constructor then records the first and last samples. Sample labels come from date
 * formats chosen by time unit and coefficient type, and calendars are advanced one step per
 * sample. Edits pass through the getNewValue overloads, which accept only values from 0 to
 * scaleMaximum. The transformer expresses each sample as a fraction of that same maximum.
 */
package com.teldenex.ui.coefficient.dialog.model;

import com.teldenex.commons.unit.UnsupportedConversionException;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.services.coefficient.DisruptionCoefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.StaticCoefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.VacationCoefficient;
import com.teldenex.rcp.simulations.model.services.curve.CoefficientCurve;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class implements the IMultiPointEditorModel holding integer coefficient samples.
 */
public class CoefficientDataModel implements IMultiPointEditorModel {
    
    private static final Logger logger = Logger.getLogger(CoefficientDataModel.class);
    
    /**
     * Used by calculateRange to turn a millisecond difference into whole days.
     */
    private static final long MILLISECONDS_PER_DAY = 24 * 60 * 60 * 1000;

	/**
	 * The list handed out by getData; each constructor assigns it once, and the editor reads and
	 * mutates its elements.
	 */
	public List<INamedValue<?>> data;

	/**
	 * These hold the first and last samples by position, not the smallest and largest values.
	 */
	private IntegerNamedValue minValue;
	private IntegerNamedValue maxValue;
	
	/**
	 * Upper bound for accepted edits and for the transformer's range. It is 100 unless the
	 * parameter or curve constructor sees a disruption or vacation coefficient, which sets it to
	 * 31.
	 */
	private int scaleMaximum = 100;
	
	/**
	 * Cap checked before generation in the parameter and base-model paths; the curve path never
	 * reads it.
	 */
	private long maxSamplesAllowed;

	@SuppressWarnings("unused")
	protected IntegerNamedValue getFirstValue() {
		return minValue;
	}

	@SuppressWarnings("unused")
	protected IntegerNamedValue getLastValue() {
		return maxValue;
	}

	/**
	 * Leaves the bounds null when data is null or empty; otherwise it casts the end entries, so
	 * every sample must be an IntegerNamedValue.
	 */
	private void calculateBounds() {
            if (data != null && data.size() > 0) {
		minValue = (IntegerNamedValue) data.get(0);
		maxValue = (IntegerNamedValue) data.get(data.size() - 1);
            }
	}

	/**
	 * Converts a CoefficientCurve value to a list of named values.
	 * 
	 * @param curve
	 *            The coefficient curve to convert
	 * @return The converted values
	 */
	private List<INamedValue<?>> createDataFromCurve(
			CoefficientCurve<Double> curve, StaticCoefficient coefficient) {

		List<INamedValue<?>> values = new ArrayList<INamedValue<?>>();

		Calendar dateSample = new GregorianCalendar();
		dateSample.setTime(curve.getStartDate().toDate());
		
		// Single-period editors label samples from January 1 of a fixed year instead of the
		// curve's start date, with a different year when the period unit is YEAR.
		if (CoefficientEditorModel.isSinglePeriodEditor(coefficient)) {
                    dateSample.set(Calendar.YEAR, 2007);
                    if (curve.getPeriodUnit().equals(TimeUnit.YEAR)) {
                        dateSample.set(Calendar.YEAR, 2008);
                    }
                    dateSample.set(Calendar.MONTH, 0);
                    dateSample.set(Calendar.DAY_OF_YEAR, 1);
		}
		
		// Clearing hour and minute makes hourly labels start at 00:00.
		dateSample.set(Calendar.HOUR_OF_DAY,0);
		dateSample.set(Calendar.MINUTE,0);

		SimpleDateFormat sdf = new SimpleDateFormat(getFormat(curve.getValueUnit(), CoefficientEditorModel.getCoefficientType(coefficient)));

		String sampleLabel = "";

		// Curve values are fractions scaled to integers. By default 0.25 becomes 25; for a
		// vacation coefficient with a total duration of 10 days, 0.5 becomes 5.
		double scalingFactor = 100.0;

		if (coefficient.isResourceVacationTargetter()) {
			VacationCoefficient vc = (VacationCoefficient) coefficient;
			scalingFactor = (double) vc.getTotalDuration().getMillis()
					/ TimeUnit.DAY.convertInMilliseconds(1);
		}
		// Checked after the vacation case, so if both flags are set the disruption duration wins.
		if (coefficient.isTaskDisruptionTargetter()) {
			DisruptionCoefficient dc = (DisruptionCoefficient) coefficient;
			scalingFactor = (double) dc.getTotalDuration().getMillis()
					/ TimeUnit.DAY.convertInMilliseconds(1);
		}

                logger.debug("Scaling factor == " + scalingFactor);
		
		int intervalNumber = 1;
		
		// Resource-efficiency samples get 1-based interval numbers as labels, while all others get
		// the formatted date. The date still advances on every pass.
		for (Object value : curve.getValues()) {
                    if (!coefficient.isResourceEfficiencyTargetter()) {
                        sampleLabel = sdf.format(dateSample.getTime());
                    } else {
                        sampleLabel = String.format("%d", intervalNumber);
                    }
                
                    dateSample.add(getFieldToIncrement(curve.getValueUnit()), 1);
                    // Rounded to the nearest: 0.29 * 100 = 28.999... is stored as 29.
                    values.add(new IntegerNamedValue(sampleLabel, (int) Math.round((Double) value * scalingFactor)));
                    intervalNumber++;
		}

		return values;
	}
	
	/**
	 * Rejects the request with the formatted max-sample message when calculateSamples exceeds the
	 * cap. Otherwise it delegates to createSamplesFromModel, and any exception reaches the calling
	 * constructor.
	 */
	private List<INamedValue<?>> createDataFromModel(IMultiPointEditorModel baseModel, ICoefficientFactoryParams params) throws Exception {
	
		long samples = calculateSamples(params.getQuantity(), params.getPeriod(), params.getGranularity());
                
                logger.debug("Samples == " + samples);
                
		if (samples > maxSamplesAllowed)
                    throw new Exception(String.format(Messages.CoefficientDataModel_max_error, maxSamplesAllowed, samples));
		
		long dateRange = calculateRange(samples, params.getStartDate(), params.getEndDate(), params.getGranularity());
                
                logger.debug(String.format("Between [%s and  %s] you have %d [%s x %d] of %d %s each", params.getStartDate(), params.getEndDate(), dateRange, params.getPeriod(), params.getQuantity(), samples,params.getGranularity()));
                
		List<INamedValue<?>> values = createSamplesFromModel(baseModel, params.getStartDate(), params.getEndDate(), params.getGranularity(), samples);
                
                logger.debug("Samples Created !");
		
		return values;
		
	}
	
	/**
	 * Walks from the start date, reset to midnight, to the end date inclusive, emitting one sample
	 * per granularity step. Base values are reused round-robin, so a base of 3 values over 7 steps
	 * uses entries 0,1,2,0,1,2,0. The output length follows the date range, and an empty base
	 * model throws IndexOutOfBoundsException at the first step.
	 */
	private List<INamedValue<?>> createSamplesFromModel(IMultiPointEditorModel baseModel, Date startDate, Date endDate, TimeUnit granularity, long numOfSamples) {

		List<INamedValue<?>> values = new ArrayList<INamedValue<?>>();
		
                logger.debug("Creating Samples!");
                logger.debug("Base model contents = " + baseModel.getData());

		Calendar sampleDate = new GregorianCalendar();
		Calendar endDateSample = new GregorianCalendar();
		sampleDate.setTime(startDate);
		sampleDate.set(Calendar.HOUR_OF_DAY,0);
		sampleDate.set(Calendar.MINUTE,0);
		endDateSample.setTime(endDate);

                logger.debug("Inserting data!");
                
		int currentBaseSample = 0;
		
		// Unknown selects the date-style formats, so daily labels read like "1/1" rather than a
		// day-of-year number.
		SimpleDateFormat sdf = new SimpleDateFormat(getFormat(granularity, CoefficientEditorModel.CoefficientEditorType.Unknown));
		
		// cycle through the base model samples until the end date is reached
		while (sampleDate.compareTo(endDateSample) <= 0) {
			
			String sampleLabel = sdf.format(sampleDate.getTime());
			values.add(new IntegerNamedValue(sampleLabel, (IntegerNamedValue)baseModel.getData().get(currentBaseSample)));
			sampleDate.add(getFieldToIncrement(granularity), 1);
			currentBaseSample++;
			// Wraps back to the first base sample after the last one.
			if (currentBaseSample == baseModel.getData().size())
				currentBaseSample = 0;
		}

		return values;
	}
	
	/**
	 * Here the sample count is the period's unit count in the granularity times the quantity, not
	 * calculateSamples' fixed table. The default value is parsed with Integer.parseInt, so
	 * non-numeric text throws NumberFormatException.
	 */
	private List<INamedValue<?>> createDataFromParams(ICoefficientFactoryParams params, StaticCoefficient coefficient) throws Exception {
		
		logger.debug("Trying to calculate samples...");
		
		int quantity = params.getQuantity();
		TimeUnit period = params.getPeriod();
		TimeUnit granularity = params.getGranularity();
                
		long samples = period.getUnitCount(granularity).to() * quantity;
		
		logger.debug("Samples == " + samples + " " + granularity + " " + period );
		
		if (samples > maxSamplesAllowed)
			throw new Exception(String.format(Messages.CoefficientDataModel_max_error, maxSamplesAllowed, samples));
		
		// The end date is passed only when all data is edited; a null end date makes
		// createSamplesFromParams produce exactly the computed count.
		List<INamedValue<?>> values = createSamplesFromParams(params.getStartDate(), (params.isEditAllData()?params.getEndDate(): null), granularity,period, samples, Integer.parseInt(params.getDefaultValue()), coefficient);
		
                logger.debug("Samples Created !");
		
		return values;
	}

	/**
	 * Whole days between the dates, truncated, are converted to the granularity and divided by
	 * samplesPerPeriod. For example, 30 days at DAY granularity with 10 samples gives 3. A zero
	 * sample count throws ArithmeticException.
	 */
	private long calculateRange(long samplesPerPeriod, Date startDate,
			Date endDate, TimeUnit granularity) throws UnsupportedConversionException {
	
		long days = (endDate.getTime() - startDate.getTime())/MILLISECONDS_PER_DAY;
		
		long range = (long) granularity.convert(days, TimeUnit.DAY);
		
		return range/samplesPerPeriod;
	
	}

	private List<INamedValue<?>> createSamplesFromParams(Date startDate, Date endDate,
			TimeUnit granularity, TimeUnit period, long numOfSamples, int defaultValue, StaticCoefficient coefficient) {

		List<INamedValue<?>> values = new ArrayList<INamedValue<?>>();
		
                logger.debug("Creating Samples!");

		Calendar dateSample = new GregorianCalendar();
		dateSample.setTime(startDate);
		
		// Applies the same fixed-year pinning as the curve path, so single-period labels match
		// between the two paths.
		if (CoefficientEditorModel.isSinglePeriodEditor(coefficient)) {
                    dateSample.set(Calendar.YEAR, 2007);
                    if (period.equals(TimeUnit.YEAR)) {
                        dateSample.set(Calendar.YEAR, 2008);
                    }
                    dateSample.set(Calendar.MONTH, 0);
                    dateSample.set(Calendar.DAY_OF_YEAR, 1);
		}

		SimpleDateFormat sdf = new SimpleDateFormat(getFormat(granularity, CoefficientEditorModel.getCoefficientType(coefficient)));

		String sampleLabel = "";

		double scalingFactor = 100.0;

		if (coefficient.isResourceVacationTargetter()) {
			VacationCoefficient vc = (VacationCoefficient) coefficient;
			scalingFactor = (double) vc.getTotalDuration().getMillis()
					/ TimeUnit.DAY.convertInMilliseconds(1);
		}
		if (coefficient.isTaskDisruptionTargetter()) {
			DisruptionCoefficient dc = (DisruptionCoefficient) coefficient;
			scalingFactor = (double) dc.getTotalDuration().getMillis()
					/ TimeUnit.DAY.convertInMilliseconds(1);
		}

                logger.debug("Scaling factor == " + scalingFactor);
                logger.debug("Inserting data!");
                    
		int intervalNumber = 1;
                
		// With an end date, every step from start to end inclusive gets the default value and a
		// date label. Only this branch resets hour and minute.
		if (endDate != null) {
	
			Calendar endDateSample = new GregorianCalendar();
			endDateSample.setTime(endDate);
			dateSample.set(Calendar.HOUR_OF_DAY,0);
			dateSample.set(Calendar.MINUTE,0);
			
			while (dateSample.compareTo(endDateSample) <= 0) {
				
				sampleLabel = sdf.format(dateSample.getTime());
				values.add(new IntegerNamedValue(sampleLabel, defaultValue));
				dateSample.add(getFieldToIncrement(granularity), 1);
			}

			return values;
			
		} else {
		
			// Without an end date, exactly numOfSamples samples are made. Resource efficiency is
			// labelled with a 1-based counter, and everything else with the formatted date.
			for (long samples = 0; samples < numOfSamples; samples++) {    
		
				if (!coefficient.isResourceEfficiencyTargetter())
					sampleLabel = sdf.format(dateSample.getTime());
				else
					sampleLabel = String.format("%d", intervalNumber++);
				
				values.add(new IntegerNamedValue(sampleLabel, defaultValue));
				dateSample.add(getFieldToIncrement(granularity), 1);
				
			}
	
		}

		return values;
	}

	/**
	 * Four period and granularity pairs use fixed counts; for example, quantity 2 with YEAR to DAY
	 * gives 732, and MONTH to WEEK gives 4 per month. Other pairs use the unit conversion
	 * truncated to long, which may throw UnsupportedConversionException.
	 */
	public static long calculateSamples(int quantity, TimeUnit period, TimeUnit granularity) throws UnsupportedConversionException {
            
            logger.debug("Trying to convert " + period + " to " + granularity);
		
            if (period == TimeUnit.YEAR && granularity == TimeUnit.MONTH)
                return quantity * 12;
                
            if (period == TimeUnit.YEAR && granularity == TimeUnit.DAY)
                return quantity * 366;

            if (period == TimeUnit.MONTH && granularity == TimeUnit.WEEK)
                return quantity * 4;
            
            if (period == TimeUnit.MONTH && granularity == TimeUnit.DAY)
                return quantity * 31;
            
            return (long) granularity.convert(quantity, period);
            
	}
	
	/**
	 * Single-period types get labels without a year, such as month abbreviation, week of month or
	 * day of year ("D" gives "32" for February 1). Other types show dates, such as "1/2" for that
	 * day. Units outside the listed cases give an empty pattern, so every label becomes an empty
	 * string.
	 */
	private String getFormat(TimeUnit period, CoefficientEditorModel.CoefficientEditorType coefficientType) {
	
		switch (coefficientType) {
		case ResourceEfficiency:	
		case Illness:
		case Holiday:
		case TaskQuality:
		case TaskDisruption:
			switch (period) {
			case YEAR:
				return "yyyy";
			case MONTH:
				return "MMM ";
			case WEEK:
				return "W ";
			case DAY:
				return "D";
			case HOUR:
                                return "HH:mm";
			default:
				return "";
			}
			
		default:
			switch (period) {
			case YEAR:
				return "yyyy";
			case MONTH:
				return "MM yy";
			case WEEK:
				return "w/W MMM";
			case DAY:
				return "d/M";
			case HOUR:
                            return "HH:mm";
			default:
				return "";
			}
			
		}
	
	}
	
	/**
	 * Calendar.add on WEEK_OF_MONTH moves the date forward seven days. Unlisted units step by one
	 * day.
	 */
	private int getFieldToIncrement(TimeUnit granularity) {
	
		switch (granularity) {
		case YEAR:
			return Calendar.YEAR;
		case MONTH:
			return Calendar.MONTH;
		case WEEK:
			return Calendar.WEEK_OF_MONTH;
		case DAY:
			return Calendar.DAY_OF_MONTH;
		case HOUR:
                    return Calendar.HOUR_OF_DAY;
		default:
			return Calendar.DAY_OF_MONTH;
		}
	}
	
	
	/**
	 * The cap must be stored before createDataFromParams runs, because that method compares the
	 * sample count against it. Generation exceptions propagate to the caller.
	 */
	public CoefficientDataModel(ICoefficientFactoryParams params, StaticCoefficient coefficient, int maxSamplesAllowed) throws Exception {
        	
        	this.maxSamplesAllowed = maxSamplesAllowed;
		
		logger.debug(String.format("Creating model data for period %s, granularity %s, quantity %s, startDate %s, endDate %s, cyclicValue %s, defaultValue %s", params.getPeriod(), params.getGranularity(), params.getQuantity(), params.getStartDate(), params.getEndDate(), params.isCyclic(), params.getDefaultValue()));

        	if (coefficient.isTaskDisruptionTargetter()
                        || coefficient.isResourceVacationTargetter()) {
                    scaleMaximum = 31;
        	}

        	data = createDataFromParams(params, coefficient);
        	calculateBounds();
		
	}
        
        /**
         * Leaves scaleMaximum at 100 whatever the coefficient, since no coefficient is given here.
         */
        public CoefficientDataModel(IMultiPointEditorModel baseModel, ICoefficientFactoryParams params, int maxSamplesAllowed) throws Exception {
        	
        	this.maxSamplesAllowed = maxSamplesAllowed;
		
		logger.debug(String.format("Creating model data from a pre-existent base model for period %s, granularity %s, quantity %s, startDate %s, endDate %s, cyclicValue %s, defaultValue %s", params.getPeriod(), params.getGranularity(), params.getQuantity(), params.getStartDate(), params.getEndDate(), params.isCyclic(), params.getDefaultValue()));

        	data = createDataFromModel(baseModel,params);
        	calculateBounds();
		
	}

	/**
	 * Builds from the stored curve without any sample cap, because createDataFromCurve never
	 * checks maxSamplesAllowed.
	 */
	public CoefficientDataModel(CoefficientCurve<Double> curve,
			StaticCoefficient coefficient) {

		if (coefficient.isTaskDisruptionTargetter()
				|| coefficient.isResourceVacationTargetter()) {
			scaleMaximum = 31;
		}

		data = createDataFromCurve(curve, coefficient);
		calculateBounds();
	}

	@Override
	public List<INamedValue<?>> getData() {
		return data;
	}

	/**
	 * The drag fraction is multiplied by scaleMaximum and truncated, so 0.57 on a 31 scale gives
	 * 17. Results outside 0..scaleMaximum leave the sample untouched. The same object is mutated
	 * and returned.
	 */
	@Override
	public INamedValue<?> getNewValue(INamedValue<?> previousValue,
			double dragValue) {

		IntegerNamedValue iv = (IntegerNamedValue) previousValue;
		try {
			Integer iValue = new Integer((int) (dragValue * scaleMaximum));
			if (iValue >= 0 && iValue <= scaleMaximum)
				iv.setValue(iValue);
		} catch (NumberFormatException e) {
                    logger.warn(e);
		}
		return iv;
	}

	/**
	 * Text that fails new Integer(String) is logged, and the previous value is returned unchanged.
	 * Out-of-range numbers are ignored the same way.
	 */
	@Override
	public INamedValue<?> getNewValue(INamedValue<?> previousValue,
			String inputValue) {

		IntegerNamedValue iv = (IntegerNamedValue) previousValue;
		try {
			Integer iValue = new Integer(inputValue);
			if (iValue >= 0 && iValue <= scaleMaximum)
				iv.setValue(iValue);
		} catch (NumberFormatException e) {
                        logger.warn(e);
		}
		return iv;
	}

	@Override
	public IScalarTransformer<INamedValue<?>> getTransformer() {

		// The anonymous transformer reads scaleMaximum when called, so toPercentage gives 25/100 =
		// 0.25, or 31/31 = 1.0 on the smaller scale. The mid value uses integer division, so 31
		// gives 15.
		return new IScalarTransformer<INamedValue<?>>() {

			@Override
			public double toPercentage(INamedValue<?> transformable) {

				IntegerNamedValue currValue = (IntegerNamedValue) transformable;
				IntegerNamedValue maxValue = (IntegerNamedValue) getRange();

				return currValue.getValue().doubleValue()
						/ maxValue.getValue().doubleValue();
			}

			@Override
			public INamedValue<?> getMidValue() {
				return new IntegerNamedValue("mid", //$NON-NLS-1$
						scaleMaximum / 2);
			}

			@Override
			public INamedValue<?> getRange() {
				return new IntegerNamedValue("range", scaleMaximum); //$NON-NLS-1$
			}

			@Override
			public void setScalarScale(int maxValue) {
				// ignore
			}

			@Override
			public INamedValue<?> getMaxValue() {
				return new IntegerNamedValue("max", scaleMaximum); //$NON-NLS-1$
			}

			@Override
			public INamedValue<?> getMinValue() {
				return new IntegerNamedValue("min", 0); //$NON-NLS-1$
			}

		};

	}

}
