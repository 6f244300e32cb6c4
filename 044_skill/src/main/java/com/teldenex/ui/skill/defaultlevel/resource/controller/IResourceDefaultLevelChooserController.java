/*
 * Combines the chooser's model accessors with global event listening, and adds unregister so an
 * owner can detach the listener when done.
 */
package com.teldenex.ui.skill.defaultlevel.resource.controller;

import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.ui.skill.defaultlevel.resource.view.IResourceDefaultLevelChooser;

/**
 * The Interface IResourceDefaultLevelChooserController.
 */
public interface IResourceDefaultLevelChooserController 
extends IResourceDefaultLevelChooser, GlobalEventListener {

	public void unregister();
}
