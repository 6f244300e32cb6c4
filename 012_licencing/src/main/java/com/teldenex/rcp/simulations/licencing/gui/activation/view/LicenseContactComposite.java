/*
 * Shows a contact line made of a bold label with the contact text followed by a plain label
 * holding a phone number. The six-column grid puts both labels side by side on a single row. The
 * composite exposes no getters or listeners; its texts are fixed when it is built.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.view;

import com.cloudgarden.resource.SWTResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class LicenseContactComposite extends Composite
{
    private Label textLb;
    private Label textPhoneLb;

    public LicenseContactComposite( Composite parent, int style )
    {
        super( parent, style );
        SWTResourceManager.registerResourceUser( this );
        initGUI();
    }

    private void initGUI()
    {
        try
        {
            {
                GridLayout thisLayout = new GridLayout();
                thisLayout.numColumns = 6;
                this.setLayout( thisLayout );
                {
                    GridData textLbLData = new GridData();
                    textLbLData.grabExcessVerticalSpace = true;
                    textLb = new Label( this, SWT.NONE );
                    textLb.setLayoutData( textLbLData );
                    textLb.setText( Messages.LicenseContactComposite_text );
                    // Style 1 is SWT.BOLD, so the heading text is bold, while the number label
                    // uses style 0 and stays plain.
                    textLb.setFont( SWTResourceManager.getFont( "Tahoma", 10, 1, false, false ) );
                }
                {
                    GridData textLbLData2 = new GridData();
                    textLbLData2.widthHint = 118;
                    textLbLData2.heightHint = 16;
                    textPhoneLb = new Label( this, SWT.NONE );
                    textPhoneLb.setLayoutData( textLbLData2 );
                    textPhoneLb.setText( "+00 00 000 000" );
                    textPhoneLb.setFont( SWTResourceManager.getFont( "Tahoma", 10, 0, false, false ) );
                }
            }
            // pack computes the preferred size, but setSize then replaces it with a fixed 290x81,
            // unless a parent layout later resizes the composite.
            this.pack();
            this.setSize( 290, 81 );
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }

}
