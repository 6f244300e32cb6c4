/*
 * Builds an SWT composite that holds the resource manager's toolbar and arranges it in seven grid
 * columns. From left to right it has add buttons with an attributes filter, clipboard buttons, a
 * spacer, expand/collapse with refresh and an optional categories filter, a second spacer, and
 * copy-table with optional help, followed by a help-video button. The constructor builds the
 * widgets first and then an inner controller, which is handed a view exposing some of the items.
 * setController attaches three updatable listeners to a tree-table controller and takes its action
 * factory; the first factory obtained gets the add, delete and clipboard items bound to its
 * actions. refreshUI re-reads the actions' enabled states, and disposal detaches the listeners,
 * unregisters the inner controller and disposes the factory.
 */
package com.teldenex.ui.resource.panel.manager.view;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.rcp.version.PlatformUtils;
import com.teldenex.rcp.simulations.commons.rcp.version.Version;
import com.teldenex.rcp.simulations.commons.widgets.OptionsToolItem;
import com.teldenex.rcp.simulations.commons.widgets.OptionsToolItemImages;
import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.rcp.simulations.ui.ressources.ResourceDetailsDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.commons.mvc.IUpdatable;
import com.teldenex.ui.commons.mvc.listeners.UpdatableFocusListener;
import com.teldenex.ui.commons.mvc.listeners.UpdatableSelectionChangedListener;
import com.teldenex.ui.commons.mvc.listeners.UpdatableSelectionListener;
import com.teldenex.ui.commons.rcp.product.TeldeNex;
import com.teldenex.ui.commons.resources.video.HelpVideoSWTButton;
import com.teldenex.ui.resource.panel.manager.controller.IResourceManagerAdditionalToolBarController;
import com.teldenex.ui.resource.panel.manager.controller.ResourceManagerAdditionalToolBarController;
import com.teldenex.ui.resource.panel.manager.resource.action.IResourceTreeTableManagerActionFactory;
import com.teldenex.ui.resource.panel.manager.resource.controller.IResourceTreeTableManagerController;

import org.apache.log4j.Logger;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Composite that is both the toolbar widget and the IUpdatable target of its own controller
 * listeners, so controller selection and focus events come back to it through refreshUI.
 */
public class ResourceManagerAdditionalToolBar extends Composite implements IResourceManagerAdditionalToolBar, IUpdatable {

	/** logger */
	private final static Logger logger = Logger.getLogger(ResourceManagerAdditionalToolBar.class);
	
	/** inner controller */
	private IResourceManagerAdditionalToolBarController innerController;

	/** controller */
	private IResourceTreeTableManagerController controller;

	/** main action factory */
	private IResourceTreeTableManagerActionFactory actionFactory = null;

	/** controls */
	private Composite addComposite;
	private Composite clipboardComposite;
	private Composite expandComposite;
	private Composite copyTableComposite;
	private Composite firstSpacerComposite;
	private Composite secondSpacerComposite;

	private ToolBar toolBar;

	/**
	 * Filler item that gives a spacer toolbar the height of the labelled items; both spacer blocks
	 * assign this field.
	 */
	private ToolItem invisibleItem;

	private ToolItem addResourceGroupToolItem;
	private ToolItem deleteResourceToolItem;
	private ToolItem addResourceSetToolItem;
	private ToolItem copyItem;
	private ToolItem cutItem;
	private ToolItem pasteItem;
	/**
	 * Two-image options item, exposed to the inner controller through the view rather than bound
	 * to an action here.
	 */
	private OptionsToolItem attributesFilterToolItem;
	private ToolItem refreshToolItem;
	/**
	 * Created only in the standard version, so this stays null otherwise and the view's getter
	 * then returns null.
	 */
	private ToolItem categoriesFilterToolItem;
	private ToolItem collapseToolItem;
	private ToolItem expandToolItem;
	private ToolItem copyTableItem;
	/**
	 * Created only when the current product has help enabled; otherwise null, and the view returns
	 * null for it.
	 */
	private ToolItem helpToolItem;
	/**
	 * Parented directly to this composite, so it takes up the seventh grid column.
	 */
	private HelpVideoSWTButton helpVideoButton;

	/** listeners registered on the controller */
	private SelectionListener resourceSelectionListener;
	/**
	 * The three controller listeners are built in initGUI, each wrapping this toolbar, and are set
	 * to null in releaseResources.
	 */
	private FocusListener resourceFocusListener;
	private ISelectionChangedListener resourceSelectionChangedListener;
	
	/**
	 * View creation.
	 *
	 * @return view
	 */
	private IResourceManagerAdditionalToolBarView createView() {
		// Each getter reads the outer field when it is called rather than capturing a value, so
		// callers see the field as it is at that moment; the optional categories and help items
		// may be null.
		IResourceManagerAdditionalToolBarView view = new IResourceManagerAdditionalToolBarView() {
			@Override
			public ToolItem getRefreshToolItem() {
				return ResourceManagerAdditionalToolBar.this.refreshToolItem;
			}
			
			@Override
			public ToolItem getHelpToolItem() {
				return ResourceManagerAdditionalToolBar.this.helpToolItem;
			}
			
			@Override
			public OptionsToolItem getAttributesFilterToolItem() {
				return ResourceManagerAdditionalToolBar.this.attributesFilterToolItem;
			}

			@Override
			public ToolItem getCategoriesFilterToolItem() {
				return ResourceManagerAdditionalToolBar.this.categoriesFilterToolItem;
			}

			@Override
			public ToolItem getCopyToolItem() {
				// Returns the copy-table item, not the clipboard copy item.
				return ResourceManagerAdditionalToolBar.this.copyTableItem;
			}

			@Override
			public ToolItem getExpandToolItem() {
				return ResourceManagerAdditionalToolBar.this.expandToolItem;
			}

			@Override
			public ToolItem getCollapseToolItem() {
				return ResourceManagerAdditionalToolBar.this.collapseToolItem;
			}
		};
		return view;
	}
	
	/**
	 * Creates the controller for this view.
	 */
	private void createController() {
		// Runs after initGUI in the constructor, so every field the view reads has already been
		// assigned.
		innerController = new ResourceManagerAdditionalToolBarController(createView());
	}
	
	/** checks if the product is a standard version */
	private boolean isStandardVersion() {
		// The result decides whether the categories filter item is created at all.
		return PlatformUtils.getCurrentVersion().equals(Version.STANDARD);
	}
	
	/**
	 * Initializes GUI.
	 */
	private void initGUI() {
		// Any exception while building the widgets is caught below, so construction goes on with
		// whatever widgets were created before it.
		try {
			logger.info("initGUI");

			GridLayout thisLayout = new GridLayout();
			thisLayout.marginWidth = 0;
			// Seven columns match the seven direct children: add, clipboard, first spacer, expand,
			// second spacer, copy-table and the help-video button, so all of them sit in a single
			// row.
			thisLayout.numColumns = 7;
			thisLayout.makeColumnsEqualWidth = false;
			thisLayout.marginHeight = 0;
			thisLayout.verticalSpacing = 0;
			thisLayout.marginBottom = 2;
			this.setLayout(thisLayout);
			// Initial size of 574 by 121 pixels; showGUI reads it back to size its shell.
			this.setSize(574, 121);
			{
				GridData addLCompositeData = new GridData();
				addLCompositeData.verticalAlignment = GridData.BEGINNING;
				// A height hint of 64 pixels leaves room for the large 34-pixel icons with text
				// beneath them.
				addLCompositeData.heightHint = 64;
				{
					addComposite = new Composite(this, SWT.NONE);
					GridLayout addLayout = new GridLayout();
					addLayout.makeColumnsEqualWidth = true;
					addLayout.marginHeight = 0;
					addLayout.horizontalSpacing = 0;
					addLayout.marginWidth = 0;
					addLayout.verticalSpacing = 0;
					addComposite.setLayout(addLayout);
					addComposite.setLayoutData(addLCompositeData);
					{
						GridData toolBarData = new GridData();
						toolBarData.horizontalAlignment = GridData.FILL;
						toolBarData.grabExcessHorizontalSpace = true;
						// SWT.BOTTOM places each item's text under its image, which gives the
						// large add buttons their labelled look.
						toolBar = new ToolBar(addComposite, SWT.FLAT | SWT.BOTTOM | SWT.HORIZONTAL);
						toolBar.setLayoutData(toolBarData);
						addResourceSetToolItem = new ToolItem(toolBar, SWT.NONE);
						addResourceSetToolItem.setImage(TIcon.RESOURCE_ADD_34_PNG.image());
						addResourceSetToolItem.setText(Messages.Messages_actionCreateResourceShort);
						addResourceSetToolItem.setToolTipText(Messages.Messages_actionCreateResource);

						addResourceGroupToolItem = new ToolItem(toolBar, SWT.NONE);
						addResourceGroupToolItem.setImage(TIcon.FOLDER_ADD_34_PNG.image());
						addResourceGroupToolItem.setText(Messages.Messages_actionCreateResourceGroupShort);
						addResourceGroupToolItem.setToolTipText(Messages.Messages_actionCreateResourceGroup);

						// last item from first group
						new ToolItem(toolBar, SWT.SEPARATOR);

						// The options item is given one image per state through
						// OptionsToolItemImages.
						attributesFilterToolItem = new OptionsToolItem(toolBar);
						attributesFilterToolItem.setImages(new OptionsToolItemImages(TIcon.ATTRIBUTES_24_PNG.image(), TIcon.ATTRIBUTES2_24_PNG.image()));
						attributesFilterToolItem.setText(Messages.Messages_actionGroupAttributes);
						attributesFilterToolItem.setToolTipText(ResourceDetailsDic.ACTION_FILTER_ATTRIBUTES);
						
						// to include "Attributes" in the first group
						new ToolItem(toolBar, SWT.SEPARATOR);
					}

				}

			}

			//
			{
				// The default one-column layout stacks the copy/cut toolbar, the paste/delete
				// toolbar and the group label vertically.
				GridData clipboardLCompositeData = new GridData();
				{
					clipboardLCompositeData.verticalAlignment = GridData.BEGINNING;
					clipboardLCompositeData.heightHint = 62;
					clipboardLCompositeData.grabExcessVerticalSpace = true;
					clipboardLCompositeData.horizontalAlignment = GridData.FILL;
				}
				clipboardComposite = new Composite(this, SWT.NONE);
				GridLayout clipboardCompositeLayout = new GridLayout();
				clipboardCompositeLayout.marginHeight = 0;
				clipboardCompositeLayout.horizontalSpacing = 0;
				clipboardCompositeLayout.marginWidth = 0;
				clipboardCompositeLayout.verticalSpacing = 0;
				clipboardComposite.setLayout(clipboardCompositeLayout);
				clipboardComposite.setLayoutData(clipboardLCompositeData);
				GridData clipboardCutToolBarData = new GridData();
				// Each small-icon row is held to 22 pixels, so two rows and the label fit within
				// the 62-pixel group height.
				clipboardCutToolBarData.heightHint = 22;
				clipboardCutToolBarData.horizontalAlignment = GridData.FILL;
				ToolBar clipboardCutToolBar = new ToolBar(clipboardComposite, SWT.FLAT | SWT.BOTTOM | SWT.HORIZONTAL);
				clipboardCutToolBar.setLayoutData(clipboardCutToolBarData);
				{
					copyItem = new ToolItem(clipboardCutToolBar, SWT.NONE);
					copyItem.setImage(TIcon.COPY.image());
					copyItem.setToolTipText(Messages.Messages_actionCopy);
				}
				{
					cutItem = new ToolItem(clipboardCutToolBar, SWT.NONE);
					cutItem.setImage(TIcon.CUT.image());
					cutItem.setToolTipText(Messages.Messages_actionCut);
				}

				GridData clipboardPasteToolBarData = new GridData();
				clipboardPasteToolBarData.heightHint = 22;
				clipboardPasteToolBarData.horizontalAlignment = GridData.FILL;
				// SWT.RIGHT puts any item text to the right of the image on this second row.
				ToolBar clipboardPasteToolBar = new ToolBar(clipboardComposite, SWT.FLAT | SWT.RIGHT | SWT.HORIZONTAL);
				clipboardPasteToolBar.setLayoutData(clipboardPasteToolBarData);
				{
					pasteItem = new ToolItem(clipboardPasteToolBar, SWT.NONE);
					pasteItem.setImage(TIcon.PASTE.image());
					pasteItem.setToolTipText(Messages.Messages_actionPaste);
				}
				{
					deleteResourceToolItem = new ToolItem(clipboardPasteToolBar, SWT.NONE);
					deleteResourceToolItem.setImage(TIcon.DELETE.image());
					deleteResourceToolItem.setToolTipText(Messages.Messages_actionDelete);
				}

				// Caption under the two clipboard rows, centred in the column.
				Label clipboardLabel = new Label(clipboardComposite, SWT.NONE);
				GridData clipboardLabelData = new GridData();
				clipboardLabelData.horizontalAlignment = GridData.CENTER;
				clipboardLabel.setLayoutData(clipboardLabelData);
				clipboardLabel.setText(Messages.Messages_actionGroupClipboard);
			}

			//
			{
				GridData firstSpacerLCompositeData = new GridData();
				{
					firstSpacerLCompositeData.verticalAlignment = GridData.BEGINNING;
					firstSpacerLCompositeData.heightHint = 62;
					firstSpacerLCompositeData.grabExcessVerticalSpace = true;
					firstSpacerLCompositeData.horizontalAlignment = GridData.FILL;
				}
				firstSpacerComposite = new Composite(this, SWT.NONE);
				GridLayout firstSpacerCompositeLayout = new GridLayout();
				firstSpacerCompositeLayout.marginHeight = 0;
				firstSpacerCompositeLayout.horizontalSpacing = 0;
				firstSpacerCompositeLayout.marginWidth = 0;
				firstSpacerCompositeLayout.verticalSpacing = 0;
				firstSpacerComposite.setLayout(firstSpacerCompositeLayout);
				firstSpacerComposite.setLayoutData(firstSpacerLCompositeData);

				GridData firstSpacerToolBarData = new GridData();
				// The spacer column is 10 pixels wide and 60 pixels high, matching the labelled
				// groups.
				firstSpacerToolBarData.heightHint = 60;
				firstSpacerToolBarData.widthHint = 10;
				firstSpacerToolBarData.horizontalAlignment = GridData.FILL;
				ToolBar firstSpacerToolBar = new ToolBar(firstSpacerComposite, SWT.FLAT | SWT.BOTTOM | SWT.HORIZONTAL);
				firstSpacerToolBar.setLayoutData(firstSpacerToolBarData);
				// The separator draws the divider line, and the empty-image item with a one-space
				// text keeps the toolbar as tall as the labelled buttons.
				new ToolItem(firstSpacerToolBar, SWT.SEPARATOR);
				invisibleItem = new ToolItem(firstSpacerToolBar, SWT.NONE);
				invisibleItem.setImage(TIcon.EMPTY_SPACE_34_PNG.image());
				invisibleItem.setText(" ");
			}

			//
			{
				GridData expandLCompositeData = new GridData();
				{
					expandLCompositeData.verticalAlignment = GridData.BEGINNING;
					expandLCompositeData.heightHint = 62;
					expandLCompositeData.grabExcessVerticalSpace = true;
					expandLCompositeData.horizontalAlignment = GridData.FILL;
				}
				expandComposite = new Composite(this, SWT.NONE);
				GridLayout expandCompositeLayout = new GridLayout();
				expandCompositeLayout.marginHeight = 0;
				expandCompositeLayout.horizontalSpacing = 0;
				expandCompositeLayout.marginWidth = 0;
				expandCompositeLayout.verticalSpacing = 0;
				expandComposite.setLayout(expandCompositeLayout);
				expandComposite.setLayoutData(expandLCompositeData);

				GridData expandToolBarData = new GridData();
				expandToolBarData.heightHint = 22;
				expandToolBarData.horizontalAlignment = GridData.FILL;
				ToolBar expandToolBar = new ToolBar(expandComposite, SWT.FLAT | SWT.BOTTOM | SWT.HORIZONTAL);
				expandToolBar.setLayoutData(expandToolBarData);
				{
					expandToolItem = new ToolItem(expandToolBar, SWT.NONE);
					expandToolItem.setImage(TIcon.EXPAND.image());
					expandToolItem.setToolTipText(com.teldenex.rcp.simulations.ui.ressources.Messages.ACTION_EXPAND);

					collapseToolItem = new ToolItem(expandToolBar, SWT.NONE);
					collapseToolItem.setImage(TIcon.COLLAPSE.image());
					collapseToolItem.setToolTipText(com.teldenex.rcp.simulations.ui.ressources.Messages.ACTION_COLLAPSE);
				}

				GridData refreshToolBarData = new GridData();
				refreshToolBarData.heightHint = 22;
				refreshToolBarData.horizontalAlignment = GridData.FILL;
				ToolBar refreshToolBar = new ToolBar(expandComposite, SWT.FLAT | SWT.RIGHT | SWT.HORIZONTAL);
				refreshToolBar.setLayoutData(refreshToolBarData);
				{
					// The refresh item gets only a tooltip here; the inner controller reaches it
					// through the view's getRefreshToolItem.
					refreshToolItem = new ToolItem(refreshToolBar, SWT.NONE);
					refreshToolItem.setToolTipText(ResourceDetailsDic.ACTION_REFRESH_VIEW);
					
					// In the standard version, adds the categories filter as an SWT.CHECK item, a
					// toggle that keeps a selected state.
					if (isStandardVersion()) {
						categoriesFilterToolItem = new ToolItem(refreshToolBar, SWT.CHECK);
						categoriesFilterToolItem.setImage(TIcon.ROW_FILTER.image());
					}
				}

				// Caption for the expand/refresh column, laid out below its two rows.
				Label sortLabel = new Label(expandComposite, SWT.NONE);
				GridData sortLabelData = new GridData();
				sortLabelData.horizontalAlignment = GridData.CENTER;
				sortLabel.setLayoutData(sortLabelData);
				sortLabel.setText(Messages.Messages_actionGroupSort);
			}

			//
			{
				GridData secondSpacerLCompositeData = new GridData();
				{
					secondSpacerLCompositeData.verticalAlignment = GridData.BEGINNING;
					secondSpacerLCompositeData.heightHint = 62;
					secondSpacerLCompositeData.grabExcessVerticalSpace = true;
					secondSpacerLCompositeData.horizontalAlignment = GridData.FILL;
				}
				secondSpacerComposite = new Composite(this, SWT.NONE);
				GridLayout secondSpacerCompositeLayout = new GridLayout();
				secondSpacerCompositeLayout.marginHeight = 0;
				secondSpacerCompositeLayout.horizontalSpacing = 0;
				secondSpacerCompositeLayout.marginWidth = 0;
				secondSpacerCompositeLayout.verticalSpacing = 0;
				secondSpacerComposite.setLayout(secondSpacerCompositeLayout);
				secondSpacerComposite.setLayoutData(secondSpacerLCompositeData);

				GridData secondSpacerToolBarData = new GridData();
				secondSpacerToolBarData.heightHint = 60;
				secondSpacerToolBarData.widthHint = 10;
				secondSpacerToolBarData.horizontalAlignment = GridData.FILL;
				ToolBar secondSpacerToolBar = new ToolBar(secondSpacerComposite, SWT.FLAT | SWT.BOTTOM | SWT.HORIZONTAL);
				secondSpacerToolBar.setLayoutData(secondSpacerToolBarData);
				new ToolItem(secondSpacerToolBar, SWT.SEPARATOR);
				invisibleItem = new ToolItem(secondSpacerToolBar, SWT.NONE);
				invisibleItem.setImage(TIcon.EMPTY_SPACE_34_PNG.image());
				invisibleItem.setText(" ");
			}

			//
			{
				GridData copyLCompositeData = new GridData();
				{
					copyLCompositeData.verticalAlignment = GridData.BEGINNING;
					copyLCompositeData.heightHint = 62;
					copyLCompositeData.grabExcessVerticalSpace = true;
					copyLCompositeData.horizontalAlignment = GridData.FILL;
				}
				copyTableComposite = new Composite(this, SWT.NONE);
				GridLayout copyCompositeLayout = new GridLayout();
				copyCompositeLayout.marginHeight = 0;
				copyCompositeLayout.horizontalSpacing = 0;
				copyCompositeLayout.marginWidth = 0;
				copyCompositeLayout.verticalSpacing = 0;
				copyTableComposite.setLayout(copyCompositeLayout);
				copyTableComposite.setLayoutData(copyLCompositeData);

				GridData copyToolBarData = new GridData();
				copyToolBarData.heightHint = 22;
				copyToolBarData.horizontalAlignment = GridData.FILL;
				ToolBar copyToolBar = new ToolBar(copyTableComposite, SWT.FLAT | SWT.BOTTOM | SWT.HORIZONTAL);
				copyToolBar.setLayoutData(copyToolBarData);
				{
					// Copy-table item, distinct from the clipboard copy item; the view exposes it
					// as the copy tool item.
					copyTableItem = new ToolItem(copyToolBar, SWT.NONE);
					copyTableItem.setImage(TIcon.COPY_CLIPBOARD.image());
					copyTableItem.setToolTipText(ResourceDetailsDic.ACTION_COPY_TO_CLIPBOARD);
				}

				GridData helpToolBarData = new GridData();
				helpToolBarData.heightHint = 22;
				helpToolBarData.horizontalAlignment = GridData.FILL;
				ToolBar helpToolBar = new ToolBar(copyTableComposite, SWT.FLAT | SWT.RIGHT | SWT.HORIZONTAL);
				helpToolBar.setLayoutData(helpToolBarData);
				
				// Without help enabled, the second row of this column stays an empty toolbar.
				if (TeldeNex.getCurrentProduct().isHelp()) {
					helpToolItem = new ToolItem(helpToolBar, SWT.NONE);
					helpToolItem.setToolTipText(com.teldenex.rcp.simulations.ui.ressources.Messages.ACTION_HELP);
				}
				
				// Created on this composite rather than on copyTableComposite, so it is the
				// seventh child of the seven-column grid.
				helpVideoButton = new HelpVideoSWTButton(this, SWT.NONE, "http://www.help-videos.example/videosoft/show.php?id=Resource_manager");
			}

			// add listeners
			this.addDisposeListener(new DisposeListener() {
				// SWT does not call an overridden dispose() when a parent is disposed, only the
				// dispose event. This listener covers that path. A direct dispose() call reaches
				// releaseResources() both here and in dispose(), so unregister() is reached
				// twice then.
				public void widgetDisposed(DisposeEvent event) {
					releaseResources();
				}
			});

			// creates controller listeners
			resourceSelectionListener = new UpdatableSelectionListener(this);
			resourceFocusListener = new UpdatableFocusListener(this);
			resourceSelectionChangedListener = new UpdatableSelectionChangedListener(this);
			// At this point innerController is still null, so getController returns null and
			// nothing is registered; listeners reach a controller only later, through
			// setController.
			addListenersToController();

			// Lays out all seven columns once every child exists.
			this.layout();
		}
		catch (Exception e) {
			// Shows the exception in a dialog, logs it and prints the stack trace without
			// rethrowing, so the constructor still goes on to createController.
			ExceptionHandler.showDialog(e, e.getMessage());
			logger.error("exception error", e);
			e.printStackTrace();
		}
	}

	/**
	 * Adds listeners to controller.
	 */
	private void addListenersToController() {
		// Uses the controller reported by the inner controller, not the controller field.
		IResourceTreeTableManagerController controller = getController();
		if (controller != null) {
			controller.addSelectionListener(getResourceSelectionListener());
			controller.addFocusListener(getResourceFocusListener());
			controller.addSelectionChangedListener(getResourceSelectionChangedListener());
		}
	}

	/**
	 * Returns the resourceSelectionChangedListener.
	 *
	 * @return the resourceSelectionChangedListener
	 */
	private ISelectionChangedListener getResourceSelectionChangedListener() {
		return resourceSelectionChangedListener;
	}

	/**
	 * Returns the resourceSelectionListener.
	 *
	 * @return the resourceSelectionListener
	 */
	private SelectionListener getResourceSelectionListener() {
		return resourceSelectionListener;
	}

	/**
	 * Returns the resourceFocusListener.
	 *
	 * @return the resourceFocusListener
	 */
	private FocusListener getResourceFocusListener() {
		return resourceFocusListener;
	}

	/** ResourceManagerAdditionalToolBar constructor with Composite and style parameters*/
	public ResourceManagerAdditionalToolBar(Composite parent, int style) {
		// Builds the widgets, then the inner controller; no tree-table controller or actions are
		// attached until setController is called.
		super(parent, style);
		logger.info("creates a ResourceManagerAdditionalToolBar");
		// Must run before createController, because the view created there exposes the tool items
		// that initGUI assigns.
		initGUI();
		// initializes the controller to which this toolbar will be registered
		createController();
	}

	/**
	 * the main method.
	 *
	 * @param args
	 */
	public static void main(String[] args) 
	{
		// Stand-alone entry point that shows the toolbar in its own window.
		showGUI();
	}

	
	/**
	 * shows GUI.
	 */
	public static void showGUI() 
	{
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		// SWT.NULL equals SWT.NONE, so no extra style bits are set.
		ResourceManagerAdditionalToolBar inst = new ResourceManagerAdditionalToolBar(shell,SWT.NULL);
		Point size = inst.getSize();

		shell.setLayout(new FillLayout());
		shell.layout();
		// initGUI sets the size to 574 by 121, so the else branch runs: computeTrim(0, 0, 574,
		// 121) adds the window border and title bar, leaving a client area of exactly 574 by 121.
		if (size.x == 0 && size.y == 0) 
		{
			inst.pack();
			shell.pack();
		} else {
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}
		shell.open();
		// Standard SWT event loop; it sleeps when no event is waiting and ends once the shell is
		// closed.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		display.dispose();
	}

	/**
	 * Disposes of the operating system resources associated with the receiver and its descendants.
	 */
	@Override
	public void dispose() {
		// release resources
		releaseResources();

		// releaseResources runs first; super.dispose then fires the dispose event, which calls it
		// again, and on that second pass the listener fields are already null and the factory is
		// gone.
		super.dispose();
	}

	/**
	 * Sets the controller and binds the actions to the tool items.
	 */
	@Override
	public void setController(final IResourceTreeTableManagerController controller) {
		// Done first, because getController() reads through innerController. The removal below
		// acts on the field this.controller; the addition acts on whatever innerController reports
		// after this call.
		innerController.setController(controller);
		// Captured before the factory can be assigned below, so the call that first obtains a
		// factory still reaches the binding code. Example: a first call with controller C1 finds
		// no factory, takes C1's and binds the items; a second call with C2 only moves the
		// listeners and returns, keeping C1's factory.
		final boolean actionsBound = actionFactory != null;

		if (controller != null) {
			// remove listeners from previous controller
			if (this.controller != null) {
				// The field holds the last non-null controller passed in, so listeners move from
				// it to the new one.
				this.controller.removeSelectionListener(getResourceSelectionListener());
				this.controller.removeFocusListener(getResourceFocusListener());
				this.controller.removeSelectionChangedListener(getResourceSelectionChangedListener());
			}

			// save new controller as reference
			this.controller = controller;

			// add listeners to new controller
			addListenersToController();

			// Creation of all the actions only executed once !
			if (actionFactory == null)
				actionFactory = controller.getActionsFactory();
		}

		// The tool items are bound to the actions only once, when the factory is first obtained.
		if (actionsBound) {
			// Returning here prevents the setAction calls from running again, since each call adds
			// one more selection listener.
			return;
		}

		// sets AddResourceGroupAction action to add resource group tool item
		logger.info("sets AddResourceGroupAction");
		final Action addResourceGroupAction = actionFactory.getAddResourceGroupAction();
		setAction(addResourceGroupToolItem, addResourceGroupAction);
		// On any property change of the action, the tool item's enabled state is copied from the
		// action; only the two add items are kept in sync this way, while delete, copy, cut and
		// paste change only through refreshUI.
		addResourceGroupAction.addPropertyChangeListener(new IPropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				addResourceGroupToolItem.setEnabled(addResourceGroupAction.isEnabled());
			}
		});

		// sets AddResourceSetAction action to add resource set tool item
		logger.info("sets AddResourceSetAction");
		final Action addResourceSetAction = actionFactory.getAddResourceSetAction();
		setAction(addResourceSetToolItem, addResourceSetAction);
		addResourceSetAction.addPropertyChangeListener(new IPropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				addResourceSetToolItem.setEnabled(addResourceSetAction.isEnabled());
			}
		});

		// sets DeleteResourceAction action to delete tool item
		logger.info("sets DeleteResourceSelectionAction");
		// The delete, copy, cut and paste actions are only bound to run on selection; their
		// enabled state is set in refreshUI.
		Action deleteAction = actionFactory.getDeleteAction();
		setAction(deleteResourceToolItem, deleteAction);

		// sets CopyResourceAction action to copy tool item
		logger.info("sets CopyResourceSelectionAction");
		Action copyAction = actionFactory.getCopyAction();
		setAction(copyItem, copyAction);

		// sets CutResourceAction action to cut tool item
		logger.info("sets CutResourceSelectionAction");
		Action cutAction = actionFactory.getCutAction();
		setAction(cutItem, cutAction);

		// sets PasteResourceAction action to paste tool item
		logger.info("sets PasteResourceSelectionAction");
		Action pasteAction = actionFactory.getPasteAction();
		setAction(pasteItem, pasteAction);
	}

	/**
	 * removes Listeners from Controller.
	 */
	private void removeListenersFromController() {
		// Removes from the controller reported by the inner controller, which after setController
		// is the one set last.
		IResourceTreeTableManagerController controller = getController();
		if (controller != null) {
			SelectionListener resourceSelectionListener = getResourceSelectionListener();
			FocusListener resourceFocusListener = getResourceFocusListener();
			ISelectionChangedListener resourceSelectionChangedListener = getResourceSelectionChangedListener();
			// The null checks matter on a second release pass, when releaseResources has already
			// cleared the listener fields.
			if (resourceSelectionListener != null) {
				controller.removeSelectionListener(resourceSelectionListener);
			}
			if (resourceFocusListener != null) {
				controller.removeFocusListener(resourceFocusListener);
			}
			if (resourceSelectionChangedListener != null) {
				controller.removeSelectionChangedListener(resourceSelectionChangedListener);
			}
		}
	}

	/**
	 * handles ToolItem.
	 *
	 * @param item ToolItem 
	 * @param itemAction Action
	 */
	private void setAction(final ToolItem item, final Action itemAction) {
		// A null item or null action is only logged and left unbound; no exception is raised.
		if (item != null) {
			if (itemAction != null) {
				// Each call adds a new listener, so binding the same item twice would run the
				// action twice per click.
				item.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						logger.info("action class called : " + itemAction.getClass());
						// Runs the action directly on selection; its enabled state is not checked
						// here, because a disabled tool item sends no selection.
						itemAction.run();
					}
				});
			}
			else {
				logger.error("action == null");
			}
		}
		else {
			logger.error("item == null");
		}
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.resource.panel.manager.view.IResourceManagerAdditionalToolBar#getController()
	 */
	@Override
	public IResourceTreeTableManagerController getController() {
		// Returns null until createController has run, which is why controller lookups made during
		// initGUI find nothing.
		IResourceTreeTableManagerController controller = null;
		if (innerController != null) {
			controller = innerController.getController();
		}
		return controller;
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.resource.panel.manager.view.IResourceManagerAdditionalToolBar#addResetProfilesFilterSelectionListener(org.eclipse.swt.events.SelectionListener)
	 */
	@Override
	public void addResetProfilesFilterSelectionListener(SelectionListener listener) {
		// Delegates to the inner controller, which exists only once the constructor has finished.
		innerController.addResetProfilesFilterSelectionListener(listener);
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.resource.panel.manager.view.IResourceManagerAdditionalToolBar#getView()
	 */
	@Override
	public IResourceManagerAdditionalToolBarView getView() {
		return innerController.getView();
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.resource.panel.manager.view.IResourceManagerAdditionalToolBar#removeResetProfilesFilterSelectionListener(org.eclipse.swt.events.SelectionListener)
	 */
	@Override
	public void removeResetProfilesFilterSelectionListener(SelectionListener listener) {
		innerController.removeResetProfilesFilterSelectionListener(listener);
	}

	public ToolItem getCopyItem() {
		// Returns the copy-table item, not the clipboard copy item.
		return copyTableItem;
	}

	public ToolItem getDeletemItem() {
		// Despite the name, returns the delete resource tool item.
		return deleteResourceToolItem;
	}

	/**
	 * Refreshes the actions and the enabled state of the tool items.
	 */
	@Override
	public void refreshUI() {
		// Does nothing until setController has obtained a factory; refreshActions runs first so
		// that the enabled states read next are current.
		if (actionFactory != null) {
			actionFactory.refreshActions();
			// Each add, delete and clipboard item takes the enabled state of its matching factory
			// action.
			addResourceGroupToolItem.setEnabled(actionFactory.getAddResourceGroupAction().isEnabled());
			addResourceSetToolItem.setEnabled(actionFactory.getAddResourceSetAction().isEnabled());
			deleteResourceToolItem.setEnabled(actionFactory.getDeleteAction().isEnabled());
			copyItem.setEnabled(actionFactory.getCopyAction().isEnabled());
			cutItem.setEnabled(actionFactory.getCutAction().isEnabled());
			pasteItem.setEnabled(actionFactory.getPasteAction().isEnabled());
		}
	}

	/**
	 * releases resources.
	 */
	private void releaseResources() {

		// removes listeners
		removeListenersFromController();

		if (innerController != null) {
			// Ends the inner controller's registration; it runs on every release pass, since
			// innerController is never set to null.
			innerController.unregister();
		}

		if (actionFactory != null) {
			// Disposed and set to null so a later pass skips it; refreshUI does nothing once the
			// factory is null.
			actionFactory.dispose();
			actionFactory = null;
		}

		// helps GC
		resourceSelectionListener = null;
		resourceFocusListener = null;
		resourceSelectionChangedListener = null;
		// With the field cleared, a later setController has no previous controller to remove
		// listeners from.
		controller = null;
	}
}
