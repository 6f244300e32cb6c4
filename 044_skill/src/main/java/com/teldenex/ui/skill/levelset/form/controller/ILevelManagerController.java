package com.teldenex.ui.skill.levelset.form.controller;

import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.ui.skill.levelset.form.view.ILevelManager;

/**
 * This interface represents the controller which handles the model of an {@link ILevelManager}.
 */
public interface ILevelManagerController extends ILevelManager, GlobalEventListener {

	/** Unregister the controller from the global event registry */
	public void unregister();
}
