/*
 * Lists the operations the controller needs from the license dialog: header text and image, a
 * plugin table it can add to and update, modal messages, a key prompt whose null result the
 * controller treats as a cancel, and opening the view, which reports back through the listener.
 */
package com.teldenex.rcp.licensing.plugins.gui.info.view;

import com.teldenex.rcp.licensing.plugins.gui.info.controller.IPluginLicenseInfoListener;

import org.eclipse.swt.graphics.Image;

public interface IPluginLicenseInfoView {

	void showModalMessage(String title, String message);

	void setMessage(String message);

	void setTitle(String title);

	void setImage(Image image);

	void addPluginItem(String pluginID, String description, boolean activated);

	void updatePluginItem(String pluginID, boolean activated);

	void setViewListener(IPluginLicenseInfoListener listener);

	String getPluginKey(String title, String message, String description);

	void openView();
}
