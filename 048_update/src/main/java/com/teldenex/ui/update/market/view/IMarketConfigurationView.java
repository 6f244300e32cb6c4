/*
 * Operations a presenter uses to drive a market configuration screen: the market ID text, a status
 * flag and its caption, a list of available components, errors and information messages, and the
 * listener that receives user requests.
 */
package com.teldenex.ui.update.market.view;

public interface IMarketConfigurationView {

	public abstract void setCurrentDisplayID(String marketID);

	public abstract String getCurrentDisplayId();

	public abstract void setStatusText(String text);

	public abstract void setStatus(boolean status);

	public abstract void setViewListener(IMarketConfigurationListener listener);

	public abstract void clearAvailableComponents();

	public abstract void addAvailableComponent(String component);

	public abstract void setErrorMessage(String errorMessage);

	public abstract void showMessage(String title, String message);

}
