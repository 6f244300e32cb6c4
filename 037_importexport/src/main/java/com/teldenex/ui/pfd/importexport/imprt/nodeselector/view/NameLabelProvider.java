package com.teldenex.ui.pfd.importexport.imprt.nodeselector.view;

import com.teldenex.ui.pfd.importexport.imprt.nodeselector.model.IImportNodeLine;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Provides the name of a node.
 *
 */
class NameLabelProvider extends ColumnLabelProvider {

  /**
   * Provides the image of the node.
   *
   * @param element The element to provide the image of.
   * @return The image or <code>null</code> if no image corresponds to the provided element.
   */
  @Override
  public Image getImage(Object element) {
    // Any element that is not an IImportNodeLine falls back to the default image of
    // ColumnLabelProvider.
    if (element instanceof IImportNodeLine) {
      final IImportNodeLine nodeLine = (IImportNodeLine) element;
      return nodeLine.getIcon();
    } else {
      return super.getImage(element);
    }
  }

  /**
   * Provides the labels of the node.
   *
   * @param element The element to provide the label of.
   * @return The name of the element represented by the provided element or <code>null</code> if no
   *     label can be provided for the provided element.
   */
  @Override
  public String getText(Object element) {
    // Elements of any other type get no label, so their cell stays empty.
    if (element instanceof IImportNodeLine) {
      final IImportNodeLine nodeLine = (IImportNodeLine) element;
      return nodeLine.getName();
    } else {
      return null;
    }
  }

  /**
   * Provides the tooltips of the node.
   *
   * @param element The element to provide the tooltip of.
   * @return The tooltip of the element represented by the provided element or <code>null</code> if
   *     no label can be provided for the provided element.
   */
  @Override
  public String getToolTipText(Object element) {
    // The tooltip repeats the name, so a name cut off by the 250-pixel column can still be read in
    // full.
    if (element instanceof IImportNodeLine) {
      final IImportNodeLine nodeLine = (IImportNodeLine) element;
      return nodeLine.getName();
    } else {
      return null;
    }
  }
}
