/*
 * Builds a two-column welcome panel with a bold title spanning both columns and one row holding a
 * file icon and its text. The constructor creates the labels in initGUI and then attaches
 * handlers, so a click on the icon or on the text logs the action and runs a new file action.
 */
package com.teldenex.ui.intro.vega.welcome.composite.createitem;

import com.teldenex.ui.commons.swt.button.SWTResourceManager;
import com.teldenex.ui.file.actions.NewFileAction;
import com.teldenex.ui.intro.vega.resources.TImages;
import com.teldenex.ui.intro.vega.urls.VegaURL;
import com.teldenex.ui.intro.vega.welcome.composite.controller.VegaWelcomeMouseAdapter;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * 
 * Welcome panel offering the creation of new items.
 * 
 */
public class CreateNewItemComposite extends Composite {

	/**
	 * Instance logger used by both click handlers.
	 */
	private final Logger logger = Logger.getLogger(CreateNewItemComposite.class);

	private Label createNewTitleLabel;

	private Label newFileIconLabel;

	private Label newFileLabel;

	private Label openTemplateIconLabel;

	private Label openTemplateLabel;

	/**
	 * Initializes the panel GUI.
	 */
	private void initGUI() {
		// Exceptions while building are printed and swallowed; labels not yet created stay null,
		// and the null checks in addNewFileListener then skip them.
		try {
			GridLayout thisLayout = new GridLayout();
			thisLayout.numColumns = 2;
			thisLayout.verticalSpacing = 7;
			this.setLayout(thisLayout);
			// Initial size only; the grid layout sets the final child positions when layout runs
			// at the end.
			this.setSize(214, 100);

			// Fetched once and shared by both clickable labels.
			Cursor handCursor = SWTResourceManager.getCursor(21);

			{
				createNewTitleLabel = new Label(this, SWT.NONE);
				GridData createNewTitleLabelLData = new GridData();
				createNewTitleLabel.setLayoutData(createNewTitleLabelLData);
				createNewTitleLabel.setText(Messages.CreateNewItemComposite_create_new);
				// The GridData is already attached, but the label holds the same object, so these
				// settings still apply when layout runs.
				createNewTitleLabelLData.horizontalSpan = 2;
				createNewTitleLabelLData.verticalAlignment = GridData.BEGINNING;
				createNewTitleLabelLData.grabExcessHorizontalSpace = true;
				createNewTitleLabelLData.horizontalAlignment = GridData.FILL;
				createNewTitleLabel.setFont(SWTResourceManager.getFont("Tahoma", 10, SWT.BOLD, false, false));
			}

			{
				GridData newFileIconLabelLData = new GridData();
				// Requests a 16 by 16 pixel cell for the file icon in the first column.
				newFileIconLabelLData.widthHint = 16;
				newFileIconLabelLData.heightHint = 16;
				newFileIconLabel = new Label(this, SWT.NONE);
				newFileIconLabel.setLayoutData(newFileIconLabelLData);
				newFileIconLabel.setImage(TImages.FILE.image());
				newFileIconLabel.setCursor(handCursor);
			}

			{
				newFileLabel = new Label(this, SWT.NONE);
				GridData newFileLabelLData = new GridData();
				// The text takes the remaining width of the second column.
				newFileLabelLData.grabExcessHorizontalSpace = true;
				newFileLabelLData.horizontalAlignment = GridData.FILL;
				newFileLabel.setLayoutData(newFileLabelLData);
				newFileLabel.setText(Messages.CreateNewItemComposite_new_file);
				newFileLabel.setCursor(handCursor);
			}
			
			this.layout();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Add listeners to the composite controls for implementing some logic.
	 */
	private void addListeners() {
		addNewFileListener();
		addOpenTemplateListener();
	}

	private void addOpenTemplateListener() {
		
		VegaWelcomeMouseAdapter mouseAdapter = new VegaWelcomeMouseAdapter(VegaURL.OPEN_TEMPLATE);
		if (openTemplateIconLabel != null)
			openTemplateIconLabel.addMouseListener(mouseAdapter);
		if (openTemplateLabel != null)
			openTemplateLabel.addMouseListener(mouseAdapter);
	}

	private void addNewFileListener() {
		// Each label gets its own anonymous adapter, but both behave the same; a new NewFileAction
		// is created on every click instead of being reused.
		if (newFileIconLabel != null)
			newFileIconLabel.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseUp(MouseEvent e) {
					logger.info("New File Action");
					new NewFileAction().run();
				}
			});
		if (newFileLabel != null)
			newFileLabel.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseUp(MouseEvent e) {
					logger.info("New File Action");
					new NewFileAction().run();
				}
			});
	}

	/**
	 * Creates the panel and registers its listeners.
	 * 
	 * @param parent
	 * @param style
	 */
	public CreateNewItemComposite(Composite parent, int style) {
		super(parent, style);
		// Labels must exist before listeners are attached, so initGUI runs first.
		initGUI();
		addListeners();
	}
}
