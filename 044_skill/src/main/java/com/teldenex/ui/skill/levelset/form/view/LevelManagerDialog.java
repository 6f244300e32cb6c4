/*
 * Shows a LevelManager in a blocking, application-modal JFace dialog that has only an OK button,
 * centred on the screen at 480 by 480. setContext may be called before or after the dialog area
 * exists. It stores the context and, once the LevelManager is built, gives the level set explorer
 * a new LevelSetExplorerModel for it. createDialogArea reapplies a stored context after building
 * the widget. getInput reads the resulting level set through the LevelManager's model.
 */
package com.teldenex.ui.skill.levelset.form.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.ui.ressources.LevelManagerDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.skill.levelset.explorer.model.LevelSetExplorerModel;
import com.teldenex.ui.skill.levelset.explorer.view.ILevelSetExplorer;
import com.teldenex.ui.skill.levelset.form.model.ILevelManagerModel;

import java.awt.Dimension;
import java.awt.Toolkit;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class LevelManagerDialog extends Dialog {
	private static final Logger logger = Logger.getLogger(LevelManagerDialog.class);
	
	public static final String ID 		 = "com.teldenex.rcp.simulations.ui.std.levelset.form.view.LevelManagerDialog";
		
	/** 
	 * A reference to the widget.
	 */
	private LevelManager levelManager;
	private Context context;
	
	@Override
	protected Control createDialogArea(Composite parent) {
		if(parent != null) {
			parent.setBackgroundMode(SWT.INHERIT_FORCE);
			parent.setBackground(TColor.GRAY_L5.color());	
		}
		
		Control control = super.createDialogArea(parent);
		if(control instanceof Composite) {
			Composite composite = (Composite) control;
			
			levelManager = new LevelManager(composite, SWT.NONE);
			levelManager.setLayoutData(new GridData(GridData.FILL_BOTH | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL));
			
			// Covers setContext being called before open, when no LevelManager existed yet to
			// receive it.
			if (context != null) {
				setContext(context);
			}
		}
		
		return control;
	}
	
	/**
	 * Only an OK button is created; no cancel button is added to the bar.
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, false);
	}
	
	/**
	 * Constructor for LevelManagerDialog.
	 * @param parentShell
	 */
	public LevelManagerDialog(Shell parentShell) {
		super(parentShell);
		
		// With setBlockOnOpen(true), open() does not return until the dialog is closed.
		setShellStyle(SWT.BORDER | SWT.CLOSE | SWT.APPLICATION_MODAL);
		setBlockOnOpen(true);
	}
	
	/**
	 * Sets the context.
	 * @param context
	 */
	public void setContext(Context context) {
		// The context is stored first so createDialogArea can apply it if the widget is not built
		// yet. Each call with a built widget gives the explorer a new model.
		this.context = context;
		if (levelManager != null) {
			ILevelManagerView view = levelManager.getView();
			if (view != null) {
				ILevelSetExplorer levelSetExplorer = view.getLevelSetExplorer();
				if (levelSetExplorer != null) {
					levelSetExplorer.setModel(new LevelSetExplorerModel(context));
				}
			}
		}
	}
	
	/**
	 * Sets the shell image, title and size, and centers it on the screen.
	 */
	@Override
	public void create() {
		// Runs after super.create, because the shell exists only from then on. The dialog is
		// centred using the AWT screen size: on a 1920 by 1080 screen, the differences are 1440
		// and 600, so the shell goes to 720, 300.
		super.create();
		
		Shell shell = this.getShell();
		if (shell != null) {
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			shell.setImage(TIcon.LEVEL_MANAGER.image());
			shell.setText(LevelManagerDic.LEVEL_MANAGER_TITLE);
			shell.setSize(480, 480);
			
			if (toolkit != null) {	
				Dimension screenSize = toolkit.getScreenSize();
				Point shellSize = shell.getSize();
				
				int xDif = screenSize.width  - shellSize.x;
				int yDif = screenSize.height - shellSize.y;
				
				shell.setLocation(xDif/2, yDif/2);	
			}
		}
	}
	
	/**
	 * Logs and closes the dialog.
	 */
	public boolean close() {
		logger.info("close");
		return super.close();
	}
	
	/**
	 * Gets the input of this component.
	 * @return A LevelSet
	 */
	public SkillLevelSet getInput() {
		if(levelManager != null) {
			ILevelManagerModel model  = levelManager.getModel();
			if(model != null) {
				return model.getLevelSet();
			}
		}
		return null;
	}
	
	/**
	 * @param args
	 */
	public static void main(String[] args) {
		try {
			Display display 	       = Display.getDefault();
			Shell shell				   = new Shell(display);
			LevelManagerDialog inst = new LevelManagerDialog(shell);

			inst.open();
			
			logger.warn("inst.getInput : " + inst.getInput());
			
			shell.dispose();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
