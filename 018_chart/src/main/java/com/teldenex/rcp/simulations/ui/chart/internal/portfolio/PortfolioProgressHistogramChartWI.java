/*
 * Builds and shows a bar chart of per-project progress percentages, with one category per project
 * name on the x axis and a fixed 0–100 linear value axis. The constructor and setModel both call
 * createChart, which wraps the incoming model in a PortfolioProgressHistogramInternalModel, stores
 * it in imodel and returns a BIRT chart, or null when that internal model reports empty. A
 * non-empty model always gets a realized bar series, and a translucent planned series is stacked
 * onto it only when both value arrays have equal length. isEmpty reads imodel, so it reflects
 * whichever model createChart last received, while the SimpleChartPaintListener is created once in
 * the constructor and kept for the widget's life.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.portfolio;

import com.teldenex.rcp.simulations.ui.chart.Chart;
import com.teldenex.rcp.simulations.ui.chart.ChartMessages;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.ChartPaintListener;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.InteractiveNotifier;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.SimpleChartPaintListener;
import com.teldenex.rcp.simulations.ui.chart.internal.view.ChartImpl;
import com.teldenex.rcp.simulations.ui.chart.model.PortfolioProgressHistogramModel;
import com.teldenex.rcp.simulations.ui.chart.resources.ColorPalette;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.birt.chart.model.ChartWithAxes;
import org.eclipse.birt.chart.model.attribute.ActionType;
import org.eclipse.birt.chart.model.attribute.AxisType;
import org.eclipse.birt.chart.model.attribute.ChartDimension;
import org.eclipse.birt.chart.model.attribute.DataPoint;
import org.eclipse.birt.chart.model.attribute.DataPointComponentType;
import org.eclipse.birt.chart.model.attribute.IntersectionType;
import org.eclipse.birt.chart.model.attribute.LegendItemType;
import org.eclipse.birt.chart.model.attribute.Palette;
import org.eclipse.birt.chart.model.attribute.TickStyle;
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
import org.eclipse.birt.chart.model.type.BarSeries;
import org.eclipse.birt.chart.model.type.impl.BarSeriesImpl;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;

public class PortfolioProgressHistogramChartWI extends ChartImpl implements Chart<PortfolioProgressHistogramModel> {

    private static final Logger logger = Logger.getLogger(PortfolioProgressHistogramChartWI.class);

    /**
     * Set at the start of every createChart call, before the empty check, so isEmpty answers for
     * the latest model even when no chart was built.
     */
    private PortfolioProgressHistogramInternalModel imodel;

    /**
     * Created once and attached to the canvas; setModel replaces only the chart and leaves this
     * listener in place.
     */
    private final SimpleChartPaintListener listener;

    public PortfolioProgressHistogramChartWI(Composite parent, int style, PortfolioProgressHistogramModel model) {
        super(parent);

        // chart and canvas are inherited from ChartImpl; the chart is built before the listener is
        // registered and is null when the model has no planned values.
        chart = createChart(model);

        listener = new SimpleChartPaintListener(this);
        listener.setUpdateNotifier(new InteractiveNotifier(this));
        canvas.addPaintListener(listener);
    }

    @Override
    public void setModel(PortfolioProgressHistogramModel model) {
        // If createChart throws, chart keeps the previous chart because the assignment never
        // happens, but imodel has already been replaced by then, so isEmpty may describe the new
        // model.
        try {
            chart = this.createChart(model);
        } catch (Exception e) {
            logger.error("Exception while applying model", e);
        }
    }

    /**
     * Returns a configured chart, or null when the planned list is null or empty; realized values
     * alone never produce a chart.
     */
    private org.eclipse.birt.chart.model.Chart createChart(PortfolioProgressHistogramModel model) {
        this.imodel = new PortfolioProgressHistogramInternalModel(model);

        long start = System.currentTimeMillis();

        ChartWithAxes cwaPortfolio = ChartWithAxesImpl.create();
        cwaPortfolio.setDimension(ChartDimension.TWO_DIMENSIONAL_LITERAL);

        // The check comes after imodel is assigned and the chart object is created, so an empty
        // model still updates isEmpty but returns null instead of cwaPortfolio.
        if (imodel.isEmpty())

        {
            return null;
        }

        cwaPortfolio.setUnitSpacing(10);

        cwaPortfolio.getBlock().setBackground(ColorDefinitionImpl.WHITE());

        cwaPortfolio.getPlot().getClientArea().getOutline().setVisible(false);
        cwaPortfolio.getPlot().getClientArea().setBackground(ColorDefinitionImpl.create(255, 255, 255));

        // Title :
        cwaPortfolio.getTitle().setVisible(true);
        cwaPortfolio.getTitle().getLabel().getCaption().setValue(ChartMessages.CHART_TITLE_PORTFOLIO_HISTOGRAM);

        // Legend :
        cwaPortfolio.getLegend().setVisible(false);
        cwaPortfolio.getLegend().setItemType(LegendItemType.CATEGORIES_LITERAL);

        // X-Axis of Portfolio
        Axis xAxisPrimary = cwaPortfolio.getPrimaryBaseAxes()[0];
        xAxisPrimary.setCategoryAxis(true);
        xAxisPrimary.getTitle().setVisible(false);

        xAxisPrimary.getLabel().setVisible(true);
        xAxisPrimary.getLabel().getCaption().getFont().setSize(8);
        xAxisPrimary.getLabel().getCaption().getFont().setName("Tahoma");

        xAxisPrimary.getMajorGrid().setTickStyle(TickStyle.BELOW_LITERAL);
        xAxisPrimary.getMajorGrid().getLineAttributes().setVisible(false);
        xAxisPrimary.setType(AxisType.TEXT_LITERAL);
        xAxisPrimary.getOrigin().setType(IntersectionType.VALUE_LITERAL);

        // Y-Axis for Portfolio
        Axis yAxisPortfolio = ((ChartWithAxesImpl) cwaPortfolio).getPrimaryOrthogonalAxis(xAxisPrimary);
        yAxisPortfolio.getLabel().setVisible(true);
        yAxisPortfolio.getLabel().getCaption().getFont().setSize(8);
        yAxisPortfolio.getLabel().getCaption().getFont().setName("Tahoma");
        yAxisPortfolio.setType(AxisType.LINEAR_LITERAL);
        yAxisPortfolio.getOrigin().setType(IntersectionType.VALUE_LITERAL);

        // The value axis is pinned to 0–100 in steps of 10 instead of being scaled to the data,
        // matching the percentage suffixes below; its gridlines fall at 0, 10, …, 100 whatever the
        // values are.
        yAxisPortfolio.getScale().setMin(NumberDataElementImpl.create(0));
        yAxisPortfolio.getScale().setMax(NumberDataElementImpl.create(100));
        yAxisPortfolio.getScale().setStep(10 * 1d);

        yAxisPortfolio.setFormatSpecifier(JavaNumberFormatSpecifierImpl.create("0.##"));
        yAxisPortfolio.getMajorGrid().getLineAttributes().setVisible(true);

        // Project names become the category labels; realized and planned values are matched to
        // them by array index.
        TextDataSet categoryValues = TextDataSetImpl.create(imodel.getProjectNames());
        Series seCategory = SeriesImpl.create();
        seCategory.setDataSet(categoryValues);

        SeriesDefinition sdCategory = SeriesDefinitionImpl.create();
        yAxisPortfolio.getSeriesDefinitions().add(sdCategory);
        // The palette is emptied before refilling so BIRT's default entries do not mix with the
        // colors added here.
        Palette palette = sdCategory.getSeriesPalette();
        palette.getEntries().clear();
        List<Color> colors = imodel.getColors();
        // With no model colors, 15 colors are taken in sequence from a new ColorPalette; with a
        // model list, each SWT color is copied by its red, green and blue components, so an empty
        // list leaves the palette empty.
        if (colors == null) {
            ColorPalette cp = new ColorPalette();
            for (int i = 0; i < 15; i++) {
                Color c = cp.getNextColor();
                palette.getEntries().add(ColorDefinitionImpl.create(c.getRed(), c.getGreen(), c.getBlue()));
            }
        } else {
            for (Color c : colors) {
                palette.getEntries().add(ColorDefinitionImpl.create(c.getRed(), c.getGreen(), c.getBlue()));
            }
        }

        xAxisPrimary.getSeriesDefinitions().add(sdCategory);
        sdCategory.getSeries().add(seCategory);

        // Data set

        SeriesDefinition sdPortfolio = SeriesDefinitionImpl.create();
        // Both bar series go into this single series definition on the value axis, sharing its
        // palette.
        yAxisPortfolio.getSeriesDefinitions().add(sdPortfolio);

        double[] projectRealized = imodel.getProjectRealized();
        NumberDataSet realizedDataSet = NumberDataSetImpl.create(projectRealized);
        BarSeries realizedSerie = (BarSeries) BarSeriesImpl.create();
        // Stacking both series in the same definition places each planned bar on top of the
        // realized bar of the same project rather than beside it.
        realizedSerie.setStacked(true);
        realizedSerie.setDataSet(realizedDataSet);
        realizedSerie.setRiserOutline(null);
        sdPortfolio.getSeries().add(realizedSerie);
        DataPoint realizedDataPoint = realizedSerie.getDataPoint();
        // Default data-point components are cleared so the tooltip shows only the two added below:
        // the category with no number format, then the value formatted as "0.##" with the suffix
        // appended, e.g. 42.567 shows as 42.57 followed by " % " and the realized message.
        realizedDataPoint.getComponents().clear();
        realizedDataPoint.setSuffix(" % " + ChartMessages.CHART_REALIZED);

        realizedDataPoint.getComponents().add(
                DataPointComponentImpl.create(DataPointComponentType.BASE_VALUE_LITERAL,
                        JavaNumberFormatSpecifierImpl.create("")));
        realizedDataPoint.getComponents().add(
                DataPointComponentImpl.create(DataPointComponentType.ORTHOGONAL_VALUE_LITERAL,
                        JavaNumberFormatSpecifierImpl.create("0.##")));

        // Tooltip appears on mouse-over; the first argument to TooltipValueImpl.create is the
        // delay in milliseconds.
        realizedSerie.getTriggers().add(
                TriggerImpl.create(TriggerCondition.ONMOUSEOVER_LITERAL,
                        ActionImpl.create(ActionType.SHOW_TOOLTIP_LITERAL, TooltipValueImpl.create(500, null))));

        double[] projectPlanned = imodel.getProjectPlanned();

        // The planned series is added only with exactly one value per realized value; for example
        // 3 realized and 2 planned values give realized bars only, with no error reported.
        if (projectRealized.length == projectPlanned.length) {
            NumberDataSet plannedDataSet = NumberDataSetImpl.create(projectPlanned);
            BarSeries plannedSerie = (BarSeries) BarSeriesImpl.create();
            plannedSerie.setStacked(true);
            plannedSerie.setDataSet(plannedDataSet);
            plannedSerie.setRiserOutline(null);
            plannedSerie.setTranslucent(true);
            sdPortfolio.getSeries().add(plannedSerie);

            DataPoint plannedDataPoint = plannedSerie.getDataPoint();
            plannedDataPoint.getComponents().clear();
            plannedDataPoint.setSuffix(" % " + ChartMessages.CHART_PLANNED);

            plannedDataPoint.getComponents().add(
                    DataPointComponentImpl.create(DataPointComponentType.BASE_VALUE_LITERAL,
                            JavaNumberFormatSpecifierImpl.create("")));
            plannedDataPoint.getComponents().add(
                    DataPointComponentImpl.create(DataPointComponentType.ORTHOGONAL_VALUE_LITERAL,
                            JavaNumberFormatSpecifierImpl.create("0.##")));

            plannedSerie.getTriggers().add(
                    TriggerImpl.create(TriggerCondition.ONMOUSEOVER_LITERAL,
                            ActionImpl.create(ActionType.SHOW_TOOLTIP_LITERAL, TooltipValueImpl.create(500, null))));
        }
        long end = System.currentTimeMillis();

        // Build time from start to just before return is logged at info level on every non-empty
        // build; empty models return before this point.
        logger.info("Chart generation : " + (end - start) + " ms");

        return cwaPortfolio;
    }

    @Override
    public boolean isEmpty() {
        // imodel is assigned by createChart, which the constructor calls, so this reflects the
        // most recent model passed in, true when its planned list is null or empty.
        return imodel.isEmpty();
    }

    @Override
    protected ChartPaintListener getChartPaintListener() {
        // Returns the single listener from the constructor, the same one added to the canvas.
        return listener;
    }
}
