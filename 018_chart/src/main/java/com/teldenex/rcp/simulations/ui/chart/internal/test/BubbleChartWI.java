/*
 * Builds a fixed BIRT bubble chart from hard-coded data and shows it on the canvas inherited from
 * ChartImpl. Both constructors build the chart model first, then create a SimpleChartPaintListener
 * with an InteractiveNotifier and attach it to the canvas. The BubbleModel passed in is not read:
 * createBubbleChart always replaces imodel with a new BubbleMockModel, which is never empty, so
 * every call yields the same chart. setModel only swaps the chart field and does not repaint on
 * its own, and isEmpty answers from the imodel left by the last build.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.test;

import com.teldenex.rcp.simulations.ui.chart.Chart;
import com.teldenex.rcp.simulations.ui.chart.internal.BaseCashFlowChartWI;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.ChartPaintListener;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.InteractiveNotifier;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.SimpleChartPaintListener;
import com.teldenex.rcp.simulations.ui.chart.internal.view.ChartImpl;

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
import org.eclipse.birt.chart.model.data.impl.NumberDataSetImpl;
import org.eclipse.birt.chart.model.data.impl.SeriesDefinitionImpl;
import org.eclipse.birt.chart.model.data.impl.TextDataSetImpl;
import org.eclipse.birt.chart.model.data.impl.TriggerImpl;
import org.eclipse.birt.chart.model.impl.ChartWithAxesImpl;
import org.eclipse.birt.chart.model.layout.Legend;
import org.eclipse.birt.chart.model.layout.Plot;
import org.eclipse.birt.chart.model.type.BubbleSeries;
import org.eclipse.birt.chart.model.type.impl.BubbleSeriesImpl;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

/*
 * Bubble chart example.
 */
public class BubbleChartWI extends ChartImpl implements Chart<BubbleModel> {

   private final static Logger logger = Logger
         .getLogger(BaseCashFlowChartWI.class);

   private final Float yAxisMaxValue = null;

   /**
    * Replaced on every createBubbleChart call; isEmpty reads it, so it is only non-null once a
    * constructor has run.
    */
   private BubbleMockModel imodel;

   /**
    * Returned by getChartPaintListener, which is where ChartImpl.getState takes the generated
    * chart state from.
    */
   private final SimpleChartPaintListener listener;

   public BubbleChartWI(final Composite c, final int style,
         final BubbleModel model, final Rectangle bounds) {
      // The composite must not be null: ChartImpl leaves canvas null in that case, and the
      // addPaintListener call below would then throw.
      super(c);
      // The model is built before the listener exists, so chart is already set when the listener
      // is attached to the canvas.
      this.chart = createBubbleChart(model);
      this.listener = new SimpleChartPaintListener(this);
      listener.setUpdateNotifier(new InteractiveNotifier(this));
      canvas.addPaintListener(listener);
   }

   public BubbleChartWI(final Composite c, final int style,
         final BubbleModel model) {
      super(c);
      this.chart = createBubbleChart(model);
      this.listener = new SimpleChartPaintListener(this);
      listener.setUpdateNotifier(new InteractiveNotifier(this));
      canvas.addPaintListener(listener);
   }

   @Override
   public void setModel(final BubbleModel model) {
      // A failure while building is logged and swallowed, leaving the previous chart in place.
      try {
         chart = createBubbleChart(model);
      }
      catch (final Exception e) {
         logger.error("Exception while applying model", e);
      }
   }

   private ChartWithAxes createBubbleChart(final BubbleModel model) {
      this.imodel = new BubbleMockModel();
      // BubbleMockModel.isEmpty always returns false, so this early return of a bare chart never
      // happens with the current model.
      if (imodel.isEmpty()) {
         return ChartWithAxesImpl.create();
      }

      // Start time for the build duration that is logged just before returning.
      final long time = System.currentTimeMillis();
      // The category values are never used; one series is needed in order to
      // display the tooltip values over the scatter values.
      TextDataSetImpl.create(new String[] {
            "a", "b", "c", "d", "e" });
      // Eight base values for the dummy x-axis series, one for each of the eight bubble entries
      // below.
      final NumberDataSet seriesOneValues = NumberDataSetImpl.create(new double[] {
            7.0, 12.0, 9.0, 23.0, 1.0, 46.0, 5.0, 3.0 });
      // Each BubbleEntry carries a value, a bubble size and an index; the script below picks the
      // fill colour from getSize(), so the second argument decides the colour.
      final BubbleDataSet scatterSeriesValues = BubbleDataSetImpl.create(new BubbleEntry[] {
            new BubbleEntry(Integer.valueOf(12), Double.valueOf(3.0), 1),
            new BubbleEntry(Integer.valueOf(3), Double.valueOf(7.0), 2),
            new BubbleEntry(Integer.valueOf(7), Double.valueOf(5.0), 3),
            new BubbleEntry(Integer.valueOf(4), Double.valueOf(3.0), 4),
            new BubbleEntry(Integer.valueOf(1), Double.valueOf(2.0), 5),
            new BubbleEntry(Integer.valueOf(15), Double.valueOf(7.0), 6),
            new BubbleEntry(Integer.valueOf(6), Double.valueOf(1.5), 7),
            new BubbleEntry(Integer.valueOf(12), Double.valueOf(3.2), 8) });

      final ChartWithAxes cwaScatter = ChartWithAxesImpl.create();
      // Zero unit spacing leaves no gap between adjacent units on the category axis.
      cwaScatter.setUnitSpacing(0);

      // Base
      cwaScatter.getBlock().setBackground(ColorDefinitionImpl.WHITE());

      // Plot
      Plot p = cwaScatter.getPlot();
      p.getClientArea().getInsets().set(-6, 5, -6, 5);
      p.getOutline().setVisible(false);

      // Legend
      Legend lg = cwaScatter.getLegend();
      lg.setBackground(ColorDefinitionImpl.YELLOW());
      lg.getOutline().setVisible(false);
      // The legend is hidden, so its yellow background and hidden outline have no visible effect
      // unless it is made visible again.
      lg.setVisible(false);

      // Title
      cwaScatter.getTitle().getLabel().getCaption().setValue("Bubble Test");
      cwaScatter.getTitle().setVisible(true);

      // Axes
      Axis xAxisPrimary = ((ChartWithAxesImpl) cwaScatter).getPrimaryBaseAxes()[0];
      xAxisPrimary.setType(AxisType.LINEAR_LITERAL);
      xAxisPrimary.getLabel().getCaption().getFont().setSize(8f);
      xAxisPrimary.getLabel().setVisible(true);
      xAxisPrimary.getOrigin().setType(IntersectionType.VALUE_LITERAL);
      xAxisPrimary.setTitlePosition(Position.BELOW_LITERAL);
      xAxisPrimary.setLabelPosition(Position.BELOW_LITERAL);
      xAxisPrimary.getTitle().setVisible(false);

      // The y axis is looked up as the axis orthogonal to the x axis, and the bubble series is
      // attached to it further down.
      Axis yAxisPrimary = ((ChartWithAxesImpl) cwaScatter).getPrimaryOrthogonalAxis(xAxisPrimary);
      yAxisPrimary.setLabelPosition(Position.LEFT_LITERAL);
      yAxisPrimary.setTitlePosition(Position.LEFT_LITERAL);
      yAxisPrimary.getTitle().getCaption().setValue("y");
      yAxisPrimary.getTitle().setVisible(true);
      yAxisPrimary.getTitle().getCaption().getFont().setSize(10f);
      yAxisPrimary.setType(AxisType.LINEAR_LITERAL);
      yAxisPrimary.getLabel().getCaption().getFont().setSize(8f);
      // Light grey major grid lines are drawn across the plot from the y axis only.
      yAxisPrimary.getMajorGrid().getLineAttributes().setColor(ColorDefinitionImpl.create(196, 196, 196));
      yAxisPrimary.getMajorGrid().getLineAttributes().setVisible(true);

      // Create series
      Series seDummySeries = SeriesImpl.create();
      seDummySeries.setDataSet(seriesOneValues);
      SeriesDefinition sd;
      sd = SeriesDefinitionImpl.create();
      // Attaching this definition to the x axis makes the eight numbers in seriesOneValues the
      // base values the bubbles are placed against.
      xAxisPrimary.getSeriesDefinitions().add(sd);
      sd.getSeries().add(seDummySeries);

      // Second Series
      BubbleSeries bs = (BubbleSeries)BubbleSeriesImpl.create();
      bs.setSeriesIdentifier("Bubble test");
      bs.setDataSet(scatterSeriesValues);
      SeriesDefinition sdY;
      sdY = SeriesDefinitionImpl.create();

      // Replace the palette entries with a single color
      Palette p1 = sdY.getSeriesPalette();
      // After clear() the list is empty, so the size check always passes and red becomes the only
      // palette entry.
      p1.getEntries().clear();
      if (p1.getEntries().size() == 0) {
         p1.getEntries().add(ColorDefinitionImpl.create(255, 0, 0));
      }

      DataPoint dp = bs.getDataPoint();
      // Default components are removed so the label shows exactly the two values added below,
      // wrapped in the prefix and suffix.
      dp.getComponents().clear();
      dp.setPrefix("(");
      dp.setSuffix(")");
      // Both components use the "0" pattern, so decimals are dropped: an orthogonal value of 3.2
      // is shown as 3.
      dp.getComponents().add(
                        DataPointComponentImpl.create(DataPointComponentType.BASE_VALUE_LITERAL,
                              JavaNumberFormatSpecifierImpl.create("0")));
      dp.getComponents().add(
                        DataPointComponentImpl.create(DataPointComponentType.ORTHOGONAL_VALUE_LITERAL,
                              JavaNumberFormatSpecifierImpl.create("0")));
      
      // On mouse-over the series shows a tooltip with a 500 delay and no fixed text.
      bs.getTriggers().add(
            TriggerImpl.create(TriggerCondition.ONMOUSEOVER_LITERAL,
                  ActionImpl.create(ActionType.SHOW_TOOLTIP_LITERAL,
                        TooltipValueImpl.create(500, null))));

      // Runs for each data point before it is drawn and changes the fill only when the orthogonal
      // value is a BubbleEntry. With the sizes above, 1.5 and 2.0 give (115, 12, 163), 3.0 and 5.0
      // give (47, 211, 124), and 7.0 gives (243, 21, 114).
      final String script2 = "function beforeDrawDataPoint( dph, fill, icsc )" + "{" +
            "importPackage( Packages.org.eclipse.birt.chart.extension.datafeed);" +
            "var mybubbleval = dph.getOrthogonalValue();" +
            "if( mybubbleval.getClass().toString() == \"class org.eclipse.birt.chart.extension.datafeed.BubbleEntry\")" + "{" +
            "var bubblesize = mybubbleval.getSize();" +
            "if (bubblesize <= 2) {" +
            "fill.set(115, 12, 163);" +
            "} else if (bubblesize <= 5) {" + 
            "fill.set(47, 211, 124);" +
            "} else{" +
            "fill.set(243, 21, 114);" +
            "}" + "}" + "}";

      // The script belongs to the chart model, so it only runs when BIRT renders this chart.
      cwaScatter.setScript(script2);

      // Set up the axis
      yAxisPrimary.getSeriesDefinitions().add(sdY);
      // Adding the bubble series to a definition on the y axis plots each bubble against the
      // x-axis base values.
      sdY.getSeries().add(bs);

      logger.info("Chart generation : " + (System.currentTimeMillis() - time) + " ms");
      return cwaScatter;
   }

   @Override
   public boolean isEmpty() {
      // Reads imodel, which is set only by createBubbleChart.
      return imodel.isEmpty();
   }

   @Override
   protected ChartPaintListener getChartPaintListener() {
      return listener;
   }
}
