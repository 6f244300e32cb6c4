/*
 * Activities zone model contract that adds nothing to the context model.
 */
package com.teldenex.ui.task.panel.main.model;

import com.teldenex.rcp.simulations.ui.model.IContextModel;

public interface IActivitiesZoneModel extends IContextModel {

}
