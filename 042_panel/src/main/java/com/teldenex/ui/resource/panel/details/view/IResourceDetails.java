/*
 * Contract for a refreshable resource details widget whose details model can be set and read, plus
 * a constant identifier.
 */
package com.teldenex.ui.resource.panel.details.view;

import com.teldenex.ui.commons.mvc.IUpdatable;
import com.teldenex.ui.resource.panel.details.model.IResourceDetailsModel;

public interface IResourceDetails extends IUpdatable {

	public static final String ID = "com.teldenex.ui.resource.panel.navigator";

	void setModel(IResourceDetailsModel model);

	IResourceDetailsModel getModel();

}
