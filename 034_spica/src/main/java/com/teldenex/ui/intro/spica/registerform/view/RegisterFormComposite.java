/*
 * Builds an SWT registration form in three stacked bands: a white header with a bold title and an
 * image, a 2-pixel horizontal rule, and a content row. The content row holds the last name, first
 * name and email fields with red "*" flags and a register button, then a vertical rule, then a
 * fixed-width panel with read-only text and a "see more" link label. The constructor runs initGUI,
 * then addListeners, then creates the controller, then hides every flag. Pressing the button reads
 * the three fields through the private getters, wraps them in a RegisterFormModel and passes it to
 * the controller. flagInvalidFields is the public way to show or hide the flags and the legend
 * after construction.
 */
package com.teldenex.ui.intro.spica.registerform.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.ui.commons.swt.button.SWTResourceManager;
import com.teldenex.ui.intro.spica.registerform.controller.RegisterFormController;
import com.teldenex.ui.intro.spica.registerform.model.RegisterFormModel;
import com.teldenex.ui.intro.spica.resources.TImages;
import com.teldenex.ui.intro.spica.urls.SpicaURL;
import com.teldenex.ui.intro.spica.welcome.composite.controller.SpicaWelcomeMouseAdapter;
import com.teldenex.ui.intro.spica.welcome.composite.view.SpicaWelcomeComposite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Registration form composite with a publication block
 * 
 */
public class RegisterFormComposite extends Composite {

	/**
	 * Header composite
	 */
	private Composite headerComposite;

	/**
	 * Header line composite
	 */
	private Composite horiz_line_composite;

	/**
	 * Text to indicate that empty fields are invalid
	 */
	private Label invalidLegendLabel;

	/**
	 * Link to see more information
	 */
	private Label seeMoreLabel;

	/**
	 * Composite holding the publication text and link
	 */
	private Composite composite;

	/**
	 * Contact email
	 */
	private Text emailText;

	/**
	 * Label for <code>emailText</code>
	 */
	private Label emailLabel;

	/**
	 * User first name
	 */
	private Text firstnameText;

	/**
	 * Label for <code>firstnameText</code>
	 */
	private Label firstnameLabel;

	/**
	 * User last name
	 */
	private Text lastnameText;

	/**
	 * Label for <code>lastnameText</code>
	 */
	private Label lastnameLabel;

	/**
	 * Vertical line composite
	 */
	private Composite vertical_line_composite;

	/**
	 * Embedded image composite in <code>headerComposite</code>
	 */
	private Composite headerImageComposite;

	/**
	 * Embedded text composite in <code>headerComposite</code>
	 */
	private Composite headerTextComposite;

	/**
	 * Header title image
	 */
	private Label header_title_image;

	/**
	 * Header title text
	 */
	private Label headerTitle;

	/**
	 * Register button
	 */
	private Button registerButton;

	/**
	 * Composite for <code>registerButton</code>
	 */
	private Composite actionComposite;

	/**
	 * Only fields composite
	 */
	private Composite fieldsComposite;

	/**
	 * Composite for publications
	 */
	private Composite pubComposite;

	/**
	 * Composite for fields labels and text
	 */
	private Composite formComposite;

	/**
	 * Content composite inheriting the 3 content composites
	 */
	private Composite contentComposite;

	/**
	 * Description text for publications
	 */
	private Text messageText;

	/**
	 * Controller binded to this Composite view
	 */
	private RegisterFormController controller;

	
	/**
	 * Invalid flag for the last name
	 */
	private Label lastnameInvalidFlagLabel;
	/**
	 * Invalid flag for the first name
	 */
	private Label firstnameInValidFlagLabel;
	/**
	 * Invalid flag for the email
	 */
	private Label emailInvalidFlagLabel;
	

	
	/**
	 * Invalid flag text
	 */
	private static final String INVALID_FLAG = "*";

	/**
	 * Attaches the listeners to the button and the link
	 */
	private void addListeners() {
		// ************************************************
		// Register button
		// ************************************************
		if (registerButton != null) {
			// Both listener blocks are skipped when their widget is null, so addListeners attaches
			// nothing if it runs before initGUI has created the button and the label.
			registerButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent evt) {
					// The controller field is read when the button is clicked, not when the
					// listener is attached. That is why the constructor can attach this listener
					// before it assigns the controller.
					if (controller != null) {
						// Argument order is last name, first name, email. The getters return the
						// raw field contents, so an empty field arrives as an empty string and
						// nothing is trimmed or validated here.
						RegisterFormModel registration = new RegisterFormModel(RegisterFormComposite.this.getLastName(), RegisterFormComposite.this.getFirstName(), RegisterFormComposite.this.getEmail());
						controller.setRegistration(registration);
					}
				}
			});
		}
		// ************************************************
		// See more GUI
		// ************************************************
		if (seeMoreLabel != null) {
			// The label only becomes a link through this adapter, built with SpicaURL.SEE_MORE.
			// Its click handling lives in SpicaWelcomeMouseAdapter.
			SpicaWelcomeMouseAdapter mouseL = new SpicaWelcomeMouseAdapter(
					SpicaURL.SEE_MORE);
			seeMoreLabel.addMouseListener(mouseL);
		}
	}

	/**
	 * Initializes the GUI.
	 */
	private void initGUI() {
		// One column with zero margins and spacing, so the header, the horizontal rule and the
		// content composite stack vertically in the order they are created and touch each other.
		final GridLayout thisLayout = new GridLayout();
		thisLayout.makeColumnsEqualWidth = true;
		thisLayout.marginHeight = 0;
		thisLayout.marginWidth = 0;
		thisLayout.verticalSpacing = 0;
		thisLayout.horizontalSpacing = 0;
		this.setLayout(thisLayout);
		// Starting size only. Inside RegisterFormDialog the shell is set to 470x270 and this
		// composite gets FILL layout data, so the shell's layout sets its final size.
		this.setSize(608, 262);

		// HEADER AREA
		{
			headerComposite = new Composite(this, SWT.NONE);
			GridLayout headerCompositeLayout = new GridLayout();
			headerCompositeLayout.horizontalSpacing = 0;
			headerCompositeLayout.marginHeight = 0;
			headerCompositeLayout.marginWidth = 0;
			headerCompositeLayout.verticalSpacing = 0;
			// Two columns: the text composite is created first and sits on the left, the image
			// composite sits on the right. The 12-pixel side margins inset both from the dialog
			// edges.
			headerCompositeLayout.numColumns = 2;
			headerCompositeLayout.marginLeft = 12;
			headerCompositeLayout.marginRight = 12;
			GridData headerCompositeLData = new GridData();
			headerCompositeLData.horizontalAlignment = GridData.FILL;
			headerCompositeLData.grabExcessHorizontalSpace = true;
			headerCompositeLData.verticalAlignment = GridData.BEGINNING;
			// Fixes the header band at 46 pixels high, so the content row below receives all the
			// remaining height.
			headerCompositeLData.heightHint = 46;
			headerComposite.setLayoutData(headerCompositeLData);
			headerComposite.setLayout(headerCompositeLayout);
			headerComposite.setBackground(TColor.WHITE_BACKGROUND_OK.color());

			// TEXTS
			{
				headerTextComposite = new Composite(headerComposite, SWT.NONE);
				headerTextComposite.setBackground(TColor.WHITE_BACKGROUND_OK
						.color());
				GridLayout headerTextCompositeLayout = new GridLayout();
				headerTextCompositeLayout.makeColumnsEqualWidth = true;
				// The 12-pixel top margin lowers the title inside the fixed 46-pixel header.
				headerTextCompositeLayout.marginTop = 12;
				GridData headerTextCompositeLData = new GridData();
				headerTextCompositeLData.horizontalAlignment = GridData.FILL;
				headerTextCompositeLData.grabExcessHorizontalSpace = true;
				headerTextCompositeLData.verticalAlignment = GridData.BEGINNING;
				headerTextComposite.setLayoutData(headerTextCompositeLData);
				headerTextComposite.setLayout(headerTextCompositeLayout);
				{
					headerTitle = new Label(headerTextComposite, SWT.NONE);
					GridData headerTitleLData = new GridData();
					headerTitle.setLayoutData(headerTitleLData);
					headerTitle
							.setText(Messages.RegisterFormComposite_header_title);
					headerTitle.setFont(SWTResourceManager.getFont("Tahoma", 9,
							SWT.BOLD, false, false));
					headerTitle.setBackground(TColor.WHITE_BACKGROUND_OK
							.color());
				}
			}
			{
				headerImageComposite = new Composite(headerComposite, SWT.NONE);
				headerImageComposite.setBackground(TColor.WHITE_BACKGROUND_OK
						.color());
				GridLayout headerImageCompositeLayout = new GridLayout();
				headerImageCompositeLayout.makeColumnsEqualWidth = true;
				headerImageCompositeLayout.horizontalSpacing = 0;
				headerImageCompositeLayout.marginHeight = 0;
				headerImageCompositeLayout.marginWidth = 0;
				headerImageCompositeLayout.verticalSpacing = 0;
				GridData headerImageCompositeLData = new GridData();
				headerImageCompositeLData.grabExcessVerticalSpace = true;
				headerImageCompositeLData.grabExcessHorizontalSpace = true;
				headerImageCompositeLData.verticalAlignment = GridData.FILL;
				headerImageCompositeLData.horizontalAlignment = GridData.FILL;
				headerImageComposite.setLayoutData(headerImageCompositeLData);
				headerImageComposite.setLayout(headerImageCompositeLayout);
				{
					GridData header_title_imageLData = new GridData();
					// END alignment combined with grabbing the spare width pushes the
					// 32-pixel-wide image to the right edge of its cell.
					header_title_imageLData.horizontalAlignment = GridData.END;
					header_title_imageLData.grabExcessHorizontalSpace = true;
					header_title_imageLData.grabExcessVerticalSpace = true;
					header_title_imageLData.widthHint = 32;
					header_title_image = new Label(headerImageComposite,
							SWT.NONE);
					header_title_image.setLayoutData(header_title_imageLData);
					headerTitle.setBackground(TColor.WHITE_BACKGROUND_OK
							.color());
					header_title_image.setImage(TImages.HISTORY.image());
					header_title_image.setBackground(TColor.WHITE_BACKGROUND_OK
							.color());
				}
			}
		}
		{
			// The rule is drawn by the background image of an empty composite whose height hint is
			// 2 pixels. Its width follows the window because it fills and grabs horizontally.
			horiz_line_composite = new Composite(this, SWT.NONE);
			GridLayout horiz_line_compositeLayout = new GridLayout();
			horiz_line_compositeLayout.makeColumnsEqualWidth = true;
			horiz_line_compositeLayout.marginHeight = 0;
			horiz_line_compositeLayout.horizontalSpacing = 0;
			horiz_line_compositeLayout.marginWidth = 0;
			horiz_line_compositeLayout.verticalSpacing = 0;
			GridData horiz_line_compositeLData = new GridData();
			horiz_line_compositeLData.horizontalAlignment = GridData.FILL;
			horiz_line_compositeLData.grabExcessHorizontalSpace = true;
			horiz_line_compositeLData.verticalAlignment = GridData.BEGINNING;
			horiz_line_compositeLData.heightHint = 2;
			horiz_line_composite.setLayoutData(horiz_line_compositeLData);
			horiz_line_composite.setLayout(horiz_line_compositeLayout);
			horiz_line_composite.setBackgroundImage(TImages.WELCOME_HORIZONTAL_LINE.image());
		}

		// Three columns filled in creation order: the form, the vertical rule, then the
		// publication panel. Grabbing in both directions makes this row take all the height left
		// under the header and the rule.
		contentComposite = new Composite(this, SWT.NONE);
		GridLayout contentCompositeLayout = new GridLayout();
		contentCompositeLayout.numColumns = 3;
		contentCompositeLayout.marginHeight = 0;
		contentCompositeLayout.marginWidth = 0;
		contentCompositeLayout.verticalSpacing = 0;
		contentCompositeLayout.horizontalSpacing = 0;
		GridData contentCompositeLData = new GridData();
		contentCompositeLData.grabExcessHorizontalSpace = true;
		contentCompositeLData.horizontalAlignment = GridData.FILL;
		contentCompositeLData.verticalAlignment = GridData.FILL;
		contentCompositeLData.grabExcessVerticalSpace = true;
		contentComposite.setLayoutData(contentCompositeLData);
		contentComposite.setLayout(contentCompositeLayout);
		{

			// The form column is the only one of the three that grabs spare width; the rule and
			// the panel have width hints of 2 and 137. At the 608-pixel starting width, the form
			// therefore gets roughly 608 - 2 - 137 = 469 pixels before margins.
			formComposite = new Composite(contentComposite, SWT.NONE);
			GridLayout formCompositeLayout = new GridLayout();
			formCompositeLayout.makeColumnsEqualWidth = true;
			formCompositeLayout.marginTop = 15;
			formCompositeLayout.marginLeft = 5;
			formCompositeLayout.marginRight = 5;
			GridData formCompositeLData = new GridData();
			formCompositeLData.verticalAlignment = GridData.FILL;
			formCompositeLData.grabExcessVerticalSpace = true;
			formCompositeLData.horizontalAlignment = GridData.FILL;
			formCompositeLData.grabExcessHorizontalSpace = true;
			formComposite.setLayoutData(formCompositeLData);
			formComposite.setLayout(formCompositeLayout);
			{
				// The layout data is prepared in its own block and applied to fieldsComposite
				// further down, together with the layout.
				GridData fieldsLData = null;
				fieldsComposite = new Composite(formComposite, SWT.NONE);
				{
					fieldsLData = new GridData();
					fieldsLData.verticalAlignment = GridData.FILL;
					fieldsLData.grabExcessVerticalSpace = true;
					fieldsLData.horizontalAlignment = GridData.FILL;
					fieldsLData.grabExcessHorizontalSpace = true;
				}
				{
					GridLayout fieldsCompositeLayout = new GridLayout();
					// Each row is label, text, flag. GridLayout fills cells row by row in creation
					// order, so the three widgets of a field must be created in exactly that
					// order. The legend below spans all 3 columns and forms a fourth row.
					fieldsCompositeLayout.numColumns = 3;
					fieldsCompositeLayout.horizontalSpacing = 10;
					fieldsCompositeLayout.verticalSpacing = 8;
					fieldsCompositeLayout.marginLeft = 5;
					fieldsCompositeLayout.marginBottom = 10;
					fieldsCompositeLayout.marginRight = 5;
					fieldsCompositeLayout.marginTop = 10;
					fieldsComposite.setLayout(fieldsCompositeLayout);
					fieldsComposite.setLayoutData(fieldsLData);
				}
				{
					// One font and one red colour are shared by the three flag labels and the
					// legend, so all four look alike.
					Font invalidFlagFont = SWTResourceManager.getFont("Tahoma",
							7, SWT.NONE, false, false);
					Color invalidFlagColor = SWTResourceManager.getColor(255, 29, 44);
					// LastName
					lastnameLabel = new Label(fieldsComposite, SWT.NONE);
					GridData lastnameLabelLData = new GridData();
					lastnameLabel.setLayoutData(lastnameLabelLData);
					lastnameLabel
							.setText(Messages.RegisterFormComposite_lastname);
					lastnameLabel.setAlignment(SWT.RIGHT);
					GridData lastnameTextLData = null;
					lastnameTextLData = new GridData();
					lastnameTextLData.grabExcessHorizontalSpace = true;
					lastnameTextLData.horizontalAlignment = GridData.FILL;
					lastnameTextLData.verticalAlignment = GridData.BEGINNING;
					// FILL plus horizontal grab stretches the text box across the middle column.
					// The label and flag columns keep their natural width.
					lastnameText = new Text(fieldsComposite, SWT.BORDER);
					lastnameText.setLayoutData(lastnameTextLData);
					{
						// The flag sits in the third column. flagInvalidFields only toggles its
						// visibility and never sets GridData.exclude, so a hidden flag still holds
						// its cell and the fields do not shift when flags appear.
						lastnameInvalidFlagLabel = new Label(fieldsComposite, SWT.NONE);
						GridData lastnameInvalidFlagLData = new GridData();
						lastnameInvalidFlagLabel.setLayoutData(lastnameInvalidFlagLData);
						lastnameInvalidFlagLabel.setText(INVALID_FLAG);
						lastnameInvalidFlagLabel.setFont(invalidFlagFont);
						lastnameInvalidFlagLabel.setForeground(invalidFlagColor);
					}
					// firstname
					firstnameLabel = new Label(fieldsComposite, SWT.NONE);
					GridData firstnameLabelLData = new GridData();
					firstnameLabel.setLayoutData(firstnameLabelLData);
					firstnameLabel
							.setText(Messages.RegisterFormComposite_firstname);
					firstnameLabel.setAlignment(SWT.RIGHT);
					GridData firstnameTextLData = new GridData();
					firstnameTextLData.grabExcessHorizontalSpace = true;
					firstnameTextLData.horizontalAlignment = GridData.FILL;
					firstnameTextLData.verticalAlignment = GridData.BEGINNING;
					firstnameText = new Text(fieldsComposite, SWT.BORDER);
					firstnameText.setLayoutData(firstnameTextLData);
					{
						firstnameInValidFlagLabel = new Label(fieldsComposite,
								SWT.NONE);
						GridData firstnameInValidFlagLabelLData = new GridData();
						firstnameInValidFlagLabel
								.setLayoutData(firstnameInValidFlagLabelLData);
						firstnameInValidFlagLabel
								.setText(INVALID_FLAG);
						firstnameInValidFlagLabel.setFont(invalidFlagFont);
						firstnameInValidFlagLabel.setForeground(invalidFlagColor);
					}
					// contact email
					emailLabel = new Label(fieldsComposite, SWT.NONE);
					GridData emailLabelLData = new GridData();
					emailLabel.setLayoutData(emailLabelLData);
					emailLabel.setText(Messages.RegisterFormComposite_email);
					emailLabel.setAlignment(SWT.RIGHT);
					GridData emailTextLData = null;
					emailTextLData = new GridData();
					emailTextLData.horizontalAlignment = GridData.FILL;
					emailTextLData.grabExcessHorizontalSpace = true;
					emailTextLData.verticalAlignment = GridData.BEGINNING;
					emailText = new Text(fieldsComposite, SWT.BORDER);
					emailText.setLayoutData(emailTextLData);
					{
						emailInvalidFlagLabel = new Label(fieldsComposite, SWT.NONE);
						GridData emailInvalidFlagLabelLData = new GridData();
						emailInvalidFlagLabel.setLayoutData(emailInvalidFlagLabelLData);
						emailInvalidFlagLabel.setText(INVALID_FLAG);
						emailInvalidFlagLabel.setFont(invalidFlagFont);
						emailInvalidFlagLabel.setForeground(invalidFlagColor);
						
					}
					// mandatory field legend
					{
						// The legend is created last so that it starts a new row after the three
						// field rows.
						invalidLegendLabel = new Label(fieldsComposite, SWT.NONE);
						GridData invalidLegendLabelLData = new GridData();
						invalidLegendLabelLData.horizontalAlignment = GridData.END;
						invalidLegendLabel.setLayoutData(invalidLegendLabelLData);
						invalidLegendLabel.setText(INVALID_FLAG + " = "
								+ Messages.RegisterFormComposite_legend_invalid);
						// The span is set after setLayoutData but still takes effect, because the
						// label holds this same GridData object and the layout reads it when it
						// runs.
						invalidLegendLabelLData.horizontalSpan = 3;
						invalidLegendLabel.setFont(invalidFlagFont);
						invalidLegendLabel.setForeground(invalidFlagColor);						
					}
				}
			}
			{
				// formComposite has a single column, so this composite is placed below the fields.
				// Its 45-pixel height hint reserves room for the button.
				actionComposite = new Composite(formComposite, SWT.NONE);
				GridLayout actionCompositeLayout = new GridLayout();
				actionCompositeLayout.makeColumnsEqualWidth = true;
				GridData actionCompositeLData = new GridData();
				actionCompositeLData.grabExcessHorizontalSpace = true;
				actionCompositeLData.horizontalAlignment = GridData.FILL;
				actionCompositeLData.verticalAlignment = GridData.BEGINNING;
				actionCompositeLData.heightHint = 45;
				actionComposite.setLayoutData(actionCompositeLData);
				actionComposite.setLayout(actionCompositeLayout);

				{
					// CENTER alignment with grabbed space keeps the button in the middle of the
					// row. The two spaces padded on each side of the text widen the button.
					registerButton = new Button(actionComposite, SWT.PUSH
							| SWT.CENTER);
					GridData registerButtonLData = new GridData();
					registerButtonLData.horizontalAlignment = GridData.CENTER;
					registerButtonLData.grabExcessHorizontalSpace = true;
					registerButton.setLayoutData(registerButtonLData);
					registerButton
							.setText("  " + Messages.RegisterFormComposite_register + "  ");
				}
			}
		}
		// ***********************
		// vertical line composite
		// **********************
		{
			// A 2-pixel-wide strip that fills the row height; its background image draws the
			// vertical divider between the form and the panel.
			vertical_line_composite = new Composite(contentComposite, SWT.NONE);
			GridLayout vertical_line_compositeLayout = new GridLayout();
			vertical_line_compositeLayout.makeColumnsEqualWidth = true;
			GridData vertical_line_compositeLData = new GridData();
			vertical_line_compositeLData.grabExcessVerticalSpace = true;
			vertical_line_compositeLData.verticalAlignment = GridData.FILL;
			vertical_line_compositeLData.widthHint = 2;
			vertical_line_composite.setLayoutData(vertical_line_compositeLData);
			vertical_line_composite.setLayout(vertical_line_compositeLayout);
			vertical_line_composite.setBackgroundImage(TImages.WELCOME_VERTICAL_LINE.image());
		}

		// ***********************
		// publication composite
		// **********************
		{
			// The width hint of 137 with no horizontal grab keeps this panel's width fixed, so any
			// resize changes only the form column.
			pubComposite = new Composite(contentComposite, SWT.NONE);
			GridLayout pubCompositeLayout = new GridLayout();
			pubCompositeLayout.makeColumnsEqualWidth = true;
			pubCompositeLayout.marginHeight = 0;
			pubCompositeLayout.marginWidth = 0;
			pubCompositeLayout.verticalSpacing = 0;
			pubCompositeLayout.horizontalSpacing = 0;
			GridData pubCompositeLData = new GridData();
			pubCompositeLData.grabExcessVerticalSpace = true;
			pubCompositeLData.verticalAlignment = GridData.FILL;
			pubCompositeLData.widthHint = 137;
			pubComposite.setLayoutData(pubCompositeLData);
			pubComposite.setLayout(pubCompositeLayout);
			{
				composite = new Composite(pubComposite, SWT.NONE);
				GridLayout compositeLayout = new GridLayout();
				compositeLayout.makeColumnsEqualWidth = true;
				compositeLayout.marginLeft = 8;
				compositeLayout.marginRight = 8;
				compositeLayout.marginTop = 8;
				compositeLayout.marginBottom = 8;
				GridData compositeLData = new GridData();
				compositeLData.grabExcessVerticalSpace = true;
				compositeLData.verticalAlignment = GridData.FILL;
				compositeLData.horizontalAlignment = GridData.FILL;
				compositeLData.grabExcessHorizontalSpace = true;
				composite.setLayoutData(compositeLData);
				composite.setLayout(compositeLayout);
				{
					// MULTI and WRAP make the message wrap within the filled panel width. With
					// editing and double-click disabled, it serves as a wrapping label; "..." is
					// appended to the message.
					messageText = new Text(composite, SWT.MULTI | SWT.WRAP);
					GridData messageTextLData = new GridData();
					messageTextLData.grabExcessHorizontalSpace = true;
					messageTextLData.verticalAlignment = GridData.BEGINNING;
					messageTextLData.grabExcessVerticalSpace = true;
					messageTextLData.horizontalAlignment = GridData.FILL;
					messageText.setLayoutData(messageTextLData);
					messageText.setFont(SWTResourceManager.getFont("Tahoma", 8,
							SWT.NONE, false, false));
					messageText
							.setText(Messages.RegisterFormComposite_pub_msg + "...");
					messageText.setDoubleClickEnabled(false);
					messageText.setEditable(false);
				}
				{
					seeMoreLabel = new Label(composite, SWT.NONE);
					GridData seeMoreLabelLData = new GridData();
					seeMoreLabelLData.verticalAlignment = GridData.BEGINNING;
					seeMoreLabelLData.grabExcessHorizontalSpace = true;
					seeMoreLabelLData.horizontalAlignment = GridData.FILL;
					seeMoreLabelLData.grabExcessVerticalSpace = true;
					seeMoreLabel.setLayoutData(seeMoreLabelLData);
					seeMoreLabel
							.setText(Messages.RegisterFormComposite_see_more);
					seeMoreLabel.setAlignment(SWT.CENTER);
					seeMoreLabel.setFont(SWTResourceManager.getFont("Tahoma",
							8, 4, false, true));
					seeMoreLabel
							.setForeground(SpicaWelcomeComposite.webLinkColor());
					// The hand cursor, together with the link colour set above, marks the label as
					// clickable; the click itself is handled by the listener attached in
					// addListeners.
					Cursor c = SWTResourceManager
							.getCursor(SWT.CURSOR_HAND);
					seeMoreLabel.setCursor(c);
				}
			}
		}
	}

	/**
	 * Gets the current last name input field
	 * 
	 * @return the current last name in this register form screen or
	 *         <code>null</code> if no last name is present
	 */
	private String getLastName() {
		// Returns null only while lastnameText does not exist yet, that is before initGUI. After
		// construction it returns the current text, which may be empty.
		if (lastnameText != null) {
			return lastnameText.getText();
		}
		return null;
	}

	/**
	 * Gets the current first name input field
	 * 
	 * @return the current first name in this register form screen or
	 *         <code>null</code> if no first name is present
	 */
	private String getFirstName() {
		// Same pattern as getLastName: null before initGUI, otherwise the current first name text.
		if (firstnameText != null) {
			return firstnameText.getText();
		}
		return null;
	}

	/**
	 * Gets the current  email input field
	 * 
	 * @return the current email in this register form screen or
	 *         <code>null</code> if no email is present
	 */
	private String getEmail() {
		// Same pattern for the email field; its format is not checked here.
		if (emailText != null) {
			return emailText.getText();
		}
		return null;
	}

	/**
	 * Create a registration new form composite
	 * 
	 * @param parent
	 * @param style
	 */
	public RegisterFormComposite(Composite parent, int style) {
		// The order matters. initGUI must run before addListeners, whose null checks would
		// otherwise skip both listeners, and before flagInvalidFields, which uses the flag labels
		// without null checks. The controller is created only once the widgets exist.
		super(parent, style);
		initGUI();
		addListeners();
		// instantiate controller
		this.controller = new RegisterFormController(this);
		// hide invalid flags
		this.flagInvalidFields(true, true, true);
	}
	
	/**
	 * Display invalid fields. This method shows the attached invalid field. Note that such method won't change
	 * the opened GUI save for these flags
	 * 
	 * @param lastName valid field: <code>true</code> valid or <code>false</code> otherwise
	 * @param firstName valid field: <code>true</code> valid or <code>false</code> otherwise
	 * @param email valid field: <code>true</code> valid or <code>false</code> otherwise
	 */
	public void flagInvalidFields(boolean lastName
			          , boolean firstName
					  , boolean email) {
		// last name
		this.lastnameInvalidFlagLabel.setVisible(!lastName);
		// first name
		this.firstnameInValidFlagLabel.setVisible(!firstName);		
		// email
		this.emailInvalidFlagLabel.setVisible(!email);		
		
		// legend displayed if any invalid field present
		boolean displayLegend = (!lastName) || (!firstName) || (!email);
		// The legend shows whenever at least one argument is false. For example, (true, false,
		// true) shows only the first-name flag plus the legend, while (true, true, true), as
		// called from the constructor, hides all four labels.
		this.invalidLegendLabel.setVisible(displayLegend);
	}
}
