/*
 * Supplies task row images by handing each request to a decorator contributed through the
 * "com.teldenex.ui.task.decorator" extension point. getInstance creates the single instance
 * lazily, and its constructor searches the registry once. It keeps the first contribution whose
 * "decorator" class implements ITaskManagerDecorator. After that, getDecorator forwards straight
 * to it. If nothing suitable is found, the factory stays null and every getDecorator call logs an
 * error and returns null.
 */
package com.teldenex.ui.task.panel.manager.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.task.ITaskManagerDecorator;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.graphics.Image;

/**
 * Singleton
 * Gives the right factory for decoration.
 *
 */
public class TaskManagerDecorator implements ITaskManagerDecorator {

	private static final Logger logger = Logger.getLogger(TaskManagerDecorator.class);
	/**
	 * Created on the first getInstance call; the method is synchronized so that concurrent first
	 * calls still build only one instance.
	 */
	private static TaskManagerDecorator instance = null;

	/**
	 * Fixed for the life of the singleton, so extensions registered after its creation are never
	 * seen.
	 */
	private final ITaskManagerDecorator factory ;

	/**
	 * Gets the Factory.
	 */
	private TaskManagerDecorator() {
		logger.info("TaskManagerDecorator"); //$NON-NLS-1$
		factory = getFactory();
	}

	private ITaskManagerDecorator getFactory() {
		logger.info("getFactory"); //$NON-NLS-1$

		final String point = "com.teldenex.ui.task.decorator"; //$NON-NLS-1$

		final IExtensionRegistry ir = Platform.getExtensionRegistry();
		if (ir != null) {
			final IConfigurationElement[] decls = ir.getConfigurationElementsFor(point);
			if (decls != null) {
				for (final IConfigurationElement element : decls) {
					try {
						// Each element is tried in registry order; a CoreException is shown in a
						// dialog and logged, and the loop moves on to the next contribution.
						final Object o = element.createExecutableExtension("decorator"); //$NON-NLS-1$
						logger.info("Class : "+o.getClass()); //$NON-NLS-1$
						// Objects of other types are skipped, with only the log line above to show
						// they were loaded.
						if(o instanceof ITaskManagerDecorator) {
							return ((ITaskManagerDecorator) o) ;
						}
					} catch (CoreException e) {
						ExceptionHandler.showDialog(e, e.getMessage());
						logger.error("Exception", e);
						e.printStackTrace();
					}
				}
			} else {
				logger.warn("decls == null"); //$NON-NLS-1$
			}
		} else {
			logger.warn("extension registry == null"); //$NON-NLS-1$
		}
		return null;
	}

	/**
	 * static getter for the task manager decorator
	 * @return instance (singleton)
	 */
	public synchronized static TaskManagerDecorator getInstance() {
		if (instance == null) {
			instance = new TaskManagerDecorator();
		}
		return instance;
	}

	/**
	 * @see com.teldenex.ui.task.ITaskManagerDecorator#getDecorator(Task, int)
	 */
	@Override
	public Image getDecorator(Task element, int indexOfRow) {
		if(factory != null) {
			return factory.getDecorator(element, indexOfRow);
		}
		else {
			logger.error("factory == null");
			return null;
		}
	}

}
