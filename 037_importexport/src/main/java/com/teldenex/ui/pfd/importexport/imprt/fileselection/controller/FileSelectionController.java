package com.teldenex.ui.pfd.importexport.imprt.fileselection.controller;

import com.teldenex.ui.pfd.importexport.imprt.fileselection.view.FileSelectionComposite;
import com.teldenex.ui.pfd.importexport.imprt.main.model.ImportPFDWizardModel;

import java.io.File;

import org.eclipse.jface.dialogs.MessageDialog;

/**
 * Controller du composite de sélection de fichier.
 */
public class FileSelectionController {
	
	// ==================================
	// ATTRIBUTS
	// ==================================	
	
	/**
	 * Model du composite de sélection de fichier
	 */
	private ImportPFDWizardModel model;
	
	/**
	 * Vue associée au controller
	 */
	private final FileSelectionComposite view;
	
	/**
	 * Vérifier la validité des paramètres du controller
	 */
	private boolean isValid() {
		// The model stays null until init receives a non-null one, so every model access made
		// before that is skipped.
		return view != null && model != null;
	}
	
	// ==================================
	// CONSTRUCTOR
	// ==================================
	
	public FileSelectionController(final FileSelectionComposite fileSelectionComposite) {
		this.view = fileSelectionComposite; // Pas de null test pour cet attribut			
	}
	
	// ==================================
	// UTILS
	// ==================================	
	
	/**
	 * Initialiser le controller avec les valeurs du model 
	 * Appel la mise à jour de la vue aves les données du model
	 * @param model ImportPFDWizardModel
	 */
	public void init(final ImportPFDWizardModel model) {
		// A null model is ignored, and any model set earlier stays in place.
		if (model != null) {
			this.model = model;
			setFilePathFromModel();
		}
	}
	
	/**
	 * Initialiser la vue avec les valeurs du model.
	 */
	private void setFilePathFromModel() {
		final String filePath = isValid() ? model.getFilePath() : null;
		if (filePath != null && isValid()) {
			view.setTextDirectoryPath(filePath);
		}
	}	
	
	/**
	 * Vérifier si le fichier passé en paramètre existe 
	 * @param filePath String
	 * @return boolean
	 */
	public boolean isValidDirectory(final String filePath) {
		// Gives true only for an existing regular file; a directory, a missing path or null gives
		// false.
		if (filePath != null) {
			final File file = new File(filePath); // Fichier à verifier
			if (file.exists() && file.isFile()) {
				return true;
			}
			else {
				return false;
			}
		}
		return false;
	}

	/**
	 * Détermine si un fichier choisi est valide ou non
	 * Affecter le chemin au model s'il est valide.
	 * Mise à jour des models et des vues correspondantes
	 * @param filePath String
	 * @param checkValidity si true alors le chemin est vérifié avant d'être affecté
	 */
	public void setFilesPath(final String filePath, final boolean checkValidity) {
		if (filePath != null) {
			// Typed text is checked here. On failure the field reverts to the model's path, and no
			// error is shown when the rejected text equals the model's default value.
			if (checkValidity && !isValidDirectory(filePath)) {
				setFilePathFromModel();
				if(!filePath.equals(ImportPFDWizardModel.DEFAULT_PATH_VALUE)) {										
					MessageDialog.openError(view.getShell(), Messages.FileSelectionController_path_error, Messages.FileSelectionController_path_error_msg +"!");
				}										
				return; 
			}
			
			// Browsed paths arrive with checkValidity false, so they reach the model unchecked;
			// the completion check below still tests that the file exists.
			if (isValid()) {
				model.setFilePath(filePath);
				view.setTextDirectoryPath(filePath);
			}
			
			// Gérer les boutons Next & finish
			setPageComplete(isValid() && isValidDirectory());
		}
	}		
	
	/**
	 * Activer le bouton finish
	 * @param isComplete boolean
	 */
	public void setPageComplete(final boolean isComplete) {
		if (view != null) {
			view.setPageComplete(isComplete);
		}
	}
	
	/**
	 * Vérifier l'état de la page
	 * @return boolean
	 */
	public boolean isValidDirectory() {
		// Reads the path stored in the model, not the text field, so text that has not been
		// validated does not count.
		if (model != null) {
			final String dir = model.getFilePath();
			return isValidDirectory(dir);
		}
		return false;
	}
}
