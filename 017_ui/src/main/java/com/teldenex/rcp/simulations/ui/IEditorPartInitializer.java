package com.teldenex.rcp.simulations.ui;

/**
 * <p>
 * Title: IEditorPartInitializer
 * </p>
 * <p>
 * Description: Interface that is used to help initializing editors.
 * </p>
 * 
 */
public interface IEditorPartInitializer
{
   /**
    * Initializes editor at activator startup
    */
   public void startup();

   /**
    * Initializes the editor when it should be shown.
    */
   public void show();
}
