/*
 * Builds an SWT panel for the stabilization settings of one task and connects its input widgets to
 * a ResourceStabilityController. The panel has a titled group with a white description box on top
 * and an options box below. The options box holds a Yes/No choice, a ratio percent row, a lag row
 * and an extension-ratio checkbox. User actions go to the controller as they happen; text fields
 * are committed on Enter or on focus loss. The interface setters push values back in without
 * firing selection events. Enabling cascades from setTopEnabled to setBottomActive to
 * setLagActive, and the lag row is active only while the rows below the Yes/No choice are active
 * and the controller reports lag as enabled.
 */
package com.teldenex.ui.task.resource.stability.details.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.swt.inputverifier.IntegerVerifyListener;
import com.teldenex.ui.commons.swt.button.SWTResourceManager;
import com.teldenex.ui.task.resource.stability.details.controller.ResourceStabilityController;
import com.teldenex.ui.task.resource.stability.details.controller.VerifyListener;
import com.teldenex.ui.task.resource.stability.details.model.IResourceStabilityDetailModel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class ResourceStabilityDetailComposite extends Composite  implements IResourceStabilityDetailComposite {
	private Label descriptionTitleText;
	private Text descriptionText;
	private Group grouptitle;
	private Composite useStabilitycomposite;
	private Composite dynImposeComposite;
	private Label optionText;
	private Label lagLabelPartTwo;
	private Text lagText;
	private Label lagLabelPartOne;
	private Label dynImposeLabelPartOne;
	private Label dynImposeLabelPartTwo;
	private Text dynImposeText;
	private Label spaceLabel;
	private Button noButton;
	private Button yesButton;
	private Label useStabilityLabel;
	private Composite lagComposite;
	/**
	 * Created in the constructor, passing this view, after the widgets exist. Every listener and
	 * setBottomActive call it without a null check, so it must be set before any of them run.
	 */
	private final ResourceStabilityController controller;
	private Label useStabilityLabel2;
	private Button resourceExtensionRatioButton;
	private Composite rerComposite;
	private Label rerLabel;

	/**
	 * Builds the whole widget tree, parent by parent, in display order. Any exception is caught
	 * and printed rather than thrown, so a failure part way leaves every widget field after that
	 * point null; the public setters below null-check their widgets.
	 */
	private void initGUI() {
		try {
				GridLayout thisLayout = new GridLayout();
				thisLayout.numColumns = 2;
				thisLayout.marginHeight = 2;
				thisLayout.marginWidth = 0;
				thisLayout.verticalSpacing = 0;
				this.setLayout(thisLayout);
				this.setSize(550, 350);
				
				grouptitle = new Group(this, SWT.NONE);
				GridLayout grouptitleLayout = new GridLayout();
				grouptitleLayout.makeColumnsEqualWidth = true;
				grouptitle.setLayout(grouptitleLayout);
				GridData grouptitleLData = new GridData();
				grouptitleLData.grabExcessHorizontalSpace = true;
				grouptitleLData.horizontalAlignment = GridData.FILL;
				grouptitleLData.verticalAlignment = GridData.FILL;
				grouptitleLData.grabExcessVerticalSpace = true;				
				grouptitle.setLayoutData(grouptitleLData);
				grouptitle.setText(Messages.ResourceStabilityDetailComposite_res_title);
				
				// Top composite
				GridData composite3LData = new GridData();
				composite3LData.grabExcessHorizontalSpace = true;
				composite3LData.horizontalAlignment = GridData.FILL;
				composite3LData.verticalAlignment = GridData.BEGINNING;
				// A fixed height of 51 pixels keeps the description box from growing with the
				// group, so only the bottom options box takes up the extra vertical space.
				composite3LData.heightHint = 51; 
				Composite composite3 = new Composite(grouptitle, SWT.BORDER);
				GridLayout composite3Layout = new GridLayout();
				composite3Layout.makeColumnsEqualWidth = true;
				composite3.setLayout(composite3Layout);
				composite3.setLayoutData(composite3LData);
				composite3.setBackground(TColor.WHITE_BACKGROUND_OK.color());
				
				descriptionTitleText = new Label(composite3, SWT.NONE);
				GridData descriptionTitleTextGridData = new GridData();				
				descriptionTitleText.setLayoutData(descriptionTitleTextGridData);
				descriptionTitleText.setText(Messages.ResourceStabilityDetailComposite_desc);
				Font descTitleFont = SWTResourceManager.getFont("Tahoma", 8, SWT.BOLD, false, false); //$NON-NLS-1$
				descriptionTitleText.setFont(descTitleFont);
				
				descriptionText = new Text(composite3, SWT.MULTI | SWT.WRAP | SWT.LEFT);
				GridData descriptionTextGridData = new GridData();
				descriptionTextGridData.grabExcessHorizontalSpace = true;
				descriptionTextGridData.grabExcessVerticalSpace = true;
				descriptionTextGridData.verticalAlignment = GridData.BEGINNING;
				descriptionText.setLayoutData(descriptionTextGridData);			
				descriptionText.setText(Messages.ResourceStabilityDetailComposite_desc_msg + "."); //$NON-NLS-1$
				
				// Bottom Composite
				GridData composite4LData = new GridData();
				composite4LData.grabExcessHorizontalSpace = true;
				composite4LData.horizontalAlignment = GridData.FILL;
				composite4LData.verticalAlignment = GridData.FILL;
				composite4LData.grabExcessVerticalSpace = true;
				Composite composite4 = new Composite(grouptitle, SWT.BORDER);
				GridLayout composite4Layout = new GridLayout();
				composite4Layout.numColumns = 1;
				composite4.setLayout(composite4Layout);
				composite4.setLayoutData(composite4LData);
				
				optionText = new Label(composite4, SWT.NONE);				
				Font font = SWTResourceManager.getFont("Tahoma", 8, SWT.BOLD, false, false); //$NON-NLS-1$
				optionText.setFont(font);
				optionText.setText(Messages.ResourceStabilityDetailComposite_options); 
				GridData text1LData = new GridData();
				// The options label gets a fixed 64 by 13 pixel size instead of its computed size.
				text1LData.widthHint = 64;
				text1LData.heightHint = 13;
				optionText.setLayoutData(text1LData);
				composite4.setBackground(TColor.WHITE_BACKGROUND_OK.color());
				
				// Use resource stabilisation composite
				useStabilitycomposite = new Composite(composite4, SWT.NONE);
				GridLayout useStabilitycompositeLayout = new GridLayout();
				// Five columns put the whole question on one row: the fixed label, the task label,
				// an empty spacer, then the Yes and No buttons.
				useStabilitycompositeLayout.numColumns = 5;
				useStabilitycompositeLayout.marginHeight = 2;
				GridData useStabilityCompositeLData = new GridData();
				useStabilityCompositeLData.horizontalAlignment = GridData.FILL;
				useStabilityCompositeLData.verticalAlignment = GridData.FILL;
				useStabilityCompositeLData.grabExcessHorizontalSpace = true;
				useStabilitycomposite.setLayoutData(useStabilityCompositeLData);
				useStabilitycomposite.setLayout(useStabilitycompositeLayout);

				// First part of the label: use stabilization for resource
				useStabilityLabel = new Label(useStabilitycomposite, SWT.NONE);
				GridData useStabilityLabelLData = new GridData();				
				useStabilityLabel.setLayoutData(useStabilityLabelLData);				
				useStabilityLabel.setText(Messages.ResourceStabilityDetailComposite_use_s_r);

				// label after the first part: task type and name
				useStabilityLabel2 = new Label(useStabilitycomposite, SWT.NONE);
				GridData useStabilityLabelLData2 = new GridData();
				useStabilityLabel2.setLayoutData(useStabilityLabelLData2);
				// Starts empty; setTaskTypeLabel fills in the task type and name later.
				useStabilityLabel2.setText("");//$NON-NLS-1$
				
				// space label
				GridData spaceLabelLData = new GridData();				
				// An empty label whose only job is to occupy the third grid column between the
				// task label and the buttons.
				spaceLabel = new Label(useStabilitycomposite, SWT.NONE);
				spaceLabel.setLayoutData(spaceLabelLData);

				// Yes button 				
				yesButton = new Button(useStabilitycomposite, SWT.RADIO | SWT.LEFT);
				GridData yesButtonLData = new GridData();				
				yesButton.setLayoutData(yesButtonLData);
				yesButton.setText(Messages.ResourceStabilityDetailComposite_use_yes);

				// No button 
				noButton = new Button(useStabilitycomposite, SWT.RADIO | SWT.LEFT);
				noButton.setText(Messages.ResourceStabilityDetailComposite_use_no);
				GridData button1LData = new GridData();				
				noButton.setLayoutData(button1LData);

				// Composite for first part
				dynImposeComposite = new Composite(composite4, SWT.NONE);
				GridLayout useStabilitycompositeLayout1 = new GridLayout();
				useStabilitycompositeLayout1.numColumns = 3;
				// Indents the ratio row 30 pixels under the question; the lag row below uses 60
				// and the extension-ratio row 30 again.
				useStabilitycompositeLayout1.marginLeft=30;
				useStabilitycompositeLayout1.marginHeight = 2;
				GridData dynImposeCompositeLData = new GridData();
				dynImposeCompositeLData.horizontalAlignment = GridData.FILL;
				dynImposeCompositeLData.verticalAlignment = GridData.FILL;
				dynImposeCompositeLData.grabExcessHorizontalSpace = true;
				dynImposeComposite.setLayoutData(dynImposeCompositeLData);
				dynImposeComposite.setLayout(useStabilitycompositeLayout1);

				// first part of the label dynamic impose ratio
				dynImposeLabelPartOne = new Label(dynImposeComposite, SWT.NONE);
				GridData dynImposeLabelLData = new GridData();				
				dynImposeLabelPartOne.setLayoutData(dynImposeLabelLData);				
				dynImposeLabelPartOne.setText(Messages.ResourceStabilityDetailComposite_imp_d_r_label);
				
				// text with the ratio percent
				GridData dynImposeTextLData = new GridData();
				// The percent box is fixed at 24 by 15 pixels, a size meant for a short number
				// rather than free text.
				dynImposeTextLData.widthHint = 24;
				dynImposeTextLData.heightHint = 15;
				dynImposeText = new Text(dynImposeComposite, SWT.BORDER);
				dynImposeText.setLayoutData(dynImposeTextLData);	
				dynImposeText.setBackground(TColor.WHITE_BACKGROUND_OK.color());
				
				// second part of the label dynamic impose ratio
				dynImposeLabelPartTwo = new Label(dynImposeComposite, SWT.NONE);
				GridData label1LData = new GridData();				
				dynImposeLabelPartTwo.setLayoutData(label1LData);				
				dynImposeLabelPartTwo.setText(Messages.ResourceStabilityDetailComposite_imp_d_r_label2  + "."); //$NON-NLS-1$
				
				
				// Composite for second part (Lag)
				lagComposite = new Composite(composite4, SWT.NONE);
				GridLayout useStabilitycompositeLayout2 = new GridLayout();
				useStabilitycompositeLayout2.numColumns = 3;
				useStabilitycompositeLayout2.marginLeft=60;
				useStabilitycompositeLayout2.marginHeight = 2;
				GridData lagCompositeLData = new GridData();
				lagCompositeLData.horizontalAlignment = GridData.FILL;
				lagCompositeLData.verticalAlignment = GridData.FILL;
				lagCompositeLData.grabExcessHorizontalSpace = true;
				lagComposite.setLayoutData(lagCompositeLData);
				lagComposite.setLayout(useStabilitycompositeLayout2);

				// first part of the label lag
				lagLabelPartOne = new Label(lagComposite, SWT.NONE);
				GridData lagLabelPartOneLData = new GridData();				
				lagLabelPartOne.setLayoutData(lagLabelPartOneLData);				
				lagLabelPartOne.setText(Messages.ResourceStabilityDetailComposite_lag_label);
				
				// lag text
				GridData lagTextLData = new GridData();
				lagTextLData.widthHint = 24;
				lagTextLData.heightHint = 15;
				lagText = new Text(lagComposite, SWT.BORDER);
				lagText.setLayoutData(lagTextLData);
				lagText.setBackground(TColor.WHITE_BACKGROUND_OK.color());
				
				// second part of the label lag
				lagLabelPartTwo = new Label(lagComposite, SWT.NONE);
				GridData lagLabelPartTwoLData = new GridData();				
				lagLabelPartTwo.setLayoutData(lagLabelPartTwoLData);				
				lagLabelPartTwo.setText(Messages.ResourceStabilityDetailComposite_lag_label2  + "."); //$NON-NLS-1$
				
				// Composite for the third part (RER option stabilization)
				rerComposite = new Composite(composite4, SWT.NONE);
				GridLayout rerLayout = new GridLayout();
				// Two columns: the label, then the checkbox to its right.
				rerLayout.numColumns = 2;
				rerLayout.marginLeft=30;
				rerLayout.marginHeight = 2;
				GridData rerLayoutLData= new GridData();
				rerLayoutLData.horizontalAlignment = GridData.FILL;
				rerLayoutLData.verticalAlignment = GridData.FILL;
				rerLayoutLData.grabExcessHorizontalSpace = true;
				rerComposite.setLayoutData(rerLayoutLData);
				rerComposite.setLayout(rerLayout);

				// label
				rerLabel = new Label(rerComposite, SWT.NONE);
				rerLabel.setText(Messages.ResourceStabilityDetailComposite_consider_ext_ratio_label  + "."); //$NON-NLS-1$
				// button
				resourceExtensionRatioButton = new Button(rerComposite, SWT.CHECK);	
			} catch (Exception e) {
				e.printStackTrace();
		}
		
	}

	/**
	 * Connects the widgets to the controller. The radio buttons and checkbox report on selection,
	 * while the two text fields each have a verify listener plus a commit on Enter and on focus
	 * loss.
	 */
	private void addListeners() {
		yesButton.addSelectionListener(new SelectionAdapter()  {
			@Override
			public void widgetSelected(SelectionEvent e) {
				Object oSrc = e.getSource();
				if (oSrc instanceof Button) {
					Button button = (Button)oSrc;
					// SWT sends a selection event to the radio being cleared as well as to the one
					// being set. Checking getSelection makes only the newly selected button act,
					// so each switch reaches the controller once.
					if (button.getSelection()) {
						controller.setStabilizeResource(true);
						// After the controller is told, the ratio, lag and checkbox rows are
						// enabled to match.
						setBottomActive(true);
					}
				}
			}	
		});
		noButton.addSelectionListener(new SelectionAdapter()  {
			@Override
			public void widgetSelected(SelectionEvent e) {
				Object oSrc = e.getSource();
				if (oSrc instanceof Button) {
					Button button = (Button)oSrc;
					if (button.getSelection()) {
						controller.setStabilizeResource(false);
						setBottomActive(false);
					}
				}
			}	
		});
		
		resourceExtensionRatioButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				Object oSrc = e.getSource();
				if (oSrc instanceof Button) {
					Button button = (Button)oSrc;
					// Forwards the checkbox's new state on every toggle, whether it turned on or
					// off.
					controller.setResourceExtensionRatioButton(button.getSelection());
				}
			}
		});
		
		// Verify events on the ratio field go to a VerifyListener that also holds the controller;
		// the lag field uses IntegerVerifyListener, which is not given the controller.
		dynImposeText.addListener(SWT.Verify, new VerifyListener(dynImposeText, false, controller));
		
		lagText.addListener(SWT.Verify, new IntegerVerifyListener(lagText, false));
				
		dynImposeText.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if(e.keyCode == SWT.CR){
					// Passes the raw field text to the controller; this class does not convert it
					// to a number.
					controller.setDynamicImposePercent(dynImposeText.getText());
					// Lag availability depends on the ratio, so the lag row is refreshed after
					// Enter. Losing focus commits the same value and refreshes the lag row too.
					setLagActive(controller.isLagEnabled()); // refresh active lag
				}
			}
		});
		
		lagText.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if(e.keyCode == SWT.CR){
					// Committing the lag value refreshes no other row, unlike the ratio commit.
					controller.setLagInDay(lagText.getText());
				}
			}
		});
		
		dynImposeText.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// Mirrors the Enter handler, so a typed ratio reaches the controller even when the
				// user tabs or clicks away without pressing Enter.
				controller.setDynamicImposePercent(dynImposeText.getText());
				setLagActive(controller.isLagEnabled()); // refresh active lag
			}
		});
		
		lagText.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// Same commit as the lag field's Enter handler, run when focus leaves the field.
				controller.setLagInDay(lagText.getText());
			}
		});
		
		
	}

	/**
	 * Enables or disables this composite and then each top widget one by one. In SWT a disabled
	 * parent blocks input but does not change its children's own enabled state, so each child is
	 * set explicitly. For example, with enabled true and Yes not selected, the top widgets become
	 * active but setBottomActive(false) leaves the ratio, lag and checkbox rows greyed.
	 */
	@Override
	public void setTopEnabled(boolean enabled) {
		this.setEnabled(enabled);
		descriptionText.setEnabled(enabled);
		descriptionTitleText.setEnabled(enabled);
		optionText.setEnabled(enabled);
		useStabilitycomposite.setEnabled(enabled);
		useStabilityLabel.setEnabled(enabled);
		useStabilityLabel2.setEnabled(enabled);
		yesButton.setEnabled(enabled);
		noButton.setEnabled(enabled);
		// Follows the enabled flag, and is active only while Yes is selected.
		setBottomActive(enabled && yesButton.getSelection());
	}
	
	/**
	 * Order matters here: initGUI creates the widgets, the controller is built next with this
	 * view, and addListeners runs last because its listeners dereference both the widget fields
	 * and the controller.
	 */
	public ResourceStabilityDetailComposite(Composite parent, int style) {
		super(parent, style);				
		this.initGUI();
		controller = new ResourceStabilityController(this);
		addListeners();
	}

	/**
	 * Hands the model to the controller. A null model, or a null controller, returns without doing
	 * anything; this class keeps no model of its own.
	 */
	public void setModel(IResourceStabilityDetailModel model) {
		if (model == null) {
			return;
		}
		if (controller == null) {
			return;
		}
		controller.setModel(model);
	}

	@Override
	public void setTaskTypeLabel(String taskType, String taskName) {
		if (useStabilityLabel2 != null) {
			useStabilityLabel2.setText(taskType + " [" + taskName + "]"); //$NON-NLS-1$
			useStabilitycomposite.pack();
			useStabilityLabel2.pack();
			yesButton.pack();
			noButton.pack();
		}
	}

	@Override
	public void setStabilizeResource(boolean stabilizeResource) {
		if (yesButton != null) {
			if (noButton != null) {
				yesButton.setSelection(stabilizeResource);
				noButton.setSelection(!stabilizeResource);
				setBottomActive(stabilizeResource);
			}
		}		
	}
	
	@Override
	public void setResourceExtensionRatioButton(boolean resourceExtensionRatioButton) {
		if (this.resourceExtensionRatioButton != null) {
			this.resourceExtensionRatioButton.setSelection(resourceExtensionRatioButton);
		}		
	}

	@Override
	public void setPercentStabilize(int dynamicImposePercent) {
		if (dynImposeText != null) {
			dynImposeText.setText("" + dynamicImposePercent);
		}
	}

	@Override
	public void setLagStabilize(int lagInDay) {
		// Shows the lag value as plain text, so 3 becomes "3".
		if (lagText != null) {
			lagText.setText("" + lagInDay);
		}
	}

	@Override
	public void setBottomActive(boolean enabled) {
		if (dynImposeComposite != null) {
			dynImposeComposite.setEnabled(enabled);
		}
		if (dynImposeLabelPartOne != null) {
			dynImposeLabelPartOne.setEnabled(enabled);
		}
		if (dynImposeText != null) {
			dynImposeText.setEnabled(enabled);
		}
		if (dynImposeLabelPartTwo != null) {
			dynImposeLabelPartTwo.setEnabled(enabled);
		}
		setLagActive((enabled && controller.isLagEnabled()));
		if (rerComposite != null) {
			rerComposite.setEnabled(enabled);
		}
		if (rerLabel != null) {
			rerLabel.setEnabled(enabled);
		}
		if (resourceExtensionRatioButton != null) {
			resourceExtensionRatioButton.setEnabled(enabled);
		}
	}

	@Override
	public void setLagActive(boolean enabled) {
		if (lagComposite != null) {
			lagComposite.setEnabled(enabled);
		}
		if (lagLabelPartOne != null) {
			lagLabelPartOne.setEnabled(enabled);
		}
		if (lagText != null) {
			lagText.setEnabled(enabled);
		}
		if (lagLabelPartTwo != null) {
			lagLabelPartTwo.setEnabled(enabled);
		}
	}

	@Override
	public String getDynImposeText() {		
		if (dynImposeText != null) {
			return dynImposeText.getText();
		}
		return null;
	}
}
