/*
 * Builds a two-dimensional BIRT bar chart with one category per role, stacking each role's
 * achieved value under its planned value, and hosts it in the ChartImpl canvas. Construction and
 * setModel both route through createChart. createChart wraps the model in a
 * PortfolioMultiRoleHistogramInternalModel kept in imodel, which supplies the role names, the two
 * value arrays and the colors. The paint listener registered once in the constructor draws the
 * chart held in the field. An empty model produces a null chart, which callers can detect through
 * isEmpty.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.portfolio;

import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.ui.chart.Chart;
import com.teldenex.rcp.simulations.ui.chart.ChartMessages;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.ChartPaintListener;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.InteractiveNotifier;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.SimpleChartPaintListener;
import com.teldenex.rcp.simulations.ui.chart.internal.view.ChartImpl;
import com.teldenex.rcp.simulations.ui.chart.model.PortfolioMultiRoleHistogramModel;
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

/**
 * Bar chart showing achieved and planned values per role
 * 
 */
public class PortfolioMultiRoleHistogramChartWI extends ChartImpl implements Chart<PortfolioMultiRoleHistogramModel>
{
  private static final Logger logger = Logger.getLogger(PortfolioMultiRoleHistogramChartWI.class);

  /**
   * Replaced on every createChart call before the empty check, so isEmpty answers for the latest
   * model.
   */
  private PortfolioMultiRoleHistogramInternalModel imodel;

  private final SimpleChartPaintListener listener;

  /**
   * Basic Chart constructor
   * 
   * @param parent composite parent
   * @param style style
   * @param model model
   */
  public PortfolioMultiRoleHistogramChartWI( Composite parent, int style, PortfolioMultiRoleHistogramModel model )
  {
    super(parent);

    // Built before the listener is created and registered, so the first paint already uses this
    // chart.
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
  public void setModel( PortfolioMultiRoleHistogramModel model )
  {
    try
    {
      // On an exception the chart field keeps its previous value, and the error is only logged.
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
  private org.eclipse.birt.chart.model.Chart createChart( PortfolioMultiRoleHistogramModel model )
  {
    imodel = new PortfolioMultiRoleHistogramInternalModel(model);

    long startTimer = System.currentTimeMillis();

    // Create a chart with axes
    ChartWithAxes chart = ChartWithAxesImpl.create();

    // If model is empty
    if ( imodel.isEmpty() )
    {
      // Returns null rather than an empty chart; the caller stores it in chart.
      return null;
    }

    chart.setDimension(ChartDimension.TWO_DIMENSIONAL_LITERAL);

    // Unit spacing
    chart.setUnitSpacing(10);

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
    // The item type is set even though the legend is hidden, so making the legend visible would
    // list role categories rather than series.
    chart.getLegend().setItemType(LegendItemType.CATEGORIES_LITERAL);

    // Axis X
    Axis xAxisPrimary = ( chart.getPrimaryBaseAxes() )[0];
    // Bars are placed in evenly spaced text slots, one per role name, instead of on a numeric
    // scale.
    xAxisPrimary.setCategoryAxis(true);
    xAxisPrimary.getTitle().setVisible(false);
    xAxisPrimary.getLabel().setVisible(true);
    xAxisPrimary.getLabel().getCaption().getFont().setSize(8);
    xAxisPrimary.getLabel().getCaption().getFont().setName("Tahoma"); //$NON-NLS-1$
    xAxisPrimary.getMajorGrid().setTickStyle(TickStyle.BELOW_LITERAL);
    xAxisPrimary.getMajorGrid().getLineAttributes().setVisible(false);
    xAxisPrimary.setType(AxisType.TEXT_LITERAL);
    xAxisPrimary.getOrigin().setType(IntersectionType.VALUE_LITERAL);

    // Axis Y (plot) : Volume
    Axis yAxisPrimary = ( (ChartWithAxesImpl) chart ).getPrimaryOrthogonalAxis(xAxisPrimary);
    yAxisPrimary.getLabel().setVisible(true);
    yAxisPrimary.getLabel().getCaption().getFont().setSize(8);
    yAxisPrimary.getLabel().getCaption().getFont().setName("Tahoma"); //$NON-NLS-1$
    yAxisPrimary.setType(AxisType.LINEAR_LITERAL);
    yAxisPrimary.getOrigin().setType(IntersectionType.VALUE_LITERAL);
    // Fixing the minimum at 0 keeps the bars anchored at zero even when every value is large.
    yAxisPrimary.getScale().setMin(NumberDataElementImpl.create(0));
    // Tick labels use at most two decimals, e.g. 7.5 stays 7.5 and 3.14159 becomes 3.14.
    yAxisPrimary.setFormatSpecifier(JavaNumberFormatSpecifierImpl.create("0.##")); //$NON-NLS-1$
    yAxisPrimary.getMajorGrid().getLineAttributes().setVisible(true);

    // Series
    String[] rNames = imodel.getRoleNames();

    // Set and series definition creation
    TextDataSet categories = TextDataSetImpl.create(rNames);
    // The category series carries the role names, and their order sets the bar order; it must
    // match the index order of the value arrays from imodel.
    Series categoryDate = SeriesImpl.create();
    categoryDate.setDataSet(categories);

    // X-Axis
    SeriesDefinition sdX = SeriesDefinitionImpl.create();
    yAxisPrimary.getSeriesDefinitions().add(sdX);
    Palette palette = sdX.getSeriesPalette();
    // Removes the defaults so that only the colors added below appear, in the order they are
    // added.
    palette.getEntries().clear();

    List<Color> colors = imodel.getColorPalette();
    // Without model colors, the palette is filled with 15 successive getNextColor results from a
    // new ColorPalette instance.
    if ( colors == null )
    {
      ColorPalette sharedColors = new ColorPalette();
      for( int i = 0; i < 15; i++ )
      {
        Color nextColor = sharedColors.getNextColor();
        palette.getEntries().add(ColorDefinitionImpl.create(nextColor.getRed(),
                                                            nextColor.getGreen(),
                                                            nextColor.getBlue()));
      }
    }
    else
    {
      // For each color, add one entry
      for( Color color : colors )
      {
        // Adds one entry per model color, in list order.
        palette.getEntries().add(ColorDefinitionImpl.create(color.getRed(), color.getGreen(), color.getBlue()));
      }
    }
    xAxisPrimary.getSeriesDefinitions().add(sdX);
    // The category series is attached only after the palette has been filled.
    sdX.getSeries().add(categoryDate);

    // Y-Axis
    NumberDataSet plannedValues = NumberDataSetImpl.create(imodel.getPlannedValues());
    // Planned values arrive from imodel already converted to hours when that time unit preference
    // is set.
    BarSeries yPlannedSeries = (BarSeries) BarSeriesImpl.create();
    // Both bar series are stacked in the same definition, so a role's planned bar is drawn on top
    // of its achieved bar.
    yPlannedSeries.setStacked(true);
    yPlannedSeries.setDataSet(plannedValues);
    // No outline
    yPlannedSeries.setRiserOutline(null);
    // Planned bars are translucent and achieved bars opaque, which tells the two stacked parts
    // apart.
    yPlannedSeries.setTranslucent(true);
    // Tooltip
    DataPoint datapointPlanned = yPlannedSeries.getDataPoint();
    // Default components are removed so that the mouse-over tooltip shows only the role name and
    // the value added below, followed by the suffix.
    datapointPlanned.getComponents().clear();
    // The suffix is a space, the full label of the preferred time unit, another space and the
    // planned caption.
    datapointPlanned.setSuffix(" " + CommonsActivator.getTimeUnitFullLabel() + " " + ChartMessages.CHART_PLANNED); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    // Base
    datapointPlanned.getComponents()
                    .add(DataPointComponentImpl.create(DataPointComponentType.BASE_VALUE_LITERAL,
                                                       JavaNumberFormatSpecifierImpl.create(""))); //$NON-NLS-1$
    // Y
    datapointPlanned.getComponents()
                    .add(DataPointComponentImpl.create(DataPointComponentType.ORTHOGONAL_VALUE_LITERAL,
                                                       JavaNumberFormatSpecifierImpl.create("0.##"))); //$NON-NLS-1$
    // Triggers
    yPlannedSeries.getTriggers().add(TriggerImpl.create(TriggerCondition.ONMOUSEOVER_LITERAL,
                                                        ActionImpl.create(ActionType.SHOW_TOOLTIP_LITERAL,
                                                                          TooltipValueImpl.create(500, null))));

    // Y-Axis : Achieved
    NumberDataSet achievedValues = NumberDataSetImpl.create(imodel.getAchievedValues());
    // Configured like the planned series except for opacity and a suffix that leaves out the time
    // unit label.
    BarSeries yAchievedSeries = (BarSeries) BarSeriesImpl.create();
    yAchievedSeries.setStacked(true);
    yAchievedSeries.setDataSet(achievedValues);
    // No outline
    yAchievedSeries.setRiserOutline(null);
    yAchievedSeries.setTranslucent(false);
    // Tooltip
    DataPoint datapointAchieved = yAchievedSeries.getDataPoint();
    datapointAchieved.getComponents().clear();
    // The achieved tooltip carries only the realized caption as its suffix.
    datapointAchieved.setSuffix(" " + ChartMessages.CHART_REALIZED); //$NON-NLS-1$
    // Base
    datapointAchieved.getComponents()
                     .add(DataPointComponentImpl.create(DataPointComponentType.BASE_VALUE_LITERAL,
                                                        JavaNumberFormatSpecifierImpl.create(""))); //$NON-NLS-1$
    // Y
    datapointAchieved.getComponents()
                     .add(DataPointComponentImpl.create(DataPointComponentType.ORTHOGONAL_VALUE_LITERAL,
                                                        JavaNumberFormatSpecifierImpl.create("0.##"))); //$NON-NLS-1$
    // Triggers
    yAchievedSeries.getTriggers().add(TriggerImpl.create(TriggerCondition.ONMOUSEOVER_LITERAL,
                                                         ActionImpl.create(ActionType.SHOW_TOOLTIP_LITERAL,
                                                                           TooltipValueImpl.create(500, null))));

    // Sd Y
    SeriesDefinition sdY = SeriesDefinitionImpl.create();
    yAxisPrimary.getSeriesDefinitions().add(sdY);
    // The achieved series is added first, so it forms the lower segment of each stacked bar.
    sdY.getSeries().add(yAchievedSeries);
    sdY.getSeries().add(yPlannedSeries);

    // Build time is logged at info level only when a chart is actually built.
    logger.info("Chart generation : " + ( System.currentTimeMillis() - startTimer ) + " ms"); //$NON-NLS-1$ //$NON-NLS-2$

    return chart;
  }

  /**
   * @return true if the model is empty, false otherwise
   */
  @Override
  public boolean isEmpty()
  {
    // Delegates to the internal model, which looks only at the planned list.
    return imodel.isEmpty();
  }

  @Override
  protected ChartPaintListener getChartPaintListener()
  {
    // Returns the same listener instance for the life of the widget.
    return listener;
  }

}
