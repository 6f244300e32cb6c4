package com.teldenex.ui.pfd.importexport.export.directory.controller;

import com.teldenex.ui.pfd.importexport.export.directory.view.ExportDirectoryComposite;
import com.teldenex.ui.pfd.importexport.export.main.model.ExportPFDWizardModel;

import java.io.File;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;

/**
 * Keeps the model's export directory and the path text in step; the view is fixed at construction,
 * the model arrives later through init.
 */
public class ExportDirectoryController {

	/** Pfd export dialog view */
	private final ExportDirectoryComposite view;

	/** Model for export corresponding to the current view */
	private ExportPFDWizardModel model;

	/**
	 * 
	 * @return if current state of the controller is valid
	 */
	private boolean isValid(){
		// True only once init has supplied a model.
		if (this.view != null && this.model != null )
			return true;
		return false;

	}
	
	/**
	 * check if the directory is valid (exists and is a directory)
	 * @param dir
	 * @return if the directory is valid
	 */
	private boolean isValidDirectory(String dir){
		// A null path is invalid; otherwise the path must name an existing directory, not a plain
		// file.
		if(dir!=null){
			File file = new File(dir);
			if(file.exists() && file.isDirectory())
				return true;
			else
				return false;
		}else
			return false;
	}
	
	/**
	 * Constructor for controller
	 */
	public ExportDirectoryController(ExportDirectoryComposite directoryComposite) {
		this.view = directoryComposite;
	}
	

	/**
	 * Initialize controller with model
	 * @param model
	 */
	public void init(ExportPFDWizardModel model) {
		if(model!=null){
			this.model = model;
			String dir = this.model.getDirectory();
			if(this.view!=null){
				view.setTextDirectoryPath(dir);
			}
		}
	}

	/**
	 * set the directory : if edit via text : validity ? valid-> ok else problem
	 * if listener : no problem
	 * 
	 * @param path
	 * @param checkValidity
	 */
	public void setFilesDirectory(String path, boolean checkValidity) {
		if (path != null){
			// checkValidity is false for paths from the directory dialog, which returns only
			// chosen folders; typed paths are checked. A rejected path leaves the model unchanged
			// and puts its directory back in the text.
			if((checkValidity && !this.isValidDirectory(path))){
				MessageDialog.openError(this.view.getShell(), Messages.ExportDirectoryController_path_error_title, Messages.ExportDirectoryController_path_error_msg+"!");
				String dir = this.model.getDirectory();
				if(this.view!=null){
					this.view.setTextDirectoryPath(dir);
				}	
			}else if(this.isValid()){
				// Accepted paths are stored only after init has set a model.
				this.model.setDirectory(path);
				this.view.setTextDirectoryPath(path);
				// The page listens, so the wizard's Finish follows the directory.
				this.view.notifyListeners(SWT.Modify, null);
			}
		}
	}

	/**
	 * 
	 * @return if the selected directory is valid
	 */
	public boolean isValidDirectory(){
		// False until init has supplied a model.
		if(this.model!=null){
			String dir = this.model.getDirectory();
			return this.isValidDirectory(dir);
		}
		return false;
	}
}
