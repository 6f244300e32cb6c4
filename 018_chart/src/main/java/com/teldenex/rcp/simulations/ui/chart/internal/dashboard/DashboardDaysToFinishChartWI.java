/*
 * Builds a BIRT bar chart of the days left to finish each task and shows it on the inherited
 * canvas. A model given at construction or through setModel is wrapped in a
 * DashboardDaysToFinishInternalModel. createChart turns that model's arrays into a text category
 * series on the base axis and a single bar series on the value axis. The result replaces the
 * inherited chart field, or sets it to null when the model has no days. A SimpleChartPaintListener
 * registered on the canvas handles painting.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.dashboard;

import com.teldenex.rcp.simulations.ui.chart.Chart;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.ChartPaintListener;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.InteractiveNotifier;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.SimpleChartPaintListener;
import com.teldenex.rcp.simulations.ui.chart.internal.view.ChartImpl;
import com.teldenex.rcp.simulations.ui.chart.model.DashboardDaysToFinishModel;

import org.apache.log4j.Logger;
import org.eclipse.birt.chart.model.ChartWithAxes;
import org.eclipse.birt.chart.model.attribute.ActionType;
import org.eclipse.birt.chart.model.attribute.AxisType;
import org.eclipse.birt.chart.model.attribute.ChartDimension;
import org.eclipse.birt.chart.model.attribute.DataPoint;
import org.eclipse.birt.chart.model.attribute.DataPointComponentType;
import org.eclipse.birt.chart.model.attribute.IntersectionType;
import org.eclipse.birt.chart.model.attribute.Palette;
import org.eclipse.birt.chart.model.attribute.Position;
import org.eclipse.birt.chart.model.attribute.TriggerCondition;
import org.eclipse.birt.chart.model.attribute.impl.ColorDefinitionImpl;
import org.eclipse.birt.chart.model.attribute.impl.DataPointComponentImpl;
import org.eclipse.birt.chart.model.attribute.impl.JavaNumberFormatSpecifierImpl;
import org.eclipse.birt.chart.model.attribute.impl.TooltipValueImpl;
import org.eclipse.birt.chart.model.component.Axis;
import org.eclipse.birt.chart.model.component.Series;
import org.eclipse.birt.chart.model.component.impl.SeriesImpl;
import org.eclipse.birt.chart.model.data.NumberDataSet;
import org.eclipse.birt.chart.model.data.SeriesDefinition;
import org.eclipse.birt.chart.model.data.TextDataSet;
import org.eclipse.birt.chart.model.data.impl.ActionImpl;
import org.eclipse.birt.chart.model.data.impl.NumberDataSetImpl;
import org.eclipse.birt.chart.model.data.impl.SeriesDefinitionImpl;
import org.eclipse.birt.chart.model.data.impl.TextDataSetImpl;
import org.eclipse.birt.chart.model.data.impl.TriggerImpl;
import org.eclipse.birt.chart.model.impl.ChartWithAxesImpl;
import org.eclipse.birt.chart.model.layout.Legend;
import org.eclipse.birt.chart.model.layout.Plot;
import org.eclipse.birt.chart.model.type.BarSeries;
import org.eclipse.birt.chart.model.type.impl.BarSeriesImpl;
import org.eclipse.swt.widgets.Composite;

public class DashboardDaysToFinishChartWI extends ChartImpl implements
		Chart<DashboardDaysToFinishModel> {

	private static final Logger logger = Logger
			.getLogger(DashboardDaysToFinishChartWI.class);

	/**
	 * Replaced at the start of every createChart call, even for an empty model, so isEmpty answers
	 * for the last model given.
	 */
	private DashboardDaysToFinishInternalModel imodel;

	private final SimpleChartPaintListener listener;

	public DashboardDaysToFinishChartWI(Composite parent, int style,
			DashboardDaysToFinishModel model) {
		super(parent);

		// The chart exists before the listener does; createChart never touches the listener.
		this.chart = createChart(model);

		this.listener = new SimpleChartPaintListener(this);
		this.listener.setUpdateNotifier(new InteractiveNotifier(this));
		// The listener receives SWT paint events from the canvas and is the same instance
		// getChartPaintListener returns.
		this.canvas.addPaintListener(listener);
	}

	@Override
	public void setModel(DashboardDaysToFinishModel model) {
		// Errors while building are logged and not rethrown; the previous chart stays, though
		// imodel already holds the new model.
		try {
			this.chart = createChart(model);
		} catch (Exception e) {
			logger.error("Exception while applying model", e);
		}
	}

	private org.eclipse.birt.chart.model.Chart createChart(
			final DashboardDaysToFinishModel model) {

		// Create internal model
		this.imodel = new DashboardDaysToFinishInternalModel(model);

		// Do not create a chart if empty
		if (imodel.isEmpty()) {
			// Stored as the chart, so an empty model drops the previous chart.
			return null;
		}

		long start = System.currentTimeMillis();

		// Emptiness depends only on the days list, so the task names reach this data set without
		// any check on their count.
		TextDataSet taskDataSet = TextDataSetImpl.create(imodel.getTaskNames());
		NumberDataSet daysDataSet = NumberDataSetImpl.create(imodel
				.getDaysToFinish());

		// Generate a new chart (2D bar chart)
		ChartWithAxes chart = ChartWithAxesImpl.create();
		chart.setUnitSpacing(10);

		// Block
		chart.getBlock().setBackground(ColorDefinitionImpl.WHITE());

		// Dimension
		chart.setDimension(ChartDimension.TWO_DIMENSIONAL_WITH_DEPTH_LITERAL);

		// Plot
		Plot p = chart.getPlot();
		// BIRT insets run top, left, bottom, right, so only the top and bottom are negative.
		p.getClientArea().getInsets().set(-6, 5, -6, 5);
		p.getOutline().setVisible(false);

		// Legend
		Legend lg = chart.getLegend();
		lg.getOutline().setVisible(true);
		// With one series drawn, hiding the legend loses no colour key.
		lg.setVisible(false);

		// Title
		chart.getTitle().getLabel().getCaption()
				.setValue(Messages.DashboardDaysToFinishChartWI_Title);

		// -----------
		// Base axis
		// -----------
		Axis baseAxis = ((ChartWithAxesImpl) chart).getPrimaryBaseAxes()[0];
		baseAxis.setType(AxisType.TEXT_LITERAL);
		// Base axis labels
		baseAxis.getLabel().getCaption().getFont().setRotation(90);
		// Task names stand vertically in small type so long names do not overlap.
		baseAxis.getLabel().getCaption().getFont().setSize(8);
		baseAxis.setLabelPosition(Position.ABOVE_LITERAL);
		baseAxis.getLabel().setVisible(true);

		baseAxis.getOrigin().setType(IntersectionType.VALUE_LITERAL);
		baseAxis.setTitlePosition(Position.BELOW_LITERAL);
		baseAxis.getTitle().setVisible(false);

		// -----------
		// Value axis
		// -----------
		Axis orthAxis = ((ChartWithAxesImpl) chart)
				.getPrimaryOrthogonalAxis(baseAxis);
		orthAxis.setLabelPosition(Position.LEFT_LITERAL);
		orthAxis.setTitlePosition(Position.LEFT_LITERAL);
		orthAxis.getTitle().getCaption().setValue("");
		orthAxis.getTitle().setVisible(false);
		orthAxis.getTitle().getCaption().getFont().setSize(10);
		// Linear value scale; labels follow 0.##, so 12.0 prints as 12 and 3.14159 as 3.14.
		orthAxis.setType(AxisType.LINEAR_LITERAL);
		// Value axis labels
		orthAxis.setFormatSpecifier(JavaNumberFormatSpecifierImpl
				.create("0.##")); //$NON-NLS-1$
		orthAxis.getLabel().getCaption().getFont().setSize(8);

		// Numbers grid lines
		orthAxis.getMajorGrid().getLineAttributes()
				.setColor(ColorDefinitionImpl.create(196, 196, 196));
		// Unlike the cost chart, no fixed minimum is set here, so the lower bound of the value
		// axis is left to BIRT.
		orthAxis.getMajorGrid().getLineAttributes().setVisible(true);

		// -----------------------------------------------------------
		// Generate the base series (task) definition
		// -----------------------------------------------------------
		Series seBase = SeriesImpl.create();
		// Task names form the category series, defined on the base axis apart from the value
		// series.
		seBase.setDataSet(taskDataSet);
		SeriesDefinition sdTask = SeriesDefinitionImpl.create();
		baseAxis.getSeriesDefinitions().add(sdTask);
		sdTask.getSeries().add(seBase);

		// -----------------------------------------------------------
		// Generate the orthogonal series (days to finish) definition
		// -----------------------------------------------------------
		BarSeries sbCost = (BarSeries) BarSeriesImpl.create();
		// Unstacked bar series holding the days to finish for each task.
		sbCost.setStacked(false);
		sbCost.setSeriesIdentifier(Messages.DashboardDaysToFinishChartWI_DaysToFinish);
		sbCost.setDataSet(daysDataSet);

		// Orthogonal series definition
		// -----------------------------------------------------------
		SeriesDefinition sdValue = SeriesDefinitionImpl.create();

		// Color palette
		Palette palette = sdValue.getSeriesPalette();
		// Right after the clear the size test always passes, so the palette holds exactly this one
		// colour.
		palette.getEntries().clear();
		if (palette.getEntries().size() == 0) {
			palette.getEntries().add(ColorDefinitionImpl.create(130, 181, 225));
		}

		// Datapoints
		formatDataPoint(sbCost.getDataPoint());

		// Tooltips
		sbCost.getTriggers().add(
				TriggerImpl.create(TriggerCondition.ONMOUSEOVER_LITERAL,
						ActionImpl.create(ActionType.SHOW_TOOLTIP_LITERAL,
								TooltipValueImpl.create(500, null))));

		// Add the series to the chart
		orthAxis.getSeriesDefinitions().add(sdValue);
		// The single bar series goes into the value-axis definition, so it uses that definition's
		// one-colour palette and the task categories of the base axis.
		sdValue.getSeries().add(sbCost);

		// Performance
		logger.info("Chart generation : "
				+ (System.currentTimeMillis() - start) + " ms");

		return chart;
	}

	/**
	 * Replaces BIRT's default components so each bar is labelled with its base value and with its
	 * days under pattern 0, which rounds to a whole number, so 4.6 shows as 5.
	 */
	private void formatDataPoint(DataPoint p) {
		p.getComponents().clear();
		p.getComponents().add(
				DataPointComponentImpl.create(
						DataPointComponentType.BASE_VALUE_LITERAL,
						JavaNumberFormatSpecifierImpl.create("0")));

		p.getComponents().add(
				DataPointComponentImpl.create(
						DataPointComponentType.ORTHOGONAL_VALUE_LITERAL,
						JavaNumberFormatSpecifierImpl.create("0")));
	}

	@Override
	public boolean isEmpty() {
		// imodel is set by the constructor's createChart call, so it is present once construction
		// succeeds.
		return imodel.isEmpty();
	}

	@Override
	protected ChartPaintListener getChartPaintListener() {
		return listener;
	}

}
