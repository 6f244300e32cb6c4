package com.teldenex.rcp.simulations.ui.model;

import com.teldenex.rcp.simulations.model.services.context.Context;

/**
 * A model of a view that works on one context (simulation).
 */
public interface IContextModel {

	Context getContext();
}
