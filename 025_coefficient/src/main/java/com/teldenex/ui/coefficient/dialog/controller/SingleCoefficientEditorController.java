/*
 * Runs the dialog that edits one static coefficient's curve. The constructor hooks the period,
 * interval and period-count controls to refactorCurve, then setModel keeps the coefficient's
 * current curve, finds its editor type and swaps in a fresh curve filled with defaults. It then
 * installs the editor model, the histogram renderer and the listener, and shows the first
 * statistic. Each edit goes to modifyOccured, which caps monthly day counts and recomputes the
 * statistic. saveRequested writes every field back in a fixed order, and cancelModification puts
 * the kept curve back. All of this shares one coefficient type, one editor model and one modified
 * flag.
 */
package com.teldenex.ui.coefficient.dialog.controller;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.colors.ColorPaletteFactory;
import com.teldenex.rcp.simulations.commons.colors.IColorPalette;
import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.coefficient.DisruptionCoefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.EfficiencyCoefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.StaticCoefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.VacationCoefficient;
import com.teldenex.rcp.simulations.model.services.curve.CoefficientCurve;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.factory.CoefficientFactory;
import com.teldenex.ui.coefficient.dialog.model.CoefficientDataModel;
import com.teldenex.ui.coefficient.dialog.model.CoefficientEditorModel;
import com.teldenex.ui.coefficient.dialog.model.CoefficientEditorModel.CoefficientEditorType;
import com.teldenex.ui.coefficient.dialog.model.ICoefficientEditorModel;
import com.teldenex.ui.coefficient.dialog.model.ICoefficientFactoryParams;
import com.teldenex.ui.coefficient.dialog.model.IMultiPointEditorModel;
import com.teldenex.ui.coefficient.dialog.model.INamedValue;
import com.teldenex.ui.coefficient.dialog.model.IntegerNamedValue;
import com.teldenex.ui.coefficient.dialog.params.view.ICoefficientParams;
import com.teldenex.ui.coefficient.dialog.view.CoefficientDic;
import com.teldenex.ui.coefficient.dialog.view.IDialogTarget;
import com.teldenex.ui.coefficient.dialog.view.ISingleCoefficientEditorView;
import com.teldenex.ui.coefficient.dialog.view.control.MultiPointRenderImpl;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Duration;

@SuppressWarnings("nls")
public class SingleCoefficientEditorController {
	
	private final static Logger logger = Logger.getLogger(SingleCoefficientEditorController.class);
	private final ISingleCoefficientEditorView view;
	/**
	 * Set only through setModel and may be null; the listener methods read it through getModel and
	 * most return early when it is null.
	 */
	private ICoefficientEditorModel model;
	/**
	 * Captured in setModel before the coefficient's curve is replaced with a default-filled one,
	 * so cancelModification can put the pre-dialog curve back.
	 */
	private CoefficientCurve<Double> originalCurve;
	/**
	 * Cleared by the constructor after setModel and set by every modifyOccured call; while it is
	 * true, closeRequested asks the user before closing.
	 */
	private boolean dataModifiedFlag;
	/**
	 * Derived from the coefficient in setModel; it selects the branch in setupView and
	 * calculateStatistic, and the default value used to fill new curves.
	 */
	private CoefficientEditorType currentCoefficientType;
	/**
	 * Replaced by setModel and by refactorCurve; the mean, total and cap checks all read their
	 * values from its data list.
	 */
	private IMultiPointEditorModel currentEditorModel;
	
	
	/**
	 * Maximum days for each month in calendar order, with February at 29 so leap years fit;
	 * verifyHolidayValues compares data entry i against entry i.
	 */
	private final static int monthLimits[] = { 31, 29, 31, 30, 31, 30, 31, 31,
		30, 31, 30, 31 };

	private static int[] getMonthLimits() {
		return monthLimits;
	}

	private void setCurrentEditorModel(IMultiPointEditorModel currentEditorModel) {
		this.currentEditorModel = currentEditorModel;
	}

	private IMultiPointEditorModel getCurrentEditorModel() {
		return currentEditorModel;
	}

	private void setCurrentCoefficientType(CoefficientEditorType currentCoefficientType) {
		this.currentCoefficientType = currentCoefficientType;
	}

	private CoefficientEditorType getCurrentCoefficientType() {
		return currentCoefficientType;
	}

	private void setDataModifiedFlag(boolean dataModifiedFlag) {
		this.dataModifiedFlag = dataModifiedFlag;
	}

	private boolean getDataModifiedFlag() {
		return dataModifiedFlag;
	}

	private void setOriginalCurve(CoefficientCurve<Double> originalCurve) {
		this.originalCurve = originalCurve;
	}

	private CoefficientCurve<Double> getOriginalCurve() {
		return originalCurve;
	}

	private ISingleCoefficientEditorView getView() {
		return view;
	}

	/**
	 * Every selection on the combo triggers refactorCurve; the string only labels the info log
	 * line.
	 */
	private SelectionListener createRefactorListener(final String log) {
		return new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				logger.info("refactor: " + log);
				refactorCurve();
			}
		};
	}

	/**
	 * Only Enter or keypad Enter triggers the rebuild, so typing a period count digit by digit
	 * does not rebuild the curve on every keystroke.
	 */
	private KeyListener createRefactorKeyListener(final String log) {
		return new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR) {
					logger.info("refactor: " + log);
					refactorCurve();
				}
			}
		};
	}

	/**
	 * For Holiday and TaskDisruption the holiday field is shown and filled with the total duration
	 * in whole days, e.g. 1,296,000,000 ms / 86,400,000 = 15; integer division drops partial days.
	 * The statistic is computed last because the holiday branch reads the field just filled.
	 */
	private void setupView(CoefficientEditorType coefficientType)
	{
		ISingleCoefficientEditorView view = getView();
		ICoefficientEditorModel model = getModel();
	
		switch( coefficientType )
		{
			case Illness:
			case TaskQuality:
			case ResourceEfficiency:
			{
				view.showHolidayGui(false);
				break;
			}
			case Holiday:
			{
				view.showHolidayGui(true);
				
				VacationCoefficient vacationCoefficient = (VacationCoefficient) model.getStaticCoefficient();
				
				int days = (int) (vacationCoefficient.getTotalDuration()
						.getMillis() / TimeUnit.DAY.convertInMilliseconds(1));
				view.setHolidayValue(Integer.toString(days));	
				break;
			}
			case TaskDisruption:
			{
				view.showHolidayGui(true);
				
				DisruptionCoefficient drCoefficient = (DisruptionCoefficient) model.getStaticCoefficient();
				
				int days = (int) (drCoefficient.getTotalDuration()
						.getMillis() / TimeUnit.DAY.convertInMilliseconds(1));
				view.setHolidayValue(Integer.toString(days));	
				break;
			}
			default:
				break;
		}

		view.setSingleStatistic(calculateStatistic(coefficientType));
	}

	/**
	 * Builds a curve that starts now with no end date from the given period unit, period count,
	 * value unit and values, through the shared coefficient factory.
	 */
	private CoefficientCurve<Double> createCurveFromModelData(TimeUnit period,
			int unit, TimeUnit interval, Double[] modelData) {

		CoefficientFactory factory = ModelManager.getInstance().getCoefficientFactory();
		return factory
				.createCoefficientCurve(new DateTime(), null, period, unit, interval, modelData);
	}

	/**
	 * Turns the editor's integer entries into curve fractions by dividing by a factor: 100 for
	 * percentage types (75 becomes 0.75), or the total duration in days for vacation and
	 * disruption types (3 of 15 days becomes 0.2). Each entry must be an IntegerNamedValue or the
	 * cast throws. A zero-day total gives a factor of 0, so the results are infinite or NaN rather
	 * than an exception.
	 */
	private Double[] toArrayOfDouble(List<INamedValue<?>> data, StaticCoefficient coefficient) {
		// Convertir a dobles
		ArrayList<Double> listOfValues = new ArrayList<Double>();
		double normalFactor = 100;
		
		if( coefficient.isResourceVacationTargetter() ) {
			VacationCoefficient vacationCoefficient = (VacationCoefficient) coefficient;
			normalFactor = vacationCoefficient.getTotalDuration().getMillis() / TimeUnit.DAY.convertInMilliseconds(1);
		}

		if( coefficient.isTaskDisruptionTargetter() ) {
			DisruptionCoefficient disruptionCoefficient = (DisruptionCoefficient) coefficient;
			normalFactor = disruptionCoefficient.getTotalDuration().getMillis() / TimeUnit.DAY.convertInMilliseconds(1);
		}

		for (INamedValue<?> namedValue : data) {
			IntegerNamedValue idv = (IntegerNamedValue) namedValue;
			double value = idv.getValue().doubleValue() / normalFactor;
			listOfValues.add(value);
		}

		logger.debug("Returning  " + listOfValues);
		Double[] returnValues = new Double[0];
		return listOfValues.toArray(returnValues);
	}

	private ISingleCoefficientEditorListener createListener() {
		return new ISingleCoefficientEditorListener() {

			
			// Only EfficiencyCoefficient carries a cyclic flag; other types ignore the checkbox,
			// and a ModelException is logged without stopping the save.
			protected void updateCyclicStatus(boolean selection, StaticCoefficient coefficient) {
				
				try {
					if( coefficient instanceof EfficiencyCoefficient)
					{
						EfficiencyCoefficient ec = (EfficiencyCoefficient) coefficient;
						ec.setCyclic(selection);
					}
					
				} catch (ModelException ex) {
					logger.error( ex );
				}				
			}

			/**
			 * aqui es donde grabamos cuando se requiere salir de la edición
			 */
			@Override
			public void saveRequested() {
				
				
				// Order matters: the holiday field is parsed before any write, and the total
				// duration is set before toArrayOfDouble, whose divisor reads that duration. The
				// final curve reuses the period and units of the curve captured at the start of
				// the save.
				ISingleCoefficientEditorView view = getView();
				IDialogTarget dialogTarget = view.getParentDialog();
				try {
					
					ICoefficientEditorModel model = getModel();
					if( model == null )
					{
						logger.error( "model == null" );
						return;
					}
					
					StaticCoefficient coefficient =  model.getStaticCoefficient();
					if( coefficient == null )
					{
						logger.error( "coefficient == null" );
						return;					
					}
					
					CoefficientCurve<Double> curve =  coefficient.getCurve();
					if( curve == null )
					{
						logger.error( "curve == null" );
						return;					
					}

					ICoefficientParams params = view.getParams();

					// Verify of theDates
					if (!verifyDates(params.getStartDate(),
							params.getEndDate())) {

						view.showInfoMessage(
								Messages.SingleCoefficientEditorController_msg_title,
								Messages.SingleCoefficientEditorController_msg_content);
						return;
					}
					
					// Parsed before any change, so a blank or non-numeric field leaves the coefficient
					// untouched.
					String holidayValue = view.getHolidayValue();
					// Stays 0 for types without a duration; a non-integer field makes parseInt
					// throw into the catch below, which shows an error and leaves the dialog open.
					long holidayMillis = 0;
					if( coefficient.isResourceVacationTargetter() || coefficient.isTaskDisruptionTargetter() ) {
						holidayMillis = TimeUnit.DAY.convertInMilliseconds(Integer.parseInt(holidayValue));
					}

					coefficient.setName( params.getCoefficientName() );
					
					updateCyclicStatus(params.isCyclic(), coefficient);
					updateDateOfApplication(
							params.getStartDate(),
							params.getEndDate(), coefficient);

					// Received parameters now
					coefficient
							.setCurve(createNewCurve(params
									.createCoefficientFactoryParams(getDefaultValueForCoefficient())));

					if( coefficient.isResourceVacationTargetter() ) {
						((VacationCoefficient) coefficient).setTotalDuration(new Duration(holidayMillis));
					}

					if( coefficient.isTaskDisruptionTargetter() ) {
						((DisruptionCoefficient) coefficient).setTotalDuration(new Duration(holidayMillis));
					}
					
					// Now put values
					coefficient
							.setCurve(createCurveFromModelData(
									curve.getPeriodUnit(),
									curve.getPeriodCount(),
									curve.getValueUnit(), 
									toArrayOfDouble(view
											.getDataModel().getData(), coefficient)));

					// The OK return code is set only when every step above has succeeded; an
					// exception skips both this and the close.
					dialogTarget.setDialogReturnCode(SWT.OK);
					dialogTarget.closeDialog();					
				} catch (Exception e) {
					e.printStackTrace();
					logger.error("exception error", e);
					ExceptionHandler.showDialog(e, e.getMessage());
				}
			}

			@Override
			public void closeRequested() {
				
				ISingleCoefficientEditorView view = getView();
				
				// Without unsaved edits the dialog closes at once; with them, it closes only if
				// the user agrees to exit without saving.
				if (getDataModifiedFlag()) {
					if (view.exitWithoutSave())
					{
						view.getParentDialog().closeDialog();
					}
				} else {
					view.getParentDialog().closeDialog();
				}
			}

			@Override
			public void modifyOccured() {

				ISingleCoefficientEditorView view = getView();
				IDialogTarget dialog = view.getParentDialog();

				// The statistic is recomputed only while the dialog is open, but the modified flag
				// is set in either case.
				if (!dialog.isClosed()) {
					CoefficientEditorType currentCoefficientType = getCurrentCoefficientType();
					
					if( currentCoefficientType == CoefficientEditorType.Holiday || currentCoefficientType == CoefficientEditorType.TaskDisruption ) {
						// Capping runs before the statistic so the shown total reflects the capped
						// values.
						verifyHolidayValues();
					}

					view.setSingleStatistic(calculateStatistic(currentCoefficientType));
				}
				setDataModifiedFlag(true);

			}

			// The dialog closes only when the view reports that the new coefficient was removed.
			@Override
			public void cancelCreation() {
				ISingleCoefficientEditorView view = getView();
				if( view.removeCoefficient() ) {
					view.getParentDialog().closeDialog();
				}
			}

			@Override
			public void cancelModification() {
				try {
					
					ICoefficientEditorModel model = getModel();
													
					StaticCoefficient coef = model
							.getStaticCoefficient();

					// Only the curve is restored; the name, dates and durations are not reset
					// here.
					coef.setCurve( getOriginalCurve() );
					
				} catch (Exception ex) {
					ex.printStackTrace();
					logger.error("exception error", ex);
					ExceptionHandler.showDialog(ex, ex.getMessage());				}
			}
			

		}; // Finish listener creation
	}

	/**
	 * Passes when either date is missing; otherwise the end must be strictly after the start, so
	 * equal dates fail.
	 */
	private boolean verifyDates(Date sd, Date ed) {
		if ((sd == null) || (ed == null)) {
			// No dates to compare so we don't get any errors
			return true;
		}

		return ed.after(sd);
	}

	/**
	 * DateMidnight truncates each date to the start of its day, and null clears the date; a
	 * ModelException is shown in a dialog but does not stop the caller.
	 */
	protected void updateDateOfApplication(Date startDate, Date endDate, StaticCoefficient coefficient) {
		try {
			coefficient.setStartDate(  startDate != null ? new DateMidnight(startDate)  : null  );
			coefficient.setEndDate( endDate != null ? new DateMidnight(endDate) : null );
			
		} catch (ModelException ex) {
			ex.printStackTrace();
			logger.error("exception error", ex);
			ExceptionHandler.showDialog(ex, ex.getMessage());		
		}
	}

	/**
	 * Percentage types show the mean with two decimals, e.g. 80, 90 and 100 give "90.00 %".
	 * Day-count types compare the summed days with the holiday field: equal turns the statistic
	 * orange, more turns it red. The default color is applied first so a previous warning color
	 * does not remain.
	 */
	private String calculateStatistic(CoefficientEditorType coefficientType) {
		

		switch( coefficientType )
		{
			case Illness:
			case TaskQuality:
			case ResourceEfficiency:
			{
				DecimalFormat df = new DecimalFormat("0.00");
				return String.format(CoefficientDic.GRAPH_MEAN + " %s %s",
						df.format(calculateMeanValue()), "%");
			}
			case Holiday:
			case TaskDisruption:
			{
				
				ISingleCoefficientEditorView view = getView();
				int currValue = calculateEffectiveHolidayValue();
				int holidayValue;
				try {
					holidayValue = Integer.parseInt(view.getHolidayValue());
				} catch (NumberFormatException e) {
					// A field that is not an integer gets the default color and no limit check.
					view.highlightStatistic( TColor.TELDENEX.color() );
					return CoefficientDic.GRAPH_ACTUAL + " "
							+ String.format("%d", currValue);
				}
				
				view.highlightStatistic( TColor.TELDENEX.color() );
				if (currValue == holidayValue) {
					view.highlightStatistic(TColor.ORANGE.color());
				}

				if (currValue > holidayValue) {
					view.highlightStatistic(TColor.RED.color());
				}

				return CoefficientDic.GRAPH_ACTUAL + " "
						+ String.format("%d", currValue);
			}
			default:
				return "Not Implemented";
		}

	}


	/**
	 * Each value is parsed from its string form and truncated before comparison; a value over its
	 * month limit is replaced through the view, e.g. 35 in the first position becomes "31".
	 */
	private void verifyHolidayValues() {

		ISingleCoefficientEditorView view = getView();

		IMultiPointEditorModel currentEditorModel = getCurrentEditorModel();
		List<INamedValue<?>> data = currentEditorModel.getData();

		for (int i = 0; i < data.size(); i++) {
			INamedValue<?> currValue = data.get(i);
			Double value = Double.parseDouble(currValue.getValue().toString());
			int monthLimits[] = getMonthLimits();

			if (value.intValue() > monthLimits[i]) {
				view.changeEditorValue(i, "" + monthLimits[i]);
			}
		}

	}

	/**
	 * Sums every value and truncates the total, e.g. 2.5 + 3.7 = 6.2 gives 6; parsing through
	 * toString accepts any numeric value type.
	 */
	private int calculateEffectiveHolidayValue() {
		Double acum = 0d;
		IMultiPointEditorModel currentEditorModel = getCurrentEditorModel();
		List<INamedValue<?>> data = currentEditorModel.getData();

		for (int i = 0; i < data.size(); i++) {
			INamedValue<?> currValue = data.get(i);
			acum += Double.parseDouble(currValue.getValue().toString());
		}

		return acum.intValue();
	}

	/**
	 * Divides the sum by the entry count, so an empty list gives 0.0 / 0 = NaN.
	 */
	private Double calculateMeanValue() {
		Double acum = 0d;
		IMultiPointEditorModel currentEditorModel = getCurrentEditorModel();
		List<INamedValue<?>> data = currentEditorModel.getData();

		for (int i = 0; i < data.size(); i++) {
			INamedValue<?> currValue = data.get(i);
			acum += Double.parseDouble(currValue.getValue().toString());
		}

		acum /= data.size();
		return acum;
	}

	/**
	 * After confirmation, builds a new default-filled curve from the current parameters, so values
	 * already entered are discarded, and installs a matching editor model. If the user declines,
	 * the parameter controls are reloaded to undo their change. The finally block shows the editor
	 * again and restores the cursor on every path, including a null params.
	 */
	private void refactorCurve() {
		ISingleCoefficientEditorView view = getView();
		ICoefficientParams params = view.getParams();
		
		try {
	        
			if( params != null) {

				if( view.askUser(CoefficientDic.CHANGE_TYPE_CURVE, CoefficientDic.ASK_CHANGE_TYPE_CURVE) ) {
					
					ICoefficientFactoryParams coefficientFactoryParams = params.createCoefficientFactoryParams( getDefaultValueForCoefficient() );
					view.showValuesEditor(false);
					view.showWaitCursor();
					
					ICoefficientEditorModel model = getModel();
					
					if( model != null )
					{
						try {
						
							StaticCoefficient coefficient =  model.getStaticCoefficient();
							coefficient.setCurve( createNewCurve(coefficientFactoryParams) );
							setCurrentEditorModel(model.getEditorModel(coefficientFactoryParams, coefficient));
							view.setEditorModel( getCurrentEditorModel() );
						} catch (Exception ex) {
		                    logger.error("exception error", ex);
		                    ex.printStackTrace();
		                    ExceptionHandler.showDialog(ex, ex.getMessage());
		                }
						
					} else {
						logger.error( "model == null" );
					}
				} else {
					// Reload curves (to values as they were)
					params.reloadCurveParameters();
				}
			}				
		} finally {
			view.showValuesEditor(true);
			view.showDefaultCursor();
		}
	}

	/**
	 * The curve starts now with no end, and its values come from createEmptyData using the parsed
	 * default, so the default string must be numeric.
	 */
	private CoefficientCurve<Double> createNewCurve(	ICoefficientFactoryParams parameters) {
		CoefficientFactory factory = ModelManager.getInstance().getCoefficientFactory();
		CoefficientCurve<Double> curve = factory.createCoefficientCurve(new DateTime(), null, parameters.getPeriod(), parameters.getQuantity(), 
				parameters.getGranularity(), createEmptyData( parameters, Double.parseDouble(parameters.getDefaultValue()) ));
		
		return curve;
	}

	/**
	 * The sample count comes from the period, quantity and granularity, and every sample is
	 * default / 100, so "100" gives 1.0 and "0" gives 0.0. Any exception returns null, which is
	 * passed on to the factory.
	 */
	private Double[] createEmptyData(ICoefficientFactoryParams params, Double defaultValue) {

		try {
			long size = CoefficientDataModel 
			.calculateSamples(params.getQuantity(), params.getPeriod(),
					params.getGranularity());
	
			Double[] values = new Double[(int) size];
	
			for (int i = 0; i < size; i++)
				values[i] = new Double(defaultValue / 100d);
	
			return values;
		} catch (Exception ex) {
			return null;
		}
	
		
	}

	/**
	 * Runs in the constructor before setModel, so the refactor triggers are registered once no
	 * matter how many times setModel is called later.
	 */
	private void init() {
		ISingleCoefficientEditorView view = getView();
		ICoefficientParams params = view.getParams();
		
		if( params != null ) {
			params.addPeriodComboSelectionListener(createRefactorListener("period"));
			params.addIntervalComboSelectionListener(createRefactorListener("interval"));
			params.addPeriodCountTextKeyListener(createRefactorKeyListener("period count"));
		} else {
			logger.error( "paramas == null" );
		}
	}

	/**
	 * Quality and efficiency curves start at 100 (full value); every other type starts at 0.
	 */
	private String getDefaultValueForCoefficient() {

		
		
		if( getCurrentCoefficientType() == CoefficientEditorType.TaskQuality || getCurrentCoefficientType() == CoefficientEditorType.ResourceEfficiency)
		{
			return "100";
		}
		
		return "0";
	}
	
	
	/**
	 * The view is assigned first because init and setModel both read it; the modified flag is
	 * cleared last so setup work does not count as a user edit.
	 */
	public SingleCoefficientEditorController(ICoefficientEditorModel model,
			ISingleCoefficientEditorView view) {

		this.view = view;
		init();
		setModel(model);
		setDataModifiedFlag(false);
	}

	/**
	 * The original curve is captured before the replacement curve is set, and params.setModel runs
	 * before the factory parameters are built so they reflect this coefficient. The editor model
	 * is obtained before the curve is replaced. The renderer and listener are installed even when
	 * params is null.
	 */
	public void setModel(ICoefficientEditorModel model) {
		this.model = model;

		if (model != null) {
			StaticCoefficient coefficient = model.getStaticCoefficient();
			
			try {
				setOriginalCurve( coefficient.getCurve() );
			} catch (Exception ex) {
				ex.printStackTrace();
				logger.error("exception error", ex);			
				ExceptionHandler.showDialog(ex, ex.getMessage());
			}

			setCurrentCoefficientType(  CoefficientEditorModel.getCoefficientType(coefficient) );			
			ISingleCoefficientEditorView view = getView();
			ICoefficientParams params = view.getParams();
			
			if( params != null ) {
				params.setModel(coefficient);
				ICoefficientFactoryParams coefficientFactoryParams = params.createCoefficientFactoryParams( getDefaultValueForCoefficient() );
				
				try {
					setCurrentEditorModel( model.getEditorModel(coefficient) );
					coefficient.setCurve( createNewCurve(coefficientFactoryParams) );
					view.setEditorModel( getCurrentEditorModel() );
				} catch(Exception ex) {
					logger.error("exception error", ex);
					ex.printStackTrace();
					ExceptionHandler.showDialog(ex, ex.getMessage());					
				}
			}
					
			// Values are drawn as a histogram coloured by the coefficient's target.
			view.setCurrentRender(new MultiPointRenderImpl(MultiPointRenderImpl.RenderOption.Histogram, getPalette(model)));

			view.setViewListener(createListener());

			// Do initial calculations
			view.highlightStatistic(TColor.TELDENEX.color());
			setupView(getCurrentCoefficientType());
			
		} else {
			logger.error("model == null");
		}
	}

	/**
	 * Checks the targets in a fixed order and returns the first match, falling back to the generic
	 * coefficient palette when none matches.
	 */
	private IColorPalette getPalette(ICoefficientEditorModel model) {
		
		if( model.getStaticCoefficient().isResourceEfficiencyTargetter() )
			return ColorPaletteFactory.Palette.Res_Efficiency.getPalette();
		
		if( model.getStaticCoefficient().isResourceIllnessTargetter() )
			return ColorPaletteFactory.Palette.Res_Illness.getPalette();
		
		if( model.getStaticCoefficient().isResourceVacationTargetter() )
			return ColorPaletteFactory.Palette.Res_Vacation.getPalette();

		if( model.getStaticCoefficient().isTaskQualityTargetter() )
			return ColorPaletteFactory.Palette.Task_Efficiency.getPalette();

		if( model.getStaticCoefficient().isTaskDisruptionTargetter() )
			return ColorPaletteFactory.Palette.Task_Climatic.getPalette();

		return ColorPaletteFactory.Palette.CoefficientsI.getPalette();
	}
	
	/**
	 * Returns null when setModel was given null; callers in the listener check for that before
	 * use.
	 */
	public ICoefficientEditorModel getModel() {
		return model;
	}
	
}
