/*
 * Supplies license data and actions to the controller by delegating each call to the
 * LicensingManager singleton, fetched again on every call, and keeps no state of its own.
 */
package com.teldenex.rcp.simulations.licencing.gui.info.model;

import com.teldenex.rcp.simulations.licencing.LicensingManager;

import org.eclipse.jface.viewers.IInputProvider;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.widgets.Shell;

/**
 * This class provides the license information data
 */
public class LicenseInfoModel implements ILicenseInfoModel
{
    public LicenseInfoModel()
    {
    
    }

    /**
     * Returns the narrower IStructuredContentProvider type, which still satisfies the interface's
     * IContentProvider return type.
     */
    public IStructuredContentProvider getLicenseInfoContentProvider()
    {
        return LicensingManager.getInstance().getLicenseContentProvider();
    }
    
    public ITableLabelProvider getLicenseInfoLabelProvider()
    {
        return LicensingManager.getInstance().getLicenseLabelProvider();
    }
    
    public IInputProvider getLicenseInfoInputProvider()
    {
        return LicensingManager.getInstance().getLicenseInfoInputProvider();
    }

    /**
     * Informa si la licencia instalada puede ser desinstalada o no.
     * @return true si se puede desinstalar, false de lo contrario
     */
    public boolean canDeactivateLicense()
    {
        return LicensingManager.getInstance().canDeactivateLicense();
    }

    public boolean activateLicense(Shell modalShell)
    {
        return LicensingManager.getInstance().activateLicense(modalShell);
    }

    public boolean requestNewLicense(Shell modalShell)
    {
        // A new license request is carried out by the manager's registerLicense, and its boolean
        // result is passed straight back.
        return LicensingManager.getInstance().registerLicense(modalShell);
    }

    public String getOfflineActivationCode()
    {
        return LicensingManager.getInstance().getOfflineActivationCode();
    }
}
