/*
 * Starts the services bundle and then configures log4j from the log4j.xml file at the bundle root.
 */
package com.teldenex.services;

import org.apache.log4j.xml.DOMConfigurator;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

public class ServicesActivator extends Plugin {

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// The path is looked up relative to this bundle.
		DOMConfigurator.configure(FileLocator.find(getBundle(), new Path("/log4j.xml"), null));
	};

}
