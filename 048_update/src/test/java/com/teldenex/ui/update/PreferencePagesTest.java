/*
 * Checks that the two preference pages keep what is chosen. The update page writes its settings
 * into the plug-in's preference store on OK. The market controller is driven through a recording
 * view proxy against a local HTTP server, and saves a market only after the server lists items for
 * it. Before each test, reflection replaces the shared Activator instance with one whose store is
 * the in-memory STORE, so a new model or P2Helper reads back what the page wrote.
 */
package com.teldenex.ui.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.teldenex.ui.commons.rcp.product.Product;
import com.teldenex.ui.commons.rcp.product.TeldeNex;
import com.teldenex.ui.update.market.controller.MarketConfigurationController;
import com.teldenex.ui.update.market.controller.Messages;
import com.teldenex.ui.update.market.model.HTTPMarketInfoHandler;
import com.teldenex.ui.update.market.model.MarketConfigurationModelImpl;
import com.teldenex.ui.update.market.view.IMarketConfigurationView;
import com.teldenex.ui.update.p2.P2Helper;
import com.teldenex.ui.update.p2.model.P2ConfigurationModel;
import com.teldenex.ui.update.p2.view.P2PreferencesPage;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.widgets.Shell;
import org.junit.Before;
import org.junit.Test;

/**
 * The update and market preference pages store what is chosen: the automatic update settings on
 * OK, a market ID once its server has verified it. Outside OSGi the plug-in's preferences are an
 * in-memory store and the product a stand-in.
 */
public class PreferencePagesTest {

	/**
	 * Static and never cleared, so values written by one test remain for the next.
	 */
	private static final PreferenceStore STORE = new PreferenceStore();

	@Before
	public void pluginWithStore() throws Exception {
		// Sets the private static field behind Activator.getDefault(), since no bundle start
		// assigns it here.
		Field plugin = Activator.class.getDeclaredField("plugin");
		plugin.setAccessible(true);
		plugin.set(null, new Activator() {
			public IPreferenceStore getPreferenceStore() {
				return STORE;
			}
		});
	}

	@Test
	public void updatePageStoresItsChoicesOnOk() {
		Shell shell = new Shell();
		try {
			P2PreferencesPage page = new P2PreferencesPage();
			page.createControl(shell);
			page.setAutoUpdateEnabled(false);
			page.setAUStartedBased(false);
			page.setUpdateInterval(P2ConfigurationModel.Interval.MONTHLY);
			assertTrue(page.performOk());
		} finally {
			shell.dispose();
		}
		// A model built after the page is disposed shows only what performOk left in STORE.
		P2ConfigurationModel stored = new P2ConfigurationModel();
		assertFalse(stored.isAutoUpdateEnabled());
		assertFalse(stored.isAUStartedBased());
		assertEquals(P2ConfigurationModel.Interval.MONTHLY, stored.getUpdateInterval());
	}

	@Test
	public void marketPageStoresAVerifiedMarket() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below through getAddress().
		HttpServer market = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		market.createContext("/repositories.xml", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				// The item is listed only for this exact query, so the check passes only if the
				// request carries market ID acme and the product name in upper case; the product
				// proxy below answers vega.
				boolean known = "mid=acme&product=VEGA".equals(exchange.getRequestURI().getQuery());
				byte[] answer = ("<market>" + (known ? "<marketItem description=\"ACME plug-ins\" p2=\"http://localhost/acme\"/>" : "")
						+ "</market>").getBytes("UTF-8");
				exchange.sendResponseHeaders(200, answer.length);
				exchange.getResponseBody().write(answer);
				exchange.close();
			}
		});
		market.start();
		Field product = TeldeNex.class.getDeclaredField("product");
		product.setAccessible(true);
		product.set(null, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Product.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return "vega";
					}
				}));
		// the page's view, as the user fills it: the market ID typed, what the page shows recorded
		final Map<String, Object[]> shown = new HashMap<String, Object[]>();
		// Every view method records the arguments of its last call under its name and returns
		// acme, which the controller therefore takes as the typed market ID.
		IMarketConfigurationView view = (IMarketConfigurationView) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IMarketConfigurationView.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						shown.put(method.getName(), args);
						return "acme";
					}
				});
		try {
			MarketConfigurationController controller = new MarketConfigurationController(new MarketConfigurationModelImpl(
					new HTTPMarketInfoHandler("http://localhost:" + market.getAddress().getPort() + "/repositories.xml?")), view);
			controller.onRepositoryRefreshRequested();
			// Index 0 is the first argument of the last call, here the description the server
			// sent.
			assertEquals("ACME plug-ins", shown.get("addAvailableComponent")[0]);
			controller.onParametersSaveRequested();
			assertEquals(Messages.MarketConfigurationController_4, shown.get("showMessage")[1]);
		} finally {
			market.stop(0);
			// Restores the static product field so that later tests do not see the proxy.
			product.set(null, null);
		}
		P2Helper stored = P2Helper.getInstance();
		assertEquals("acme", stored.loadMarketID());
		assertTrue(stored.loadMarketStatus());
		assertEquals("http://localhost/acme", stored.loadMarketItems()[0].getURL());
		// The last setErrorMessage call passed null, so no error stayed on the page.
		assertNull(shown.get("setErrorMessage")[0]);
	}
}
