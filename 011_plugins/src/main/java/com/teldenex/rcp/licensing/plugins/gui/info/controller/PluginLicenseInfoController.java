/*
 * Connects the license dialog to the license model. The constructor registers itself as the view's
 * listener and then opens the view. The view calls back onViewReady once its content area exists,
 * and only then are the title, message, image and one table row per registered plugin filled in.
 * When the user asks to activate a plugin, the controller prompts for a key, passes it to the
 * model and reports the outcome in a modal message.
 */
package com.teldenex.rcp.licensing.plugins.gui.info.controller;

import com.teldenex.rcp.licensing.plugins.gui.info.model.IPluginLicenseInfoModel;
import com.teldenex.rcp.licensing.plugins.gui.info.view.IPluginLicenseInfoView;
import com.teldenex.rcp.licensing.plugins.resources.TImage;
import com.teldenex.rcp.simulations.commons.plugin.IActivablePlugin;

import org.apache.log4j.Logger;

public class PluginLicenseInfoController implements IPluginLicenseInfoListener {

	public static final Logger logger = Logger.getLogger(PluginLicenseInfoController.class);

	private IPluginLicenseInfoView view;
	private IPluginLicenseInfoModel model;

	public PluginLicenseInfoController(IPluginLicenseInfoView view, IPluginLicenseInfoModel model) {
		this.view = view;
		this.model = model;
		// The listener must be set before openView, because the view notifies it while opening;
		// without it the rows are never added.
		view.setViewListener(this);
		view.openView();
	}

	private void setupView() {
		view.setTitle(Messages.PluginLicenseInfoController_0);
		view.setMessage(Messages.PluginLicenseInfoController_1);
		view.setImage(TImage.PADLOCK_PLUGIN.image());

		// A null plugin array leaves the table empty instead of failing.
		IActivablePlugin[] plugins = model.getRegisteredPlugins();
		if (plugins != null) {
			for (IActivablePlugin plugin : plugins) {
				view.addPluginItem(plugin.getPluginID(), plugin.getDescription(), plugin.isActivated());				
			}
		}		
	}

	@Override
	public void onLicenseActivationRequested(String pluginID) {
		// The prompt shows the plugin ID and the model's machine ID on separate lines; a null key
		// means the user cancelled, so nothing else happens.
		String key = view.getPluginKey(Messages.PluginLicenseInfoController_2, Messages.PluginLicenseInfoController_3, String.format("PluginID: %s\nInstallationID: %s", pluginID, model.getMachineID()));//$NON-NLS-1$
		if (key != null) {
			try {
				if (model.activatePlugin(pluginID, key)) {
					view.updatePluginItem(pluginID, true);
					view.showModalMessage(Messages.PluginLicenseInfoController_5, Messages.PluginLicenseInfoController_6);
				}
				else {
					view.showModalMessage(Messages.PluginLicenseInfoController_7, Messages.PluginLicenseInfoController_8);	
				}
			}
			catch (Exception e) {
				view.showModalMessage(Messages.PluginLicenseInfoController_9, Messages.PluginLicenseInfoController_10);
			}
		}
	}

	@Override
	public void onViewReady() {
		setupView();
	}
}
