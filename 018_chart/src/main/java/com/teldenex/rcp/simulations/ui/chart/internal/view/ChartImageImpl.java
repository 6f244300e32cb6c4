/*
 * Renders a BIRT chart once into an offscreen SWT Image and hands that image out for painting.
 * getCachedImage first lays the chart out with Generator.build at the size field's dimensions,
 * then renders that state through deviceRenderer into a new image. The image is reused until
 * redraw(Chart) disposes it. The Composite constructor attaches a CachedChartPaintListener and
 * refires it on every resize but leaves deviceRenderer null. The no-argument constructor has no
 * canvas or listener and looks the renderer up instead. chart, size and deviceRenderer must all be
 * set before the first getCachedImage call.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.view;

import com.teldenex.rcp.simulations.ui.chart.internal.controller.CachedChartPaintListener;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.ChartPaintListener;

import org.apache.log4j.Logger;
import org.eclipse.birt.chart.device.IDeviceRenderer;
import org.eclipse.birt.chart.exception.ChartException;
import org.eclipse.birt.chart.factory.GeneratedChartState;
import org.eclipse.birt.chart.factory.Generator;
import org.eclipse.birt.chart.model.Chart;
import org.eclipse.birt.chart.model.attribute.Bounds;
import org.eclipse.birt.chart.model.attribute.ColorDefinition;
import org.eclipse.birt.chart.model.attribute.impl.BoundsImpl;
import org.eclipse.birt.chart.model.attribute.impl.ColorDefinitionImpl;
import org.eclipse.birt.chart.util.PluginSettings;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/*
 * A chart implementation that will first draw to a cached image, and will then
 * render the chart from that image.
 */
public abstract class ChartImageImpl extends ChartImpl {

   private final static Logger logger = Logger.getLogger(ChartImageImpl.class);

   /**
    * Layout state from the last successful build; it stays null, or keeps its old value, when the
    * build throws.
    */
   private GeneratedChartState state;
   protected IDeviceRenderer deviceRenderer = null;
   private Image cachedImage = null;
   /**
    * Separate from ChartImpl.chart; getInnerChart and redraw(Chart) are overridden here so both
    * use this field.
    */
   protected Chart chart;
   /**
    * Pixel width and height of the image; buildChart and drawToCachedImage both dereference it, so
    * it must be set first.
    */
   protected Rectangle size;
   protected final CachedChartPaintListener listener;

   protected ChartImageImpl(final Composite parent) {
      super(parent);
      this.listener = new CachedChartPaintListener(this);
      canvas.addPaintListener(listener);
      canvas.addControlListener(new ControlAdapter() {

         @Override
         public void controlResized(final ControlEvent e) {
            // A resize only refires the listener; the cached image is not dropped here and keeps
            // its old dimensions.
            listener.fireUpdate();
         }
      });
   }

   protected ChartImageImpl() {
      // Passing null leaves canvas null, so redraw, getSize and redraw(Chart) cannot be used on an
      // instance built this way.
      super(null);
      listener = null;
      try {
         deviceRenderer = PluginSettings.instance().getDevice("dv.SWT");
      }
      catch (final Exception e) {
         logger.error("Oops, can't find the device renderer.", e);
         // Returning early skips the success log, and deviceRenderer stays null.
         return;
      }
      logger.info("Impl OK");
   }

   /*
    * Returns the cached image. It will be rendered only once, so it is not
    * suitable for non-static charts in interactive mode.
    */
   public Image getCachedImage() {
      // The image is built at most once; afterwards the same image is returned until redraw(Chart)
      // clears it.
      if (cachedImage == null) {
         buildChart();
         // Rendering is still attempted with a null state; the exception that results is caught
         // and logged inside drawToCachedImage.
         if (state == null) {
            logger.warn("Null state");
         }
         drawToCachedImage(size);
      }
      return cachedImage;
   }

   private void buildChart() {
      // Generate the chart
      final Bounds bo = BoundsImpl.create(0, 0, size.width, size.height);
      // BIRT lays charts out in points, so the pixel bounds are scaled by 72/dpi: at 96 dpi an 800
      // x 600 area becomes 600 x 450 points.
      bo.scale(72d / deviceRenderer.getDisplayServer().getDpiResolution());
      try {
         final Generator gr = Generator.instance();
         logger.info("Initializing state");
         logger.info(chart);
         state = gr.build(deviceRenderer.getDisplayServer(), chart, bo, null, null);
         if (state == null) {
            logger.warn("State null");
         }
      }
      catch (final ChartException ex) {
         // Any ChartException during build is logged and swallowed, so state keeps whatever value
         // it had before.
         logger.error("Empty data");
      }
   }

   private void drawToCachedImage(final Rectangle rec) {
      GC cachedGC = null;
      try {
         // The previous image holds a native resource and is disposed before it is replaced.
         if (cachedImage != null) {
            cachedImage.dispose();
         }
         // Display.getCurrent() is null off the UI thread, so this must run on the SWT UI thread.
         cachedImage = new Image(Display.getCurrent(), rec.width, rec.height);
         cachedGC = new GC(cachedImage);
         // The renderer draws onto this GC, so gr.render paints into cachedImage.
         deviceRenderer.setProperty("device.output.context", cachedGC);

         final Generator gr = Generator.instance();
         if ((deviceRenderer == null) || (state == null)) {
            logger.warn("b4 : " + deviceRenderer + " / " + state);
         }
         gr.render(deviceRenderer, state);
      }
      catch (final ChartException ce) {
         logger.error("Exception while caching chart image", ce);
      }
      catch (final Exception e) {
         // Other failures, such as rendering with a null state, are only logged; cachedImage then
         // holds a blank or partly drawn image.
         logger.error("Empty chart or incorrect data!");
      }
      finally {
         // The GC is always released, while the image itself is kept as the cache.
         if (cachedGC != null) {
            cachedGC.dispose();
         }
      }
   }

   @Override
   public void dispose() {
      // Only the cached image is released; unlike ChartImpl.dispose, the canvas is not disposed
      // here.
      if (cachedImage != null) {
         cachedImage.dispose();
      }
   }

   /**
    * Sets this class's chart field and drops the cached image, so that the next paint builds the new chart.
    */
   @Override
   public void redraw(final Chart chart) {
      this.chart = chart;
      if (cachedImage != null) {
         cachedImage.dispose();
         cachedImage = null;
      }
      // The listener is notified before the canvas is asked to repaint; both are null when the
      // no-argument constructor was used.
      listener.fireUpdate();
      redraw();
   }

   @Override
   public Chart getInnerChart() {
      return chart;
   }

   @Override
   protected ChartPaintListener getChartPaintListener() {
      return listener;
   }

   @Override
   protected ColorDefinition getColorDefinition(final Color color) {
      return ColorDefinitionImpl.create(color.getRed(), color.getGreen(),
            color.getBlue());
   }

   @Override
   protected ColorDefinition getColorDefinition(final Color c,
         final ColorDefinition defaultValue) {
      // A null SWT colour falls back to the given default; otherwise the colour's RGB values are
      // copied.
      return (c == null) ? defaultValue : getColorDefinition(c);
   }
}
