/*
 * Runs without an OSGi framework. It builds a Bundle proxy whose getEntry resolves paths on the
 * test class path, and sets it by reflection into a new Activator, which it also makes the static
 * instance. With that in place, the test checks that the explanation example's path resolves and
 * reads the One PMO example's bytes through DataSourceFactory. It then feeds those bytes to the
 * shared ModelManager's reading job with the JVM model factory and checks the simulation's name,
 * project count and resource count.
 */
package com.teldenex.ui.intro.vega.welcome.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.teldenex.commons.DataProvider;
import com.teldenex.commons.job.Job;
import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.ui.commons.data.DataSourceFactory;
import com.teldenex.ui.intro.vega.Activator;
import com.teldenex.ui.intro.vega.welcome.composite.businesscases.Messages;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.eclipse.core.runtime.Plugin;
import org.junit.Test;
import org.osgi.framework.Bundle;

/**
 * The business cases of the Vega welcome page: the example list names their files, and the One
 * PMO simulation opens through the reading job, as the page's link runs it. Outside OSGi the
 * plug-in's bundle is a stand-in serving the bundle's files from the class path.
 */
public class ExamplesModelTest {

	@Test
	public void businessCaseSimulationOpens() throws Throwable {
		Bundle bundle = (Bundle) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Bundle.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						// getClass() here is the handler's anonymous class, whose loader is the
						// test's; every Bundle method other than getEntry answers null.
						return method.getName().equals("getEntry") ? getClass().getClassLoader().getResource((String) args[0]) : null;
					}
				});
		Activator activator = new Activator();
		// Plugin keeps its bundle in the private field "bundle"; setting it makes getBundle on
		// this activator return the proxy.
		Field field = Plugin.class.getDeclaredField("bundle");
		field.setAccessible(true);
		field.set(activator, bundle);
		field = Activator.class.getDeclaredField("plugin");
		field.setAccessible(true);
		// The field is static, so the target is null; the value stays set after the test.
		field.set(null, activator);

		ExamplesModel model = new ExamplesModel();
		// Fails if the example list names a path with no resource behind it.
		assertNotNull(bundle.getEntry(model.getExample(Messages.BcsComposite_explan_file).getPath()));
		PFExample onePmo = model.getExample(Messages.BcsComposite_pmo_file);
		final byte[] pfd = new DataSourceFactory().createDataSource(bundle, onePmo.getPath(), onePmo.getName()).getData();

		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		// Cleared before reading, since the checks below index the context tree from its first
		// children.
		mm.getUtilities().clearAll();
		Job<Boolean> reading = mm.getJobManager().getReadingJob(new DataProvider<byte[]>() {
			public byte[] getData() {
				return pfd;
			}
		});
		reading.execute();
		// The job keeps a failure instead of throwing it; it is rethrown here so the test reports
		// the real cause.
		if (reading.getException() != null)
			throw reading.getException();
		mm.getJobManager().updateModel();
		// The first child of the first top-level context is the simulation read from the file.
		AbstractContext sim = mm.getContextFactory().getContexts().getChildren().get(0).getChildren().get(0);
		assertEquals("One PMO", sim.getName());
		// The file must hold exactly 3 projects and 4 resources.
		assertEquals(3, ((Context) sim).getProjects().getChildren().size());
		assertEquals(4, ((Context) sim).getResources().getChildren().size());
	}
}
