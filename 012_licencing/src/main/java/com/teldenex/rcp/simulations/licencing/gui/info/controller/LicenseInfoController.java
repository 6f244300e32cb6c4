/*
 * Drives the license information dialog. The constructor wires the view, passes the model's
 * content, label and input providers to the view's table, and enables license deactivation
 * according to the model. One SelectionAdapter serves every info button and dispatches on the
 * Integer stored as each widget's data, to close the dialog, open the EULA, run activation or
 * request a new license. The controller also registers itself as the view's listener, so plugin
 * licensing requests open the plugin license dialog.
 */
package com.teldenex.rcp.simulations.licencing.gui.info.controller;

import com.teldenex.rcp.simulations.commons.plugin.PluginActivationHelper;
import com.teldenex.rcp.simulations.licencing.gui.activation.view.LicenseEULADialog;
import com.teldenex.rcp.simulations.licencing.gui.info.model.ILicenseInfoModel;
import com.teldenex.rcp.simulations.licencing.gui.info.view.ILicenseInfoView;
import com.teldenex.rcp.simulations.licencing.resources.TImage;

import org.apache.log4j.Logger;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Maneja las acciones realizadas en la dialog de información sobre la licencia instalada.
 *
 */
public class LicenseInfoController implements ILicenseInfoListener
{
    
    /**
     * Vista con los componentes de SWT usados en el dialog.
     */
    private ILicenseInfoView view;
    
    /**
     * Instancia del Model con la logica necesaria
     */
    private ILicenseInfoModel model;
    
    /** Objeto de clase Logger utilizado para realizar log. */
    public static final Logger logger = Logger.getLogger(LicenseInfoController.class);

    /**
     * Values the view's buttons must carry as widget data; the selection handler matches on them
     * and ignores any other value.
     */
    public static final int BTN_SHOW_EULA = 1;
    public static final int BTN_SHOW_ACTIVATION_DIALOG = 2;
    public static final int BTN_SHOW_NEW_LICENSE_DIALOG = 3;
    public static final int BTN_CLOSE = 4;

    public LicenseInfoController(ILicenseInfoView view, ILicenseInfoModel model)
    {
        
        // The view is assigned before setModel because setModel pushes the deactivation flag into
        // the view when a view is present.
        this.view = view;
        this.setModel(model);
        
        // Listeners, title, message and image are set up before any content, so they are in place
        // whether or not a model was supplied.
        setupView();

        if (model != null)
        {
        	logger.info("Going to Populate license Properties");
        	// The view receives all three providers in one call and is refreshed only after that;
        	// with a null model neither happens and the table stays empty.
        	view.assignContent(this.model.getLicenseInfoContentProvider(), this.model.getLicenseInfoLabelProvider(), this.model.getLicenseInfoInputProvider());
        	view.updateView();
            
    		logger.info("Returning from Populate license Properties");
    	}
    	else
    	{
    		logger.warn("MODEL == NULL");
    		
        }
    }

    private void setupView()
    {
        SelectionAdapter sl = new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent e)
            {
                // Every button given this listener must hold an Integer as its data, otherwise the
                // cast or the unboxing fails.
                Integer ival = (Integer) e.widget.getData();
                int widgetValue = ival.intValue();
                logger.info("Action selected " + widgetValue);

                switch (widgetValue)
                {
                    case BTN_CLOSE:
                        view.closeView();
                        break;
                    case BTN_SHOW_EULA:
                    {
                    	LicenseEULADialog eulaDialog = new LicenseEULADialog(view.getModalShell());
                    	eulaDialog.open();
                        break;
                    }
                    case BTN_SHOW_ACTIVATION_DIALOG:
                    	// The message is shown and the dialog closed only when the model reports
                    	// success; on false the dialog stays open.
                    	if (model.activateLicense(view.getModalShell()))
                    	{
                    		view.showModalMessage(Messages.Licensing_ActivationDeactivation, Messages.Licensing_LicenseDeactivated);
                    		view.closeView();
                        }
                        break;
                    case BTN_SHOW_NEW_LICENSE_DIALOG:
                        // The view is closed after this case whether or not the user confirms;
                        // onLicenseChanged runs only when a new license was registered.
                        if (view.requestLicenseRenewalConfirmation() == true)
            			{
                            if (model.requestNewLicense(view.getModalShell()) == true)
                            	view.onLicenseChanged();
                        }
                        view.closeView();
                        break;
                    default:
                }
            }
        };
        
        view.assignInfoButtonsListener(sl);
        view.setViewListener(this);
        
        view.setTitle(Messages.LicenseInfoController_0);
        view.setMessage(Messages.LicenseInfoController_1);
        view.setImage(TImage.PADLOCK.image());
    }
    
    public void setModel(ILicenseInfoModel model)
    {
    	// A null argument keeps the previously stored model.
    	if (model != null)
    	{
    		this.model = model;
        }
    	
    	if (this.view != null)
    	{
    		this.view.enableLicenseDeactivation(model.canDeactivateLicense());
    	}
    	else
    	{
    		logger.warn("MODEL == NULL");
        }
    }
    
    public void onPluginLicensingRequested()
    {
        // The view's modal shell is the parent of the plugin license dialog.
        PluginActivationHelper.getInstance().showPluginLicenseDialog(this.view.getModalShell());
    }
}
