/*
 * Builds a fixed-size clickable row with a document icon and a file name. Clicking the name runs
 * OpenGivenFileAction on the stored data source, but only when the view has a controller. Hovering
 * darkens the name and copies this entry's name and description into two StyledText widgets that
 * the caller supplies and that several rows may share. The first row built while the description
 * widget is still empty also fills those widgets, so the preview shows that entry until another
 * row is hovered.
 */
package com.teldenex.rcp.simulations.ui.intro.widgets;

import com.cloudgarden.resource.SWTResourceManager;
import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.storage.file.ui.actions.OpenGivenFileAction;
import com.teldenex.rcp.simulations.ui.intro.controller.IWelcomeStartChooseController;
import com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcomeView;
import com.teldenex.rcp.simulations.ui.intro.resources.TImage;
import com.teldenex.ui.commons.data.DataSource;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class ExampleFileComposite extends Composite {
	
	private Label fileLb;
	private Composite fileComposite;
	private Label iconLb;
	/**
	 * Handed to a new OpenGivenFileAction on each click, so every click opens the same source.
	 */
	private final DataSource fileDS;
	private String fileName;
	private String fileDescription;
	private INewWelcomeView view;
	/**
	 * Preview widgets owned by the caller and possibly shared with sibling rows; either may be
	 * null, and then hovering only changes the name colour.
	 */
	private StyledText descriptionLb;
	private StyledText titleLb;

	public ExampleFileComposite(Composite parent, INewWelcomeView view, DataSource fileDS, String fileName, String fileDescription, StyledText descriptionLb, StyledText titleLb) {
		super(parent, SWT.NONE);
		SWTResourceManager.registerResourceUser(this);

		this.view = view;
		this.fileDS = fileDS;
		this.fileName = fileName;
		this.fileDescription = fileDescription;
		this.descriptionLb = descriptionLb;
		this.titleLb = titleLb;
		
		// Only the description text is tested, so the title is written only together with it. For
		// rows A, B and C built in that order, A fills both widgets, and B and C find non-empty
		// text and leave them alone.
		if((this.descriptionLb != null) && (this.titleLb != null)) {
			String description = this.descriptionLb.getText();
			if(description.equals("") == true) {
				descriptionLb.setText(fileDescription);
				titleLb.setText(fileName);
			}
		}
		
		initGUI();
	}
	
	private void initGUI() {
		try {
			// Children are placed by absolute bounds: the row is 353x28 and the inner composite
			// takes its top 22 pixels.
			setSize(353, 28);
			{
				fileComposite = new Composite(this, SWT.NONE);
				fileComposite.setBounds(0, 0, 353, 22);
				{
					iconLb = new Label(fileComposite, SWT.NONE);
					iconLb.setImage(TImage.NEW_WELCOME_DOCUMENT.image());
					iconLb.setBounds(4, 0, 13, 18);
				}
				{
					fileLb = new Label(fileComposite, SWT.NONE);
					// A Label treats '&' as a mnemonic marker, so doubling it shows the name
					// literally: "R&D" becomes "R&&D" and displays as "R&D" with no underlined
					// letter.
					fileLb.setText(fileName.replaceAll("&", "&&"));
					fileLb.setFont(SWTResourceManager.getFont("Tahoma", 8, 0, false, false));
					fileLb.setBounds(26, 2, 210, 20);
					// This gray is the resting colour, and mouseExit restores it.
					fileLb.setForeground(SWTResourceManager.getColor(51, 51, 51));
					fileLb.setCursor(SWTResourceManager.getCursor(SWT.CURSOR_HAND));
					fileLb.addMouseListener(new MouseAdapter() {
						
						public void mouseUp(MouseEvent e) {
							// The controller is looked up again on each click, so one set on the
							// view after construction is still honoured; the action itself only
							// needs fileDS.
							if(view == null) return;
							
							IWelcomeStartChooseController controller = view.getController();
							if (controller == null) return;
							
							OpenGivenFileAction openFileAction = new OpenGivenFileAction(fileDS);
							
							if (controller != null) openFileAction.run();
						}
					});
					
					fileLb.addMouseTrackListener(new MouseTrackAdapter() {
						
						public void mouseEnter(MouseEvent e) {
							// Hover is the only path that overwrites the shared preview widgets
							// after construction.
							fileLb.setForeground(TColor.BLACK.color());
							
							if(descriptionLb != null) {
								descriptionLb.setText(fileDescription);
							}
							
							if(titleLb != null) {
								titleLb.setText(fileName);
							}
							
						}
						
						public void mouseExit(MouseEvent e) {
							fileLb.setForeground(SWTResourceManager.getColor(51, 51, 51));
						}
					});
					
				}
			}
			
		} catch (Exception e) {
            // Any exception while building the children is printed and swallowed, so the row may
            // stay only partly built.
            e.printStackTrace();
		}
	}
	
}
