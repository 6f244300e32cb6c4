/*
 * Opens CashFlowViewPanel in a real SWT shell and checks that it paints more than one colour.
 * Before any UI is made, setStatic puts a Product proxy and an activator with an in-memory
 * preference store into static fields by reflection. The panel then gets its DisplayPart, and
 * through it the context, via ViewPanel's setDisplayPart. The event loop runs for about a second
 * so the panel can lay out and paint. Finally the composite's area on screen is copied into an
 * Image and its distinct pixel values are counted.
 */
package com.teldenex.ui.finance.cashflow.result;

import static org.junit.Assert.assertTrue;

import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.model.event.DisplayPart;
import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.commons.rcp.product.Product;
import com.teldenex.ui.commons.rcp.product.TeldeNex;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * The cash flow panel as the results tab opens it on a simulation: its toolbar and chart frame are
 * drawn on the screen. Outside OSGi the product and the preferences come from stand-ins.
 */
public class CashFlowViewPanelTest {

	@Test
	public void panelDrawsItsControls() throws Exception {
		// Methods returning boolean answer false and all others answer null, so every yes-or-no
		// question the panel asks of the product gets false.
		setStatic(TeldeNex.class, "product", Proxy.newProxyInstance(Product.class.getClassLoader(),
				new Class<?>[] { Product.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
					}
				}));
		// An activator whose preference store is a new PreferenceStore with no file.
		setStatic(CommonsActivator.class, "plugin", new CommonsActivator() {
			public IPreferenceStore getPreferenceStore() {
				return new PreferenceStore();
			}
		});
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		final Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		CashFlowViewPanel panel = new CashFlowViewPanel();
		// setDisplayPart is looked up on ViewPanel itself and made accessible so this test can
		// call it.
		Method setDisplayPart = ViewPanel.class.getDeclaredMethod("setDisplayPart", DisplayPart.class);
		setDisplayPart.setAccessible(true);
		// The part returns a null view id and the test's context.
		setDisplayPart.invoke(panel, new DisplayPart() {
			public String getViewId() {
				return null;
			}

			public Context getContext() {
				return sim;
			}
		});

		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		shell.setLayout(new FillLayout());
		// A fixed 400 by 300 shell gives the FillLayout a nonzero area to hand to the panel's
		// composite.
		shell.setSize(400, 300);
		Composite composite = panel.createUserInterface(shell, SWT.NONE);
		shell.open();
		// Dispatches pending events for one second, sleeping 20 ms whenever the queue is empty
		// instead of spinning.
		for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end;)
			if (!display.readAndDispatch())
				Thread.sleep(20);

		// What the screen shows of the panel: a panel that shows none of its controls is one flat colour
		Image image = new Image(display, composite.getSize().x, composite.getSize().y);
		// A GC on the display reads from the screen, so copyArea captures what is actually shown
		// there.
		GC gc = new GC(display);
		// The copy starts at the composite's top-left corner in screen coordinates.
		Point origin = composite.toDisplay(0, 0);
		gc.copyArea(image, origin.x, origin.y);
		gc.dispose();
		ImageData pixels = image.getImageData();
		Set<Integer> colours = new HashSet<Integer>();
		// Every pixel value goes into a set; one entry means the area was a single flat colour.
		for (int x = 0; x < pixels.width; x++)
			for (int y = 0; y < pixels.height; y++)
				colours.add(pixels.getPixel(x, y));
		image.dispose();
		shell.dispose();
		assertTrue(colours.size() > 1);
	}

	/**
	 * Overwrites a static field by reflection; the value stays for the rest of the JVM run, so
	 * later tests in the same run see it too.
	 */
	private static void setStatic(Class<?> klass, String name, Object value) throws Exception {
		Field field = klass.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
