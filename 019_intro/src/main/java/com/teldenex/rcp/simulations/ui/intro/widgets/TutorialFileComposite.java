/*
 * Builds a 352x60 tutorial row split into two halves. The left half shows a bold file name over a
 * wrapped description. The right half holds two localized buttons. The first button opens the
 * tutorial's data source through OpenGivenFileAction, and the second passes a separate PDF source
 * to the controller's openPdf. Both handlers fetch the view's controller at click time and do
 * nothing if the view or controller is null.
 */
package com.teldenex.rcp.simulations.ui.intro.widgets;

import com.cloudgarden.resource.SWTResourceManager;
import com.teldenex.rcp.simulations.storage.file.ui.actions.OpenGivenFileAction;
import com.teldenex.rcp.simulations.ui.intro.controller.IWelcomeStartChooseController;
import com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcomeView;
import com.teldenex.ui.commons.data.DataSource;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class TutorialFileComposite extends Composite {
	
	private Composite leftComposite;
	private Composite rightComposite;
	private Label fileLb;
	private Composite descriptionComposite;
	private Composite fileComposite;
	private Button openFileBtn;
	private Button openPDFBtn;
	/**
	 * Opened directly as a file by the first button.
	 */
	private final DataSource fileDS;
	/**
	 * Never opened here; it is handed to the controller, which decides how the PDF is shown.
	 */
	private final DataSource pdfDS;
	private String fileName;
	private String description;
	private INewWelcomeView view;

	public TutorialFileComposite(Composite parent, INewWelcomeView view, DataSource fileDS, DataSource pdfDS, String fileName, String description) {
		super(parent, SWT.NONE);
		SWTResourceManager.registerResourceUser(this);

		this.view = view;
		this.fileDS = fileDS;
		this.pdfDS = pdfDS;
		this.fileName = fileName;
		this.description = description;
		
		initGUI();
	}
	
	private void initGUI() {
		try {
			// Children use absolute bounds: the left half spans x 0 to 200, the right half starts
			// at 201, and both are 60 pixels tall.
			setSize(352, 60);
			{
				leftComposite = new Composite(this, SWT.NONE);
				leftComposite.setBounds(0, 0, 200, 60);
				{
					fileComposite = new Composite(leftComposite, SWT.NONE);
					fileComposite.setBounds(0, 0, 200, 20);
					{
						fileLb = new Label(fileComposite, SWT.NONE);
						fileLb.setText(fileName);
						fileLb.setFont(SWTResourceManager.getFont("Arial", 10, SWT.BOLD, false, false));
						fileLb.setForeground(SWTResourceManager.getColor(51, 51, 51));
						fileLb.setBounds(4, 0, 180, 20);
					}
				}
				{
					descriptionComposite = new Composite(leftComposite, SWT.NONE);
					// Starts at y=21, one pixel below the 20-pixel name strip, leaving 40 pixels
					// for up to a few wrapped lines.
					descriptionComposite.setBounds(0, 21, 200, 40);
					{
						// Kept as a local variable, because nothing changes the description after
						// construction.
						StyledText descriptionTxt = new StyledText(descriptionComposite, SWT.MULTI | SWT.WRAP);
						descriptionTxt.setBounds(4, 0, 200, 40);
						descriptionTxt.setText(description);
						descriptionTxt.setFont(SWTResourceManager.getFont("Arial", 8, 0, false, false));
						descriptionTxt.setForeground(SWTResourceManager.getColor(51, 51, 51));
					}
				}
			}
			{
				rightComposite = new Composite(this, SWT.NONE);
				rightComposite.setBounds(201, 0, 200, 60);
				rightComposite.setLayout(null);
				{
					openFileBtn = new Button(rightComposite, SWT.NONE);
					// Label text comes from the Messages bundle, so it follows the active locale.
					openFileBtn.setText(Messages.TutorialFileComposite_OpenFile);
					openFileBtn.setBounds(5, 5, 87, 20);
					// Reacts to a mouse release over the button; the file source goes into a fresh
					// action each time.
					openFileBtn.addMouseListener(new MouseAdapter() {
						
						public void mouseUp(MouseEvent e) {
							if(view == null) return;
							
							IWelcomeStartChooseController controller = view.getController();
							if (controller == null) return;
							
							OpenGivenFileAction openFileAction = new OpenGivenFileAction(fileDS);
							
							if (controller != null) openFileAction.run();
						}
					});
				}
				{
					openPDFBtn = new Button(rightComposite, SWT.NONE);
					openPDFBtn.setText(Messages.TutorialFileComposite_OpenPDF);
					// Sits 24 pixels below the first button (5 plus 20 plus a 4-pixel gap).
					openPDFBtn.setBounds(5, 29, 87, 20);
					openPDFBtn.addMouseListener(new MouseAdapter() {
						
						public void mouseUp(MouseEvent e) {
							if(view == null) return;
							
							IWelcomeStartChooseController controller = view.getController();
							if (controller == null) return;
							
							if(controller == null) return;
							
							// Opening the PDF is delegated to the controller instead of an action
							// created here.
							controller.openPdf(pdfDS);
						}
					});
				}
			}
		} catch (Exception e) {
            // Any construction exception is printed and swallowed.
            e.printStackTrace();
		}
	}
	
}
