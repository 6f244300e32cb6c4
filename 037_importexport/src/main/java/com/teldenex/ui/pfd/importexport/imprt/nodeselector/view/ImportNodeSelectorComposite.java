/*
 * Builds the view for choosing which nodes to import. A read-only description box sits above a
 * two-column tree. The first column shows each node's icon, name and tooltip. The second is a
 * selection column whose labels, editing, width and header all come from
 * ImportProfileColumnManager. The constructor lays out the widgets before it creates the
 * controller, which is handed this composite. Callers then use init to set the name header and
 * description, setModel to pass a selector model to the controller, and setInput to load a model
 * into the tree.
 */
package com.teldenex.ui.pfd.importexport.imprt.nodeselector.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport.TreeViewerSupport;
import com.teldenex.ui.pfd.importexport.commons.model.NodeLineContentProvider;
import com.teldenex.ui.pfd.importexport.export.nodeselector.view.Messages;
import com.teldenex.ui.pfd.importexport.imprt.nodeselector.controller.ImportNodeSelectorController;
import com.teldenex.ui.pfd.importexport.imprt.nodeselector.controller.ImportProfileColumnManager;
import com.teldenex.ui.pfd.importexport.imprt.nodeselector.model.ImportNodeSelectorModel;

import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.OwnerDrawLabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeColumn;

/** The composite displayed in order to select which nodes will be imported. */
public class ImportNodeSelectorComposite extends Composite {

  /**
   * Titled group that holds the description text; it sits above the tree.
   */
  private Group informationComposite;

  /**
   * Multi-line, wrapping, read-only text whose content is supplied later by init.
   */
  private Text text1;
  private TreeViewer treeViewer;

  /**
   * Kept as a field because init sets this column's header text and tooltip after construction.
   */
  private TreeViewerColumn nameTreeViewerColumn;

  /** Controller of the composite. */
  private final ImportNodeSelectorController controller;

  /** Initializes the GUI. */
  private void initGUI() {
    // An exception while building the widgets is only printed, and construction continues with
    // later fields possibly still null; setInput checks treeViewer for null before using it.
    try {
      // Zero spacing and zero vertical margin keep the group and the tree close together, with
      // only the tree's 5-pixel indent between them.
      GridLayout thisLayout = new GridLayout();
      thisLayout.horizontalSpacing = 0;
      thisLayout.marginHeight = 0;
      thisLayout.verticalSpacing = 0;
      this.setLayout(thisLayout);
      {
        informationComposite = new Group(this, SWT.NONE);
        informationComposite.setText(Messages.NodeSelectorComposite_info);
        final GridLayout informationCompositeLayout = new GridLayout();
        informationCompositeLayout.makeColumnsEqualWidth = true;
        GridData informationCompositeLData = new GridData();
        informationCompositeLData.horizontalAlignment = GridData.FILL;
        // A small width hint keeps the long wrapped description from driving the composite's
        // preferred width. FILL still stretches the group to the column width.
        informationCompositeLData.widthHint = 100;
        // BEGINNING with no vertical grab leaves all spare height to the tree.
        informationCompositeLData.verticalAlignment = GridData.BEGINNING;
        informationComposite.setLayoutData(informationCompositeLData);
        informationComposite.setLayout(informationCompositeLayout);
        {
          text1 = new Text(informationComposite, SWT.MULTI | SWT.WRAP);
          final GridData text1LData = new GridData();
          text1LData.grabExcessVerticalSpace = true;
          text1LData.verticalAlignment = GridData.FILL;
          text1LData.horizontalAlignment = GridData.FILL;
          // Preferred height of the description area, in pixels.
          text1LData.heightHint = 90;
          text1LData.grabExcessHorizontalSpace = true;
          text1.setLayoutData(text1LData);
          text1.setEditable(false);
        }
      }
      {
        GridData tableTreeViewerLData = new GridData();
        tableTreeViewerLData.grabExcessHorizontalSpace = true;
        tableTreeViewerLData.grabExcessVerticalSpace = true;
        tableTreeViewerLData.verticalAlignment = GridData.FILL;
        tableTreeViewerLData.horizontalAlignment = GridData.FILL;
        // Leaves a 5-pixel gap between the description group and the tree.
        tableTreeViewerLData.verticalIndent = 5;

        treeViewer =
            new TreeViewer(
                this, SWT.FULL_SELECTION | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
        treeViewer.getControl().setLayoutData(tableTreeViewerLData);
        // Makes JFace map elements to tree items through a hash table, so node elements need
        // consistent equals and hashCode.
        treeViewer.setUseHashlookup(true);
        treeViewer.getTree().setLinesVisible(true);
        treeViewer.getTree().setHeaderVisible(true);
        treeViewer.getTree().setBackground(TColor.WHITE.color());
        // Needed for the columns' label providers to have their getToolTipText results shown, such
        // as the node name from NameLabelProvider.
        ColumnViewerToolTipSupport.enableFor(treeViewer);
        // Installs the paint listeners that any owner-draw label provider on these columns relies
        // on.
        OwnerDrawLabelProvider.setUpOwnerDraw(treeViewer);
        TreeViewerSupport.setupActivationStrategyFor(treeViewer);

        nameTreeViewerColumn = new TreeViewerColumn(treeViewer, SWT.CENTER);
        nameTreeViewerColumn.setLabelProvider(new NameLabelProvider());
        TreeColumn nameTreeColumn = nameTreeViewerColumn.getColumn();
        nameTreeColumn.setWidth(250);

        TreeViewerColumn selectionTreeViewerColumn = new TreeViewerColumn(treeViewer, SWT.CENTER);
        // One manager configures every aspect of the selection column, so its header, width and
        // editing stay consistent.
        final ImportProfileColumnManager pcm =
            new ImportProfileColumnManager(selectionTreeViewerColumn);
        selectionTreeViewerColumn.setLabelProvider(pcm.getLabelProvider());
        selectionTreeViewerColumn.setEditingSupport(pcm.getEditingSupport());
        TreeColumn selectionTreeColumn = selectionTreeViewerColumn.getColumn();
        selectionTreeColumn.setWidth(pcm.getWidth());
        selectionTreeColumn.setText(pcm.getTitle());
        selectionTreeColumn.setToolTipText(pcm.getTitleTooltip());

        // JFace requires the content provider to be set before setInput is called.
        treeViewer.setContentProvider(new NodeLineContentProvider());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Class constructor.
   *
   * @param parent The parent of the composite.
   * @param none Display settings.
   */
  public ImportNodeSelectorComposite(Composite parent, int none) {
    super(parent, none);
    initGUI();
    // Created last, so the controller receives a composite whose tree and columns already exist.
    controller = new ImportNodeSelectorController(this);
  }

  /**
   * Initializes the composite.
   *
   * @param compositeColumnLabel The label of the column.
   * @param compositeDescription The description of the composite.
   */
  public void init(final String compositeColumnLabel, final String compositeDescription) {
    if (controller != null) {
      // The label serves as both header text and header tooltip.
      nameTreeViewerColumn.getColumn().setText(compositeColumnLabel);
      nameTreeViewerColumn.getColumn().setToolTipText(compositeColumnLabel);
      text1.setText(compositeDescription);
      text1.redraw();
    }
  }

  /**
   * Sets the model of the composite.
   *
   * @param nodeSelectorModel The nodeSelectorModel.
   */
  public void setModel(ImportNodeSelectorModel nodeSelectorModel) {
    // A null model is ignored and leaves the controller's current model in place.
    if (nodeSelectorModel != null && controller != null) {
      controller.setModel(nodeSelectorModel);
    }
  }

  /**
   * Sets the input of the composite.
   *
   * @param model The model containing the data to enter in the composite.
   */
  public void setInput(ImportNodeSelectorModel model) {
    if (model != null && treeViewer != null) {
      treeViewer.setInput(model);
      // Expands the tree three levels below the input, so the top levels of nodes start out
      // visible.
      treeViewer.expandToLevel(3);
    }
  }
}
