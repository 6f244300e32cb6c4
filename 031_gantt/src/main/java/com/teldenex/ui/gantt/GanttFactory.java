/*
 * Looks up a Gantt factory contributed through the Eclipse extension registry and passes each
 * create call on to it. getInstance builds the single instance lazily under the class lock, and
 * the constructor scans the registry exactly once. If no contribution yields an IGanttFactory, the
 * final delegate stays null for the life of the process. In that case every create method logs an
 * error and returns null, so callers must handle a null view.
 */
package com.teldenex.ui.gantt;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.ui.gantt.curves.view.ICurvesGantt;
import com.teldenex.ui.gantt.global.model.interfaces.IGantt;
import com.teldenex.ui.gantt.matrix.view.IMatrixGantt;
import com.teldenex.ui.gantt.simulations.comparator.view.ISimulationsComparatorGantt;
import com.teldenex.ui.gantt.wbs.view.interfaces.IWbsGantt;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

public class GanttFactory implements IGanttFactory {

	private static final Logger logger = Logger.getLogger(GanttFactory.class);

	private static GanttFactory instance = null;

	/**
	 * Walks the extension point's configuration elements in registry order and instantiates each
	 * one's class attribute, returning the first object that implements IGanttFactory. Objects of
	 * other types are dropped and the scan goes on. A CoreException from one element is shown in a
	 * dialog and logged, then the next element is tried. Returns null when the registry or its
	 * element array is null or when nothing matches.
	 */
	private IGanttFactory getFactory() {
		logger.info("getFactory");

		final IExtensionRegistry registry = Platform.getExtensionRegistry();
		if (registry != null) {
			final IConfigurationElement[] decls = registry.getConfigurationElementsFor(
					"com.teldenex.rcp.simulations.ui.gantt");
			if (decls != null) {
				for (IConfigurationElement element : decls) {

					try {
						Object object = element.createExecutableExtension("class");
						logger.info("Class : " + object.getClass());
						if (object instanceof IGanttFactory) {
							return (IGanttFactory) object;
						}
					} catch (CoreException e) {
						ExceptionHandler.showDialog(e, e.getMessage());
						logger.error("Exception", e);
						e.printStackTrace();
					}

				}
			} else {
				logger.warn("decls == null");
			}
		} else {
			logger.warn("extension registry == null");
		}

		return null;
	}

	private final IGanttFactory factory;

	private GanttFactory() {
		logger.info("GanttFactory");

		factory = getFactory();
	}

	public static synchronized GanttFactory getInstance() {
		if (instance == null) {
			instance = new GanttFactory();
		}
		return instance;
	}

	@Override
	public IGantt createGantt() {
		if (factory != null) {
			return factory.createGantt();
		} else {
			logger.error("factory == null");
			return null;
		}
	}

	@Override
	public IMatrixGantt createResourceGantt() {
		if (factory != null) {
			return factory.createResourceGantt();
		} else {
			logger.error("factory == null");
			return null;
		}
	}

	@Override
	public ICurvesGantt createCurvesGantt() {
		if (factory != null) {
			return factory.createCurvesGantt();
		} else {
			logger.error("factory == null");
			return null;
		}
	}

	@Override
	public ISimulationsComparatorGantt createSimulationsComparatorGantt() {
		if (factory != null) {
			return factory.createSimulationsComparatorGantt();
		} else {
			logger.error("factory == null");
			return null;
		}
	}

	@Override
	public IWbsGantt createWbsGantt() {
		if (factory != null) {
			return factory.createWbsGantt();
		} else {
			logger.error("factory == null");
			return null;
		}
	}
}
