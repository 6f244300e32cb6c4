/*
 * Builds a 353x68 block: a bold file name at the top, a ButtonComposite start button beside it
 * that uses inactive and active images, and a wrapped description underneath. Releasing the mouse
 * on the button runs OpenGivenFileAction for the stored data source, but only when the view and
 * its controller are present at that moment. The description lives inside this block, unlike
 * ExampleFileComposite, which writes its text into widgets owned by the caller.
 */
package com.teldenex.rcp.simulations.ui.intro.widgets;

import com.cloudgarden.resource.SWTResourceManager;
import com.teldenex.rcp.simulations.storage.file.ui.actions.OpenGivenFileAction;
import com.teldenex.rcp.simulations.ui.intro.controller.IWelcomeStartChooseController;
import com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcomeView;
import com.teldenex.rcp.simulations.ui.intro.resources.TImage;
import com.teldenex.ui.commons.data.DataSource;
import com.teldenex.ui.commons.swt.button.ButtonComposite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class ExampleFileWithDescriptionComposite extends Composite {
	
	private Label fileLb;
	private StyledText descriptionTxt;
	private Composite fileComposite;
	private ButtonComposite openFileBtn;
	/**
	 * Passed to a new OpenGivenFileAction on every click of the start button.
	 */
	private final DataSource fileDS;
	private String fileName;
	private String fileDescription;
	private INewWelcomeView view;

	public ExampleFileWithDescriptionComposite(Composite parent, INewWelcomeView view, DataSource fileDS, String fileName, String fileDescription) {
		super(parent, SWT.NONE);
		SWTResourceManager.registerResourceUser(this);

		this.view = view;
		this.fileDS = fileDS;
		this.fileName = fileName;
		this.fileDescription = fileDescription;
		
		initGUI();
	}
	
	private void initGUI() {
		try {
			setSize(353, 68);
			{
				fileComposite = new Composite(this, SWT.NONE);
				fileComposite.setBounds(0, 0, 353, 68);
				{
					fileLb = new Label(fileComposite, SWT.NONE);
					fileLb.setText(fileName);
					fileLb.setFont(SWTResourceManager.getFont("Tahoma", 9, SWT.BOLD, false, false));
					fileLb.setBounds(0, 0, 210, 20);
				}
				{
					// The two images are the button's inactive and active looks; ButtonComposite
					// decides when to switch between them.
					openFileBtn = new ButtonComposite(fileComposite, TImage.NEW_WELCOME_START_INACTIVE.image(), TImage.NEW_WELCOME_START_ACTIVE.image());
					openFileBtn.setBounds(220, 0, 52, 22);
					// The listener is attached to the inner composite returned by getComposite(),
					// so a release over that area is what triggers the open.
					openFileBtn.getComposite().addMouseListener(new MouseAdapter() {
						
						public void mouseUp(MouseEvent e) {
							// Without a view or controller, the click is ignored; the controller
							// is fetched per click rather than cached.
							if(view == null) return;
							
							IWelcomeStartChooseController controller = view.getController();
							if (controller == null) return;
							
							OpenGivenFileAction openFileAction = new OpenGivenFileAction(fileDS);
							
							if (controller != null) openFileAction.run();
						}
					});
				}
				{
					// Starts at y=35, below the 20-pixel name strip and the 22-pixel button, and
					// wraps within 270 pixels.
					descriptionTxt = new StyledText(fileComposite, SWT.MULTI | SWT.WRAP);
					descriptionTxt.setBounds(0, 35, 270, 40);
					descriptionTxt.setText(fileDescription);
					descriptionTxt.setFont(SWTResourceManager.getFont("Tahoma", 8, 0, false, false));
				}
			}
			
		} catch (Exception e) {
            // Construction errors are printed and swallowed, which can leave the block partly
            // built.
            e.printStackTrace();
		}
	}
	
}
