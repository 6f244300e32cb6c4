/*
 * Builds a BIRT bubble chart of extension ratios from a DashboardExtensionRatioModel and keeps it
 * in the inherited chart field for the canvas to paint. DashboardExtensionRatiosInternalModel
 * copies the model's lists into arrays. The current ratios become numeric positions on the
 * horizontal base axis. Each initial ratio is paired with its duration in a BubbleEntry, so the
 * initial ratio sets the vertical position and the duration sets the bubble size, while a script
 * compares current with initial to pick each fill. The constructor and setModel both rebuild
 * through createBubbleChart, and isEmpty follows the internal model of the last rebuild.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.dashboard;

import com.teldenex.rcp.simulations.ui.chart.Chart;
import com.teldenex.rcp.simulations.ui.chart.internal.BaseCashFlowChartWI;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.ChartPaintListener;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.InteractiveNotifier;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.SimpleChartPaintListener;
import com.teldenex.rcp.simulations.ui.chart.internal.view.ChartImpl;
import com.teldenex.rcp.simulations.ui.chart.model.DashboardExtensionRatioModel;

import org.apache.log4j.Logger;
import org.eclipse.birt.chart.extension.datafeed.BubbleEntry;
import org.eclipse.birt.chart.model.ChartWithAxes;
import org.eclipse.birt.chart.model.attribute.ActionType;
import org.eclipse.birt.chart.model.attribute.AxisType;
import org.eclipse.birt.chart.model.attribute.DataPoint;
import org.eclipse.birt.chart.model.attribute.DataPointComponentType;
import org.eclipse.birt.chart.model.attribute.IntersectionType;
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
import org.eclipse.birt.chart.model.data.BubbleDataSet;
import org.eclipse.birt.chart.model.data.NumberDataSet;
import org.eclipse.birt.chart.model.data.SeriesDefinition;
import org.eclipse.birt.chart.model.data.impl.ActionImpl;
import org.eclipse.birt.chart.model.data.impl.BubbleDataSetImpl;
import org.eclipse.birt.chart.model.data.impl.NumberDataElementImpl;
import org.eclipse.birt.chart.model.data.impl.NumberDataSetImpl;
import org.eclipse.birt.chart.model.data.impl.SeriesDefinitionImpl;
import org.eclipse.birt.chart.model.data.impl.TextDataSetImpl;
import org.eclipse.birt.chart.model.data.impl.TriggerImpl;
import org.eclipse.birt.chart.model.impl.ChartWithAxesImpl;
import org.eclipse.birt.chart.model.layout.Legend;
import org.eclipse.birt.chart.model.layout.Plot;
import org.eclipse.birt.chart.model.layout.TitleBlock;
import org.eclipse.birt.chart.model.type.BubbleSeries;
import org.eclipse.birt.chart.model.type.impl.BubbleSeriesImpl;
import org.eclipse.swt.widgets.Composite;

public class DashboardExtensionRatiosChartWI extends ChartImpl implements Chart<DashboardExtensionRatioModel>
{
	private static final Logger logger = Logger.getLogger(BaseCashFlowChartWI.class);
	/**
	 * Replaced at the start of every rebuild, before the emptiness check, so after construction
	 * isEmpty never finds it null.
	 */
	private DashboardExtensionRatiosInternalModel imodel;
	/**
	 * Created once in the constructor and handed to the base class through getChartPaintListener;
	 * setModel does not replace it.
	 */
	private final SimpleChartPaintListener listener;

	public DashboardExtensionRatiosChartWI(Composite parent, int style, DashboardExtensionRatioModel model)
	{
		super(parent);

		// The chart is built before the listener exists; for an empty model this stores null, and
		// isEmpty then returns true.
		chart = createBubbleChart(model);
		listener = new SimpleChartPaintListener(this);

		// The notifier wraps this chart and is given to the paint listener, which is then attached
		// to the inherited canvas so that painting goes through it.
		final InteractiveNotifier<DashboardExtensionRatioModel> notifier = new InteractiveNotifier<DashboardExtensionRatioModel>(this);
		listener.setUpdateNotifier(notifier);
		canvas.addPaintListener(listener);

	}

	@Override
	public void setModel(DashboardExtensionRatioModel model)
	{
		// An exception is logged and swallowed. In that case the chart field keeps its previous
		// chart, but imodel may already describe the new model, because createBubbleChart assigns
		// it first.
		try
		{
			chart = createBubbleChart(model);
		}
		catch (Exception e)
		{
			logger.error("Exception while applying model", e);
		}
	}

	/**
	 * Returns null for an empty model. Otherwise it returns a chart whose data arrays all have one
	 * length, which isEmpty ensures by rejecting lists of unequal size.
	 */
	private org.eclipse.birt.chart.model.Chart createBubbleChart(DashboardExtensionRatioModel model)
	{
		imodel = new DashboardExtensionRatiosInternalModel(model);

		if (imodel.isEmpty())
		{
			return null;
		}

		long start = System.currentTimeMillis();
		final String[] sTaskName = imodel.getTaskNames();
		TextDataSetImpl.create(sTaskName);
		final Double[] cve = imodel.getCurrentExtensionRatio();
		final NumberDataSet orthoValues1 = NumberDataSetImpl.create(cve);
		final Double[] diff = imodel.getInitialExtensionRatio();
		final Double[] duration = imodel.getDuration();
		// Both arrays have the same length here because the emptiness check compared the list
		// sizes; initial ratios {1.5, 0.8} with durations {10, 4} give the entries (1.5, 10) and
		// (0.8, 4).
		final BubbleEntry bve[] = new BubbleEntry[diff.length];
		for (int i = 0; i < diff.length; i++)
			bve[i] = new BubbleEntry(diff[i], duration[i]);
		final BubbleDataSet orthoValues2 = BubbleDataSetImpl.create(bve);

		final ChartWithAxes cwaBubble = ChartWithAxesImpl.create();
		cwaBubble.setUnitSpacing(0);

		cwaBubble.getBlock().setBackground(ColorDefinitionImpl.WHITE());

		// Plot
		Plot p = cwaBubble.getPlot();
		p.getClientArea().getInsets().set(-6, 5, -6, 5);
		p.getOutline().setVisible(false);

		// Legend
		Legend lg = cwaBubble.getLegend();
		lg.setBackground(ColorDefinitionImpl.YELLOW());
		lg.getOutline().setVisible(false);
		lg.setVisible(false);

		// Title
		TitleBlock cTitle = cwaBubble.getTitle();

		cTitle.getLabel().getCaption().setValue(Messages.DashboardExtensionRatiosChartWI_ExtensionRatio);
		cTitle.setVisible(true);

		// X-Axis
		final Axis xAxisPrimary = ((ChartWithAxesImpl) cwaBubble).getPrimaryBaseAxes()[0];
		// The base axis is linear rather than text, so bubbles are placed by their current ratio
		// instead of by task name.
		xAxisPrimary.setType(AxisType.LINEAR_LITERAL);
		final Text xAxisPrimaryLabelText = xAxisPrimary.getLabel().getCaption();
		final org.eclipse.birt.chart.model.attribute.FontDefinition xAxisPrimaryLabelFont = xAxisPrimaryLabelText.getFont();
		xAxisPrimaryLabelFont.setSize(8);
		xAxisPrimary.getLabel().setVisible(true);
		xAxisPrimary.getOrigin().setType(IntersectionType.VALUE_LITERAL);
		xAxisPrimary.setTitlePosition(Position.BELOW_LITERAL);
		xAxisPrimary.setLabelPosition(Position.BELOW_LITERAL);
		final Text xAxisPrimaryTitleText = xAxisPrimary.getTitle().getCaption();
		xAxisPrimaryTitleText.setValue(Messages.DashboardExtensionRatiosChartWI_Current); //$NON-NLS-1$
		xAxisPrimary.getTitle().setVisible(true);
		// Both axes are pinned to start at zero, so the origin stays in view whatever the smallest
		// ratio is.
		xAxisPrimary.getScale().setMin(NumberDataElementImpl.create(0.0));

		final Series seCategory = SeriesImpl.create();
		// Ties the current ratios to the base axis; index i here pairs with index i of the bubble
		// data set.
		seCategory.setDataSet(orthoValues1);

		final SeriesDefinition seDefinition = SeriesDefinitionImpl.create();
		xAxisPrimary.getSeriesDefinitions().add(seDefinition);
		seDefinition.getSeries().add(seCategory);

		// Y-Axis
		final Axis yAxisPrimary = ((ChartWithAxesImpl) cwaBubble).getPrimaryOrthogonalAxis(xAxisPrimary);
		yAxisPrimary.setLabelPosition(Position.LEFT_LITERAL);
		yAxisPrimary.setTitlePosition(Position.LEFT_LITERAL);

		yAxisPrimary.getTitle().getCaption().setValue(Messages.DashboardExtensionRatiosChartWI_Initial);
		yAxisPrimary.getTitle().setVisible(true);

		yAxisPrimary.setType(AxisType.LINEAR_LITERAL);
		yAxisPrimary.getLabel().getCaption().getFont().setSize(8);
		yAxisPrimary.getMajorGrid().getLineAttributes().setColor(ColorDefinitionImpl.create(0xC4, 0xC4, 0xC4));
		yAxisPrimary.getMajorGrid().getLineAttributes().setVisible(true);
		yAxisPrimary.getScale().setMin(NumberDataElementImpl.create(0.0));

		// Bubble chart series
		final BubbleSeries bs = (BubbleSeries) BubbleSeriesImpl.create();

		bs.setSeriesIdentifier("Bubble ext");

		bs.setDataSet(orthoValues2);
		final SeriesDefinition sdZ = SeriesDefinitionImpl.create();

		// The palette is emptied and given a single colour, so every bubble starts with the same
		// fill until the draw script sets its own.
		final Palette seriesPalette = sdZ.getSeriesPalette();
		seriesPalette.getEntries().clear();
		if (seriesPalette.getEntries().size() == 0)
		{
			seriesPalette.getEntries().add(ColorDefinitionImpl.create(0xFF, 0, 0));
		}

		// Labels show the base and orthogonal values between the prefix and suffix, each through
		// the 0.## pattern, so 1.234 prints as 1.23 and 2.0 as 2.
		final DataPoint datapoint = bs.getDataPoint();
		datapoint.getComponents().clear();
		datapoint.setPrefix("("); //$NON-NLS-1$
		datapoint.setSuffix(")"); //$NON-NLS-1$
		datapoint.getComponents().add(
				DataPointComponentImpl.create(DataPointComponentType.BASE_VALUE_LITERAL, JavaNumberFormatSpecifierImpl.create("0.##"))); //$NON-NLS-1$
		datapoint.getComponents().add(
				DataPointComponentImpl.create(DataPointComponentType.ORTHOGONAL_VALUE_LITERAL, JavaNumberFormatSpecifierImpl.create("0.##")));

		// Hovering over a bubble shows a tooltip after a 500 millisecond delay.
		bs.getTriggers().add(
				TriggerImpl.create(TriggerCondition.ONMOUSEOVER_LITERAL,
						ActionImpl.create(ActionType.SHOW_TOOLTIP_LITERAL, TooltipValueImpl.create(500, null))));

		// Colours each bubble by comparing its bubble value with its base value
		final String str = "function beforeDrawDataPoint( dph, fill, icsc ){" + "importPackage( Packages.org.eclipse.birt.chart.extension.datafeed);" //$NON-NLS-1$ //$NON-NLS-2$
				+ "var bubbleVal = dph.getOrthogonalValue();" + "var currentVal = dph.getBaseValue();" + //$NON-NLS-1$ //$NON-NLS-2$

				"if( bubbleVal.getClass().toString() == \"class org.eclipse.birt.chart.extension.datafeed.BubbleEntry\")" + "{" + //$NON-NLS-1$ //$NON-NLS-2$
				"var initialVal = bubbleVal.getValue();" + //$NON-NLS-1$
				"if (currentVal == initialVal) {" + "fill.set(130, 181, 225);}" + //$NON-NLS-1$ //$NON-NLS-2$
				" else if (currentVal < initialVal) {" + "fill.set(210, 225, 152);}" + //$NON-NLS-1$ //$NON-NLS-2$
				" else{" + "fill.set(237, 141, 144);}}}"; //$NON-NLS-1$ //$NON-NLS-2$
		// The script runs before each data point is drawn. It changes the fill only when the
		// orthogonal value is a BubbleEntry, taking that entry's value as the initial ratio and
		// the base value as the current one; for a current value of 1.2 against an initial value
		// of 1.5 the middle branch applies.
		cwaBubble.setScript(str);

		// The bubble series sits on the orthogonal axis, which is why the value of each
		// BubbleEntry sets its vertical position.
		yAxisPrimary.getSeriesDefinitions().add(sdZ);
		sdZ.getSeries().add(bs);

		// The logged time covers only building the chart model, not drawing it.
		logger.info("Chart generation : " + (System.currentTimeMillis() - start) + " ms");
		return cwaBubble;
	}

	@Override
	public boolean isEmpty()
	{
		// Reflects the internal model from the most recent rebuild, including one that setModel
		// abandoned after an exception.
		return imodel.isEmpty();
	}

	@Override
	protected ChartPaintListener getChartPaintListener()
	{
		// Gives the base class the same listener that the constructor attached to the canvas.
		return listener;
	}
}
