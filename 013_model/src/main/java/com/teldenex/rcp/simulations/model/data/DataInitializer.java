package com.teldenex.rcp.simulations.model.data;

import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.factory.ContextFactory;

public class DataInitializer {

	public final void proceed() throws ModelException {

		// The factory comes from the ModelManager singleton; a null base skips every later step.
		ContextFactory factory = ModelManager.getInstance().getContextFactory();

		Base base = factory.createBase();

		if (base != null) {

			// Retrieve the selected context
			Context context = base.getSelectedContext();

			if (context != null) {

				// Commit the dates for simulation
				context.setStartDate(context.getStartDate());
				context.setEndDate(context.getEndDate());
			}

			//
			// Create the services and objects according to the base properties
			//
			factory.createContext(base);

		}
	}

}
