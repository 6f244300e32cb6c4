package com.teldenex.rcp.simulations.report.birt;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.log4j.Logger;
import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.core.framework.Platform;
import org.eclipse.birt.report.engine.api.EngineConfig;
import org.eclipse.birt.report.engine.api.IReportEngine;
import org.eclipse.birt.report.engine.api.IReportEngineFactory;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Bundle activator. It holds the plugin singleton and a single BiRT report engine, which is
 * created on first request.
 */
public class Activator extends AbstractUIPlugin
{
	public static final String PLUGIN_ID = "com.teldenex.rcp.simulations.report.birt";

	public static final Logger logger = Logger.getLogger(Activator.class);
	
	// Internals
	private static Activator plugin;

	private IReportEngine birtEngine;

	@Override
	public void start(BundleContext context) throws Exception
	{
		super.start(context);
		// getDefault returns null before start has run and after stop.
		plugin = this;
		logger.info("Plugin BiRT started");
	}

	@Override
	public void stop(BundleContext context) throws Exception
	{
		// BiRT is only shut down when an engine exists. If getBirtEngine failed after
		// Platform.startup, it has already shut the platform down.
		if (birtEngine != null)
		{
			logger.info("SHUTTING DOWN BIRT");
			try
			{
				// The engine is destroyed before the platform shuts down, because it was created
				// from the running platform.
				birtEngine.destroy();
				Platform.shutdown();
			}
			catch (Exception e)
			{
				logger.error("Exception", e);
			}
		}

		// This is cleared before super.stop so that getDefault returns null once stopping begins.
		plugin = null;
		super.stop(context);
	}

	/** @return the default instance of the activator, that is its singleton */
	public static Activator getDefault()
	{
		return plugin;
	}

	/**
	 * Utility method to get a resource as a stream.
	 * 
	 * @param path
	 * @return the resource
	 */
	public InputStream getResource(String path)
	{
		try
		{
			IPath p = new Path(path);
			Bundle b = getBundle();
			// The caller owns the returned stream and must close it. On an IOException this method
			// logs it and returns null.
			InputStream is = FileLocator.openStream(b, p, false);
			if (is != null)
			{
				return is;
			}
		}
		catch (IOException e)
		{
			logger.error("Exception", e);
		}
		return null;
	}

	/**
	 * Utility method to get a resource as URL.
	 * 
	 * @param path
	 * @return the resource's URL
	 */
	public URL getResourceURL(String path)
	{
		try
		{
			IPath p = new Path(path);
			Bundle b = getBundle();
			// FileLocator.find gives null when the path is absent from the bundle, so callers must
			// handle a null result.
			URL url = FileLocator.find(b, p, null);
			if (url != null)
			{
				return url;
			}
		}
		catch (Exception e)
		{
			logger.error("Exception", e);
		}
		return null;
	}

	/** Lazily starts the BiRT platform and creates the report engine. */
	public IReportEngine getBirtEngine()
	{
		// Each failure path returns null and leaves birtEngine null, so a later call tries the
		// whole startup again.
		if (birtEngine == null)
		{
			logger.info("Generating report");
			EngineConfig config = new EngineConfig();

			// Outside OSGi there is no bundle, and the engine keeps its default resource path.
			Bundle bundle = getBundle();
			if (bundle != null)
			{
				try
				{
					config.setResourcePath(FileLocator.getBundleFile(bundle).getAbsolutePath());
				}
				catch (IOException e)
				{
					logger.error("Exception while locating plugin folder", e);
				}
			}
			logger.info("Startup");
			try
			{
				Platform.startup(config);
			}
			catch (BirtException be)
			{
				logger.error("Exception while start platform", be);
				return null;
			}

			logger.info("Creating factory");
			IReportEngineFactory factory = (IReportEngineFactory) Platform.createFactoryObject(IReportEngineFactory.EXTENSION_REPORT_ENGINE_FACTORY);

			if (factory == null)
			{
				logger.error("Factory null");
				Platform.shutdown();
				return null;
			}

			logger.info("Factory OK");
			birtEngine = factory.createReportEngine(config);

			if (birtEngine == null)
			{
				logger.error("Engine null");
				Platform.shutdown();
				return null;
			}

			logger.info("Engine OK");

			String f = "";
			// This builds text like "pdf / html / " with a trailing separator, and is used only
			// for the log line.
			for (String format : birtEngine.getSupportedFormats())
			{
				f += format + " / ";
			}

			logger.info("Formats : " + f);
		}

		return birtEngine;
	}
}
