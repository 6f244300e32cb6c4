/*
 * Builds and holds a bar chart that shows each task's initial, current and completed workload side
 * by side in an SWT composite. The constructor and setModel both run createChart. createChart
 * wraps the model in a DashboardWorkloadsInternalModel, keeps that wrapper in imodel for isEmpty,
 * and turns its arrays into one text category series and three number series. The paint listener
 * made in the constructor is registered on the inherited canvas and handed back through
 * getChartPaintListener.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.dashboard;

import com.teldenex.rcp.simulations.ui.chart.Chart;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.ChartPaintListener;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.InteractiveNotifier;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.SimpleChartPaintListener;
import com.teldenex.rcp.simulations.ui.chart.internal.view.ChartImpl;
import com.teldenex.rcp.simulations.ui.chart.model.DashboardWorkloadsModel;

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
import org.eclipse.birt.chart.model.data.impl.NumberDataElementImpl;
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

public class DashboardWorkloadsChartWI extends ChartImpl implements Chart<DashboardWorkloadsModel> {

	private static final Logger logger = Logger
			.getLogger(DashboardWorkloadsChartWI.class);

	private DashboardWorkloadsInternalModel imodel;

	private final SimpleChartPaintListener listener;

	/**
	 * The style argument is not used by the code shown; only parent is passed to the superclass.
	 */
	public DashboardWorkloadsChartWI(Composite parent, int style,
			DashboardWorkloadsModel model) {
		super(parent);
		// The chart is built before the paint listener is registered, so the first paint already
		// sees either the built chart or null for an empty model.
		chart = createChart(model);
		listener = new SimpleChartPaintListener(this);
		listener.setUpdateNotifier(new InteractiveNotifier(this));
		canvas.addPaintListener(listener);
	}

	@Override
	public void setModel(DashboardWorkloadsModel model) {
		try {
			// If createChart throws, the assignment is skipped and the previous chart stays in
			// place; the error is only logged.
			chart = createChart(model);
		} catch (Exception e) {
			logger.error("Exception while applying model", e);
		}
	}

	/**
	 * Creates a bar chart comparing the initial, current and completed
	 * workloads of each task. Returns null when the model is empty.
	 */
	private org.eclipse.birt.chart.model.Chart createChart(
			DashboardWorkloadsModel model) {

		// imodel is replaced before the empty check, so isEmpty reports on the latest model even
		// when this method returns null.
		imodel = new DashboardWorkloadsInternalModel(model);
		if (imodel.isEmpty())
			return null;
		// The start time feeds the generation-time log message written just before the chart is
		// returned.
		long ms = System.currentTimeMillis();

		TextDataSet categoryValues = TextDataSetImpl.create(imodel
				.getTaskNames());

		NumberDataSet initialOrthoValues = NumberDataSetImpl.create(imodel
				.getInitialWorkloads());
		NumberDataSet currentOrthoValues = NumberDataSetImpl.create(imodel
				.getCurrentWorkloads());
		NumberDataSet completedOrthoValues = NumberDataSetImpl.create(imodel
				.getCompletedWorkloads());

		/*
		 * Setting the type of chart object; here it's a bar chart.
		 */
		ChartWithAxes cwaBar = ChartWithAxesImpl.create();

		cwaBar.setUnitSpacing(10);
		cwaBar.getBlock().setBackground(ColorDefinitionImpl.WHITE());
		cwaBar.setDimension(ChartDimension.TWO_DIMENSIONAL_LITERAL);

		Plot plot = cwaBar.getPlot();
		// Insets are given as top, left, bottom, right; the negative top and bottom values widen
		// the plot area vertically beyond its outline.
		plot.getClientArea().getInsets().set(-6, 5, -6, 5);
		plot.getOutline().setVisible(false);

		/*
		 * The legend is hidden
		 */
		Legend lg = cwaBar.getLegend();
		// The outline setting has no visible effect while the legend is hidden by the next line.
		lg.getOutline().setVisible(true);
		lg.setVisible(false);

		/*
		 * Setting the chart's title
		 */
		cwaBar.getTitle().getLabel().getCaption()
				.setValue(Messages.DashboardWorkloadsChartWI_Title);

		/*
		 * To set the axes' text visibility, font, alignment, position,
		 * rotation,also the color, line style, position, title.
		 */
		Axis[] axListBase = cwaBar.getPrimaryBaseAxes();
		Axis xAxisBase = axListBase[0];

		xAxisBase.setType(AxisType.TEXT_LITERAL);
		// A 90-degree rotation stands each task name upright, so many tasks fit across the axis.
		xAxisBase.getLabel().getCaption().getFont().setRotation(90);
		xAxisBase.getLabel().getCaption().getFont().setSize(8);
		xAxisBase.getLabel().setVisible(true);

		xAxisBase.setLabelPosition(Position.ABOVE_LITERAL);

		xAxisBase.getOrigin().setType(IntersectionType.VALUE_LITERAL);
		xAxisBase.setTitlePosition(Position.BELOW_LITERAL);
		xAxisBase.getTitle().setVisible(false);

		/*
		 * To set the axes' text visibility, font, alignment, position,
		 * rotation,also the color, line style, position, title and scale range
		 */
		Axis yAxisBase = cwaBar.getPrimaryOrthogonalAxis(xAxisBase);
		yAxisBase.setLabelPosition(Position.LEFT_LITERAL);
		yAxisBase.setTitlePosition(Position.LEFT_LITERAL);
		yAxisBase.getTitle().getCaption().setValue("");
		yAxisBase.getTitle().setVisible(false);
		yAxisBase.getTitle().getCaption().getFont().setSize(10);
		yAxisBase.setType(AxisType.LINEAR_LITERAL);
		yAxisBase.setFormatSpecifier(JavaNumberFormatSpecifierImpl
				.create("0.##"));
		yAxisBase.getLabel().getCaption().getFont().setSize(8);
		yAxisBase.getMajorGrid().getLineAttributes().setColor(
				ColorDefinitionImpl.create(196, 196, 196));
		yAxisBase.getMajorGrid().getLineAttributes().setVisible(true);
		// Fixing the minimum at 0 makes every bar start at zero, even when all workloads are
		// large.
		yAxisBase.getScale().setMin(NumberDataElementImpl.create(0.0));

		/*
		 * Base Series - define the data points that appear on the category axis
		 * and represent task names using the categoryValues array as the
		 * dataset.
		 */
		Series seCategory = SeriesImpl.create();
		// Task names give one category per index, and bar values are matched to them by the same
		// index.
		seCategory.setDataSet(categoryValues);

		/*
		 * Set the base series definition
		 */
		SeriesDefinition sdX = SeriesDefinitionImpl.create();
		axListBase[0].getSeriesDefinitions().add(sdX);
		sdX.getSeries().add(seCategory);// associate the series to the x-axis
										// series definition

		/*
		 * Workloads as vertical bars
		 */
		BarSeries bar1 = (BarSeries) BarSeriesImpl.create();
		// Unstacked series are drawn next to each other within each task's category, so the three
		// workloads can be compared directly.
		bar1.setStacked(false);
		bar1.setSeriesIdentifier(Messages.DashboardWorkloadsChartWI_Initial);
		bar1.setDataSet(initialOrthoValues);
		bar1.setTranslucent(true);

		BarSeries bar2 = (BarSeries) BarSeriesImpl.create();
		bar2.setStacked(false);
		bar2.setSeriesIdentifier(Messages.DashboardWorkloadsChartWI_Current);
		bar2.setDataSet(currentOrthoValues);
		bar2.setTranslucent(true);

		BarSeries bar3 = (BarSeries) BarSeriesImpl.create();
		bar3.setStacked(false);
		bar3.setSeriesIdentifier(Messages.DashboardWorkloadsChartWI_Completed);
		bar3.setDataSet(completedOrthoValues);
		bar3.setTranslucent(true);

		SeriesDefinition sdY = SeriesDefinitionImpl.create();

		/*
		 * Custom colors
		 */
		Palette pl = sdY.getSeriesPalette();
		pl.getEntries().clear();
		if (pl.getEntries().size() == 0) {
			pl.getEntries().add(ColorDefinitionImpl.create(105, 210, 231));
			pl.getEntries().add(ColorDefinitionImpl.create(250, 105, 0));
			pl.getEntries().add(ColorDefinitionImpl.create(247, 238, 54));
		}

		// Each bar series gets the same data point components, so all three show their values in
		// the same form.
		formatDataPoint(bar1.getDataPoint());
		formatDataPoint(bar2.getDataPoint());
		formatDataPoint(bar3.getDataPoint());

		// Each series gets a mouse-over trigger that shows a tooltip with delay value 500 and no
		// fixed text.
		bar1.getTriggers().add(
				TriggerImpl.create(TriggerCondition.ONMOUSEOVER_LITERAL,
						ActionImpl.create(ActionType.SHOW_TOOLTIP_LITERAL,
								TooltipValueImpl.create(500, null))));
		bar2.getTriggers().add(
				TriggerImpl.create(TriggerCondition.ONMOUSEOVER_LITERAL,
						ActionImpl.create(ActionType.SHOW_TOOLTIP_LITERAL,
								TooltipValueImpl.create(500, null))));
		bar3.getTriggers().add(
				TriggerImpl.create(TriggerCondition.ONMOUSEOVER_LITERAL,
						ActionImpl.create(ActionType.SHOW_TOOLTIP_LITERAL,
								TooltipValueImpl.create(500, null))));

		// All three bar series share one series definition on the value axis, and therefore share
		// its palette.
		yAxisBase.getSeriesDefinitions().add(sdY);
		sdY.getSeries().add(bar1);
		sdY.getSeries().add(bar2);
		sdY.getSeries().add(bar3);

		logger.info(new StringBuilder("Chart generation : ").append(
				System.currentTimeMillis() - ms).append(" ms").toString());
		return cwaBar;
	}

	/**
	 * Removes every existing component of the data point and adds two: the series value, then the
	 * orthogonal value, each formatted with "0.##".
	 */
	private void formatDataPoint(DataPoint dp) {
		dp.getComponents().clear();
		dp.getComponents().add(
				DataPointComponentImpl.create(
						DataPointComponentType.SERIES_VALUE_LITERAL,
						JavaNumberFormatSpecifierImpl.create("0.##")));
		dp.getComponents().add(
				DataPointComponentImpl.create(
						DataPointComponentType.ORTHOGONAL_VALUE_LITERAL,
						JavaNumberFormatSpecifierImpl.create("0.##")));
	}

	@Override
	public boolean isEmpty() {
		// imodel is never null once the constructor has run, because createChart assigns it before
		// anything else.
		return imodel.isEmpty();
	}

	@Override
	protected ChartPaintListener getChartPaintListener() {
		// Returns the same listener instance that the constructor registered on the canvas.
		return listener;
	}

}
