/*
 * Builds a horizontal BIRT bar chart that compares completed and planned progress for each task
 * from a DashboardProgressModel. DashboardProgressInternalModel turns the model's lists into
 * arrays. Task names fill the text category axis, and the two progress arrays become unstacked,
 * translucent bar series that share one series definition on the value axis. Construction and
 * setModel both rebuild through createChart, which stores null when the model is empty; the
 * listener attached in the constructor paints whatever chart the field holds, and isEmpty follows
 * the last rebuild.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.dashboard;

import com.teldenex.rcp.simulations.ui.chart.Chart;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.ChartPaintListener;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.InteractiveNotifier;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.SimpleChartPaintListener;
import com.teldenex.rcp.simulations.ui.chart.internal.view.ChartImpl;
import com.teldenex.rcp.simulations.ui.chart.model.DashboardProgressModel;

import org.apache.log4j.Logger;
import org.eclipse.birt.chart.model.ChartWithAxes;
import org.eclipse.birt.chart.model.attribute.ActionType;
import org.eclipse.birt.chart.model.attribute.AxisType;
import org.eclipse.birt.chart.model.attribute.ChartDimension;
import org.eclipse.birt.chart.model.attribute.DataPoint;
import org.eclipse.birt.chart.model.attribute.DataPointComponentType;
import org.eclipse.birt.chart.model.attribute.IntersectionType;
import org.eclipse.birt.chart.model.attribute.Orientation;
import org.eclipse.birt.chart.model.attribute.Palette;
import org.eclipse.birt.chart.model.attribute.Position;
import org.eclipse.birt.chart.model.attribute.Text;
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
import org.eclipse.birt.chart.model.layout.TitleBlock;
import org.eclipse.birt.chart.model.type.BarSeries;
import org.eclipse.birt.chart.model.type.impl.BarSeriesImpl;
import org.eclipse.swt.widgets.Composite;

public class DashboardProgressChartWI extends ChartImpl implements Chart<DashboardProgressModel>
{
	private static final Logger logger = Logger.getLogger(DashboardProgressChartWI.class);
	private final SimpleChartPaintListener listener;
	private DashboardProgressInternalModel imodel;

	public DashboardProgressChartWI(Composite parent, int style, DashboardProgressModel model)
	{
		super(parent);
		// Built before the listener is created; an empty model leaves the field null and makes
		// isEmpty return true.
		chart = createChart(model);
		listener = new SimpleChartPaintListener(this);
		// The notifier wraps this chart and goes to the listener, which is then attached to the
		// inherited canvas.
		listener.setUpdateNotifier(new InteractiveNotifier<DashboardProgressModel>(this));
		canvas.addPaintListener(listener);
	}

	/**
	 * Errors are logged rather than thrown. The field then keeps its earlier chart, while imodel
	 * may already describe the new model.
	 */
	public void setModel(DashboardProgressModel model)
	{
		try
		{
			chart = createChart(model);
		}
		catch (Exception e)
		{
			logger.error("Exception while applying model", e);
		}
	}

	/**
	 * Returns null unless the completed and planned lists are present, non-empty and equal in
	 * size; task names are not checked against them.
	 */
	private org.eclipse.birt.chart.model.Chart createChart(DashboardProgressModel model)
	{
		imodel = new DashboardProgressInternalModel(model);

		if (imodel.isEmpty())
		{
			return null;
		}

		long start = System.currentTimeMillis();
		final TextDataSet categoryValues = TextDataSetImpl.create(imodel.getTaskNames());
		final NumberDataSet orthoValues1 = NumberDataSetImpl.create(imodel.getCompletedProgress());
		// Index i of each progress series belongs to the task at index i of the category data.
		final NumberDataSet orthoValues2 = NumberDataSetImpl.create(imodel.getPlannedProgress());

		// The ChartWithAxes model object
		final ChartWithAxes bar = ChartWithAxesImpl.create();

		// Spacing between the category units
		bar.setUnitSpacing(10.0);

		bar.getBlock().setBackground(ColorDefinitionImpl.WHITE());

		// Set a 2D model for our chart
		bar.setDimension(ChartDimension.TWO_DIMENSIONAL_LITERAL);

		// Formatting attributes of the general plot
		Plot p = bar.getPlot();

		p.getClientArea().getInsets().set(-6, 5, -6, 5);
		p.getOutline().setVisible(false);

		// Set the orientation
		bar.setOrientation(Orientation.HORIZONTAL_LITERAL);

		// Legend
		final Legend lg = bar.getLegend();
		lg.getOutline().setVisible(true);
		// The legend outline is switched on, but the legend itself is hidden, so neither is shown.
		lg.setVisible(false);

		// Title
		final TitleBlock cTitle = bar.getTitle();
		cTitle.getLabel().getCaption().setValue(Messages.DashboardProgressChartWI_Title);

		// Category axis
		final Axis xAxisPrimary = ((ChartWithAxesImpl) bar).getPrimaryBaseAxes()[0];
		// A text axis gives one category slot per task name, in list order.
		xAxisPrimary.setType(AxisType.TEXT_LITERAL);
		final Text xAxisPrimaryLabelText = xAxisPrimary.getLabel().getCaption();
		final org.eclipse.birt.chart.model.attribute.FontDefinition xAxisPrimaryLabelFont = xAxisPrimaryLabelText.getFont();
		xAxisPrimaryLabelFont.setSize(8);
		xAxisPrimary.getLabel().setVisible(true);
		xAxisPrimary.setLabelPosition(Position.ABOVE_LITERAL);		
		xAxisPrimary.getOrigin().setType(IntersectionType.VALUE_LITERAL);
		xAxisPrimary.setTitlePosition(Position.BELOW_LITERAL);
		xAxisPrimary.getTitle().setVisible(false);

		// Value axis 		
		final Axis yAxisPrimary = ((ChartWithAxesImpl) bar).getPrimaryOrthogonalAxis(xAxisPrimary);
		yAxisPrimary.setLabelPosition(Position.LEFT_LITERAL);
		yAxisPrimary.setTitlePosition(Position.LEFT_LITERAL);

		// The value-axis title is blank and hidden; the font size set below applies only to that
		// hidden title.
		yAxisPrimary.getTitle().getCaption().setValue( "" ); //$NON-NLS-1$
		yAxisPrimary.getTitle().setVisible( false );
		
		yAxisPrimary.getTitle().getCaption().getFont().setSize( 10 );

		yAxisPrimary.setType(AxisType.LINEAR_LITERAL);
		// Tick labels use the 0.## pattern, so 50.0 shows as 50 and 33.333 as 33.33.
		yAxisPrimary.setFormatSpecifier( JavaNumberFormatSpecifierImpl.create( "0.##" ) ); //$NON-NLS-1$		
		yAxisPrimary.getLabel().getCaption().getFont().setSize(8);
		yAxisPrimary.getMajorGrid().getLineAttributes().setColor(ColorDefinitionImpl.create(196, 196, 196));
		yAxisPrimary.getMajorGrid().getLineAttributes().setVisible(true);
		// The value axis starts at zero, so a task with no progress gets a bar of zero length.
		yAxisPrimary.getScale().setMin(NumberDataElementImpl.create(0.0));

		// Category series
		final Series seOrthoCategory = SeriesImpl.create();
		seOrthoCategory.setDataSet(categoryValues);

		final SeriesDefinition xSD = SeriesDefinitionImpl.create();
		xAxisPrimary.getSeriesDefinitions().add(xSD);
		xSD.getSeries().add(seOrthoCategory);

		// Bar chart orthogonal series
		final BarSeries bs1 = (BarSeries) BarSeriesImpl.create();
		// Unstacked, so the completed and planned bars stand side by side in each category instead
		// of adding up.
		bs1.setStacked(false);
		bs1.setSeriesIdentifier(Messages.DashboardProgressChartWI_Completed);
		bs1.setDataSet(orthoValues1);
		bs1.setTranslucent(true);

		final BarSeries bs2 = (BarSeries) BarSeriesImpl.create();
		bs2.setStacked(false);
		bs2.setSeriesIdentifier(Messages.DashboardProgressChartWI_Planned);
		bs2.setDataSet(orthoValues2);
		bs2.setTranslucent(true);

		// Series definition for the value axis
		final SeriesDefinition zSD = SeriesDefinitionImpl.create();

		final Palette seriesPalette = zSD.getSeriesPalette();
		// The default palette is replaced by two colours for the two bar series added to this
		// definition.
		seriesPalette.getEntries().clear();
		if (seriesPalette.getEntries().size() == 0)
		{
			seriesPalette.getEntries().add(ColorDefinitionImpl.create(0x69, 0xD2, 0xE7));
			seriesPalette.getEntries().add(ColorDefinitionImpl.create(0xFA, 0x69, 0x00));
		}

		// Both series get the same label components, which formatDataPoint sets up.
		formatDataPoint(bs1.getDataPoint());
		formatDataPoint(bs2.getDataPoint());
		// Hovering over either series shows a tooltip after a 500 millisecond delay.
		bs1.getTriggers().add(
				TriggerImpl.create(TriggerCondition.ONMOUSEOVER_LITERAL,
						ActionImpl.create(ActionType.SHOW_TOOLTIP_LITERAL, TooltipValueImpl.create(500, null))));
		bs2.getTriggers().add(
				TriggerImpl.create(TriggerCondition.ONMOUSEOVER_LITERAL,
						ActionImpl.create(ActionType.SHOW_TOOLTIP_LITERAL, TooltipValueImpl.create(500, null))));

		// Associate the series definition with the value axis
		yAxisPrimary.getSeriesDefinitions().add(zSD);

		// Add the bar series to the series definition
		zSD.getSeries().add(bs1);
		// Completed is added before planned, in the same order as the two palette entries above.
		zSD.getSeries().add(bs2);

		logger.info("Chart generation : " + (System.currentTimeMillis() - start) + " ms");
		return bar;
	}

	/**
	 * Replaces any default components with two: the series identifier, such as the completed or
	 * planned label, and the orthogonal value formatted with 0.##.
	 */
	private void formatDataPoint(DataPoint dp)
	{
		dp.getComponents().clear();
		dp.getComponents().add(
				DataPointComponentImpl.create(DataPointComponentType.SERIES_VALUE_LITERAL, JavaNumberFormatSpecifierImpl.create("0.##")));
		dp.getComponents().add(
				DataPointComponentImpl.create(DataPointComponentType.ORTHOGONAL_VALUE_LITERAL, JavaNumberFormatSpecifierImpl.create("0.##")));
	}

	@Override
	public boolean isEmpty()
	{
		// Reflects the internal model built by the last call to createChart.
		return imodel.isEmpty();
	}

	@Override
	protected ChartPaintListener getChartPaintListener()
	{
		// Gives the base class the same listener that the constructor attached to the canvas.
		return listener;
	}

}
