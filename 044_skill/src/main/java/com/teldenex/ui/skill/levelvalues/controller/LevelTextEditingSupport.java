/*
 * Shared base for the name and description editors. It supplies a string cell editor built on the
 * viewer's control, plus a helper that refreshes one element in the viewer. Subclasses provide
 * getValue and setValue.
 */
package com.teldenex.ui.skill.levelvalues.controller;

import com.teldenex.rcp.simulations.commons.jface.celleditors.StringCellEditor;
import com.teldenex.ui.skill.LevelEditingSupport;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public abstract class LevelTextEditingSupport extends LevelEditingSupport
{
   private static final Logger logger = Logger.getLogger(LevelTextEditingSupport.class);

   @Override
   protected CellEditor getCellEditor(Object element)
   {
      ColumnViewer viewer = getViewer();

      if (viewer != null)
      {
         Control control = viewer.getControl();

         // Returns null when there is no viewer or no control, or when the control is not a
         // Composite, because the editor is constructed with a Composite parent.
         if (control != null && control instanceof Composite)
         {
            Composite composite = (Composite) control;

            return new StringCellEditor(composite);
         }
      }

      return null;
   }

   protected void refresh(Object element)
   {
      // A null element is skipped so that the viewer is never asked to refresh null.
      if (element == null)
      {
         return;
      }

      ColumnViewer viewer = getViewer();

      if (viewer != null)
      {
         viewer.refresh(element);
      }
   }

   public LevelTextEditingSupport(ColumnViewer viewer)
   {
      super(viewer);

      logger.info("creates a LevelEditingSupport");
   }
}
