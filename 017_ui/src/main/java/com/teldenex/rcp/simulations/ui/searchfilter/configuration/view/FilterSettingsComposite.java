/*
 * Builds the filter settings panel: a titled group holding an attribute combo and a depth-filter
 * checkbox, with Cancel and Apply buttons below it on the right. The constructor lays out the
 * widgets, attaches the button listeners, and then creates a FilterSettingsController, which sets
 * the combo's providers and later fills the widgets from a model passed in through setModel. Apply
 * reads the combo selection and the checkbox, hands them to the controller, which writes them into
 * the model, and then closes the enclosing shell. Cancel only closes it. The checkbox is stored
 * inverted, so checked means the model's depth filter is false.
 */
package com.teldenex.rcp.simulations.ui.searchfilter.configuration.view;

import com.teldenex.rcp.simulations.ui.searchfilter.configuration.controller.FilterSettingsController;
import com.teldenex.rcp.simulations.ui.searchfilter.configuration.model.FilterSettingsModel;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * This view contains the 'is depth' filter checkbox
 *
 */
public class FilterSettingsComposite extends Composite {

	private Group group;
	private Label filteredAttributeLabel;
	private Button isDepthFilterCheckBoxbutton;
	private Button applyButton;
	private Button cancelButton;
	private Composite composite;
	private ComboViewer attributesComboViewer;

	/**
	 * Created last in the constructor because its own constructor reads the combo viewer; the
	 * listeners read this field only on a click, after construction.
	 */
	private final FilterSettingsController controller;

	/**
	 * Initialize the widgets
	 */
	private void initGUI(final boolean enabled) {
		// Any exception while building widgets is printed and swallowed, so the constructor goes
		// on and later steps may find widgets that were never set.
		try {
			GridLayout thisLayout = new GridLayout();
			thisLayout.horizontalSpacing = 0;
			thisLayout.marginHeight = 0;
			thisLayout.marginWidth = 0;
			thisLayout.verticalSpacing = 0;
			thisLayout.marginTop = 5;
			this.setLayout(thisLayout);
			// The group fills the panel, and its two columns put the label and the combo in one
			// row.
			group = new Group(this, SWT.NONE);
			GridLayout groupLayout = new GridLayout();
			groupLayout.numColumns = 2;
			groupLayout.marginHeight = 10;
			groupLayout.marginWidth = 0;
			groupLayout.marginLeft = 10;
			groupLayout.marginRight = 10;
			groupLayout.verticalSpacing = 10;
			groupLayout.horizontalSpacing = 10;
			group.setLayout(groupLayout);
			GridData groupLData = new GridData();
			groupLData.grabExcessHorizontalSpace = true;
			groupLData.grabExcessVerticalSpace = true;
			groupLData.verticalAlignment = GridData.FILL;
			groupLData.horizontalAlignment = GridData.FILL;
			group.setLayoutData(groupLData);
			group.setText(Messages.FilterSettingsComposite_group_title);
			filteredAttributeLabel = new Label(group, SWT.NONE);
			GridData filteredAttributeLabelLData = new GridData();
			filteredAttributeLabel.setLayoutData(filteredAttributeLabelLData);
			filteredAttributeLabel.setText(Messages.FilterSettingsComposite_attribute_label);
			GridData attributesComboViewerLData = new GridData();
			attributesComboViewerLData.horizontalIndent = 5;
			attributesComboViewerLData.widthHint = 132;
			attributesComboViewerLData.heightHint = 23;
			attributesComboViewer = new ComboViewer(group, SWT.NONE);
			attributesComboViewer.getControl().setLayoutData(attributesComboViewerLData);
			GridData useTextFilterButtonLData = new GridData();
			useTextFilterButtonLData.widthHint = 119;
			useTextFilterButtonLData.heightHint = 23;
			isDepthFilterCheckBoxbutton = new Button(group, SWT.CHECK | SWT.LEFT);
			GridData isDepthFilterCheckBoxbuttonLData = new GridData();
			// Spanning both columns puts the checkbox on its own row under the label and the
			// combo.
			isDepthFilterCheckBoxbuttonLData.horizontalSpan = 2;
			isDepthFilterCheckBoxbutton.setLayoutData(isDepthFilterCheckBoxbuttonLData);
			isDepthFilterCheckBoxbutton.setText(Messages.FilterSettingsComposite_filter_depth);
			// The constructor flag decides only whether the checkbox can be toggled; its checked
			// state comes from the model.
			isDepthFilterCheckBoxbutton.setEnabled(enabled);
			GridData compositeLData = new GridData();
			compositeLData.horizontalAlignment = GridData.END;
			compositeLData.grabExcessHorizontalSpace = true;
			compositeLData.verticalAlignment = GridData.BEGINNING;
			// The button row sits under the group and is pushed to the right edge by END alignment
			// plus excess horizontal space.
			composite = new Composite(this, SWT.NONE);
			GridLayout compositeLayout = new GridLayout();
			compositeLayout.numColumns = 2;
			composite.setLayout(compositeLayout);
			composite.setLayoutData(compositeLData);
			// Cancel is added before Apply, so it takes the left column of the button row.
			cancelButton = new Button(composite, SWT.PUSH | SWT.CENTER);
			GridData cancelButtonLData = new GridData();
			cancelButtonLData.horizontalAlignment = GridData.END;
			cancelButtonLData.grabExcessHorizontalSpace = true;
			cancelButtonLData.widthHint = 68;
			cancelButtonLData.heightHint = 25;
			cancelButton.setLayoutData(cancelButtonLData);
			cancelButton.setText(Messages.FilterSettingsComposite_cancel_button);
			applyButton = new Button(composite, SWT.PUSH | SWT.CENTER);
			GridData applyButtonLData = new GridData();
			applyButtonLData.horizontalAlignment = GridData.END;
			applyButtonLData.grabExcessHorizontalSpace = true;
			applyButtonLData.widthHint = 68;
			applyButtonLData.heightHint = 25;
			applyButton.setLayoutData(applyButtonLData);
			applyButton.setText(Messages.FilterSettingsComposite_apply_button);
			this.pack();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Listeners attached to the view widgets
	 */
	private void addListeners() {
		cancelButton.addSelectionListener(new SelectionListener(){
			/**
			 * Closes the config dialog only
			 */
			public void widgetSelected(SelectionEvent e) {
				close();
			}

			/**
			 * default
			 */
			public void widgetDefaultSelected(SelectionEvent e) {
				// Default selection is handled exactly like a normal selection.
				widgetSelected(e);
			}
		});

		applyButton.addSelectionListener(new SelectionListener(){
			/**
			 * Saves the settings and closes the dialog
			 */
			public void widgetSelected(SelectionEvent e) {
				// The cast relies on the combo viewer returning a StructuredSelection; an empty
				// selection still reaches the controller, whose first-element lookup then yields
				// null.
				final StructuredSelection structuredSelection = (StructuredSelection) attributesComboViewer.getSelection();
				final boolean selection = isDepthFilterCheckBoxbutton.getSelection();
				// Negated to match the controller's setModel, which shows !isDepthFilter: checked
				// gives setDepthFilter(false), and reopening the dialog shows the box checked
				// again.
				controller.saveSettings(structuredSelection,!selection);				
				close();
			}

			/**
			 * default
			 */
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
		});
	}

	/**
	 * Closes the dialog
	 */
	private void close(){
		// Only a Shell parent is closed; inside any other parent, both buttons leave the panel
		// open.
		final Composite parentShell = this.getParent();
		if(parentShell instanceof Shell)
			((Shell)parentShell).close();
	}

	/**
	 * Constructor
	 * @param parent the parent {@link Composite}
	 * @param style the composite style
	 * @param enabled whether the depth filter checkbox is enabled
	 */
	public FilterSettingsComposite(final Composite parent, final int style, final boolean enabled) {
		super(parent, style);
		// Widgets must exist before the listeners attach to them and before the controller sets
		// providers on the combo viewer.
		initGUI(enabled);
		addListeners();
		controller = new FilterSettingsController(this);
	}

	/**
	 *  Sets the model through the Controller
	 * @param model  : the model
	 */
	public void setModel(FilterSettingsModel model) {
		// Delegates so that the controller fills the combo, selects the model's attribute and sets
		// the inverted checkbox.
		if (controller != null)
			controller.setModel(model);
	}

	/**
	 * Gets the {ComboViewer}
	 * @return comboViewer
	 */
	public ComboViewer getComboViewer() {
		return attributesComboViewer;
	}

	/**
	 * Gets the {Button}
	 * @return button
	 */
	public Button getDepthCheckBoxButton() {
		return isDepthFilterCheckBoxbutton;
	}
}
