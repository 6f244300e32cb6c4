/*
 * Base for column managers whose header text and tooltip depend on a DurationMode, which starts as
 * EFFORT. setMode stores the new mode and then relabels one column of the tree, taking the header
 * text and tooltip from the subclass. When the viewer is not a TreeViewer, or its tree is
 * disposed, only the stored mode changes.
 */
package com.teldenex.rcp.simulations.ui.views.tasks.view;

import com.teldenex.rcp.simulations.commons.jface.viewers.AbstractColumnManager;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.TreeColumn;

public abstract class AbstractDurationManager extends AbstractColumnManager
    implements
      DurationModeColumn {

  private DurationMode mode = DurationMode.EFFORT;

  public DurationMode getMode() {
    return this.mode;
  }

  @Override
  public void setMode(final DurationMode mode, final int columnIndex) {

    // The mode is stored before relabelling so that getHeaderText and getHeaderTooltipText, called
    // during the update, can read the new value through getMode.
    this.mode = mode;
    updateLabels(columnIndex);
  }

  public AbstractDurationManager(final ColumnViewer viewer) {
    super(viewer);
  }

  public AbstractDurationManager(final ColumnViewer viewer,
      final Object affectedField) {
    super(viewer, affectedField);
  }

  protected abstract String getHeaderText();

  protected abstract String getHeaderTooltipText();

  private void updateLabels(final int columnIndex) {

    final TreeColumn treeColumn = this.getTreeColumn(columnIndex);
    if (treeColumn != null) {
      treeColumn.setText(getHeaderText());
      treeColumn.setToolTipText(getHeaderTooltipText());
    }
  }

  /**
   * Returns null for a viewer that is not a tree, or for a disposed tree; updateLabels takes null
   * to mean there is nothing to relabel.
   */
  protected TreeColumn getTreeColumn(final int index) {
    final TreeViewer treeViewer = getTreeViewer();
    if (null != treeViewer && !treeViewer.getTree().isDisposed()) {
      return treeViewer.getTree().getColumn(index);
    }
    return null;
  }

  protected TreeViewer getTreeViewer() {
    final ColumnViewer columnViewer = this.getColumnViewer();
    if (columnViewer instanceof TreeViewer) {
      return (TreeViewer) columnViewer;
    }
    return null;
  }

}
