/*
 * Tree table model whose root is the resource tree of one context, and which exposes that context
 * through IContextModel. The constructor stores the context and then fills the model, so the root
 * is set once, at construction.
 */
package com.teldenex.ui.resource.panel.manager.model;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.ui.model.IContextModel;

import org.apache.log4j.Logger;

/**
 * A model that represents the user's resources
 *
 */
public class MyResourcesModel extends ResourceManagerModel implements IContextModel {

	private static final Logger logger = Logger.getLogger(MyResourcesModel.class);

	private final Context context;

	/**
	 * Fill the model with the user's resources
	 */
	private void fillModel() {
		final Context context = getContext();
		if (context != null) {
			Resource myResources = context.getResources();
			if (myResources != null) {
				setRoot(myResources);
			} else {
				// A context without resources only logs this, so construction still succeeds
				// without setting a root here.
				logger.error("myResources == null");
			}
		} else {
			logger.error("context == null");
			// A null context makes construction fail with this exception.
			throw new NullPointerException("context == null");
		}
	}

	/**
	 * Constructor
	 *
	 * @param context
	 */
	public MyResourcesModel(Context context) {
		super();
		logger.info("creates a MyResourcesModel");
		// Must be assigned before fillModel runs, because fillModel reads it through getContext.
		this.context = context;
		fillModel();
	}

	public Context getContext() {
		return context;
	}

}
