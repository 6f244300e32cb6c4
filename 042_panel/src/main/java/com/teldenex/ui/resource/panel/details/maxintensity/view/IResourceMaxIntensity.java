/*
 * Lets a caller attach, and read back, the details model shown by the max-intensity widget.
 */
package com.teldenex.ui.resource.panel.details.maxintensity.view;

import com.teldenex.ui.resource.panel.details.model.IResourceDetailsModel;

public interface IResourceMaxIntensity {
	void setModel(IResourceDetailsModel model);
	IResourceDetailsModel getModel();
}
