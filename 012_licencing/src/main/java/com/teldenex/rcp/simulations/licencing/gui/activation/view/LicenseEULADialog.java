/*
 * Shows the EULA in a JFace dialog with a single Close button. createDialogArea places a
 * LicenseEULAView, backed by a new LicenseEULAModel, so that it fills the dialog area. The dialog
 * registers itself as the Close button's selection listener and closes when that button is
 * pressed.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.view;

import com.teldenex.rcp.simulations.licencing.gui.activation.model.LicenseEULAModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class LicenseEULADialog extends Dialog implements SelectionListener
{
    private StyledText styledText;

    public LicenseEULADialog( Shell parentShell )
    {
        super( parentShell );
    }

    @Override
    protected Control createDialogArea( Composite parent )
    {
        Composite container = (Composite)super.createDialogArea( parent );

        // A new model is created each time the dialog area is built, so no EULA state carries over
        // between openings.
        LicenseEULAView composite = new LicenseEULAView( container, SWT.NONE );
        {
            LicenseEULAModel model = new LicenseEULAModel();
            composite.setModel( model );

            composite.setLayout( new GridLayout() );
            composite.setSize( new Point( 540, 350 ) );

            GridData theGrid = new GridData();
            theGrid.horizontalAlignment = GridData.FILL;
            theGrid.verticalAlignment = GridData.FILL;
            theGrid.grabExcessHorizontalSpace = true;
            theGrid.grabExcessVerticalSpace = true;
            composite.setLayoutData( theGrid );
        }
        container.layout();
        return container;
    }

    @Override
    protected void createButtonsForButtonBar( Composite parent )
    {
        // Close is the default button, so Enter also triggers it, and its selection reaches
        // widgetSelected below.
        createButton( parent, IDialogConstants.CLOSE_ID, IDialogConstants.CLOSE_LABEL, true ).addSelectionListener( this );
    }

    @Override
    protected Point getInitialSize()
    {
        // Fixed 560x400 outer size, larger than the 540x350 view to leave room for the button bar
        // and margins.
        return new Point( 560, 400 );
    }

    /**
     * setOwner and setUntil both ignore their arguments.
     */
    public void setOwner( String owner )
    {
    }

    public void setUntil( String until )
    {
    }

    @Override
    protected void configureShell( Shell newShell )
    {
        super.configureShell( newShell );
        newShell.setText( Messages.Licensing_EULA );
    }

    public void widgetDefaultSelected( SelectionEvent e )
    {
    }

    public void widgetSelected( SelectionEvent e )
    {
        // Dialog's own button handling covers only the OK and Cancel ids, so this listener is what
        // closes the window for CLOSE_ID.
        this.close();
    }
}
