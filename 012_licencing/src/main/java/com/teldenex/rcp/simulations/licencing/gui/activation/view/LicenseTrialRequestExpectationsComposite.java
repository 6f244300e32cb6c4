/*
 * Builds the request page's body as one column: a roadmap link label, an embedded
 * LicenseTrialRequestForm, an expectations label, a multi-line expectations text and a send
 * button. The controller is not known at construction; setController injects it later and forwards
 * it to the form, and until then key and button events are dropped. Each key release pushes the
 * whole expectations text to the controller, and the send button asks it to request a serial. The
 * button starts disabled and only enableSendBtn changes that; the getters read the form or text
 * and fall back to empty values once widgets are gone.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.view;

import com.cloudgarden.resource.SWTResourceManager;
import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.licencing.gui.activation.controller.LicenseTrialRequestController;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.Country;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Composite of the {@link LicenseTrialRequest45Page}.
 * This composite displays a "Request details" form and an "Expectations" composite.
 */
public class LicenseTrialRequestExpectationsComposite extends Composite {
// -------------------------------------------------------------------------------------
	
//===============    ATTRIBUTES     ======================
	
	/** The associated {@link LicenseTrialRequestController} */
	private LicenseTrialRequestController controller;
	
	// UI widgets.
	private LicenseTrialRequestForm formComposite;
	private Label roadmapLb;
	private Label expectationsLb;
	private Button sendBtn;
	private Text expectationsTxt;
	

//=============    CONSTRUCTORS    ======================
	
	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            The parent UI element.
	 * @param style
	 *            The style to set.
	 */
	public LicenseTrialRequestExpectationsComposite(Composite parent, int style) {
		super(parent, style);
		SWTResourceManager.registerResourceUser(this);
		initGUI();
	}

	
//===============    METHODS     =========================
	
	/**
	 *  Creates the UI widgets.
	 */
	private void initGUI() {
		try {
			// A default GridLayout has one column, so children stack top to bottom in the order
			// they are created below; reordering the creation steps reorders the page.
			GridLayout thisLayout = new GridLayout();
			thisLayout.makeColumnsEqualWidth = true;
			this.setLayout(thisLayout);

			roadmapLb = new Label(this, SWT.NONE);
			GridData roadmapLbLData = new GridData();
			roadmapLbLData.horizontalAlignment = GridData.CENTER;
			roadmapLb.setLayoutData(roadmapLbLData);
			roadmapLb.setText(Messages.LicenseTrialRequestExpectationsComposite_roadmap);
			roadmapLb.setFont(SWTResourceManager.getFont("Segoe UI", 10, 0, false, true));
			roadmapLb.setForeground(TColor.BLUE.color());
			// The link reacts on mouse release, handing the website message to the operating
			// system's default handler through Program.launch.
			roadmapLb.addMouseListener(new MouseAdapter() {

				@Override
				public void mouseUp(MouseEvent e) {
					Program.launch(Messages.LicenseTrialRequestExpectationsComposite_roadmapWebsite);
				}
			}
					);

			// The form fills its cell and grabs spare space in both directions, so on resize the
			// extra height is shared with the expectations text, which grabs too.
			GridData formCompositeLData = new GridData();
			formCompositeLData.verticalAlignment = GridData.FILL;
			formCompositeLData.horizontalAlignment = GridData.FILL;
			formCompositeLData.grabExcessVerticalSpace = true;
			formCompositeLData.grabExcessHorizontalSpace = true;
			formComposite = new LicenseTrialRequestForm(this, SWT.NONE);
			formComposite.setLayoutData(formCompositeLData);
			
			expectationsLb = new Label(this, SWT.NONE);
			GridData expectationsLbLData = new GridData();
			expectationsLb.setLayoutData(expectationsLbLData);
			expectationsLb.setText(Messages.LicenseTrialRequestExpectationsComposite_expectations);
			expectationsLb.setFont(SWTResourceManager.getFont("Segoe UI", 10, 1, false, false));
			
			GridData expectationsTxtLData = new GridData();
			expectationsTxtLData.grabExcessVerticalSpace = true;
			expectationsTxtLData.verticalAlignment = GridData.FILL;
			expectationsTxtLData.horizontalAlignment = GridData.FILL;
			expectationsTxtLData.grabExcessHorizontalSpace = true;
			expectationsTxt = new Text(this, SWT.BORDER | SWT.WRAP | SWT.MULTI);
			expectationsTxt.setLayoutData(expectationsTxtLData);
			// Sending the text on every key release keeps the controller's expectations in step
			// with what is typed, without waiting for the send button.
			expectationsTxt.addKeyListener(new KeyAdapter() {
				/**
				 * {@inheritDoc}
				 */
				@Override
				public void keyReleased(KeyEvent e) {
					if (controller != null) {
						controller.setExpectations(expectationsTxt.getText());
					}
				}
			});
			
			sendBtn = new Button(this, SWT.PUSH | SWT.CENTER);
			GridData sendBtnLData = new GridData();
			sendBtnLData.horizontalAlignment = GridData.END;
			sendBtn.setLayoutData(sendBtnLData);
			sendBtn.setText(Messages.LicenseTrialRequestExpectationsComposite_sendform);
			// The button stays disabled until enableSendBtn(true) is called, which is expected to
			// follow from the controller's checks on the entered data.
			sendBtn.setEnabled(false);
			sendBtn.addSelectionListener(new SelectionAdapter() {
				/**
				 * {@inheritDoc}
				 */
				@Override
				public void widgetSelected(SelectionEvent e) {
					if (controller != null) {
						// The controller gathers the request data and performs the request; the
						// null check covers clicks before setController has run.
						controller.requestSerial();
					}
				}
			});

			// Sizes the composite to the preferred size of its children.
			this.pack();
		} catch (Exception e) {
			// A failure is only printed, so the composite may be left partly built; the getters'
			// null checks cover widgets never created.
			e.printStackTrace();
		}
	}

	/**
	 * @return the first name
	 */
	public String getFirstName() {
		// When the form is missing or disposed, text getters return an empty string rather than
		// null, while getCountry returns null.
		if (formComposite != null && !formComposite.isDisposed()) {
			return formComposite.getFirstName();
		}
		return ""; //$NON-NLS-1$
	}
	
	/**
	 * @return the last name
	 */
	public String getLastName() {
		if (formComposite != null && !formComposite.isDisposed()) {
			return formComposite.getLastName();
		}
		return ""; //$NON-NLS-1$
	}
	
	/**
	 * @return the country
	 */
	public Country getCountry() {
		if (formComposite != null && !formComposite.isDisposed()) {
			return formComposite.getCountry();
		}
		return null;
	}
	
	/**
	 * @return the company
	 */
	public String getCompany() {
		if (formComposite != null && !formComposite.isDisposed()) {
			return formComposite.getCompany();
		}
		return ""; //$NON-NLS-1$
	}
	
	/**
	 * @return the email
	 */
	public String getEmail() {
		if (formComposite != null && !formComposite.isDisposed()) {
			return formComposite.getEmail();
		}
		return ""; //$NON-NLS-1$
	}

	/**
	 * @return the phone
	 */
	public String getPhone() {
		if (formComposite != null && !formComposite.isDisposed()) {
			return formComposite.getPhone();
		}
		return ""; //$NON-NLS-1$
	}
	
	/**
	 * @return the expectations
	 */
	public String getExpectations() {
		// Expectations are read straight from this composite's own text field, not from the form.
		if (expectationsTxt != null && !expectationsTxt.isDisposed()) {
			return expectationsTxt.getText();
		}
		return ""; //$NON-NLS-1$
	}
	

	/**
	 * Sets the controller used.
	 * 
	 * @param controller
	 *            The controller to set.
	 */
	public void setController(LicenseTrialRequestController controller) {
		this.controller = controller;
		// The same controller is passed to the embedded form so its fields report to it as well.
		this.formComposite.setController(controller);
	}

	/**
	 * Enables / disables the send button state.
	 * 
	 * @param enable
	 *            True to enable the send button, false to disable it.
	 */
	public void enableSendBtn(boolean enable) {
		// Calls that arrive after the button is disposed are ignored instead of failing.
		if (sendBtn != null && !sendBtn.isDisposed()) {
			sendBtn.setEnabled(enable);
		}
	}
}
