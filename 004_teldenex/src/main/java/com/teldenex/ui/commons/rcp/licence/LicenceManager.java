package com.teldenex.ui.commons.rcp.licence;

import com.teldenex.rcp.simulations.commons.plugin.IPluginActivator;

import org.eclipse.swt.widgets.Shell;

/**
 * This interface lets access the different plugins licence management to check if a plugin can be
 * run, or if the user can be warned that it will not work without a valid licence.
 */
public interface LicenceManager
{
	/**
	 * Checks the licence. If the licence is not valid, displays a popup.
	 *
	 * @param shell the shell to use to display the error popup.
	 */
	public boolean checkLicense (final Shell shell);

	/**
	 * Checks the license.
	 *
	 * @param displayWarningDialog boolean to display a warning in case of a wrong licence
	 * @return boolean true if licence is valid
	 */
	public boolean checkLicense (final boolean displayWarningDialog);

    /**
     *
     * @return boolean true if the evaluation Mode is enabled
     */
    public boolean isEvaluationMode();

	/**
	 * Returns the error message from the registering, if anything went wrong.
	 *
	 * @return a String.
	 */
	public String getRegisteringErrorMessage ();

	/**
	 * Returns the remaining number of days before this licence will be invalid. This has meaning
	 * only for the proprietary licences.
	 *
	 * @return a Integer.
	 */
	public Integer getRemainingDays ();

	/**
	 * Returns the plugin activator of the plugin this licence representative is used for.
	 *
	 * @return a IPluginActivator.
	 */
	public IPluginActivator getPluginActivator ();

}
