/*
 * Builds a BIRT bar chart that compares three durations per task (initial, current and completed)
 * and attaches it to the widget inherited from ChartImpl. DashboardDurationsInternalModel turns
 * the caller's model into arrays. createChart puts the task names on a category axis and three
 * unstacked bar series on a value axis that starts at zero. The constructor and setModel both
 * store createChart's result in the inherited chart field, which is null when the three duration
 * lists are missing, empty or of unequal length. A paint listener registered on the inherited
 * canvas drives drawing, and getChartPaintListener returns it.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.dashboard;

import com.teldenex.rcp.simulations.ui.chart.Chart;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.ChartPaintListener;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.InteractiveNotifier;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.SimpleChartPaintListener;
import com.teldenex.rcp.simulations.ui.chart.internal.view.ChartImpl;
import com.teldenex.rcp.simulations.ui.chart.model.DashboardDurationsModel;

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

public class DashboardDurationsChartWI extends ChartImpl implements Chart<DashboardDurationsModel> {

    private final static Logger logger = Logger.getLogger(DashboardDurationsChartWI.class);
    /**
     * Replaced at the start of each createChart call, before any chart is built, so isEmpty
     * reflects the model most recently passed in.
     */
    private DashboardDurationsInternalModel imodel;
    private final SimpleChartPaintListener listener;

    /**
     * The chart is built before the paint listener is created and registered. With a null, empty
     * or uneven model the inherited chart field starts out null.
     */
    public DashboardDurationsChartWI(Composite parent, int style, DashboardDurationsModel model) {
        super(parent);
        this.chart = createChart(model);
        this.listener = new SimpleChartPaintListener(this);
        this.listener.setUpdateNotifier(new InteractiveNotifier(this));
        this.canvas.addPaintListener(listener);
    }

    /**
     * Update the data model used by the graphical chart data model.
     */
    @Override
    public void setModel(final DashboardDurationsModel model) {
        // On any exception the error is logged and this.chart keeps the previous chart, although
        // imodel may already hold the new model.
        try {
            this.chart = createChart(model);
        } catch (Exception e) {
            logger.error("Exception while applying model", e);
        }
    }

    /**
     * Returns null without building anything unless all three duration lists exist, are non-empty
     * and have equal length. Otherwise it builds a fresh ChartWithAxes on every call and logs how
     * many milliseconds construction took.
     */
    private org.eclipse.birt.chart.model.Chart createChart(final DashboardDurationsModel model) {
        imodel = new DashboardDurationsInternalModel(model);
        if (imodel.isEmpty()) {
            return null;
        }
        final long time = System.currentTimeMillis();

        final ChartWithAxes chart = ChartWithAxesImpl.create();
        final Plot bx = chart.getPlot();

        // BASIC CONFIGURATIONS
        chart.setUnitSpacing(10);
        chart.getBlock().setBackground(ColorDefinitionImpl.WHITE());
        // Plain two-dimensional bars, drawn without a depth effect.
        chart.setDimension(ChartDimension.TWO_DIMENSIONAL_LITERAL);
        bx.getClientArea().getInsets().set(-6, 5, -6, 5);
        bx.getOutline().setVisible(false);
        final Legend lg = chart.getLegend();
        lg.getOutline().setVisible(true);
        lg.setVisible(false);

        // TITLE
        chart.getTitle().getLabel().getCaption().setValue(Messages.DashboardDurationsChartWI_Title);

        // X-AXIS (CATEGORY)
        final Axis xAxisPrimary = ((ChartWithAxesImpl) chart).getPrimaryBaseAxes()[0];
        // Category labels are the task names, drawn at size 8, rotated 90 degrees and placed above
        // the axis.
        xAxisPrimary.setType(AxisType.TEXT_LITERAL);
        xAxisPrimary.getLabel().getCaption().getFont().setRotation(90);
        xAxisPrimary.getLabel().getCaption().getFont().setSize((float) 8);
        xAxisPrimary.getLabel().setVisible(true);
        xAxisPrimary.setLabelPosition(Position.ABOVE_LITERAL);
        // The category axis crosses the value axis at the origin's value instead of at the scale
        // minimum.
        xAxisPrimary.getOrigin().setType(IntersectionType.VALUE_LITERAL);
        xAxisPrimary.setTitlePosition(Position.BELOW_LITERAL);
        xAxisPrimary.getTitle().setVisible(false);

        // Y-AXES
        final Axis yAxisPrimary = ((ChartWithAxesImpl) chart).getPrimaryOrthogonalAxis(xAxisPrimary);
        yAxisPrimary.setLabelPosition(Position.LEFT_LITERAL);
        yAxisPrimary.setTitlePosition(Position.LEFT_LITERAL);
        yAxisPrimary.getTitle().getCaption().setValue("");
        yAxisPrimary.getTitle().setVisible(false);
        yAxisPrimary.getTitle().getCaption().getFont().setSize(10);

        yAxisPrimary.setType(AxisType.LINEAR_LITERAL);
        // Axis labels show at most two decimals; for example, 12.5 shows as "12.5" and 3.0 as "3".
        yAxisPrimary.setFormatSpecifier(JavaNumberFormatSpecifierImpl.create("0.##"));
        yAxisPrimary.getLabel().getCaption().getFont().setSize((float) 8);

        yAxisPrimary.getMajorGrid().getLineAttributes().setColor(ColorDefinitionImpl.create(196, 196, 196));
        yAxisPrimary.getMajorGrid().getLineAttributes().setVisible(true);
        // Only the minimum is fixed, at 0. The maximum is not set here and follows the data.
        yAxisPrimary.getScale().setMin(NumberDataElementImpl.create(0));

        // SERIES 1 (TASK NAMES)
        final Series valueSeries = SeriesImpl.create();
        // Holds one text value per task, paired by position with each duration series. isEmpty
        // does not check this list's length against the duration lists.
        final TextDataSet valueAxisValueSet = TextDataSetImpl.create(imodel.getTaskNames());
        valueSeries.setDataSet(valueAxisValueSet);
        final SeriesDefinition sdx = SeriesDefinitionImpl.create();
        xAxisPrimary.getSeriesDefinitions().add(sdx);
        sdx.getSeries().add(valueSeries);
        // SERIES 2 (VALUES)
        final BarSeries initialDurationSeries = (BarSeries) BarSeriesImpl.create();
        initialDurationSeries.setStacked(false);
        initialDurationSeries.setSeriesIdentifier(Messages.DashboardDurationsChartWI_Initial);
        initialDurationSeries.setDataSet(NumberDataSetImpl.create(imodel.getInitialDurations()));
        initialDurationSeries.setTranslucent(true);
        final BarSeries currentDurationSeries = (BarSeries) BarSeriesImpl.create();
        currentDurationSeries.setStacked(false);
        currentDurationSeries.setSeriesIdentifier(Messages.DashboardDurationsChartWI_Current);
        currentDurationSeries.setDataSet(NumberDataSetImpl.create(imodel.getCurrentDurations()));
        currentDurationSeries.setTranslucent(true);
        final BarSeries completedDurationSeries = (BarSeries) BarSeriesImpl.create();
        completedDurationSeries.setStacked(false);
        completedDurationSeries.setSeriesIdentifier(Messages.DashboardDurationsChartWI_Completed);
        completedDurationSeries.setDataSet(NumberDataSetImpl.create(imodel.getCompletedDurations()));
        completedDurationSeries.setTranslucent(true);
        final SeriesDefinition sd = SeriesDefinitionImpl.create();

        // COLOR
        final Palette colorPaletteRegion = sd.getSeriesPalette();
        // The palette is emptied and refilled with three colours, one for each bar series, in the
        // order the series are added to the definition further down.
        colorPaletteRegion.getEntries().clear();
        if (colorPaletteRegion.getEntries().size() == 0) {
            colorPaletteRegion.getEntries().add(ColorDefinitionImpl.create(105, 210, 231));
            colorPaletteRegion.getEntries().add(ColorDefinitionImpl.create(250, 105, 0));
            colorPaletteRegion.getEntries().add(ColorDefinitionImpl.create(247, 238, 54));
        }

        // Each series has its own data point, so the formatting is applied to all three.
        formatDataPoint(initialDurationSeries.getDataPoint());
        formatDataPoint(currentDurationSeries.getDataPoint());
        formatDataPoint(completedDurationSeries.getDataPoint());

        // TOOLTIP
        initialDurationSeries.getTriggers().add(
                TriggerImpl.create(TriggerCondition.ONMOUSEOVER_LITERAL, ActionImpl.create(
                        ActionType.SHOW_TOOLTIP_LITERAL, TooltipValueImpl.create(500, null))));
        currentDurationSeries.getTriggers().add(
                TriggerImpl.create(TriggerCondition.ONMOUSEOVER_LITERAL, ActionImpl.create(
                        ActionType.SHOW_TOOLTIP_LITERAL, TooltipValueImpl.create(500, null))));
        completedDurationSeries.getTriggers().add(
                TriggerImpl.create(TriggerCondition.ONMOUSEOVER_LITERAL, ActionImpl.create(
                        ActionType.SHOW_TOOLTIP_LITERAL, TooltipValueImpl.create(500, null))));

        // The three series share one definition and one palette. They are added in initial,
        // current, completed order, which is the order their bars and colours follow.
        yAxisPrimary.getSeriesDefinitions().add(sd);
        sd.getSeries().add(initialDurationSeries);
        sd.getSeries().add(currentDurationSeries);
        sd.getSeries().add(completedDurationSeries);

        logger.info(new StringBuilder("Chart generation : ").append(
                System.currentTimeMillis() - time).append(" ms").toString());
        return chart;
    }

    /**
     * Specify a data point formatting.
     */
    private void formatDataPoint(DataPoint dp) {
        dp.getComponents().clear();
        dp.getComponents().add(DataPointComponentImpl.create(
                DataPointComponentType.SERIES_VALUE_LITERAL, null));
        dp.getComponents().add(
                DataPointComponentImpl.create(DataPointComponentType.ORTHOGONAL_VALUE_LITERAL,
                        JavaNumberFormatSpecifierImpl.create("0.##")));
    }

    /**
     * Delegates to the model adapted by the last createChart call. Returns true for a null model,
     * missing or empty lists, or lists of unequal length.
     */
    @Override
    public boolean isEmpty() {
        return imodel.isEmpty();
    }

    /**
     * Returns the listener created in the constructor, the same one registered on the canvas.
     */
    @Override
    protected ChartPaintListener getChartPaintListener() {
        return listener;
    }

}
