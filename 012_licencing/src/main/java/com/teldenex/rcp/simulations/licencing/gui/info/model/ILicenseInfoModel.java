package com.teldenex.rcp.simulations.licencing.gui.info.model;

import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.IInputProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.widgets.Shell;

/**
 * Model usado por el controller para acceder a la informacion de la licencia
 *
 */
public interface ILicenseInfoModel
{
    /**
     * @return the dataProvider to get the license information data 
     */
    IContentProvider getLicenseInfoContentProvider();
    
    /**
     * Supplies the cell texts for the license information table.
     */
    ITableLabelProvider getLicenseInfoLabelProvider();
    
    /**
     * Supplies the input handed to the table together with the content provider.
     */
    IInputProvider getLicenseInfoInputProvider();
    
    /**
     * Informa si la licencia instalada puede ser desinstalada o no.
     * @return true si se puede desinstalar, false de lo contrario
     */
    boolean canDeactivateLicense();

    /**
     * activates the installed license
     * @return true if the action succeeded
     */
    boolean activateLicense(Shell modalShell);

    /**
     * requests a new license
     * @return true if a new license was registered
     */
    boolean requestNewLicense(Shell modalShell);

    /**
     * gets the activation code for an offline activation
     * @return the activation code
     */
    String getOfflineActivationCode();
}
