/*
 * Builds an SWT panel of license activation choices: radio buttons for a 15-day trial
 * (preselected), an optional 45-day trial, online activation and offline activation, plus a
 * read-only code field and a contact panel at the bottom. The constructor builds every widget once
 * through initGUI and stacks them in a single-column GridLayout in creation order. A wizard page
 * then reads the radio selections and writes the code field through the getters. The 45-day button
 * and its explanation panel exist only when the current product reports achieved mode, so their
 * fields stay null otherwise. showGUI runs the panel alone in its own shell and event loop.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.view;

import com.cloudgarden.resource.SWTResourceManager;
import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.ui.commons.rcp.product.TeldeNex;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class LicenseRegistrationOptionsWizardComposite extends Composite
{
	private Button		       buttonRadio15Trial;
	/**
	 * Stays null unless the product was in achieved mode when the panel was built, so callers must
	 * null-check it before reading its selection.
	 */
	private Button		       buttonRadio45Trial;
	private Button	           buttonRadioOnline;
	private Button	           buttonRadioOffline;
	private Label		       labelExplanation45Trial;
	private Label              labelExplanationRoadMap;
	/**
	 * Holds the two explanation labels under the 45-day button, and stays null under the same
	 * condition as that button.
	 */
	private Composite          composite1;
	private Composite          contactComposite;
	private Link	           linkPF;		
	/**
	 * Read-only from the user's side; its text is written only through getTextLicenseCode.
	 */
	private Text 			   textLicenseCode;

    
	/**
	* Auto-generated main method to display this 
	* org.eclipse.swt.widgets.Composite inside a new Shell.
	*/
	public static void main(String[] args) 
	{
		showGUI();
	}
    
	/**
	* Auto-generated method to display this 
	* org.eclipse.swt.widgets.Composite inside a new Shell.
	*/
	public static void showGUI() 
	{
		// Display.getDefault returns the existing display or creates one, and the loop below keeps
		// it alive until the shell is closed.
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		LicenseRegistrationOptionsWizardComposite inst = new LicenseRegistrationOptionsWizardComposite(shell, SWT.NULL);
		// The size is read before any layout. Because initGUI already set 442 by 232, the
		// trimmed-size branch is normally taken, and computeTrim adds the shell's border and title
		// bar to that client area.
		Point size = inst.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();
		if(size.x == 0 && size.y == 0)
		{
			inst.pack();
			shell.pack();
		}
		else
		{
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}
		shell.open();
		// Standard SWT event loop: dispatch pending events, sleep when none are queued, and
		// dispose the display once the shell is gone.
		while (!shell.isDisposed()) 
		{
			if (!display.readAndDispatch())
				display.sleep();
		}
		display.dispose();
	}

	public LicenseRegistrationOptionsWizardComposite(Composite parent, int style) 
	{
		super(parent, style);
		// Registers the panel with the resource manager that supplies the fonts requested in
		// initGUI, so it happens before any getFont call.
		SWTResourceManager.registerResourceUser(this);
		initGUI();
	}
	
	private void initGUI()
	{
		try
		{
			// GridLayout defaults to one column, so each child takes its own row in the order it
			// is created; marginHeight 0 removes the top and bottom margins.
			GridLayout thisLayout = new GridLayout();
			thisLayout.marginHeight = 0;
			this.setLayout(thisLayout);
			this.setSize(442, 232);
			{
				buttonRadio15Trial = new Button(this, SWT.RADIO | SWT.LEFT);
				buttonRadio15Trial.setText(Messages.LicenseRegistrationOptionsWizardComposite_15daytrial);
				GridData buttonRadio15TrialLData = new GridData();
				buttonRadio15TrialLData.verticalAlignment = GridData.BEGINNING;
				buttonRadio15TrialLData.horizontalAlignment = GridData.FILL;
				buttonRadio15TrialLData.grabExcessHorizontalSpace = true;
				buttonRadio15TrialLData.heightHint = 45;
				buttonRadio15Trial
						.setLayoutData(buttonRadio15TrialLData);
				// All four radio buttons share this parent and so form one exclusive group.
				// Preselecting the 15-day option means the page reports Trial15 until the user
				// picks another option.
				buttonRadio15Trial.setSelection(true);
				buttonRadio15Trial.setFont(SWTResourceManager.getFont(
						"Segoe UI", 11, SWT.NORMAL, false, false));
			}
			
			// Checked only once, at construction, so a later change of mode does not add or remove
			// the 45-day widgets.
			if(TeldeNex.getCurrentProduct().isAchievedMode())
			{
				buttonRadio45Trial = new Button(this, SWT.RADIO | SWT.LEFT);
				buttonRadio45Trial.setText(Messages.LicenseRegistrationOptionsWizardComposite_45daytrial);
				GridData buttonRadio45TrialLData = new GridData();
				buttonRadio45TrialLData.horizontalAlignment = GridData.FILL;
				buttonRadio45TrialLData.grabExcessHorizontalSpace = true;
				buttonRadio45Trial.setLayoutData(buttonRadio45TrialLData);
				buttonRadio45Trial.setFont(SWTResourceManager.getFont(
							"Segoe UI", 11, SWT.NORMAL, false, false));
				
				{
					GridData composite1LData = new GridData();
					composite1LData.heightHint = 35;
					composite1LData.horizontalAlignment = GridData.FILL;
					composite1LData.grabExcessHorizontalSpace = true;
					// The nested composite gives the two explanation labels their own 35-pixel row
					// beneath the 45-day button instead of two rows in the outer grid.
					composite1 = new Composite(this, SWT.NONE);
					GridLayout composite1Layout = new GridLayout();
					composite1Layout.makeColumnsEqualWidth = true;
					composite1Layout.verticalSpacing = 0;
					composite1Layout.marginHeight = 0;
					composite1.setLayout(composite1Layout);
					composite1.setLayoutData(composite1LData);
					
					labelExplanation45Trial = new Label(composite1, SWT.WRAP);
					GridData labelExplanationLData = new GridData();
					labelExplanationLData.horizontalAlignment = GridData.FILL;
					labelExplanationLData.grabExcessHorizontalSpace = true;
					labelExplanation45Trial.setLayoutData(labelExplanationLData);
					labelExplanation45Trial.setFont(SWTResourceManager.getFont(
							"Segoe UI", 9, SWT.NORMAL, false, false));
					labelExplanation45Trial.setText(Messages.LicenseRegistrationOptionsWizardComposite_45daytrial_desc);
					
					labelExplanationRoadMap = new Label(composite1, SWT.WRAP);
					GridData labelExplanationLData1 = new GridData();
					labelExplanationLData1.horizontalAlignment = GridData.FILL;
					labelExplanationLData1.grabExcessHorizontalSpace = true;
					labelExplanationLData1.heightHint = 28;
					labelExplanationRoadMap.setLayoutData(labelExplanationLData1);
					labelExplanationRoadMap.setText(Messages.LicenseRegistrationOptionsWizardComposite_roadmap);
					labelExplanationRoadMap.setFont(SWTResourceManager.getFont(
							"Segoe UI", 9, SWT.NORMAL, false, true));
					labelExplanationRoadMap.setForeground(TColor.BLUE.color());
					// Blue text plus a mouse-up handler make this plain label behave like a link.
					labelExplanationRoadMap.addMouseListener(new MouseAdapter() 
					{
						@Override
						public void mouseUp(MouseEvent e) 
						{
							// Program.launch hands the message string to the operating system's
							// associated program; it fires on any mouse-button release over the
							// label.
							Program.launch(Messages.LicenseRegistrationOptionsWizardComposite_roadmapWebsite);
						}
					});
				}
				
				
			}
			
			{
				buttonRadioOnline = new Button(this, SWT.RADIO | SWT.LEFT);
				buttonRadioOnline.setText(Messages.LicenseRegistrationOptionsWizardComposite_online);
				GridData buttonRadioOnlineLData = new GridData();
				buttonRadioOnlineLData.verticalAlignment = GridData.BEGINNING;
				buttonRadioOnlineLData.horizontalAlignment = GridData.FILL;
				buttonRadioOnlineLData.grabExcessHorizontalSpace = true;
				buttonRadioOnlineLData.heightHint = 45;
				buttonRadioOnline
						.setLayoutData(buttonRadioOnlineLData);
				buttonRadioOnline.setFont(SWTResourceManager.getFont(
						"Segoe UI", 11, SWT.NORMAL, false, false));
			}
			{
				buttonRadioOffline = new Button(this, SWT.RADIO | SWT.LEFT);
				GridData buttonRadioOfflineLData = new GridData();
				buttonRadioOfflineLData.verticalAlignment = GridData.BEGINNING;
				buttonRadioOfflineLData.horizontalAlignment = GridData.FILL;
				buttonRadioOfflineLData.grabExcessHorizontalSpace = true;
				buttonRadioOfflineLData.heightHint = 45;
				buttonRadioOffline
						.setLayoutData(buttonRadioOfflineLData);
				buttonRadioOffline.setText(Messages.LicenseRegistrationOptionsWizardComposite_offline);
				buttonRadioOffline.setFont(SWTResourceManager.getFont(
						"Segoe UI", 11, SWT.NORMAL, false, false));
			}

			{
				// Fixed at 321 by 24 pixels and centred; because it also grabs vertical space, it
				// shares any extra height with the contact panel below.
				GridData textLicenseCodeLData = new GridData();
				textLicenseCodeLData.heightHint = 24;
				textLicenseCodeLData.horizontalAlignment = GridData.CENTER;
				textLicenseCodeLData.widthHint = 321;
				textLicenseCodeLData.grabExcessVerticalSpace = true;
				// SWT.READ_ONLY lets the user select and copy the displayed code but not edit it.
				textLicenseCode = new Text(this, SWT.READ_ONLY);
				textLicenseCode.setLayoutData(textLicenseCodeLData);
				
			}
			{
				GridData contactCompositeLData = new GridData();
				contactCompositeLData.horizontalAlignment = GridData.FILL;
				contactCompositeLData.verticalAlignment = GridData.FILL;
				contactCompositeLData.grabExcessVerticalSpace = true;
				// The field is typed as Composite, so callers see the contact panel only through
				// the Composite API.
				contactComposite = new LicenseContactComposite(this, SWT.NONE);
				contactComposite.setLayoutData(contactCompositeLData);
			}
			// Lays out the children once they have all been added, so the rows get their sizes
			// before the panel is shown.
			this.layout();
		} catch (Exception e) {
			// Exceptions are printed and swallowed, so the constructor returns with only the
			// widgets created before the failure, and the later fields stay null.
			e.printStackTrace();
		}
	}

	public Button getButtonRadioOnline() 
	{
		return buttonRadioOnline;
	}

	public Button getButtonRadioOffline() {
		return buttonRadioOffline;
	}

	public Button getButtonRadio15Trial() {
		return buttonRadio15Trial;
	}

	/**
	 * Returns null when the 45-day option was not built.
	 */
	public Button getButtonRadio45Trial() {
		return buttonRadio45Trial;
	}

	public Text getTextLicenseCode()
	{
		return textLicenseCode;
	}

}
