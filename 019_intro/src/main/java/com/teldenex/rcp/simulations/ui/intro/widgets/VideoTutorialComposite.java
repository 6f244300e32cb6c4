/*
 * Builds one video tutorial entry. On the left, a 210x141 thumbnail label switches between the
 * inactive and active images as the pointer enters and leaves, and a click opens the URL with
 * Program.launch. On the right, a panel shows the bold video name and a wrapped description. Every
 * child gets absolute bounds, and a final pack() sizes this composite around them.
 */
package com.teldenex.rcp.simulations.ui.intro.widgets;

import com.cloudgarden.resource.SWTResourceManager;
import com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcomeView;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class VideoTutorialComposite extends Composite {
	
	private Composite leftComposite;
	private Composite rightComposite;
	private String videoName;
	private String description;
	private String url;
	/**
	 * The caller supplies both thumbnails; this class only swaps which one the label shows.
	 */
	private Image thumbnailInactiveImg;
	private Image thumbnailActiveImg;
	private Label thumbnailLb;
	private StyledText videoDescriptionLb;
	private Label videoNameLb;
	private INewWelcomeView view;

	public VideoTutorialComposite(Composite parent, INewWelcomeView view, String videoName, String description, String url, Image thumbnailInactiveImg, Image thumbnailActiveImg) {
		super(parent, SWT.NONE);
		SWTResourceManager.registerResourceUser(this);

		this.view = view;
		this.videoName = videoName;
		this.description = description;
		this.url = url;
		this.thumbnailInactiveImg = thumbnailInactiveImg;
		this.thumbnailActiveImg = thumbnailActiveImg;
		initGUI();
	}
	
	private void initGUI() {
		try {
			{
				leftComposite = new Composite(this, SWT.NONE);
				leftComposite.setLayout(null);
				leftComposite.setBounds(0, 0, 210, 141);
				{
					thumbnailLb = new Label(leftComposite, SWT.NONE);
					thumbnailLb.setBounds(0, 0, 210, 141);
					thumbnailLb.setCursor(SWTResourceManager.getCursor(SWT.CURSOR_HAND));
					// Starts inactive, matching the state that mouseExit returns to.
					thumbnailLb.setImage(thumbnailInactiveImg);
					thumbnailLb.addMouseListener(new MouseAdapter() {
						
						public void mouseUp(MouseEvent e) {
							// Program.launch hands the string to the operating system's associated
							// program, for example the default browser for an http address.
							Program.launch(url);
						}
					});
					
					thumbnailLb.addMouseTrackListener(new MouseTrackAdapter() {
						
						public void mouseEnter(MouseEvent e) {
							// Shows the active image only while the pointer is over the thumbnail.
							thumbnailLb.setImage(thumbnailActiveImg);
						}
						
						public void mouseExit(MouseEvent e) {
							thumbnailLb.setImage(thumbnailInactiveImg);
						}
					});
				}
			}
			{
				rightComposite = new Composite(this, SWT.NONE);
				// Starts at x=210, the thumbnail's right edge, so the two panels sit side by side.
				rightComposite.setBounds(210, 0, 380, 141);
				rightComposite.setLayout(null);
				{
					// Name on one 15-pixel line at the top; the description starts 5 pixels below
					// it.
					videoNameLb = new Label(rightComposite, SWT.NONE);
					videoNameLb.setFont(SWTResourceManager.getFont("Arial", 8, SWT.BOLD));
					videoNameLb.setText(videoName);
					videoNameLb.setBounds(5, 5, 270, 15);
				}
				{
					videoDescriptionLb = new StyledText(rightComposite, SWT.MULTI | SWT.WRAP);
					videoDescriptionLb.setFont(SWTResourceManager.getFont("Arial", 8, SWT.NORMAL));
					videoDescriptionLb.setForeground(SWTResourceManager.getColor(51, 51, 51));
					videoDescriptionLb.setText(description);
					videoDescriptionLb.setBounds(5, 25, 270, 210);
				}
			}
			
			// No size is set earlier, so pack() lets the null-layout composite take the bounding
			// box of its children: 210 plus 380 gives 590 wide, and 141 high.
			pack();
			
		} catch (Exception e) {
            // Any exception during construction is printed and swallowed.
            e.printStackTrace();
		}
	}
}
