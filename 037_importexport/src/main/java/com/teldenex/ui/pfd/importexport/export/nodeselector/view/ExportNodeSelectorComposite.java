/*
 * Builds the export node selector view: a read-only description box above a tree of node lines. A
 * fixed first column shows each IExportNodeLine's icon and name. createColumns adds one extra
 * column per profile, each set up by its own ExportProfileColumnManager, and records them so
 * removeAllColumns can dispose them later. The widgets are built before the
 * ExportNodeSelectorController is created with this composite. init and setModel pass the model on
 * to that controller, and setInput binds a model to the tree.
 */
package com.teldenex.ui.pfd.importexport.export.nodeselector.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport.TreeViewerSupport;
import com.teldenex.ui.pfd.importexport.commons.model.NodeLineContentProvider;
import com.teldenex.ui.pfd.importexport.export.nodeselector.controller.ExportNodeSelectorController;
import com.teldenex.ui.pfd.importexport.export.nodeselector.controller.ExportProfileColumnManager;
import com.teldenex.ui.pfd.importexport.export.nodeselector.model.ExportNodeSelectorModel;
import com.teldenex.ui.pfd.importexport.export.nodeselector.model.IExportNodeLine;
import com.teldenex.ui.pfd.importexport.export.profile.model.IProfileData;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.OwnerDrawLabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeColumn;

public class ExportNodeSelectorComposite extends Composite {

  /**
   * Used only by removeAllColumns, to log each column it disposes.
   */
  private static final Logger logger = Logger.getLogger(ExportNodeSelectorComposite.class);

  private static final String NAME_COLUMN_HEADER = Messages.NodeSelectorComposite_project_header_column;

  private static final String NAME_COLUMN_HEADER_TOOLTIP = Messages.NodeSelectorComposite_project_header_tooltip;

  private Group informationComposite;

  private Text descriptionText;

  private TreeViewer treeViewer;

  /**
   * Final and created once in the constructor, after initGUI, so init and setModel always reach
   * the same controller.
   */
  private final ExportNodeSelectorController controller;

  private TreeViewerColumn nameTreeViewerColumn;

  /**
   * Holds only the per-profile columns added by createColumns. The name column is never in this
   * list, so removeAllColumns leaves it in place.
   */
  private List<TreeViewerColumn> dynamicColumnsList = new LinkedList<>();

  public ExportNodeSelectorComposite(Composite parent, int style) {
    super(parent, style);
    // Runs first so the description text, tree and name column already exist when the controller
    // receives this composite.
    initGUI();
    controller = new ExportNodeSelectorController(this);
  }

  /**
   * Stacks two rows in a one-column grid: the info group with a fixed-height wrapping text, then
   * the tree, which takes the remaining space. Any exception is printed and swallowed, so fields
   * created after the failing step stay null.
   */
  private void initGUI() {
    try {

      // Zero spacing and margin height keep the group and the tree flush against each other and
      // the edges.
      GridLayout thisLayout = new GridLayout();
      thisLayout.horizontalSpacing = 0;
      thisLayout.marginHeight = 0;
      thisLayout.verticalSpacing = 0;
      this.setLayout(thisLayout);

      {
        informationComposite = new Group(this, SWT.NONE);
        informationComposite.setText(Messages.NodeSelectorComposite_info);
        GridLayout groupLayout = new GridLayout();
        groupLayout.makeColumnsEqualWidth = true;
        GridData groupLData = new GridData();
        groupLData.horizontalAlignment = GridData.FILL;
        // The small width hint stops the group from setting the column width; FILL then stretches
        // it to the width the tree claims.
        groupLData.widthHint = 100;
        groupLData.verticalAlignment = GridData.BEGINNING;
        informationComposite.setLayoutData(groupLData);
        informationComposite.setLayout(groupLayout);

        descriptionText = new Text(informationComposite, SWT.WRAP | SWT.MULTI);
        GridData descriptionTextLData = new GridData();
        descriptionTextLData.grabExcessVerticalSpace = true;
        descriptionTextLData.verticalAlignment = GridData.FILL;
        descriptionTextLData.horizontalAlignment = GridData.FILL;
        descriptionTextLData.heightHint = 60;
        descriptionTextLData.grabExcessHorizontalSpace = true;
        descriptionText.setLayoutData(descriptionTextLData);
        // Read-only: the text only shows the description passed to init.
        descriptionText.setEditable(false);
      }
      {
        GridData tableTreeViewerLData = new GridData();
        tableTreeViewerLData.grabExcessHorizontalSpace = true;
        tableTreeViewerLData.grabExcessVerticalSpace = true;
        tableTreeViewerLData.verticalAlignment = GridData.FILL;
        tableTreeViewerLData.horizontalAlignment = GridData.FILL;
        tableTreeViewerLData.verticalIndent = 5;
        tableTreeViewerLData.heightHint = 280;
        // FULL_SELECTION highlights the whole row, including every profile column, not just the
        // name cell.
        treeViewer = new TreeViewer(this, SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL);

        treeViewer.getControl().setLayoutData(tableTreeViewerLData);

        // Hash lookup speeds mapping elements to tree items, but it relies on node line objects
        // having consistent equals and hashCode.
        treeViewer.setUseHashlookup(true);
        treeViewer.getTree().setLinesVisible(true);
        treeViewer.getTree().setHeaderVisible(true);
        treeViewer.getTree().setBackground(TColor.WHITE.color());

        // Without this the viewer ignores getToolTipText from the column label providers,
        // including the name column's below.
        ColumnViewerToolTipSupport.enableFor(treeViewer);
        // Enables owner-drawn cells for any column label provider based on OwnerDrawLabelProvider.
        OwnerDrawLabelProvider.setUpOwnerDraw(treeViewer);
        TreeViewerSupport.setupActivationStrategyFor(treeViewer);

        // Created before any profile column, so it is always the leftmost column.
        nameTreeViewerColumn = new TreeViewerColumn(treeViewer, SWT.CENTER);
        nameTreeViewerColumn.setLabelProvider(new ColumnLabelProvider() {

          public Image getImage(Object element) {
            if (element instanceof IExportNodeLine) {
              IExportNodeLine nodeLine = (IExportNodeLine) element;
              return nodeLine.getIcon();
            }
            // Elements that are not node lines fall back to the default image.
            return super.getImage(element);
          }

          public String getText(Object element) {
            if (element instanceof IExportNodeLine) {
              IExportNodeLine nodeLine = (IExportNodeLine) element;
              return nodeLine.getName();
            }
            // Null leaves the name cell blank for elements that are not node lines.
            return null;
          }

          public String getToolTipText(Object element) {
            if (element instanceof IExportNodeLine) {
              IExportNodeLine nodeLine = (IExportNodeLine) element;
              return nodeLine.getName();
            }
            // Null means no tooltip is shown for this cell.
            return null;
          }

        });

        {
          TreeColumn ntc = nameTreeViewerColumn.getColumn();
          ntc.setWidth(250);
        }
        // Children come from the model that setInput passes to the viewer.
        treeViewer.setContentProvider(new NodeLineContentProvider());
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Does nothing unless both the model and the controller are non-null; in that case the header,
   * its tooltip and the description all keep their previous values.
   */
  public void init(String compositeColumnLabel, String compositeDescription, ExportNodeSelectorModel model) {
    if (model != null && controller != null) {
      nameTreeViewerColumn.getColumn().setText(compositeColumnLabel);
      nameTreeViewerColumn.getColumn().setToolTipText(compositeColumnLabel);
      descriptionText.setText(compositeDescription);
      controller.setModel(model);
    }

  }

  /**
   * expandToLevel(3) opens the first levels of the tree, so nested nodes show without manual
   * expanding. A null model leaves the current input in place.
   */
  public void setInput(ExportNodeSelectorModel model) {
    if (model != null && treeViewer != null) {
      treeViewer.setInput(model);
      treeViewer.expandToLevel(3);
    }
  }

  /**
   * Appends columns to the right of the existing ones, in list order. Calling it again without
   * removeAllColumns adds a second set of columns for the same profiles.
   */
  public void createColumns(List<IProfileData> profiles) {

    for (IProfileData iProfileData : profiles) {
      TreeViewerColumn tc = new TreeViewerColumn(treeViewer, SWT.CENTER);
      // Each profile gets its own manager, which supplies that column's label provider, editing
      // support, width, title and tooltip.
      ExportProfileColumnManager pcm = new ExportProfileColumnManager(tc, iProfileData);
      tc.setLabelProvider(pcm.getLabelProvider());
      tc.setEditingSupport(pcm.getEditingSupport());
      TreeColumn column = tc.getColumn();
      column.setWidth(pcm.getWidth());
      column.setText(pcm.getTitle());
      column.setToolTipText(pcm.getTitleTooltip());
      // Recorded so removeAllColumns can dispose it later.
      dynamicColumnsList.add(tc);
    }
  }

  /**
   * Unlike init, leaves the column header and the description text unchanged.
   */
  public void setModel(ExportNodeSelectorModel model) {
    if (model != null && controller != null) {
      controller.setModel(model);
    }

  }

  /**
   * Clears each profile column's data and then disposes it. The name column is untouched.
   * Afterwards the field holds a new empty list, ready for the next createColumns call.
   */
  public void removeAllColumns() {
    logger.info("clean colums");
    if (dynamicColumnsList != null) {
      for (TreeViewerColumn col : dynamicColumnsList) {
        logger.info("clean column with label: " + col.getColumn().getText());
        col.getColumn().setData(null);
        col.getColumn().dispose();

      }

      dynamicColumnsList.clear();
    }
    dynamicColumnsList = new LinkedList<>();
  }
}
