/*
 * Builds the BIRT bar chart of per-task deviations and attaches it to the widget inherited from
 * ChartImpl. DashboardDeviationsInternalModel turns the caller's model into arrays. createChart
 * places those arrays on a category axis of task names and one bar series of deviations, on a
 * value axis that is symmetric around zero. The constructor and setModel both store createChart's
 * result in the inherited chart field, which is null when the model holds no deviations. A paint
 * listener registered on the inherited canvas drives drawing, and getChartPaintListener returns
 * that same listener.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.dashboard;

import com.teldenex.rcp.simulations.ui.chart.Chart;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.ChartPaintListener;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.InteractiveNotifier;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.SimpleChartPaintListener;
import com.teldenex.rcp.simulations.ui.chart.internal.view.ChartImpl;
import com.teldenex.rcp.simulations.ui.chart.model.DashboardDeviationsModel;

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

public class DashboardDeviationsChartWI extends ChartImpl implements Chart<DashboardDeviationsModel> {

    private final static Logger logger = Logger.getLogger(DashboardDeviationsChartWI.class);
    /**
     * Replaced at the start of each createChart call, before any chart is built, so isEmpty
     * reflects the model most recently passed in.
     */
    private DashboardDeviationsInternalModel imodel;
    private final SimpleChartPaintListener listener;

    /**
     * The chart is built before the paint listener is created and registered. With a null or empty
     * model the inherited chart field starts out null.
     */
    public DashboardDeviationsChartWI(Composite parent, int style, DashboardDeviationsModel model) {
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
    public void setModel(final DashboardDeviationsModel model) {
        // On any exception the error is logged and this.chart keeps the previous chart, although
        // imodel may already hold the new model.
        try {
            this.chart = createChart(model);
        } catch (Exception e) {
            logger.error("Exception while applying model", e);
        }
    }

    /**
     * Returns null without building anything when the adapted model has no deviations (null model,
     * null list or empty list). Otherwise it builds a fresh ChartWithAxes on every call and logs
     * how many milliseconds construction took.
     */
    private org.eclipse.birt.chart.model.Chart createChart(final DashboardDeviationsModel model) {
        imodel = new DashboardDeviationsInternalModel(model);
        if (imodel.isEmpty()) {
            return null;
        }
        final long time = System.currentTimeMillis();

        final ChartWithAxes chart = ChartWithAxesImpl.create();
        final Plot bx = chart.getPlot();

        // BASIC CONFIGURATIONS
        chart.setUnitSpacing(10);
        chart.getBlock().setBackground(ColorDefinitionImpl.WHITE());
        chart.setDimension(ChartDimension.TWO_DIMENSIONAL_WITH_DEPTH_LITERAL);
        bx.getClientArea().getInsets().set(-6, 5, -6, 5);
        bx.getOutline().setVisible(false);
        final Legend lg = chart.getLegend();
        lg.getOutline().setVisible(true);
        lg.setVisible(false);

        // TITLE
        chart.getTitle().getLabel().getCaption().setValue(Messages.DashboardDeviationsChartWI_Title0);

        // X-AXIS (CATEGORY)
        final Axis xAxisPrimary = ((ChartWithAxesImpl) chart).getPrimaryBaseAxes()[0];
        // Category labels are the task names, drawn at size 8, rotated 90 degrees and placed above
        // the axis.
        xAxisPrimary.setType(AxisType.TEXT_LITERAL);
        xAxisPrimary.getLabel().getCaption().getFont().setRotation(90);
        xAxisPrimary.getLabel().getCaption().getFont().setSize((float) 8);
        xAxisPrimary.setLabelPosition(Position.ABOVE_LITERAL);
        xAxisPrimary.getLabel().setVisible(true);
        // The category axis crosses the value axis at the origin's value instead of at the scale
        // minimum, so with the symmetric scale set below, bars can extend both above and below
        // that line.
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
        // Axis labels show at most two decimals; for example, 1.5 shows as "1.5" and 2.0 as "2".
        yAxisPrimary.setFormatSpecifier(JavaNumberFormatSpecifierImpl.create("0.##"));
        yAxisPrimary.getLabel().getCaption().getFont().setSize((float) 8);

        yAxisPrimary.getMajorGrid().getLineAttributes().setColor(ColorDefinitionImpl.create(196, 196, 196));
        yAxisPrimary.getMajorGrid().getLineAttributes().setVisible(true);
        // The scale runs from minus to plus the largest absolute deviation, which keeps zero in
        // the middle. For example, deviations {-3.0, 1.5} give a max of 3.0 and a scale of -3 to
        // 3. If every deviation is null or zero, both ends are 0.
        yAxisPrimary.getScale().setMin(NumberDataElementImpl.create(-imodel.getMaxValue()));
        yAxisPrimary.getScale().setMax(NumberDataElementImpl.create(imodel.getMaxValue()));

        // SERIES 1 (TASK NAMES)
        final Series valueSeries = SeriesImpl.create();
        // Holds one text value per task. BIRT pairs each name by position with the deviation at
        // the same index, so both lists must be in the same order.
        final TextDataSet valueAxisValueSet = TextDataSetImpl.create(imodel.getTaskNames());
        valueSeries.setDataSet(valueAxisValueSet);
        final SeriesDefinition sdx = SeriesDefinitionImpl.create();
        xAxisPrimary.getSeriesDefinitions().add(sdx);
        sdx.getSeries().add(valueSeries);

        // SERIES 2 (VALUE)
        final BarSeries valuesSeries = (BarSeries) BarSeriesImpl.create();
        valuesSeries.setStacked(false);
        valuesSeries.setSeriesIdentifier(Messages.DashboardDeviationsChartWI_Deviation);
        valuesSeries.setDataSet(NumberDataSetImpl.create(imodel.getDeviations()));
        valuesSeries.setTranslucent(true);
        final SeriesDefinition sd = SeriesDefinitionImpl.create();

        // DEFAULT COLOR
        final Palette colorPaletteRegion = sd.getSeriesPalette();
        // The palette is emptied and given a single colour, which stays the bar fill wherever the
        // script below does not set one.
        colorPaletteRegion.getEntries().clear();
        if (colorPaletteRegion.getEntries().size() == 0) {
            colorPaletteRegion.getEntries().add(ColorDefinitionImpl.create(158, 190, 245));
        }

        // POSITIVE / NEGATIVE COLORS
        chart.setScript("function beforeDrawDataPoint(dph, fill, icsc) {"
                 + "chart =  icsc.getChartInstance();"
                 + "if (dph.getSeriesDisplayValue() == \"Deviation\") " + 
                 "if (dph.getOrthogonalValue() >= 0) {"
                 + "fill.set(210, 225, 152);}" + " else {" + "fill.set(237, 141, 144);}}");

        // Each point's text consists of the category value and the bar value, both formatted with
        // "0.##".
        formatDataPoint(valuesSeries.getDataPoint());

        // TOOLTIP
        valuesSeries.getTriggers().add(
                TriggerImpl.create(TriggerCondition.ONMOUSEOVER_LITERAL, ActionImpl.create(
                        ActionType.SHOW_TOOLTIP_LITERAL, TooltipValueImpl.create(500, null))));

        // The value series definition goes on the value axis, which pairs it with the task-name
        // series on the category axis.
        yAxisPrimary.getSeriesDefinitions().add(sd);
        sd.getSeries().add(valuesSeries);

        logger.info(new StringBuilder("Chart generation : ").append(
                System.currentTimeMillis() - time).append(" ms").toString());
        return chart;
    }

    /**
     * Specify a data point formatting.
     */
    private void formatDataPoint(DataPoint dp) {
        dp.getComponents().clear();
        dp.getComponents().add(
                DataPointComponentImpl.create(DataPointComponentType.BASE_VALUE_LITERAL,
                        JavaNumberFormatSpecifierImpl.create("0.##")));
        dp.getComponents().add(
                DataPointComponentImpl.create(DataPointComponentType.ORTHOGONAL_VALUE_LITERAL,
                        JavaNumberFormatSpecifierImpl.create("0.##")));
    }

    /**
     * Delegates to the model adapted by the last createChart call. Returns true for a null model
     * or for a null or empty deviation list.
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
