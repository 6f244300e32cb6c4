/*
 * Builds a BIRT line chart with axes that compares planned, earned and real cost over time. Each
 * constructor and each setModel call runs createBaseCostChart, which stores a new
 * BaseCostInternalModel for isEmpty and then takes dates, values and the axis maximum from the
 * BaseCostMockModel field. The dates become a date-time category series on the base axis. The
 * three value arrays become line series on the value axis, built in one loop where index i ties
 * each data set to its name and stroke color. An explicit yAxisMaxValue overrides the computed
 * maximum.
 */
package com.teldenex.rcp.simulations.ui.chart.internal;

import com.ibm.icu.util.Calendar;
import com.teldenex.rcp.simulations.ui.chart.Chart;
import com.teldenex.rcp.simulations.ui.chart.internal.view.ChartImageImpl;
import com.teldenex.rcp.simulations.ui.chart.mock.BaseCostMockModel;
import com.teldenex.rcp.simulations.ui.chart.model.BaseCostModel;
import com.teldenex.rcp.simulations.ui.chart.serie.DiscontinuousLineSerie;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.birt.chart.model.ChartWithAxes;
import org.eclipse.birt.chart.model.attribute.ActionType;
import org.eclipse.birt.chart.model.attribute.AxisType;
import org.eclipse.birt.chart.model.attribute.ColorDefinition;
import org.eclipse.birt.chart.model.attribute.DataPoint;
import org.eclipse.birt.chart.model.attribute.DataPointComponentType;
import org.eclipse.birt.chart.model.attribute.IntersectionType;
import org.eclipse.birt.chart.model.attribute.LineStyle;
import org.eclipse.birt.chart.model.attribute.Marker;
import org.eclipse.birt.chart.model.attribute.MarkerType;
import org.eclipse.birt.chart.model.attribute.Palette;
import org.eclipse.birt.chart.model.attribute.Position;
import org.eclipse.birt.chart.model.attribute.TickStyle;
import org.eclipse.birt.chart.model.attribute.TriggerCondition;
import org.eclipse.birt.chart.model.attribute.impl.ColorDefinitionImpl;
import org.eclipse.birt.chart.model.attribute.impl.DataPointComponentImpl;
import org.eclipse.birt.chart.model.attribute.impl.JavaDateFormatSpecifierImpl;
import org.eclipse.birt.chart.model.attribute.impl.JavaNumberFormatSpecifierImpl;
import org.eclipse.birt.chart.model.attribute.impl.TooltipValueImpl;
import org.eclipse.birt.chart.model.component.Axis;
import org.eclipse.birt.chart.model.component.MarkerLine;
import org.eclipse.birt.chart.model.component.Series;
import org.eclipse.birt.chart.model.component.impl.MarkerLineImpl;
import org.eclipse.birt.chart.model.component.impl.SeriesImpl;
import org.eclipse.birt.chart.model.data.DateTimeDataSet;
import org.eclipse.birt.chart.model.data.NumberDataSet;
import org.eclipse.birt.chart.model.data.SeriesDefinition;
import org.eclipse.birt.chart.model.data.Trigger;
import org.eclipse.birt.chart.model.data.impl.ActionImpl;
import org.eclipse.birt.chart.model.data.impl.DateTimeDataElementImpl;
import org.eclipse.birt.chart.model.data.impl.DateTimeDataSetImpl;
import org.eclipse.birt.chart.model.data.impl.NumberDataElementImpl;
import org.eclipse.birt.chart.model.data.impl.NumberDataSetImpl;
import org.eclipse.birt.chart.model.data.impl.SeriesDefinitionImpl;
import org.eclipse.birt.chart.model.data.impl.TriggerImpl;
import org.eclipse.birt.chart.model.impl.ChartWithAxesImpl;
import org.eclipse.birt.chart.model.layout.Legend;
import org.eclipse.birt.chart.model.layout.Plot;
import org.eclipse.birt.chart.model.type.LineSeries;
import org.eclipse.birt.chart.model.type.impl.LineSeriesImpl;
import org.eclipse.birt.chart.util.CDateTime;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.joda.time.DateTime;

public class BaseCostChartImageImpl extends ChartImageImpl implements
        Chart<BaseCostModel> {
    private static final Logger logger = Logger
            .getLogger(BaseCostChartImageImpl.class);

    /**
     * Fixed upper bound for the value axis; null means the bound comes from the mock model's
     * maximum.
     */
    private final Float yAxisMaxValue;
    private BaseCostInternalModel imodel;

    /**
     * Source of every plotted date and value, and of the emptiness test inside
     * createBaseCostChart.
     */
    private BaseCostMockModel fakeIModel = new BaseCostMockModel();

    /**
     * Stores the target rectangle in the inherited size field, then builds the chart with the
     * given axis cap.
     */
    public BaseCostChartImageImpl(Rectangle rectangle, BaseCostModel model,
            Float yAxisMaxValue) {
        this.yAxisMaxValue = yAxisMaxValue;
        this.size = rectangle;
        this.chart = createBaseCostChart(model);
    }

    /**
     * Uses the parent composite and no axis cap, so the value axis maximum comes from the data.
     */
    public BaseCostChartImageImpl(Composite parent, BaseCostModel model) {
        super(parent);
        this.yAxisMaxValue = null;
        this.chart = createBaseCostChart(model);
    }

    @Override
    public void setModel(BaseCostModel model) {
        // On failure the exception is logged and the previously built chart stays in place, since
        // the assignment never happens.
        try {
            this.chart = createBaseCostChart(model);
        } catch (Exception e) {
            logger.error("Exception while applying model", e);
        }
    }

    private ChartWithAxes createBaseCostChart(BaseCostModel model) {
        // Set before the empty check, so isEmpty answers for this model even when an empty chart
        // is returned.
        imodel = new BaseCostInternalModel(model);

        // An empty source yields a bare chart with no series and default axis settings.
        if (fakeIModel.isEmpty()) {
            return ChartWithAxesImpl.create();
        }

        long start = System.currentTimeMillis();

        // Hopefully at this moment both planned & earned dates list contain the
        // same set of dates
        List<DateTime> dateTimes = fakeIModel.getPlannedDateList();
        // Each Joda DateTime is converted through its epoch milliseconds into a BIRT CDateTime,
        // keeping list order.
        Calendar[] datesAsCalendars = new Calendar[dateTimes.size()];
        for (int i = 0; i < datesAsCalendars.length; i++) {
            datesAsCalendars[i] = new CDateTime(
                    dateTimes.get(i).getMillis());
        }
        DateTimeDataSet categoryValues = DateTimeDataSetImpl
                .create(datesAsCalendars);

        List<DiscontinuousLineSerie> lineSeriesList = new ArrayList<DiscontinuousLineSerie>();
        DiscontinuousLineSerie plannedCostLineSerie = imodel
                .getPlannedCostLineSerie();
        lineSeriesList.add(plannedCostLineSerie);

        NumberDataSet plannedValuesDataSet = null;
        NumberDataSet earnedValuesDataSet = null;
        NumberDataSet realValuesDataSet = null;

        // The array takes the current references, all null at this point; its slots are filled
        // again once the data sets exist.
        NumberDataSet[] seriesDef = new NumberDataSet[] {
                plannedValuesDataSet, earnedValuesDataSet, realValuesDataSet };

        plannedValuesDataSet = NumberDataSetImpl.create(fakeIModel
                .getPlannedValues());
        earnedValuesDataSet = NumberDataSetImpl.create(fakeIModel
                .getEarnedValues());
        realValuesDataSet = NumberDataSetImpl.create(fakeIModel.getRealValues());

        // For example, a cap of 1000f plots up to 1000 whatever the data holds; with no cap the
        // mock model's maximum is used.
        double maxValue = yAxisMaxValue != null ? yAxisMaxValue.doubleValue()
                : fakeIModel.getMaxValue().doubleValue();

        ChartWithAxes basechart = ChartWithAxesImpl.create();

        basechart.setUnitSpacing(0);
        basechart.getBlock().setBackground(ColorDefinitionImpl.WHITE());
        final Plot p = basechart.getPlot();
        // Negative top and bottom insets pull the plot area out vertically; left and right get 5
        // each.
        p.getClientArea().getInsets().set(-6, 5, -6, 5);
        p.getOutline().setVisible(false);
        // legend settings
        Legend lg = basechart.getLegend();
        lg.getOutline().setVisible(false);
        lg.setVisible(true);

        basechart.getTitle().getLabel().getCaption().setValue(Messages.BaseCostChartImageImpl_cosT_variance);
        basechart.getTitle().setVisible(true);

        Axis primaryAxis = ((ChartWithAxesImpl) basechart)
                .getPrimaryBaseAxes()[0];
        primaryAxis.setType(AxisType.DATE_TIME_LITERAL);
        // Shared by the axis labels and the tooltip date, so changing it here changes both.
        final String datePattern = "d/MM/yy";
        primaryAxis.setFormatSpecifier(JavaDateFormatSpecifierImpl
                .create(datePattern));
        primaryAxis.getLabel().getCaption().getFont().setSize(8);
        primaryAxis.getLabel().setVisible(true);

        primaryAxis.getOrigin().setType(IntersectionType.VALUE_LITERAL);
        primaryAxis.setTitlePosition(Position.BELOW_LITERAL);
        primaryAxis.setLabelPosition(Position.BELOW_LITERAL);
        primaryAxis.getTitle().setVisible(false);
        primaryAxis.getLineAttributes().setVisible(true);

        // Tick attributes are hidden then shown again, leaving major ticks visible above the axis.
        primaryAxis.getMajorGrid().getTickAttributes().setVisible(false);
        primaryAxis.getMajorGrid().setTickStyle(TickStyle.ABOVE_LITERAL);
        primaryAxis.getMajorGrid().getTickAttributes().setVisible(true);
        primaryAxis.getMinorGrid().getTickAttributes().setVisible(false);

        final Axis valueAxis = ((ChartWithAxesImpl) basechart)
                .getPrimaryOrthogonalAxis(primaryAxis);

        valueAxis.setLabelPosition(Position.LEFT_LITERAL);
        valueAxis.setTitlePosition(Position.LEFT_LITERAL);
        valueAxis.getTitle().getCaption().setValue("Cost");
        valueAxis.getTitle().setVisible(true);
        valueAxis.getTitle().getCaption().getFont().setSize(10);
        valueAxis.setType(AxisType.LINEAR_LITERAL);
        // Only the maximum is fixed; the minimum is left to the chart engine.
        valueAxis.getScale().setMax(NumberDataElementImpl.create(maxValue));
        // Labels show at most two decimals with no trailing zeros, e.g. 12.5 or 3.14.
        valueAxis.setFormatSpecifier(JavaNumberFormatSpecifierImpl
                .create("0.##"));
        valueAxis.getLabel().getCaption().getFont().setSize(8);

        valueAxis.getMajorGrid().setTickStyle(TickStyle.LEFT_LITERAL);

        valueAxis.getMajorGrid().getLineAttributes()
        .setStyle(LineStyle.DOTTED_LITERAL);
        valueAxis.getMajorGrid().getLineAttributes()
        .setColor(ColorDefinitionImpl.RED());
        // Major grid lines are styled but hidden; the minor grid keeps the settings that follow.
        valueAxis.getMajorGrid().getLineAttributes().setVisible(false);


        valueAxis.getMinorGrid().setTickStyle(TickStyle.ACROSS_LITERAL);
        valueAxis.getMinorGrid().getLineAttributes()
        .setStyle(LineStyle.DOTTED_LITERAL);
        valueAxis.getMinorGrid().getLineAttributes()
        .setColor(ColorDefinitionImpl.GREEN());
        final Series categorySeries = SeriesImpl.create();
        categorySeries.setDataSet(categoryValues);
        final SeriesDefinition xSeriesDefinition = SeriesDefinitionImpl.create();
        primaryAxis.getSeriesDefinitions().add(xSeriesDefinition);
        xSeriesDefinition.getSeries().add(categorySeries);

        // Refills the slots now that the data sets exist; without this each series would get a
        // null data set.
        seriesDef[0] = plannedValuesDataSet;
        seriesDef[1] = earnedValuesDataSet;
        seriesDef[2] = realValuesDataSet;

        // Indexed together with seriesDef, so their order (planned, earned, real) must match it.
        final String[] serieName = { Messages.BaseCostChartImageImpl_planned, Messages.BaseCostChartImageImpl_earned,
                Messages.BaseCostChartImageImpl_real };
        final ColorDefinition[] strokeColor = { ColorDefinitionImpl.BLUE(),
                ColorDefinitionImpl.GREEN(), ColorDefinitionImpl.ORANGE() };

        final LineSeries[] cValueSerie = new LineSeries[seriesDef.length];

        LineSeries serie = null;
        for (int i = 0; i < cValueSerie.length; i++) {
            serie = (LineSeries) LineSeriesImpl.create();
            serie.setSeriesIdentifier(serieName[i]);

            serie.setDataSet(seriesDef[i]);

            serie.getLineAttributes().setColor(strokeColor[i]);

            // Restyles whatever markers a new line series already carries as small circles.
            for (int j = 0; j < serie.getMarkers().size(); j++){
                serie.getMarkers().get(j).setType(MarkerType.CIRCLE_LITERAL);
                serie.getMarkers().get(j).setSize(2);
            }

            cValueSerie[i] = serie;
        }

        // One blue marker line per earned date, created against the base axis.
        for (final DateTime date : fakeIModel.getEarnedDateList()) {
            final MarkerLine aux = MarkerLineImpl.create(primaryAxis, DateTimeDataElementImpl.create(new CDateTime(date.getMillis())));
            aux.getLineAttributes().setColor(ColorDefinitionImpl.BLUE());
        }


        // Tooltip setup applies to the planned series only; clearing the default components first
        // leaves exactly a date and a whole-number value inside parentheses.
        final DataPoint dp = cValueSerie[0].getDataPoint();
        dp.getComponents().clear();

        dp.setPrefix("("); //$NON-NLS-1$
        dp.setSuffix(")"); //$NON-NLS-1$
        dp.getComponents().add(
                DataPointComponentImpl.create(
                        DataPointComponentType.BASE_VALUE_LITERAL,
                        JavaDateFormatSpecifierImpl
                        .create(datePattern)));
        dp.getComponents().add(
                DataPointComponentImpl.create(
                        DataPointComponentType.ORTHOGONAL_VALUE_LITERAL,
                        JavaNumberFormatSpecifierImpl.create("0"))); //$NON-NLS-1$

        // Shows the tooltip on mouse-over after a 500 ms delay.
        Trigger trigger = TriggerImpl.create(
                TriggerCondition.ONMOUSEOVER_LITERAL, ActionImpl.create(
                        ActionType.SHOW_TOOLTIP_LITERAL,
                        TooltipValueImpl.create(500, null)));
        cValueSerie[0].getTriggers().add(trigger);

        // Value series definition with its own palette
        final SeriesDefinition valueSD = SeriesDefinitionImpl.create();
        final Palette palette = valueSD.getSeriesPalette();
        // Cleared and refilled with three colors, one for each series added below, in the same
        // order.
        palette.getEntries().clear();
        palette.getEntries().add(ColorDefinitionImpl.BLUE());
        palette.getEntries().add(ColorDefinitionImpl.GREEN());
        palette.getEntries().add(ColorDefinitionImpl.RED());
        valueAxis.getSeriesDefinitions().add(valueSD);
        valueSD.getSeries().add(cValueSerie[0]);
        valueSD.getSeries().add(cValueSerie[1]);
        valueSD.getSeries().add(cValueSerie[2]);

        // The timing covers the whole build; the early empty return is not logged.
        long end = System.currentTimeMillis();
        logger.info(new StringBuilder("Chart generation : ").append(end - start).append(" ms").toString()); //$NON-NLS-1$ //$NON-NLS-2$
        return basechart;
    }

    @Override
    public boolean isEmpty() {
        // Never null here, since every constructor builds the chart and the build sets imodel
        // first.
        return imodel.isEmpty();
    }

}
