/*
 * Builds the profile step of an export wizard: a read-only information text, a toolbar with add,
 * remove and clear-all buttons, and a multi-select table of export profiles with index, name,
 * file, comments and delete columns. Each column gets its label provider from a column manager,
 * and the name and comments columns also get their editing support there. Rows appear once
 * setInput gives the wizard model to ProfilesContentProvider. User actions go to the
 * ExportProfilesController that the constructor creates, and every removal waits for a
 * confirmation dialog.
 */
package com.teldenex.ui.pfd.importexport.export.profile.view;

import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.pfd.importexport.export.main.model.ExportPFDWizardModel;
import com.teldenex.ui.pfd.importexport.export.profile.controller.CommentsProfileColumnManager;
import com.teldenex.ui.pfd.importexport.export.profile.controller.DeleteProfileColumnManager;
import com.teldenex.ui.pfd.importexport.export.profile.controller.ExportProfilesController;
import com.teldenex.ui.pfd.importexport.export.profile.controller.FileProfileColumnManager;
import com.teldenex.ui.pfd.importexport.export.profile.controller.IProfileColumnManager;
import com.teldenex.ui.pfd.importexport.export.profile.controller.IndexProfilesColumnManager;
import com.teldenex.ui.pfd.importexport.export.profile.controller.NameProfileColumnManager;
import com.teldenex.ui.pfd.importexport.export.profile.controller.ProfilesContentProvider;
import com.teldenex.ui.pfd.importexport.export.profile.model.IProfileData;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class ExportProfilesComposite extends org.eclipse.swt.widgets.Composite {
	private final Logger logger = Logger.getLogger(ExportProfilesComposite.class);
	
	private TableViewer tableViewer;
	private Button addProfilButton;
	private Button removeProfileButton;
	private Button clearAllButton;
	private Composite toolbarComposite;
	/**
	 * Created in the constructor before initialize, because the name column manager is built with
	 * it.
	 */
	private final ExportProfilesController controller;
	private Text text1;
	private Group informationComposite;
	private TableViewerColumn nameProfileTableColumn;
	private TableViewerColumn fileProfileTableColumn;
	private TableViewerColumn commentProfileTableColumn;
	/**
	 * Wizard page whose completion flag setPageComplete forwards to; may be null, in which case
	 * that call does nothing.
	 */
	private final WizardPage pageParent;
	private TableViewerColumn deleteProfileTableColumn;
	private TableViewerColumn indexProfileTableColumn;

	/**
	 * Builds the widgets top to bottom in a one-column grid with no margins or spacing:
	 * information group, toolbar, table, legend label.
	 */
	private void initialize() {
		
		GridLayout thisLayout = new GridLayout();
		thisLayout.horizontalSpacing = 0;
		thisLayout.marginHeight = 0;
		thisLayout.marginWidth = 0;
		thisLayout.verticalSpacing = 0;
		this.setLayout(thisLayout);
		{
			informationComposite = new Group(this, SWT.NONE);
			informationComposite.setText(Messages.ExportProfilesComposite_info);
			GridLayout informationCompositeLayout = new GridLayout();
			informationCompositeLayout.makeColumnsEqualWidth = true;
			GridData informationCompositeLData = new GridData();
			informationCompositeLData.horizontalAlignment = GridData.FILL;
			// The small width hint keeps the wrapped text from setting the group's preferred
			// width; FILL then stretches the group to the width that is available.
			informationCompositeLData.widthHint = 100;
			informationCompositeLData.verticalAlignment = GridData.BEGINNING;
			informationComposite.setLayoutData(informationCompositeLData);
			informationComposite.setLayout(informationCompositeLayout);
			{
				text1 = new Text(informationComposite, SWT.WRAP | SWT.MULTI);
				GridData text1LData = new GridData();
				text1LData.grabExcessVerticalSpace = true;
				text1LData.verticalAlignment = GridData.FILL;
				text1LData.horizontalAlignment = GridData.FILL;
				text1LData.grabExcessHorizontalSpace = true;
				text1.setLayoutData(text1LData);
				{
					
					text1.setText(Messages.ExportProfilesComposite_profiles_msg_part1+". "+Messages.ExportProfilesComposite_profiles_msg_part2);
				}
				text1.setEditable(false);
			}
		}
		{
			toolbarComposite = new Composite(this, SWT.NONE);
			GridLayout toolbarCompositeLayout = new GridLayout();
			// Three columns, one for each toolbar button, so all the buttons share one row.
			toolbarCompositeLayout.numColumns = 3;
			GridData toolbarCompositeLData = new GridData();
			toolbarCompositeLData.verticalAlignment = GridData.FILL;
			toolbarCompositeLData.grabExcessHorizontalSpace = true;
			toolbarCompositeLData.horizontalAlignment = GridData.FILL;
			toolbarComposite.setLayoutData(toolbarCompositeLData);
			toolbarComposite.setLayout(toolbarCompositeLayout);
			{
				GridData addProfilButtonLData = new GridData();
				addProfilButtonLData.widthHint = 24;
				addProfilButtonLData.heightHint = 24;
				addProfilButton = new Button(toolbarComposite, SWT.PUSH | SWT.CENTER);
				addProfilButton.setImage(TIcon.ADD.image());
				addProfilButton.setLayoutData(addProfilButtonLData);
				
			}
			{
				GridData removeProfileButtonLData = new GridData();
				removeProfileButtonLData.widthHint = 24;
				removeProfileButtonLData.heightHint = 24;
				removeProfileButton = new Button(toolbarComposite, SWT.PUSH | SWT.CENTER);
				removeProfileButton.setImage(TIcon.DELETE.image());
				removeProfileButton.setLayoutData(removeProfileButtonLData);
				// Starts disabled because nothing is selected yet; setDeleteAction switches it
				// later.
				removeProfileButton.setEnabled(false);
			}
			{
				clearAllButton = new Button(toolbarComposite, SWT.PUSH | SWT.CENTER);
				GridData clearAllButtonLData = new GridData();
				// Grabbing the spare width and aligning to END pushes this button to the right
				// edge, away from the two icon buttons.
				clearAllButtonLData.horizontalAlignment = GridData.END;
				clearAllButtonLData.grabExcessHorizontalSpace = true;
				clearAllButtonLData.widthHint = 90;
				clearAllButtonLData.heightHint = 25;
				clearAllButton.setLayoutData(clearAllButtonLData);
				clearAllButton.setText(Messages.ExportProfilesComposite_clean_all);
			}
		}
		{
			GridData tableViewer1LData = new GridData();
			tableViewer1LData.verticalAlignment = GridData.FILL;
			tableViewer1LData.horizontalAlignment = GridData.FILL;
			tableViewer1LData.grabExcessHorizontalSpace = true;
			tableViewer1LData.grabExcessVerticalSpace = true;
			// MULTI lets several profiles be selected, which is why removal works on a list.
			tableViewer = new TableViewer(this, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
			tableViewer.getControl().setLayoutData(tableViewer1LData);
			tableViewer.getTable().setHeaderVisible(true);
			tableViewer.getTable().setLinesVisible(true);
			// Without this, the label providers' tooltips would not be shown for the cells.
			ColumnViewerToolTipSupport.enableFor(tableViewer);
			// Hash lookup maps elements to table items through equals and hashCode, so row objects
			// must keep these stable while they are shown.
			tableViewer.setUseHashlookup(true);
			{
				// Columns are created in the order index, name, file, comments, delete; the mouse
				// listener finds the delete column by that position (4).
				indexProfileTableColumn = new TableViewerColumn(tableViewer,SWT.LEFT);
				IndexProfilesColumnManager npcm = new IndexProfilesColumnManager(indexProfileTableColumn.getViewer());
				indexProfileTableColumn.setLabelProvider(npcm.getLabelProvider());
				indexProfileTableColumn.getColumn().setWidth(40);
			}
			{
				nameProfileTableColumn = new TableViewerColumn(tableViewer,SWT.CENTER);
				// The "(*)" suffix on the name and comments headers points to the legend label
				// added at the bottom, which marks the editable columns.
				nameProfileTableColumn.getColumn().setText(Messages.ExportProfilesComposite_profile+" (*)");
				nameProfileTableColumn.getColumn().setWidth(90);				
				IProfileColumnManager npcm = new NameProfileColumnManager(nameProfileTableColumn.getViewer(), controller);
				nameProfileTableColumn.setLabelProvider(npcm.getLabelProvider());
				nameProfileTableColumn.setEditingSupport(npcm.getEditingSupport());
			}
			{
				fileProfileTableColumn = new TableViewerColumn(tableViewer,SWT.CENTER);
				fileProfileTableColumn.getColumn().setText(Messages.ExportProfilesComposite_file);
				fileProfileTableColumn.getColumn().setWidth(200);
				IProfileColumnManager fpcm = new FileProfileColumnManager(fileProfileTableColumn.getViewer());
				fileProfileTableColumn.setLabelProvider(fpcm.getLabelProvider());
			}
			{
				commentProfileTableColumn = new TableViewerColumn(tableViewer,SWT.CENTER);
				commentProfileTableColumn.getColumn().setText(Messages.ExportProfilesComposite_comments+" (*)");
				commentProfileTableColumn.getColumn().setWidth(130);
				IProfileColumnManager cpcm = new CommentsProfileColumnManager(fileProfileTableColumn.getViewer());
				commentProfileTableColumn.setLabelProvider(cpcm.getLabelProvider());
				commentProfileTableColumn.setEditingSupport(cpcm.getEditingSupport());
			}	
			{
				deleteProfileTableColumn = new TableViewerColumn(tableViewer,SWT.CENTER);
				deleteProfileTableColumn.getColumn().setWidth(30);
				DeleteProfileColumnManager dpcm = new DeleteProfileColumnManager(tableViewer);
				deleteProfileTableColumn.setLabelProvider(dpcm.getLabelProvider());
			}	
			// The content provider only produces rows after setInput passes it the model.
			tableViewer.setContentProvider(new ProfilesContentProvider());
			
		}
		{
		 Label label = new Label(this, SWT.NONE);
		 label.setText("(*) :"+Messages.ExportProfilesComposite_editable_legend);
		}
	}

	/**
	 * Always returns a new list, never null; it is empty when there is no viewer or no structured
	 * selection, and any selected element that is not an IProfileData is skipped.
	 */
	private List<IProfileData> getSelection() {
		final LinkedList<IProfileData> profileList = new LinkedList<IProfileData>();
		if (tableViewer != null ) {
			ISelection selection = tableViewer.getSelection();
			if (selection instanceof StructuredSelection) {
				StructuredSelection ssel = (StructuredSelection) selection;
				List objectsSelected = ssel.toList();
				for (Object object : objectsSelected) {
					if (object instanceof IProfileData) {
						profileList.add((IProfileData) object);
					}
				}
				return profileList;
			}
		}
		return profileList;
	}
	
	/**
	 * Must run after initialize, since it attaches to the widgets built there.
	 */
	private void addListeners() {
		if (clearAllButton != null) {
			clearAllButton.addSelectionListener(new SelectionAdapter() {
				
				@Override
				public void widgetSelected(SelectionEvent e) {
					final boolean answer = MessageDialog.openConfirm(getShell(),Messages.ExportProfilesComposite_confirm_title,Messages.ExportProfilesComposite_confirm_msg+"?");
					if (answer) {
						if (controller != null) {
							controller.cleanAll();
							// The selection listener below ignores empty selections, so actions
							// are refreshed here after the table is cleared.
							controller.refreshActions((StructuredSelection)tableViewer.getSelection());
						}
						
					}
				}
			});
		}
		if (addProfilButton != null) {
			addProfilButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					if (controller != null) {
						controller.addProfile();
					}
				}
			});
		}
		
		if (removeProfileButton != null) {
			removeProfileButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					if (controller != null) {
						// Removes the whole current selection and asks for confirmation first;
						// with nothing selected, removeSelection does nothing.
						removeSelection(getSelection());
					}
				}
			});
		}
		
		if (tableViewer != null) {
			tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {

				

				@Override
				public void selectionChanged(SelectionChangedEvent event) {
					if (event != null && event.getSelection() != null ) {
						// Empty selections are skipped, so refreshActions is only called here for
						// a non-empty selection; the remove and clear paths call it themselves
						// afterwards.
						if (!event.getSelection().isEmpty()) {
							if (event.getSource().equals(tableViewer)) {
								if (controller != null) {
									final StructuredSelection selection = (StructuredSelection) event.getSelection();
									controller.refreshActions(selection);
									logger.info(event.getSource());
								}
							}
						}
					}
				}
			});
		}
		tableViewer.getTable().addMouseListener(new MouseListener() {

			@Override
			public void mouseUp(MouseEvent e) {
			}

			@Override
			public void mouseDown(MouseEvent e) {
				logger.info("mouseDown");
				final Table table = tableViewer.getTable();
				final TableItem item = table.getItem(new Point( e.x, e.y ));
				// getItem returns null for a click below the last row; the delete column is index
				// 4 only because of the column creation order, so adding or reordering columns
				// means changing the 4.
				if (item != null && table.getColumnCount() != 0) {
					// a click inside the delete column removes the selected profiles
					if ((item.getBounds(4)).contains(e.x,e.y)) {
	                    removeSelection(getSelection());
	                }
				}
				
			}

			@Override
			public void mouseDoubleClick(MouseEvent e) {
			}
			
		});
	}

	/**
	 * A null or empty list shows no dialog. Otherwise the controller builds a label for the chosen
	 * profiles for the question, and the profiles are removed and actions refreshed only if the
	 * user confirms.
	 */
	protected void removeSelection(List<IProfileData> selectedProfile) {
		if (selectedProfile != null && !selectedProfile.isEmpty()) {
			String profileSelectionLabel = controller.getLabelsFromSelection(selectedProfile);
			final boolean answer = MessageDialog.openConfirm(getShell(),Messages.ExportProfilesComposite_confirm_title,Messages.ExportProfilesComposite_confirm_msg_single+": ["+profileSelectionLabel+"]"+"?");
			if (answer) {
				controller.removeProfile(selectedProfile);
				controller.refreshActions((StructuredSelection)tableViewer.getSelection());
			}
		}
	}
	
	/**
	 * Order matters: the controller must exist before initialize builds the name column, and the
	 * widgets must exist before addListeners attaches to them.
	 */
	public ExportProfilesComposite(Composite parent, int style, WizardPage page) {
		super(parent, style);
		this.pageParent = page;
		this.controller = new ExportProfilesController(this);
		initialize();
		addListeners();
	}

	
	/**
	 * Passes the model to the controller; a null model is ignored.
	 */
	public void init(final ExportPFDWizardModel model) {
		if (model != null ) {
			if (controller != null) {
				controller.init(model);
			}
		}	
	}
	
	/**
	 * Setting the input makes the content provider fill the table from this model; a null model
	 * leaves the current input in place.
	 */
	public void setInput(final ExportPFDWizardModel model) {
		if (model != null ) {
			if (tableViewer != null) {
				tableViewer.setInput(model);
			}
		}	
	}
	
	/**
	 * Returns false when there is no controller; otherwise the controller decides.
	 */
	public boolean isProfilesValid() {
		if (controller != null) {
			return controller.isProfilesValid();
		}
		return false;
	}
	
	public void refresh() {
		if (controller != null) {
			controller.refresh();
		}
	}

	
	public boolean hasProfiles() {
		if (controller != null) {
			return controller.hasProfiles();
		}
		return false;
	}

	/**
	 * Lets other code mark the enclosing wizard page complete or incomplete.
	 */
	public void setPageComplete(boolean isPageComplete) {
		if (pageParent != null) {
			pageParent.setPageComplete(isPageComplete);
		}
	}

	/**
	 * Turns the toolbar remove button on or off.
	 */
	public void setDeleteAction(boolean isEnabled) {
		if (removeProfileButton != null ) {
			removeProfileButton.setEnabled(isEnabled);
		}
	}
}
