/*
 * Connects a MonitoringComposite to a MonitoringModel. The constructor installs a content provider
 * on the view once. setModel stores the model and hands the same object to each of the view's five
 * sections: current user, other users, commit, achieved and update area.
 */
package com.teldenex.rcp.simulations.status.monitoring.details.controller;

import com.teldenex.rcp.simulations.status.monitoring.details.model.MonitoringModel;
import com.teldenex.rcp.simulations.status.monitoring.details.view.MonitoringComposite;

public class MonitoringController {

    private MonitoringComposite view;

    private MonitoringModel model;

    public MonitoringController(MonitoringComposite monitoringComposite) {
	view = monitoringComposite;

	view.addContentProvider(new monitoringContentProvider());
    }

    public void setModel(MonitoringModel monitoringModel) {
	model = monitoringModel;

	if (isValid()) {
	    view.setCurrentUserModel(model);
	    view.setOtherUsersModel(model);
	    view.setCommitModel(model);
	    view.setAchievedModel(model);
	    view.setUpdateAreaModel(model);
	}
    }

    private boolean isValid() {
	if (view != null) {
	    return true;
	}
	return false;
    }


}
