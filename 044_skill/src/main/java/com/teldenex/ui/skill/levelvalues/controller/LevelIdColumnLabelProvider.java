/*
 * Label provider for the ID column that shows a level's position as a one-based number, using the
 * index the table controller returns for that level.
 */
package com.teldenex.ui.skill.levelvalues.controller;

import com.teldenex.rcp.simulations.model.services.level.Level;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public class LevelIdColumnLabelProvider extends ColumnLabelProvider
{
   /**
    * @uml.property  name="controller"
    * @uml.associationEnd  
    * @uml.property  name="controller" multiplicity="(1 1)"
    */
   private final ILevelValuesTableController controller;

   public LevelIdColumnLabelProvider(ILevelValuesTableController controller)
   {
      this.controller = controller;
   }

   @Override
   public String getText(Object element)
   {
      String text = null;

      if (element != null && element instanceof Level)
      {
         Level level = (Level) element;

         if(controller != null)
         {
            int correspondingIdColumnIndex = controller.getCorrespondingIdColumnIndex(level);
            
            // A negative index, a null controller or a non-Level element leaves the cell text
            // null. Index 0 displays as "1" and index 4 as "5".
            if(correspondingIdColumnIndex >= 0)
            {
               text = Integer.toString(correspondingIdColumnIndex + 1);
            }
         }   
      }

      return text;
   }
}
