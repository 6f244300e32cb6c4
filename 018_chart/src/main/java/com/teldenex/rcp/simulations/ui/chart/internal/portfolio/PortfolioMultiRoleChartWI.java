/*
 * Builds a BIRT area chart of volume over time, with one realized area and one planned area per
 * role, and hosts it in the ChartImpl canvas. The constructor and setModel both pass the model to
 * createChart. createChart wraps the model in a PortfolioMultiRoleInternalModel held in imodel, so
 * isEmpty reports on the model last passed to createChart. It then reads dates, curves and colors
 * from imodel to assemble the axes, palette and series. The paint listener registered in the
 * constructor draws whatever chart the field holds, and an empty model yields a null chart.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.portfolio;

import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.ui.chart.Chart;
import com.teldenex.rcp.simulations.ui.chart.ChartMessages;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.ChartPaintListener;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.InteractiveNotifier;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.SimpleChartPaintListener;
import com.teldenex.rcp.simulations.ui.chart.internal.view.ChartImpl;
import com.teldenex.rcp.simulations.ui.chart.model.PortfolioMultiRoleModel;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.birt.chart.model.ChartWithAxes;
import org.eclipse.birt.chart.model.attribute.AxisType;
import org.eclipse.birt.chart.model.attribute.IntersectionType;
import org.eclipse.birt.chart.model.attribute.Palette;
import org.eclipse.birt.chart.model.attribute.ScaleUnitType;
import org.eclipse.birt.chart.model.attribute.TickStyle;
import org.eclipse.birt.chart.model.attribute.impl.ColorDefinitionImpl;
import org.eclipse.birt.chart.model.attribute.impl.JavaDateFormatSpecifierImpl;
import org.eclipse.birt.chart.model.attribute.impl.JavaNumberFormatSpecifierImpl;
import org.eclipse.birt.chart.model.component.Axis;
import org.eclipse.birt.chart.model.component.Series;
import org.eclipse.birt.chart.model.component.impl.SeriesImpl;
import org.eclipse.birt.chart.model.data.DateTimeDataSet;
import org.eclipse.birt.chart.model.data.SeriesDefinition;
import org.eclipse.birt.chart.model.data.impl.DateTimeDataElementImpl;
import org.eclipse.birt.chart.model.data.impl.DateTimeDataSetImpl;
import org.eclipse.birt.chart.model.data.impl.NumberDataSetImpl;
import org.eclipse.birt.chart.model.data.impl.SeriesDefinitionImpl;
import org.eclipse.birt.chart.model.impl.ChartWithAxesImpl;
import org.eclipse.birt.chart.model.type.AreaSeries;
import org.eclipse.birt.chart.model.type.impl.AreaSeriesImpl;
import org.eclipse.birt.chart.util.CDateTime;
import org.eclipse.swt.widgets.Composite;

/**
 * Area chart showing realized and planned volume per role over time
 * 
 */
public class PortfolioMultiRoleChartWI extends ChartImpl implements Chart<PortfolioMultiRoleModel>
{
  private static final Logger logger = Logger.getLogger(PortfolioMultiRoleChartWI.class);

  /**
   * Rebuilt on each createChart call, and isEmpty delegates to it, so it must be assigned before
   * the empty check can return.
   */
  private PortfolioMultiRoleInternalModel imodel;

  /**
   * Created once in the constructor and returned by getChartPaintListener; it is not replaced when
   * setModel swaps the chart.
   */
  private final SimpleChartPaintListener listener;

  /**
   * Basic Chart constructor
   * 
   * @param parent composite parent
   * @param style style
   * @param model model
   */
  public PortfolioMultiRoleChartWI( Composite parent, int style, PortfolioMultiRoleModel model )
  {
    super(parent);

    // The chart is built before the listener exists and before it is registered, so the first
    // paint already sees this chart, or null for an empty model.
    chart = createChart(model);

    listener = new SimpleChartPaintListener(this);
    listener.setUpdateNotifier(new InteractiveNotifier(this));
    canvas.addPaintListener(listener);

  }

  /**
   * Sets the Model.
   * 
   * @param model the new model
   */
  @Override
  public void setModel( PortfolioMultiRoleModel model )
  {
    try
    {
      // If createChart throws, the assignment is skipped and chart keeps its previous value; the
      // error is only logged.
      chart = createChart(model);
    }
    catch( Exception e )
    {
      logger.error("Exception while applying model", e); //$NON-NLS-1$
    }
  }

  /**
   * @param model
   * @return the generated chart
   */
  private org.eclipse.birt.chart.model.Chart createChart( PortfolioMultiRoleModel model )
  {
    // Assigned before the empty check so that isEmpty reflects this model even when null is
    // returned.
    imodel = new PortfolioMultiRoleInternalModel(model);

    long startTimer = System.currentTimeMillis();

    // Create a chart with axes
    ChartWithAxes chart = ChartWithAxesImpl.create();

    // If model is empty
    if ( imodel.isEmpty() )
    {
      // The caller stores this null in chart, and isEmpty lets other code detect the case.
      return null;
    }

    // Chart block
    chart.getBlock().setBackground(ColorDefinitionImpl.WHITE());

    // Plot
    chart.getPlot().getClientArea().getOutline().setVisible(false);
    chart.getPlot().getClientArea().setBackground(ColorDefinitionImpl.create(255, 255, 255));
    // Title : not visible
    chart.getTitle().setVisible(false);
    chart.getTitle().getLabel().getCaption().setValue(""); //$NON-NLS-1$
    // Legend : not visible
    chart.getLegend().setVisible(false);

    // Axis X : dates
    Axis xAxisPrimary = ( chart.getPrimaryBaseAxes() )[0];
    xAxisPrimary.getTitle().setVisible(false);
    xAxisPrimary.getLabel().setVisible(true);
    xAxisPrimary.getLabel().getCaption().getFont().setSize(8);
    xAxisPrimary.getLabel().getCaption().getFont().setName("Tahoma"); //$NON-NLS-1$
    // Date labels are turned 90 degrees, so each label takes up axis height rather than axis
    // width.
    xAxisPrimary.getLabel().getCaption().getFont().setRotation(90);
    xAxisPrimary.getMajorGrid().setTickStyle(TickStyle.BELOW_LITERAL);
    xAxisPrimary.getMajorGrid().getLineAttributes().setVisible(false);
    // The pattern comes from LocaleHelper, so tick labels follow the locale's date format.
    final String pattern = LocaleHelper.getDatePattern();
    xAxisPrimary.setType(AxisType.DATE_TIME_LITERAL);
    xAxisPrimary.setFormatSpecifier(JavaDateFormatSpecifierImpl.create(pattern));
    xAxisPrimary.getOrigin().setType(IntersectionType.VALUE_LITERAL);

    CDateTime dateScaleMin = imodel.getStartDate();
    CDateTime dateScaleMax = imodel.getEndDate();
    // Without both bounds, the scale is left for BIRT to derive from the data and no step is
    // forced.
    if ( dateScaleMin != null && dateScaleMax != null )
    {
      // Gives whole days between the bounds, truncated by integer division: 3,456,000,000 ms /
      // 86,400,000 gives 40, which is under 50 and gets a daily step; a range of 49.9 days also
      // counts as 49.
      long days = ( dateScaleMax.getTimeInMillis() - dateScaleMin.getTimeInMillis() ) / ( 24 * 3600 * 1000 );
      xAxisPrimary.getScale().setMin(DateTimeDataElementImpl.create(dateScaleMin));
      xAxisPrimary.getScale().setMax(DateTimeDataElementImpl.create(dateScaleMax));

      // Daily step on short ranges
      if ( days < 50 )
      {
        // One step of one day, in day units. This is used only when the range is under 50
        // days; longer ranges keep BIRT's own step.
        xAxisPrimary.getScale().setUnit(ScaleUnitType.DAYS_LITERAL);
        xAxisPrimary.getScale().setStep(1d);
      }
    }

    // Axis Y (plot) : Volume
    Axis yAxisPrimary = ( (ChartWithAxesImpl) chart ).getPrimaryOrthogonalAxis(xAxisPrimary);
    yAxisPrimary.getLabel().getCaption().getFont().setSize(8);
    yAxisPrimary.getLabel().getCaption().getFont().setName("Tahoma"); //$NON-NLS-1$
    yAxisPrimary.getTitle().getCaption().setValue(ChartMessages.CHART_YAXIS_VOLUME);
    yAxisPrimary.getTitle().getCaption().getFont().setSize(10);
    yAxisPrimary.getTitle().getCaption().getFont().setName("Tahoma"); //$NON-NLS-1$
    yAxisPrimary.getTitle().setVisible(true);
    yAxisPrimary.setType(AxisType.LINEAR_LITERAL);
    yAxisPrimary.getOrigin().setType(IntersectionType.MIN_LITERAL);
    // Volumes show at most two decimals and drop trailing zeros, e.g. 12.50 shows as 12.5 and
    // 3.14159 as 3.14.
    yAxisPrimary.setFormatSpecifier(JavaNumberFormatSpecifierImpl.create("0.##")); //$NON-NLS-1$
    yAxisPrimary.getMajorGrid().getLineAttributes().setVisible(true);

    // Series
    DateTimeDataSet xDateSet = DateTimeDataSetImpl.create(imodel.getDateList());
    // Each list holds one Double[] curve per role, aligned with the dates in xDateSet; index i in
    // both lists refers to the same role.
    List rPlanned = imodel.getRolePlannedCurves();
    List rResRealized = imodel.getRoleResourceRealizedCurves();

    // Set and series definition creation
    Series seCategory = SeriesImpl.create();
    seCategory.setDataSet(xDateSet);

    // X-Axis
    SeriesDefinition sdX = SeriesDefinitionImpl.create();
    xAxisPrimary.getSeriesDefinitions().add(sdX);
    sdX.getSeries().add(seCategory);

    // Y-Axis
    SeriesDefinition sdY = SeriesDefinitionImpl.create();
    yAxisPrimary.getSeriesDefinitions().add(sdY);
    // The palette is consumed in series order, so its layout must match the realized-then-planned
    // order in which the series are added below.
    Palette palette = sdY.getSeriesPalette();
    // 2 areas per role
    List<org.eclipse.swt.graphics.Color> colors = imodel.getColorPalette();
    // Each color is added twice, once for the realized area and once for the planned area of the
    // same role, so both areas share the role's color: colors A, B give entries A, A, B, B for the
    // series R0, P0, R1, P1.
    if ( colors != null )
    {
      // Removes the default entries so that only the model's colors are used.
      palette.getEntries().clear();
      // For each color, add two entries
      for( org.eclipse.swt.graphics.Color color : colors )
      {
        // First entry
        palette.getEntries().add(ColorDefinitionImpl.create(color.getRed(), color.getGreen(), color.getBlue()));
        // Second entry
        palette.getEntries().add(ColorDefinitionImpl.create(color.getRed(), color.getGreen(), color.getBlue()));
      }
    }
    else
    {
      // The palette is not cleared on this branch, so the single grey entry is appended after the
      // palette's default entries.
      palette.getEntries().add(ColorDefinitionImpl.create(210, 210, 210));
    }

    int seriesCount = 0; // One series for planned, one (stacked) for
                         // achieved
    if ( rResRealized != null )
    {
      // The number of roles comes from the realized list, and rPlanned is indexed with the same i.
      seriesCount = rResRealized.size();

      // Add the series
      for( int i = 0; i < seriesCount; i++ )
      {
        // Realized series first
        Double[] rResRealCurve = (Double[]) rResRealized.get(i);
        AreaSeries yRealSeries1 = (AreaSeries) AreaSeriesImpl.create();
        yRealSeries1.setDataSet(NumberDataSetImpl.create(rResRealCurve));
        // All series in sdY are stacked, so each area is drawn above the running total of those
        // added before it; a role's planned area therefore sits on its own realized area.
        yRealSeries1.setStacked(true);
        // Realized areas are opaque while planned areas are translucent, which tells the two
        // apart.
        yRealSeries1.setTranslucent(false);
        // Null points in the curve are bridged instead of breaking the area.
        yRealSeries1.setConnectMissingValue(true);
        sdY.getSeries().add(yRealSeries1);

        // Planned series
        Double[] rPlannedCurve = (Double[]) rPlanned.get(i);
        AreaSeries yPlannedSeries1 = (AreaSeries) AreaSeriesImpl.create();
        yPlannedSeries1.setDataSet(NumberDataSetImpl.create(rPlannedCurve));
        yPlannedSeries1.setStacked(true);
        yPlannedSeries1.setTranslucent(true);
        yPlannedSeries1.setConnectMissingValue(true);
        sdY.getSeries().add(yPlannedSeries1);
      }
    }

    // Build time is logged at info level only when the chart is actually built, not for an empty
    // model.
    logger.info("Chart generation : " + ( System.currentTimeMillis() - startTimer ) + " ms"); //$NON-NLS-1$ //$NON-NLS-2$

    return chart;
  }

  /**
   * @return true if the model is empty, false otherwise
   */
  @Override
  public boolean isEmpty()
  {
    return imodel.isEmpty();
  }

  @Override
  protected ChartPaintListener getChartPaintListener()
  {
    // Returns the same listener instance for the life of the widget.
    return listener;
  }
}
