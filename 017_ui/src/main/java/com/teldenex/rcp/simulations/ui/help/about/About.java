/*
 * Builds the contents of the About box as an SWT composite: a white logo band on top, then a
 * single column of centred rows with the product heading, the address, the phone number, a web
 * site link, an e-mail link and a scrolling read-only disclaimer. The constructor runs initGUI to
 * create every control, then addListeners to attach click handlers to the two link labels. Those
 * handlers start AboutWebsiteAction and AboutEmailAction. All texts come from AboutDic, and
 * whether the current product is an express one decides which site URL is shown. showGUI can also
 * host the composite in its own shell with its own event loop.
 */
package com.teldenex.rcp.simulations.ui.help.about;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.ui.ressources.TFont;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.rcp.simulations.ui.ressources.TImage;
import com.teldenex.ui.commons.rcp.product.TeldeNex;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * About dialog box
 */
public class About extends org.eclipse.swt.widgets.Composite {

	private static final Logger logger = Logger.getLogger(About.class);

	private Composite logoComposite;
	private Label logoLabel;
	private Composite aboutComposite;
	private Label teldeNexLabel;
	private Label iscLabel;
	private Label aboutLabel;
	private Label addressLabel;
	private Composite phoneComposite;
	private Label phoneLabel;
	private Label phoneNumberLabel;
	private Label moreInfoLabel;
	private Composite webSiteComposite;
	private Label webSiteLabel;
	private Label urlLabel;
	private Composite emailComposite;
	private Label emailLabel;
	private Label mailLabel;
	private Label mailIconLabel;
	private Group disclaimerGroup;
	private Text disclaimerText;
	/**
	 * True when the current product's code name matches either of two names, ignoring case. Field
	 * initializers run after the superclass constructor and before the constructor body, so the
	 * flag is already set when initGUI reads it to pick the URL text.
	 */
	private boolean isExpress = TeldeNex.getCurrentProduct().getCodeName().equalsIgnoreCase("procyon")
			|| TeldeNex.getCurrentProduct().getCodeName().equalsIgnoreCase("altair");

	private Label getUrlLabel() {
		return urlLabel;
	}

	private Label getMailLabel() {
		return mailLabel;
	}

	/**
	 * Makes the URL and mail labels behave like links: every mouse press creates a fresh action
	 * and runs it at once. It must run after initGUI, because the fields are null before then. The
	 * null checks cover the case where initGUI threw before a label was created, since initGUI
	 * catches its own exceptions.
	 */
	private void addListeners() {
		Label url = getUrlLabel();
		Label mail = getMailLabel();
		if (url != null) {
			url.addListener(SWT.MouseDown, new Listener() {
				@Override
				public void handleEvent(Event event) {
					AboutWebsiteAction action = new AboutWebsiteAction();
					action.run();
				}
			});
		}
		if (mail != null) {
			mail.addListener(SWT.MouseDown, new Listener() {
				@Override
				public void handleEvent(Event event) {
					AboutEmailAction action = new AboutEmailAction();
					action.run();
				}
			});
		}
	}

	private void initGUI() {
		try {
			logger.info("initGUI");
			// One equal-width column, so each top-level block below (logo band, about area) takes
			// a full-width row of its own.
			GridLayout thisLayout = new GridLayout();
			thisLayout.makeColumnsEqualWidth = true;
			this.setLayout(thisLayout);
			// Initial size in pixels. showGUI reads it to size its shell, while AboutDialog places
			// the composite with FILL_BOTH in a shell it sizes itself.
			this.setSize(526, 452);
			// System cursors belong to the display and are shared, so this one is reused by both
			// link labels and never disposed here.
			Cursor handCursor = getDisplay().getSystemCursor(SWT.CURSOR_HAND);
			{
				GridData logoCompositeLData = new GridData();
				logoCompositeLData.horizontalAlignment = GridData.FILL;
				logoCompositeLData.grabExcessHorizontalSpace = true;
				logoComposite = new Composite(this, SWT.NONE);
				GridLayout logoCompositeLayout = new GridLayout();
				logoCompositeLayout.makeColumnsEqualWidth = true;
				logoComposite.setLayout(logoCompositeLayout);
				logoComposite.setLayoutData(logoCompositeLData);
				// The white band behind the logo; the label inside is centred and grabs both extra
				// width and height.
				logoComposite.setBackground(TColor.WHITE.color());
				{
					GridData logoLabelLData = new GridData();
					logoLabelLData.horizontalAlignment = GridData.CENTER;
					logoLabelLData.grabExcessHorizontalSpace = true;
					logoLabelLData.grabExcessVerticalSpace = true;
					logoLabel = new Label(logoComposite, SWT.NONE);
					logoLabel.setLayoutData(logoLabelLData);
					logoLabel.setImage(TImage.LOGO.image());
				}
			}
			{
				// Zero margins keep the text rows flush with the root column. The composite fills
				// and grabs the remaining space so the disclaimer at its bottom can stretch.
				aboutComposite = new Composite(this, SWT.NONE);
				GridLayout aboutCompositeLayout = new GridLayout();
				aboutCompositeLayout.makeColumnsEqualWidth = true;
				aboutCompositeLayout.marginHeight = 0;
				aboutCompositeLayout.marginWidth = 0;
				GridData aboutCompositeLData = new GridData();
				aboutCompositeLData.horizontalAlignment = GridData.FILL;
				aboutCompositeLData.verticalAlignment = GridData.FILL;
				aboutCompositeLData.grabExcessVerticalSpace = true;
				aboutCompositeLData.grabExcessHorizontalSpace = true;
				aboutComposite.setLayoutData(aboutCompositeLData);
				aboutComposite.setLayout(aboutCompositeLayout);
				
				{
					teldeNexLabel = new Label(aboutComposite, SWT.NONE);
					GridData teldeNexLabelLData = new GridData();
					teldeNexLabelLData.horizontalAlignment = GridData.CENTER;
					teldeNexLabelLData.grabExcessHorizontalSpace = true;
					teldeNexLabel.setLayoutData(teldeNexLabelLData);
					teldeNexLabel.setText(AboutDic.TELDENEX_LABEL);
					teldeNexLabel.setFont(TFont.BOLD.font());
				}
				{
					iscLabel = new Label(aboutComposite, SWT.NONE);
					GridData iscLabelLData = new GridData();
					iscLabelLData.horizontalAlignment = GridData.CENTER;
					iscLabelLData.grabExcessHorizontalSpace = true;
					iscLabel.setLayoutData(iscLabelLData);
					iscLabel.setText(AboutDic.ISC_LABEL);
					iscLabel.setFont(TFont.BOLD.font());
				}
				{
					aboutLabel = new Label(aboutComposite, SWT.CENTER);
					GridData aboutLabelLData = new GridData();
					aboutLabelLData.horizontalAlignment = GridData.FILL;
					aboutLabelLData.grabExcessHorizontalSpace = true;
					aboutLabel.setLayoutData(aboutLabelLData);
					aboutLabel.setText(AboutDic.ABOUT_LABEL);
					// Hidden labels still take their grid row, because their GridData has no
					// exclude flag, so this one leaves a blank line in the layout; moreInfoLabel
					// behaves the same way.
					aboutLabel.setVisible(false);
				}
				{
					addressLabel = new Label(aboutComposite, SWT.NONE);
					GridData addressLabelLData = new GridData();
					addressLabelLData.horizontalAlignment = GridData.CENTER;
					addressLabel.setLayoutData(addressLabelLData);
					// Two bundle entries joined by a newline, so the label always shows two lines:
					// the road line first, then the zip, region and country line.
					StringBuffer address = new StringBuffer(AboutDic.ROAD_NUMBER_LABEL);
					address.append("\n").append(AboutDic.ZIP_REGION_COUNTRY_LABEL);
					addressLabel.setText(address.toString());
					addressLabel.setForeground(TColor.DARK_GRAY_L3.color());
				}
				{
					// Two-column row holding the caption and the grey number side by side, centred
					// as one unit under the address.
					phoneComposite = new Composite(aboutComposite, SWT.NONE);
					GridLayout composite1Layout = new GridLayout();
					composite1Layout.marginHeight = 0;
					composite1Layout.marginWidth = 0;
					composite1Layout.numColumns = 2;
					GridData composite1LData = new GridData();
					composite1LData.horizontalAlignment = GridData.CENTER;
					composite1LData.grabExcessHorizontalSpace = true;
					phoneComposite.setLayoutData(composite1LData);
					phoneComposite.setLayout(composite1Layout);
					{
						phoneLabel = new Label(phoneComposite, SWT.NONE);
						phoneLabel.setText(AboutDic.PHONE_LABEL);
					}
					{
						phoneNumberLabel = new Label(phoneComposite, SWT.NONE);
						phoneNumberLabel.setText(AboutDic.PHONE_NUMBER_LABEL);
						phoneNumberLabel.setForeground(TColor.DARK_GRAY_L3.color());
					}
				}
				{
					moreInfoLabel = new Label(aboutComposite, SWT.CENTER);
					GridData moreInfoLabelLData = new GridData();
					moreInfoLabelLData.horizontalAlignment = GridData.FILL;
					moreInfoLabelLData.grabExcessHorizontalSpace = true;
					moreInfoLabel.setLayoutData(moreInfoLabelLData);
					moreInfoLabel.setText(AboutDic.MORE_INFO_LABEL);
					moreInfoLabel.setVisible(false);
				}
				{
					webSiteComposite = new Composite(aboutComposite, SWT.NONE);
					GridLayout composite2Layout = new GridLayout();
					composite2Layout.marginHeight = 0;
					composite2Layout.marginWidth = 0;
					composite2Layout.numColumns = 2;
					GridData composite2LData = new GridData();
					composite2LData.grabExcessHorizontalSpace = true;
					composite2LData.horizontalAlignment = GridData.CENTER;
					webSiteComposite.setLayoutData(composite2LData);
					webSiteComposite.setLayout(composite2Layout);
					{
						webSiteLabel = new Label(webSiteComposite, SWT.NONE);
						webSiteLabel.setText(AboutDic.WEB_SITE_LABEL);
					}
					{
						urlLabel = new Label(webSiteComposite, SWT.NONE);
						// Express products show the express site text. AboutWebsiteAction.run
						// makes the same choice on its own when it picks which page to open.
						if (isExpress) {
							urlLabel.setText(AboutDic.URL_SITE_EXPRESS_LABEL);
						}
						else {
							urlLabel.setText(AboutDic.URL_SITE_LABEL);
						}
						// The blue text and hand cursor only mark the label as clickable; the
						// click itself is handled by the listener added in addListeners.
						urlLabel.setForeground(TColor.BLUE.color());
						urlLabel.setCursor(handCursor);
					}
				}
				{
					emailComposite = new Composite(aboutComposite, SWT.NONE);
					GridLayout emailCompositeLayout = new GridLayout();
					emailCompositeLayout.marginHeight = 0;
					emailCompositeLayout.marginWidth = 0;
					// Three columns: the caption, the mail link, which fills and grabs the spare
					// width, and the mail icon.
					emailCompositeLayout.numColumns = 3;
					GridData emailCompositeLData = new GridData();
					emailCompositeLData.horizontalAlignment = GridData.CENTER;
					emailCompositeLData.grabExcessHorizontalSpace = true;
					emailComposite.setLayoutData(emailCompositeLData);
					emailComposite.setLayout(emailCompositeLayout);
					{
						emailLabel = new Label(emailComposite, SWT.NONE);
						emailLabel.setText(AboutDic.EMAIL_LABEL);
					}
					{
						mailLabel = new Label(emailComposite, SWT.NONE);
						GridData mailLabelLData = new GridData();
						mailLabelLData.horizontalAlignment = GridData.FILL;
						mailLabelLData.grabExcessHorizontalSpace = true;
						mailLabel.setLayoutData(mailLabelLData);
						mailLabel.setText(AboutDic.MAIL_LABEL);
						mailLabel.setForeground(TColor.BLUE.color());
						mailLabel.setCursor(handCursor);
					}
					{
						mailIconLabel = new Label(emailComposite, SWT.NONE);
						mailIconLabel.setImage(TIcon.MAIL.image());
					}
				}
				{
					// This group is the only row here that grabs vertical space, so extra dialog
					// height goes to it, and a long disclaimer scrolls inside the Text rather than
					// pushing the other rows away.
					disclaimerGroup = new Group(aboutComposite, SWT.NONE);
					GridLayout disclaimerGroupLayout = new GridLayout();
					disclaimerGroupLayout.makeColumnsEqualWidth = true;
					disclaimerGroup.setLayout(disclaimerGroupLayout);
					GridData disclaimerGroupLData = new GridData();
					disclaimerGroupLData.horizontalAlignment = GridData.FILL;
					disclaimerGroupLData.verticalAlignment = GridData.FILL;
					disclaimerGroupLData.grabExcessVerticalSpace = true;
					disclaimerGroupLData.grabExcessHorizontalSpace = true;
					disclaimerGroup.setLayoutData(disclaimerGroupLData);
					disclaimerGroup.setText(AboutDic.DISCLAIMER_GROUP_LABEL);
					disclaimerGroup.setFont(TFont.BOLD.font());
					{
						disclaimerText = new Text(disclaimerGroup, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
						GridData disclaimerTextLData = new GridData();
						disclaimerTextLData.horizontalAlignment = GridData.FILL;
						disclaimerTextLData.verticalAlignment = GridData.FILL;
						disclaimerTextLData.grabExcessVerticalSpace = true;
						disclaimerTextLData.grabExcessHorizontalSpace = true;
						disclaimerText.setLayoutData(disclaimerTextLData);
						// Read-only, but it can still be selected and scrolled.
						disclaimerText.setEditable(false);
						disclaimerText.setText(AboutDic.DISCLAIMER_TEXT);
						disclaimerText.setFont(TFont.NORMAL.font());
					}
				}
			}
			// Lays out all the children now that they exist.
			this.layout();
		}
		catch (Exception e) {
			// Any failure while building is printed, logged and shown in an error dialog. Controls
			// created before the failure stay in place, and fields for later controls remain null.
			e.printStackTrace();
			logger.error("exception error", e);
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}

	/**
	 * Main method to display this org.eclipse.swt.widgets.Composite inside a new Shell.
	 */
	public static void main(String[] args) {
		showGUI();
	}

	/**
	 * Displays this org.eclipse.swt.widgets.Composite inside a new Shell.
	 */
	public static void showGUI() {
		// Uses the default display and runs its own event loop, so it only suits standalone use
		// such as main, not code already inside a workbench loop.
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		About inst = new About(shell, SWT.NULL);
		Point size = inst.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();
		// A 0x0 size only occurs if initGUI failed before setSize, and then both are packed to
		// their preferred size. Otherwise computeTrim turns the 526x452 client area into the
		// larger outer shell size, adding the title bar and borders.
		if (size.x == 0 && size.y == 0) {
			inst.pack();
			shell.pack();
		}
		else {
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}

		shell.open();
		// Dispatches events until the user closes the shell; sleep yields the thread while no
		// event is pending.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		shell.dispose();
	}

	/**
	 * Creates a About Composite.
	 * 
	 * @param parent
	 * @param style
	 */
	public About(Composite parent, int style) {
		super(parent, style);
		logger.info("creates an About");
		initGUI();
		// Listeners are attached after initGUI because they read the label fields that initGUI
		// assigns.
		addListeners();
	}

	/**
	 * Replaces the text of the bold first heading, which initGUI set from the bundle. Call it only
	 * after construction, since the label is created in initGUI; AboutDialog passes its product
	 * info through here.
	 */
	public void setProductLabel(final String productLabel) {
		teldeNexLabel.setText(productLabel);
	}
}
