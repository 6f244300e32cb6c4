package com.teldenex.ui.skill.defaultrange.requirement.controller;

import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.ui.skill.defaultrange.requirement.view.IRequirementDefaultRangeChooser;

/**
 * The Interface IRequirementDefaultRangeChooserController.
 * 
 */
public interface IRequirementDefaultRangeChooserController  extends IRequirementDefaultRangeChooser, GlobalEventListener {
  
  /**
   * Unregisters from the global events.
   */
  public void unregister();



}
