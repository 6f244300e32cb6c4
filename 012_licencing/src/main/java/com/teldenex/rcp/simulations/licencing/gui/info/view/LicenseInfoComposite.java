/*
 * Builds the license information panel: a centred inner composite holding a two-column table of
 * license properties and values, with a flat button below it. The table is created without
 * providers, and its owner reaches it through getTableViewerLicenseInfo to fill it. Clicks on the
 * button are forwarded to the ILicenseInfoListener given to setListener, and do nothing while none
 * is set.
 */
package com.teldenex.rcp.simulations.licencing.gui.info.view;

import com.cloudgarden.resource.SWTResourceManager;
import com.teldenex.rcp.simulations.licencing.gui.activation.view.LicenseOnlineRegistrationWizardComposite;
import com.teldenex.rcp.simulations.licencing.gui.info.controller.ILicenseInfoListener;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Composite de licencias.
 */
public class LicenseInfoComposite extends Composite
{
    /** Objeto de clase Logger utilizado para realizar log. */
    public static final Logger logger = Logger.getLogger(LicenseOnlineRegistrationWizardComposite.class);
    
    /**
     * Viewer for the property and value table; it is created in initGUI and returned by the
     * getter.
     */
    private TableViewer tableViewerLicenseInfo;
    private TableColumn tableColumnValue;
    private TableColumn tableColumnProperty;
    
    private Button linkPlugins;
    private Composite compositeParent;
    
    /**
     * Receives plugin licensing requests from the button; it may stay null.
     */
    private ILicenseInfoListener listener;

    public LicenseInfoComposite(Composite parent, int style)
    {
        super(parent, style);
        // The composite is registered with SWTResourceManager before any child widget is created.
        SWTResourceManager.registerResourceUser(this);
        initGUI();
    }

    private void initGUI()
    {
        try
        {
            GridLayout thisLayout = new GridLayout();
            thisLayout.makeColumnsEqualWidth = true;
            this.setLayout(thisLayout);

            {
                // Inner container with size hints of 675 by 211 pixels; its cell takes spare
                // width, but the composite keeps its hinted width and sits centred in that cell.
                compositeParent = new Composite(this, SWT.NONE);
                GridLayout composite1Layout = new GridLayout();
                composite1Layout.makeColumnsEqualWidth = true;
                GridData compositeParentLData = new GridData();
                compositeParentLData.horizontalAlignment = GridData.CENTER;
                compositeParentLData.grabExcessHorizontalSpace = true;
                compositeParentLData.widthHint = 675;
                compositeParentLData.heightHint = 211;
                
                compositeParent.setLayoutData(compositeParentLData);
                compositeParent.setLayout(composite1Layout);
            }
            {
                // The table fills the inner composite's cell, and its 132-pixel height hint leaves
                // room for the button row below.
                tableViewerLicenseInfo = new TableViewer(compositeParent, SWT.NONE);
                tableColumnProperty = new TableColumn(tableViewerLicenseInfo.getTable(), SWT.NONE);
                tableViewerLicenseInfo.getTable().setHeaderVisible(true);
                GridData tableViewerLicenseInfoLData = new GridData();
                tableViewerLicenseInfoLData.grabExcessHorizontalSpace = true;
                tableViewerLicenseInfoLData.grabExcessVerticalSpace = true;
                tableViewerLicenseInfoLData.horizontalAlignment = GridData.FILL;
                tableViewerLicenseInfoLData.verticalAlignment = GridData.FILL;
                tableViewerLicenseInfoLData.heightHint = 132;
                tableViewerLicenseInfo.getControl().setLayoutData(tableViewerLicenseInfoLData);
                tableViewerLicenseInfo.getTable().setLinesVisible(true);
                tableColumnProperty.setText(Messages.LicensingProperty);
                // Column widths of 200 and 450 add up to 650 pixels, which fits within the inner
                // composite's 675-pixel width; neither column can be resized by the user.
                tableColumnProperty.setWidth(200);
                tableColumnProperty.setResizable(false);
                tableColumnValue = new TableColumn(tableViewerLicenseInfo.getTable(), SWT.NONE);
                tableColumnValue.setText(Messages.LicensingValue);
                tableColumnValue.setWidth(450);
                tableColumnValue.setResizable(false);
            }
            {//link_add_plugin
                // Flat push button of 112 by 20 pixels, centred beneath the table.
                linkPlugins = new Button(compositeParent, SWT.FLAT);
                GridData linkPluginsLData = new GridData();
                linkPluginsLData.grabExcessHorizontalSpace = true;
                linkPluginsLData.heightHint = 20;
                linkPluginsLData.horizontalAlignment = GridData.CENTER;
                linkPluginsLData.widthHint = 112;
                linkPlugins.setLayoutData(linkPluginsLData);
                linkPlugins.setText(Messages.LicenseInfoComposite_0);
                linkPlugins.addSelectionListener(new SelectionAdapter()
                {
                    @Override
                    public void widgetSelected(SelectionEvent e)
                    {
                        // A click that arrives before setListener has been called is ignored
                        // rather than failing.
                        if (listener != null)
                            listener.onPluginLicensingRequested();
                    }
                });
            }

            
            // Lays out the children once all of them exist, so their layout data take effect.
            this.layout();
        }
        catch (Exception e)
        {
            // Any failure while building prints its stack trace and leaves the composite with
            // whatever widgets were created up to that point.
            e.printStackTrace();
        }
    }

    public TableViewer getTableViewerLicenseInfo()
    {
        return tableViewerLicenseInfo;
    }

	/**
	 * @param listener the listener to set
	 */
	public void setListener(ILicenseInfoListener listener) 
	{
		// Replaces any earlier listener; passing null turns off the button's action.
		this.listener = listener;
	}

}
