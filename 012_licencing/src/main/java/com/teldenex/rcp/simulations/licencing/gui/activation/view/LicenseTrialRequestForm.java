/*
 * Builds the trial-request input form as two side-by-side label-and-field grids: first name,
 * country and email on the left, and last name, company and phone on the right. Each text field
 * sends its full current text to the controller on every key release. The country combo sends the
 * selected Country on each selection change. Both paths do nothing until setController has
 * supplied a controller. The getters read the widgets directly, so they return what is on screen
 * whether or not a controller was ever set.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.view;

import com.cloudgarden.resource.SWTResourceManager;
import com.teldenex.rcp.simulations.commons.jface.providers.EnumContentProvider;
import com.teldenex.rcp.simulations.commons.jface.providers.NamableLabelProvider;
import com.teldenex.rcp.simulations.licencing.gui.activation.controller.LicenseTrialRequestController;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.Country;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Child composite that owns all input widgets; in this document it is created and wrapped by
 * LicenseTrialRequestFormComposite.
 */
public class LicenseTrialRequestForm extends Composite {
	/**
	 * Every listener reads this field at event time instead of capturing it at construction, so
	 * setting or replacing it later takes effect from the next keystroke or selection; while null,
	 * edits stay only in the widgets.
	 */
	private LicenseTrialRequestController	controller;
	private Composite						leftComposite;
	private Label							countryLb;
	private Combo							countryCB;
	/**
	 * Viewer over the combo stored in countryCB; both fields reach one native control, so layout
	 * data set through either of them lands on the same widget.
	 */
	private ComboViewer						countryCV;
	private Text							phoneTxt;
	private Label							phoneLb;
	private Text							companyTxt;
	private Label							companyLb;
	private Text							lastNameTxt;
	private Label							lastnameLb;
	private Text							emailTxt;
	private Label							emailLb;
	private Text							firstNameTxt;
	private Label							firstNameLb;
	private Composite						rightComposite;

	public LicenseTrialRequestForm(final Composite parent, final int style) {
		super(parent, style);
		initGUI();
	}

	/**
	 * Builds the widgets in a fixed order because GridLayout places children in creation order:
	 * inside each half a label is created right before its field, so each pair fills one
	 * two-column row. Any exception is printed and swallowed, which leaves the form partly built;
	 * the getters' null checks cover fields that were never assigned.
	 */
	private void initGUI() {
		try {
			final GridLayout thisLayout = new GridLayout();
			// Equal-width columns give the left and right halves the same width, so the two field
			// grids split the form evenly.
			thisLayout.makeColumnsEqualWidth = true;
			thisLayout.numColumns = 2;
			thisLayout.horizontalSpacing = 0;
			thisLayout.marginHeight = 0;
			thisLayout.marginWidth = 0;
			thisLayout.verticalSpacing = 0;
			this.setLayout(thisLayout);

			// The left grid sets marginHeight to 0 and adds a 5-pixel marginTop, while the right
			// grid keeps the default 5-pixel marginHeight, so both grids start 5 pixels from the
			// top.
			this.leftComposite = new Composite(this, SWT.NONE);
			final GridLayout leftCompositeLayout = new GridLayout();
			leftCompositeLayout.numColumns = 2;
			leftCompositeLayout.marginHeight = 0;
			leftCompositeLayout.marginTop = 5;
			leftCompositeLayout.verticalSpacing = 10;
			this.leftComposite.setLayout(leftCompositeLayout);
			final GridData leftCompositeLData = new GridData();
			leftCompositeLData.horizontalAlignment = GridData.FILL;
			leftCompositeLData.grabExcessHorizontalSpace = true;
			leftCompositeLData.verticalAlignment = GridData.FILL;
			this.leftComposite.setLayoutData(leftCompositeLData);

			this.firstNameLb = new Label(this.leftComposite, SWT.NONE);
			final GridData firstNameLbLData = new GridData();
			// The width hint on the first label of the left grid sizes that grid's label column;
			// the right grid uses 69 for the same purpose.
			firstNameLbLData.widthHint = 72;
			firstNameLbLData.heightHint = 15;
			this.firstNameLb.setLayoutData(firstNameLbLData);
			this.firstNameLb.setText(Messages.LicenseTrialRequestForm_firstname);
			// The first-name and last-name labels differ from the other four labels only in the
			// final boolean font flag.
			this.firstNameLb.setFont(SWTResourceManager.getFont("Segoe UI", 10, 0, false, true)); // $NON-NLS-1$

			final GridData firstNameTxtLData = new GridData();
			firstNameTxtLData.heightHint = 15;
			firstNameTxtLData.horizontalAlignment = GridData.FILL;
			firstNameTxtLData.grabExcessHorizontalSpace = true;
			this.firstNameTxt = new Text(this.leftComposite, SWT.BORDER);
			this.firstNameTxt.setLayoutData(firstNameTxtLData);
			this.firstNameTxt.addKeyListener(new KeyAdapter() {

				@Override
				public void keyReleased(final KeyEvent e) {
					// The whole text is sent, not the key, so after each release the controller
					// holds the field's current value; for example, typing "Ann" produces
					// setFirstName calls with "A", "An" and then "Ann".
					if (LicenseTrialRequestForm.this.controller != null) {
						LicenseTrialRequestForm.this.controller.setFirstName(LicenseTrialRequestForm.this.firstNameTxt
							.getText());
					}
				}

			});

			this.countryLb = new Label(this.leftComposite, SWT.NONE);
			final GridData countryLbLData = new GridData();
			this.countryLb.setLayoutData(countryLbLData);
			this.countryLb.setText(Messages.LicenseTrialRequestForm_country);
			this.countryLb.setFont(SWTResourceManager.getFont("Segoe UI", 10, 0, false, false)); // $NON-NLS-1$

			final GridData countryTxtLData = new GridData();
			countryTxtLData.heightHint = 15;
			countryTxtLData.horizontalAlignment = GridData.FILL;
			countryTxtLData.grabExcessHorizontalSpace = true;
			// READ_ONLY stops free typing, so the only values the user can pick are the elements
			// the viewer lists.
			this.countryCV = new ComboViewer(this.leftComposite, SWT.READ_ONLY);
			this.countryCV.setContentProvider(new EnumContentProvider(Country.values()));
			this.countryCV.setLabelProvider(new NamableLabelProvider());
			final GridData cvLData = new GridData();
			cvLData.horizontalAlignment = SWT.FILL;
			this.countryCV.getControl().setLayoutData(cvLData);
			// The input is set before the selection below because a viewer can only select
			// elements it already shows.
			this.countryCV.setInput(Country.class);
			// Preselects the first constant so the form never starts with an empty country. This
			// runs before the listener is added, so no selectionChanged call reports the default
			// to the controller. An enum with no constants would throw here and end initGUI
			// through the catch.
			this.countryCV.setSelection(new StructuredSelection(Country.values()[0]));
			this.countryCV.addSelectionChangedListener(new ISelectionChangedListener() {

				public void selectionChanged(final SelectionChangedEvent event) {
					if (LicenseTrialRequestForm.this.controller != null) {
						final Country country =
							(Country) ((StructuredSelection) LicenseTrialRequestForm.this.countryCV.getSelection())
								.getFirstElement();
						// An empty selection yields a null first element, and that case is skipped
						// rather than sent to the controller.
						if (country != null) {
							LicenseTrialRequestForm.this.controller.setCountry(country);
						}
					}
				}
			});
			// getCombo returns the viewer's own control, so the layout data applied here replaces
			// cvLData, which was set on the same control above.
			this.countryCB = this.countryCV.getCombo();
			this.countryCB.setLayoutData(countryTxtLData);

			this.emailLb = new Label(this.leftComposite, SWT.NONE);
			final GridData emailLbLData = new GridData();
			this.emailLb.setLayoutData(emailLbLData);
			this.emailLb.setText(Messages.LicenseTrialRequestForm_email);
			this.emailLb.setFont(SWTResourceManager.getFont("Segoe UI", 10, 0, false, false)); // $NON-NLS-1$

			final GridData emailTxtLData = new GridData();
			emailTxtLData.heightHint = 15;
			emailTxtLData.horizontalAlignment = GridData.FILL;
			emailTxtLData.grabExcessHorizontalSpace = true;
			this.emailTxt = new Text(this.leftComposite, SWT.BORDER);
			this.emailTxt.setLayoutData(emailTxtLData);
			// Same pattern as the first-name field: every key release sends the full email text.
			this.emailTxt.addKeyListener(new KeyAdapter() {

				@Override
				public void keyReleased(final KeyEvent e) {
					if (LicenseTrialRequestForm.this.controller != null) {
						LicenseTrialRequestForm.this.controller.setEmail(LicenseTrialRequestForm.this.emailTxt
							.getText());
					}
				}

			});

			final GridData rightCompositeLData = new GridData();
			rightCompositeLData.verticalAlignment = GridData.FILL;
			rightCompositeLData.horizontalAlignment = GridData.FILL;
			rightCompositeLData.grabExcessHorizontalSpace = true;
			// Second cell of the outer two-column layout; because it is created after the left
			// half, it lands in the right column.
			this.rightComposite = new Composite(this, SWT.NONE);
			final GridLayout rightCompositeLayout = new GridLayout();
			rightCompositeLayout.numColumns = 2;
			rightCompositeLayout.verticalSpacing = 10;
			this.rightComposite.setLayout(rightCompositeLayout);
			this.rightComposite.setLayoutData(rightCompositeLData);

			this.lastnameLb = new Label(this.rightComposite, SWT.NONE);
			final GridData lastnameLbLData = new GridData();
			// Hint for the right grid's label column, playing the same role as 72 in the left
			// grid.
			lastnameLbLData.widthHint = 69;
			lastnameLbLData.heightHint = 15;
			this.lastnameLb.setLayoutData(lastnameLbLData);
			this.lastnameLb.setText(Messages.LicenseTrialRequestForm_lastname);
			this.lastnameLb.setFont(SWTResourceManager.getFont("Segoe UI", 10, 0, false, true)); // $NON-NLS-1$

			final GridData lastnameTxtLData = new GridData();
			lastnameTxtLData.horizontalAlignment = GridData.FILL;
			lastnameTxtLData.grabExcessHorizontalSpace = true;
			this.lastNameTxt = new Text(this.rightComposite, SWT.BORDER);
			this.lastNameTxt.setLayoutData(lastnameTxtLData);
			// Each key release sends the full last-name text to the controller once one is set.
			this.lastNameTxt.addKeyListener(new KeyAdapter() {

				@Override
				public void keyReleased(final KeyEvent e) {
					if (LicenseTrialRequestForm.this.controller != null) {
						LicenseTrialRequestForm.this.controller.setLastName(LicenseTrialRequestForm.this.lastNameTxt
							.getText());
					}
				}

			});

			this.companyLb = new Label(this.rightComposite, SWT.NONE);
			final GridData companyLbLData = new GridData();
			this.companyLb.setLayoutData(companyLbLData);
			this.companyLb.setText(Messages.LicenseTrialRequestForm_company);
			this.companyLb.setFont(SWTResourceManager.getFont("Segoe UI", 10, 0, false, false)); // $NON-NLS-1$

			final GridData companyTxtLData = new GridData();
			companyTxtLData.horizontalAlignment = GridData.FILL;
			companyTxtLData.grabExcessHorizontalSpace = true;
			this.companyTxt = new Text(this.rightComposite, SWT.BORDER);
			this.companyTxt.setLayoutData(companyTxtLData);
			// Each key release sends the full company text to the controller once one is set.
			this.companyTxt.addKeyListener(new KeyAdapter() {

				@Override
				public void keyReleased(final KeyEvent e) {
					if (LicenseTrialRequestForm.this.controller != null) {
						LicenseTrialRequestForm.this.controller.setCompany(LicenseTrialRequestForm.this.companyTxt
							.getText());
					}
				}

			});

			this.phoneLb = new Label(this.rightComposite, SWT.NONE);
			final GridData phoneLbLData = new GridData();
			this.phoneLb.setLayoutData(phoneLbLData);
			this.phoneLb.setText(Messages.LicenseTrialRequestForm_phone);
			this.phoneLb.setFont(SWTResourceManager.getFont("Segoe UI", 10, 0, false, false)); // $NON-NLS-1$

			final GridData phoneTxtLData = new GridData();
			phoneTxtLData.horizontalAlignment = GridData.FILL;
			phoneTxtLData.grabExcessHorizontalSpace = true;
			this.phoneTxt = new Text(this.rightComposite, SWT.BORDER);
			this.phoneTxt.setLayoutData(phoneTxtLData);
			// Each key release sends the full phone text to the controller once one is set.
			this.phoneTxt.addKeyListener(new KeyAdapter() {

				@Override
				public void keyReleased(final KeyEvent e) {
					if (LicenseTrialRequestForm.this.controller != null) {
						LicenseTrialRequestForm.this.controller.setPhone(LicenseTrialRequestForm.this.phoneTxt
							.getText());
					}
				}

			});

			// Sizes the form to its preferred size once all children exist; the enclosing layout
			// may resize it afterwards.
			this.pack();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns "" instead of null when the field was never created or is already disposed, so
	 * callers can use the result without a null check; the other text getters below follow the
	 * same rule.
	 */
	public String getFirstName() {
		if (this.firstNameTxt != null && !this.firstNameTxt.isDisposed()) {
			return this.firstNameTxt.getText();
		}
		return ""; //$NON-NLS-1$
	}

	public String getLastName() {
		if (this.lastNameTxt != null && !this.lastNameTxt.isDisposed()) {
			return this.lastNameTxt.getText();
		}
		return ""; //$NON-NLS-1$
	}

	/**
	 * Reads the viewer's current selection and returns its first element. Returns null if the
	 * viewer was never created or nothing is selected. Unlike the text getters, it does not test
	 * for disposal.
	 */
	public Country getCountry() {
		if (this.countryCV != null) {
			final Country country =
				(Country) ((StructuredSelection) this.countryCV.getSelection()).getFirstElement();
			return country;
		}
		return null;
	}

	public String getCompany() {
		if (this.companyTxt != null && !this.companyTxt.isDisposed()) {
			return this.companyTxt.getText();
		}
		return ""; //$NON-NLS-1$
	}

	public String getEmail() {
		if (this.emailTxt != null && !this.emailTxt.isDisposed()) {
			return this.emailTxt.getText();
		}
		return ""; //$NON-NLS-1$
	}

	public String getPhone() {
		if (this.phoneTxt != null && !this.phoneTxt.isDisposed()) {
			return this.phoneTxt.getText();
		}
		return ""; //$NON-NLS-1$
	}

	/**
	 * @param controller the controller to set
	 */
	public void setController(final LicenseTrialRequestController controller) {
		// Nothing else is updated here; the enclosing composite calls this from its own
		// setController so that both objects share one controller.
		this.controller = controller;
	}
}
