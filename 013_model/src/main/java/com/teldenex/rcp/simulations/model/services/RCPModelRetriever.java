/*
 * Searches the Eclipse extension registry for contributions to the transport extension point,
 * instantiates each contributed class in turn, and returns the first one that implements
 * IModelFactory.
 */
package com.teldenex.rcp.simulations.model.services;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

public class RCPModelRetriever implements ModelRetriever {

	/**
	 * The id of the extension point which must be registered so that the plugin
	 * can use it
	 */
	private static final String TRANSPORT_PLUGIN_ID = "com.teldenex.rcp.simulations.model.transport";
	public static final Logger logger = Logger.getLogger(RCPModelRetriever.class);

	/*
	 * (non-Javadoc)
	 * @see
	 * com.teldenex.rcp.simulations.model.services.ModelRetriever
	 * #retrieveModelFactory()
	 */
	@Override
	public IModelFactory retrieveModelFactory() {

		final IConfigurationElement[] extensions = Platform.getExtensionRegistry().getConfigurationElementsFor(
				TRANSPORT_PLUGIN_ID);
		// An empty result is only logged; the loop then does nothing and null is returned.
		if (extensions.length == 0) {

			logger.error("No plugin available for extension point " + TRANSPORT_PLUGIN_ID);
		}
		for (final IConfigurationElement extension : extensions) {

			try {

				// A CoreException from one contribution is logged and the search moves on to the
				// next element instead of aborting.
				final Object o = extension.createExecutableExtension("class");
				logger.info("Class : " + o.getClass());
				if (o instanceof IModelFactory) {

					return (IModelFactory) o;
				}
			} catch (final CoreException e) {

				logger.error("Exception", e);
			}
		}
		// Reached when no element yields an IModelFactory; ModelManager passes this null straight
		// into its constructor.
		return null;
	}
}
