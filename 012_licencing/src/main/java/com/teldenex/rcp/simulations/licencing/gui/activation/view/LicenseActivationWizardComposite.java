/*
 * Builds the widgets of the activation page: four radio buttons for online and offline activation
 * and deactivation in a narrow centred column, a wrapping explanation label below them, and a
 * read-only fixed-width text field for the activation code. It holds no behaviour of its own;
 * LicenseActivationWizardPage reads selections, toggles enabling and visibility, sets texts and
 * attaches listeners through the getters. All widgets are created once, in the constructor via
 * initGUI, and the static showGUI opens the composite in its own shell with a full SWT event loop
 * so it can run on its own.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.view;

import com.cloudgarden.resource.SWTResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * This composite will only be the top level composite of the activation wizard page and will therefore
 * be a child of the activation page.
 * 
 * The purpose of this composite is a simple hosting of the GUI components.
 */
public class LicenseActivationWizardComposite extends Composite
{
    /**
     * All four radio buttons share compositeOptions as their parent, so SWT treats them as one
     * group and deselects the others when the user clicks one.
     */
    private Button buttonActivateOnline;
    private Button buttonActivateOffline;
    private Button buttonDeactivateOnline;
    private Composite compositeOptions;
    /**
     * Read-only, so the user can select and copy the code but cannot edit it.
     */
    private Text textActivationCode;
    private Label labelExplanation;
    private Button buttonDeactivateOffline;

    /**
     * Standalone entry point; it only calls showGUI.
     */
    public static void main( String[] args )
    {
        showGUI();
    }

    /**
     * Auto-generated main method to display this 
     * org.eclipse.swt.widgets.Composite inside a new Shell.
     */
    public static void showGUI()
    {
        Display display = Display.getDefault();
        Shell shell = new Shell( display );
        LicenseActivationWizardComposite inst = new LicenseActivationWizardComposite( shell, SWT.NULL );
        Point size = inst.getSize();
        shell.setLayout( new FillLayout() );
        shell.layout();
        // The constructor sets the size to 383x234, so normally the else branch runs and
        // computeTrim adds the shell border and title bar around that client area to get the outer
        // shell size; pack is used only when both dimensions are zero.
        if( size.x == 0 && size.y == 0 )
        {
            inst.pack();
            shell.pack();
        }
        else
        {
            Rectangle shellBounds = shell.computeTrim( 0, 0, size.x, size.y );
            shell.setSize( shellBounds.width, shellBounds.height );
        }
        shell.open();
        // Dispatches events and sleeps when none are pending until the shell is closed, then
        // disposes the display, which ends the standalone run.
        while( !shell.isDisposed() )
        {
            if( !display.readAndDispatch() )
            {
                display.sleep();
            }
        }
        display.dispose();
    }

    public LicenseActivationWizardComposite( Composite parent, int style )
    {
        super( parent, style );
        // Registers with SWTResourceManager before initGUI requests fonts from it.
        SWTResourceManager.registerResourceUser( this );
        initGUI();
    }

    private void initGUI()
    {
        try
        {
            {
                // Default single-column grid, so the option group, the explanation label and the
                // code field stack vertically in creation order.
                GridLayout thisLayout = new GridLayout();
                this.setLayout( thisLayout );
                this.setSize( 383, 234 );
                {
                    // Fixed 168x100 hints keep the option column narrow and centred whatever the
                    // page width.
                    GridData compositeOptionsLData = new GridData();
                    compositeOptionsLData.heightHint = 100;
                    compositeOptionsLData.horizontalAlignment = GridData.CENTER;
                    compositeOptionsLData.grabExcessVerticalSpace = false;
                    compositeOptionsLData.widthHint = 168;
                    compositeOptions = new Composite( this, org.eclipse.swt.SWT.NONE );
                    GridLayout compositeOptionsLayout = new GridLayout();
                    compositeOptionsLayout.makeColumnsEqualWidth = true;
                    compositeOptions.setLayout( compositeOptionsLayout );
                    compositeOptions.setLayoutData( compositeOptionsLData );

                    {
                        // The radios are created, and therefore stacked, in the order deactivate
                        // offline, deactivate online, activate offline, activate online.
                        buttonDeactivateOffline = new Button( compositeOptions, SWT.RADIO | SWT.LEFT );
                        GridData buttonDeactivateOfflineLData = new GridData();
                        buttonDeactivateOffline.setLayoutData( buttonDeactivateOfflineLData );
                        buttonDeactivateOffline.setText( Messages.Licensing_DeactivateOffline );
                        buttonDeactivateOffline.setVisible( true );
                    }

                    {
                        buttonDeactivateOnline = new Button( compositeOptions, SWT.RADIO | SWT.LEFT );
                        GridData buttonDeactivateOnlineLData = new GridData();
                        buttonDeactivateOnline.setLayoutData( buttonDeactivateOnlineLData );
                        buttonDeactivateOnline.setText( Messages.Licensing_DeactivateOnline );
                    }

                    {
                        buttonActivateOffline = new Button( compositeOptions, SWT.RADIO | SWT.LEFT );
                        GridData buttonActivateOfflineLData = new GridData();
                        buttonActivateOffline.setLayoutData( buttonActivateOfflineLData );
                        buttonActivateOffline.setText( Messages.Licensing_ActivateOffline );
                        buttonActivateOffline.setVisible( true );
                    }

                    {
                        buttonActivateOnline = new Button( compositeOptions, SWT.RADIO | SWT.LEFT );
                        GridData buttonActivateOnlineLData = new GridData();
                        buttonActivateOnline.setLayoutData( buttonActivateOnlineLData );
                        buttonActivateOnline.setText( Messages.Licensing_ActivateOnline );
                    }

                }
                {
                    GridData labelExplanationLData = new GridData();
                    // SWT.WRAP only wraps when the width is constrained, which the 309-pixel width
                    // hint provides; the 71-pixel height hint fixes the row height so the code
                    // field below keeps its position as the text changes length.
                    labelExplanationLData.heightHint = 71;
                    labelExplanationLData.horizontalAlignment = GridData.CENTER;
                    labelExplanationLData.grabExcessHorizontalSpace = true;
                    labelExplanationLData.widthHint = 309;
                    labelExplanation = new Label( this, SWT.WRAP );
                    labelExplanation.setLayoutData( labelExplanationLData );
                }
                {
                    GridData textActivationCodeLData = new GridData();
                    textActivationCodeLData.heightHint = 27;
                    textActivationCodeLData.horizontalAlignment = GridData.CENTER;
                    textActivationCodeLData.widthHint = 308;
                    textActivationCode = new Text( this, SWT.READ_ONLY );
                    textActivationCode.setLayoutData( textActivationCodeLData );
                    // Style 1 is SWT.BOLD, giving bold 12-point Courier New so each character of
                    // the code takes the same width.
                    textActivationCode.setFont( SWTResourceManager.getFont( "Courier New", 12, 1, false, false ) );
                }
            }
            // Lays the children out now so their sizes are correct before the page first shows
            // them.
            this.layout();
        }
        catch( Exception e )
        {
            // Errors while building are only printed, so the composite can be left partly built
            // and later fields may remain null.
            e.printStackTrace();
        }
    }

    /**
     * @return the buttonActivateOnline
     */
    public Button getButtonActivateOnline()
    {
        return buttonActivateOnline;
    }

    /**
     * @return the buttonActivateOffline
     */
    public Button getButtonActivateOffline()
    {
        return buttonActivateOffline;
    }

    /**
     * @return the buttonDeactivateOnline
     */
    public Button getButtonDeactivateOnline()
    {
        return buttonDeactivateOnline;
    }

    /**
     * Returns the deactivate-offline radio; the page selects it for an offline method with any
     * action other than Activate.
     */
    public Button getButtonDeactivateOffline()
    {
        return buttonDeactivateOffline;
    }

    /**
     * @return the labelExplanation
     */
    public Label getLabelExplanation()
    {
        return labelExplanation;
    }

    /**
     * @return the textActivationCode
     */
    public Text getTextActivationCode()
    {
        // The page fills this field through setActivationCode and shows or hides it through
        // showActivationCode.
        return textActivationCode;
    }
}
