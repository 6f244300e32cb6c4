package com.teldenex.ui.richtexteditor.internal.view;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.ui.richtexteditor.internal.model.DefaultDescriptionModel;
import com.teldenex.ui.richtexteditor.internal.model.IDescriptableModel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Multi-line editor of a description: shows the model's text and writes every change the user
 * types back to the model.
 */
public class DescriptionComposite extends Composite {

	private final Text text;
	private IDescriptableModel model = new DefaultDescriptionModel();
	/** True while setModel fills the text, so that filling it writes nothing back. */
	private boolean updating;

	public DescriptionComposite(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
		text = new Text(this, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
		text.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				if (!updating) {
					try {
						model.setDescription(text.getText());
					} catch (ModelException ex) {
						ExceptionHandler.showDialog(ex);
					}
				}
			}
		});
	}

	public void setModel(IDescriptableModel model) {
		this.model = model;
		updating = true;
		try {
			text.setText(model.getDescription());
		} finally {
			updating = false;
		}
	}
}
