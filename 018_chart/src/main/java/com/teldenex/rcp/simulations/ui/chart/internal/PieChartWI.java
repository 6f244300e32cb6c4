/*
 * Builds a two-dimensional-with-depth BIRT pie chart from a PieChartModel inside an interactive
 * canvas. Both constructors and setModel go through createPieChart, which wraps the model in a
 * PieChartInternalModel that may order the series and merge small ones into an others slice.
 * createPieChart then sets the background, plot, legend, title, data sets, palette and tooltip
 * trigger. The internalModel field is shared state: each createPieChart call replaces it, and
 * isEmpty reads whatever the last call left. The built chart is stored in the chart field.
 */
package com.teldenex.rcp.simulations.ui.chart.internal;

import com.teldenex.rcp.simulations.ui.chart.ChartMessages;
import com.teldenex.rcp.simulations.ui.chart.PieChart;
import com.teldenex.rcp.simulations.ui.chart.internal.view.ChartWithInteractionCanvas;
import com.teldenex.rcp.simulations.ui.chart.model.PieChartModel;
import com.teldenex.rcp.simulations.ui.chart.serie.PieSerie;

import java.text.DecimalFormat;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.birt.chart.model.ChartWithoutAxes;
import org.eclipse.birt.chart.model.attribute.ActionType;
import org.eclipse.birt.chart.model.attribute.ChartDimension;
import org.eclipse.birt.chart.model.attribute.ColorDefinition;
import org.eclipse.birt.chart.model.attribute.DataPoint;
import org.eclipse.birt.chart.model.attribute.DataPointComponentType;
import org.eclipse.birt.chart.model.attribute.HorizontalAlignment;
import org.eclipse.birt.chart.model.attribute.Interactivity;
import org.eclipse.birt.chart.model.attribute.Palette;
import org.eclipse.birt.chart.model.attribute.TextAlignment;
import org.eclipse.birt.chart.model.attribute.TriggerCondition;
import org.eclipse.birt.chart.model.attribute.VerticalAlignment;
import org.eclipse.birt.chart.model.attribute.impl.ColorDefinitionImpl;
import org.eclipse.birt.chart.model.attribute.impl.DataPointComponentImpl;
import org.eclipse.birt.chart.model.attribute.impl.FontDefinitionImpl;
import org.eclipse.birt.chart.model.attribute.impl.InteractivityImpl;
import org.eclipse.birt.chart.model.attribute.impl.JavaNumberFormatSpecifierImpl;
import org.eclipse.birt.chart.model.attribute.impl.TextAlignmentImpl;
import org.eclipse.birt.chart.model.attribute.impl.TooltipValueImpl;
import org.eclipse.birt.chart.model.component.Series;
import org.eclipse.birt.chart.model.component.impl.SeriesImpl;
import org.eclipse.birt.chart.model.data.Action;
import org.eclipse.birt.chart.model.data.NumberDataSet;
import org.eclipse.birt.chart.model.data.SeriesDefinition;
import org.eclipse.birt.chart.model.data.TextDataSet;
import org.eclipse.birt.chart.model.data.impl.ActionImpl;
import org.eclipse.birt.chart.model.data.impl.NumberDataSetImpl;
import org.eclipse.birt.chart.model.data.impl.SeriesDefinitionImpl;
import org.eclipse.birt.chart.model.data.impl.TextDataSetImpl;
import org.eclipse.birt.chart.model.data.impl.TriggerImpl;
import org.eclipse.birt.chart.model.impl.ChartWithoutAxesImpl;
import org.eclipse.birt.chart.model.layout.Legend;
import org.eclipse.birt.chart.model.layout.Plot;
import org.eclipse.birt.chart.model.type.PieSeries;
import org.eclipse.birt.chart.model.type.impl.PieSeriesImpl;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

/**
 * The {@link PieChartWI} class redefines the internal details to build a pie chart with interaction
 *
 */
public class PieChartWI extends ChartWithInteractionCanvas implements PieChart {

	private static final Logger logger = Logger.getLogger(PieChartWI.class);
	
	/**
	 * The internal model built with the external one
	 */
	private PieChartInternalModel internalModel;
	
	/**
	 * Constructor of the {@link PieChartWI} class
	 * 
	 * @param parent
	 * @param style
	 * @param model The external model
	 * @param defaultSize
	 */
	public PieChartWI(Composite parent, int style, PieChartModel model, Rectangle defaultSize) {
		super(parent, style, defaultSize);
		// The chart may be null after construction when the model is null or has no series,
		// because createPieChart returns null in that case.
		chart = createPieChart(model);
	}

	/**
	 * Constructor of the {@link PieChartWI} class
	 * 
	 * @param parent
	 * @param style
	 * @param model The external model
	 */
	public PieChartWI(Composite parent, int style, PieChartModel model) {
		super(parent, style);
		chart = createPieChart(model);
	}

	/* 
	 * @see com.teldenex.rcp.simulations.ui.chart.PieChart#setModel(com.teldenex.rcp.simulations.ui.chart.model.PieChartModel)
	 */
	@Override
	public void setModel(PieChartModel model) {
		try {
			// If building fails, the error is logged and chart keeps its previous value, although
			// internalModel may already hold the new model.
			chart = createPieChart(model);
		} catch (Exception e) {
			logger.error("Exception while applying model", e); //$NON-NLS-1$
		}
	}

	/**
	 * Creates and sets up the pie chart
	 * 
	 * @param model
	 * @return the created chart
	 */
	private ChartWithoutAxes createPieChart(PieChartModel model) {
		
		final ChartWithoutAxes chart = ChartWithoutAxesImpl.create();

		// The internal model's constructor throws IllegalArgumentException when no series value is
		// above zero. Here that yields a blank chart rather than null, and internalModel keeps its
		// earlier value because the assignment never completes.
		try {
			internalModel = new PieChartInternalModel(model);
		} catch (Exception e) {
			logger.error(e.getMessage());
			return chart;
		}
		// A null model or an empty series list produces no chart, and isEmpty then reports true.
		if (internalModel == null || internalModel.isEmpty())
			return null;

		// background
		chart.getBlock().setBackground(getColorDefinition(model.getBackgroundColor()));
		chart.getBlock().getOutline().setVisible(false);

		// plot
		Plot plot = chart.getPlot();
		plot.getClientArea().setBackground(null);
		plot.getClientArea().getOutline().setVisible(false);
		plot.getOutline().setVisible(false);

		// series
		chart.setSeriesThickness(model.getThickness());
		chart.setDimension(ChartDimension.TWO_DIMENSIONAL_WITH_DEPTH_LITERAL);

		// legend
		Legend legend = chart.getLegend();
		legend.getText().getFont().setSize(8f);
		legend.setBackground(null);
		legend.getOutline().setVisible(true);
		legend.setVisible(true);
		// The unit is taken from the first series of the internal list, after any ordering, and is
		// empty when there are no series.
		final String unitTitle = ChartMessages.CHART_LEGEND_UNIT + " : " + internalModel.getUnit(); //$NON-NLS-1$
		legend.getTitle().getCaption().setValue(unitTitle);
		
		legend.getTitle().getCaption().setFont(
				FontDefinitionImpl.create("Tahoma", 10, false, false, false, false, true, 0, TextAlignmentImpl.create()));
		legend.getTitle().setVisible(true);

		//chart title
		if (model.getTitle() != null) {
			chart.getTitle().getLabel().getCaption().setValue(model.getTitle());
			chart.getTitle().getOutline().setVisible(true);
			TextAlignment alignment = TextAlignmentImpl.create();
			alignment.setHorizontalAlignment(HorizontalAlignment.CENTER_LITERAL);
			alignment.setVerticalAlignment(VerticalAlignment.CENTER_LITERAL);
			chart.getTitle().getLabel().getCaption().setFont(
					FontDefinitionImpl.create("Tahoma", 16, true, false, false, false, true, 0, alignment));
			chart.getTitle().getOutline().setVisible(false);
		}

		chart.setMinSlicePercent(true);
		
		// Definition of datasets for the chart
		List<PieSerie> series = internalModel.getPieSeries();
		String[] labels = new String[series.size()];
		double[] values = new double[series.size()];

		// computing total:
		double total = 0.0;
		// The total matches the total of the ungrouped series, because the others slice carries
		// the sum of the series it replaces.
		for (final PieSerie serie : series) {
			total += serie.getValue();
		}
		
		// percentage of each serie, rounded to two decimals
		for (int i = 0; i < series.size(); i++) {
			// For example, a value of 1 out of a total of 3 gives 1/3*10000 = 3333.33, which
			// rounds to 3333 and divides to 33.33. The number data set therefore holds
			// percentages, not raw values.
			values[i] = (Math.round(series.get(i).getValue() / total * 10000)) / 100.0;
			DecimalFormat df = new DecimalFormat("0.##");
		
			// When the title is Volume, ignoring case, the raw value is divided by 24*60*60*1000
			// (milliseconds in a day), so 172800000 is shown as 2. Otherwise the raw value is
			// shown with at most two decimals, for example 12.5 becomes "Name (12.5)".
			if ("Volume".equalsIgnoreCase(model.getTitle())) {
				labels[i] = series.get(i).getText() + " (" + df.format(series.get(i).getValue() / (24 * 60 * 60 * 1000)) + ")";
			} else {
				labels[i] = series.get(i).getText() + " (" + df.format(series.get(i).getValue())
						+ ")";

			}
		}

		TextDataSet textDataSet = TextDataSetImpl.create(labels);
		NumberDataSet numberDataSet = NumberDataSetImpl.create(values);

		// This category series carries the label texts and belongs to the outer definition sd. The
		// percentage pie series is attached to the nested definition sdef further down.
		Series seDef = SeriesImpl.create();
		seDef.setDataSet(textDataSet);

		SeriesDefinition sd = SeriesDefinitionImpl.create();
		chart.getSeriesDefinitions().add(sd);
		sd.getSeries().add(seDef);

		final PieSeries pieSeries = (PieSeries) PieSeriesImpl.create();
		pieSeries.setDataSet(numberDataSet);
		pieSeries.setExplosion(model.getExplosion());
		pieSeries.getLabel().setVisible(false);

		DataPoint dp = pieSeries.getDataPoint();
		// The default components are cleared so that each data point shows only the label and the
		// percentage, formatted with up to two decimals and followed by the " %" suffix.
		dp.getComponents().clear();

		final String PERCENTAGE_SIGN = " %";
		dp.setSuffix(PERCENTAGE_SIGN);
		dp.getComponents().add(DataPointComponentImpl.create(DataPointComponentType.BASE_VALUE_LITERAL, JavaNumberFormatSpecifierImpl.create("")));
		dp.getComponents().add(DataPointComponentImpl.create(DataPointComponentType.ORTHOGONAL_VALUE_LITERAL, JavaNumberFormatSpecifierImpl.create("0.##")));

		// A tooltip is shown on mouse-over, with 500 passed as its delay.
		Action action = ActionImpl.create(ActionType.SHOW_TOOLTIP_LITERAL, TooltipValueImpl.create(500, null));
		pieSeries.getTriggers().add(TriggerImpl.create(TriggerCondition.ONMOUSEOVER_LITERAL, action));
		pieSeries.setRatio(0.5);

		SeriesDefinition sdef = SeriesDefinitionImpl.create();

		// Index 0 is sd, since the freshly created chart had no other definitions. Colors are
		// added in series order, so slice i takes the color of series i, and a null color gives a
		// transparent slice.
		SeriesDefinition pieSD = chart.getSeriesDefinitions().get(0);
		Palette palette = pieSD.getSeriesPalette();
		palette.getEntries().clear();
		for (PieSerie serie : series) {
			ColorDefinition colorDef;

			Color color = serie.getColor();
			if (color != null)
				colorDef = ColorDefinitionImpl.create(color.getRed(), color.getGreen(), color.getBlue());
			else
				colorDef = ColorDefinitionImpl.TRANSPARENT();
			
			palette.getEntries().add(colorDef);
		}

		// Nesting sdef under sd pairs the pie percentages with the category labels.
		sd.getSeriesDefinitions().add(sdef);
		sdef.getSeries().add(pieSeries);

		// Interactivity is enabled so that the mouse-over tooltip trigger takes effect.
		Interactivity iv = InteractivityImpl.create();
		iv.setEnable(true);

		chart.setInteractivity(iv);

		return chart;
	}
	
	/**
	 * Reflects the last createPieChart call that got past the internal model's constructor: it is
	 * true for a null model or an empty series list.
	 */
	public boolean isEmpty() {
		return internalModel == null || internalModel.isEmpty();
	}

}
