/*
 * Wizard page where the user picks the Omniplan source, either typed in or chosen through a file
 * dialog, and decides whether imported resources and tasks replace existing ones. Every text
 * change revalidates the path. The model's file is cleared first and set again only for an
 * existing path ending in .xml, and that same check decides whether the page is complete. The
 * unicity check boxes write REPLACE or IGNORE into the model when clicked, and init copies the
 * model's current values back into them. Model writes are skipped until the wizard has supplied
 * the model through setModel.
 */
package com.teldenex.ui.omniplan.in.wizard;

import com.teldenex.commons.xml.schema.ObjectUnicity;
import com.teldenex.ui.importer.tools.OSDetector;

import java.io.File;

import org.apache.log4j.Logger;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Page which allows to select the file for import.
 */
public class SelectFilePage extends WizardPage implements OmniplanImportPage {
  /** Logger */
  public static final Logger logger = Logger.getLogger(SelectFilePage.class);

  /** Input field */
  private Text text;

  /**
   * A checked box means REPLACE and an unchecked one means IGNORE, for resources and tasks
   * respectively.
   */
  private Button resourceUnicityBtn;
  private Button taskUnicityBtn;

  /**
   * Holds both check boxes in two inner columns and spans two cells of the page grid.
   */
  private Composite unicityComposite;

  /**
   * Shared model from the wizard; it is null until setModel is called, and each use checks for
   * that.
   */
  private OmniplanImportModel ozModel;

  /**
   * Constructor
   */
  protected SelectFilePage() {
    // "pop" is this page's name within the wizard.
    super("pop");

    setTitle(Messages.SelectFilePage_title);
    setDescription(Messages.SelectFilePage_Description);
    setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(
        "com.teldenex.rcp.simulations.ui", "icons/import_wiz.gif"));
  }

  /**
   * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
   */
  public void createControl(Composite parent) {

    logger.info("SelectedFilePage starting creating controls");
    try {
      Composite container = new Composite(parent, SWT.NULL);
      GridLayout gridLayout = new GridLayout();
      // Three columns per row: source label, text field and browse button.
      gridLayout.numColumns = 3;
      container.setLayout(gridLayout);

      setControl(container);

      // ----------------------------------------------------------------------------------------------------
      // Titre
      // ----------------------------------------------------------------------------------------------------
      Label label = new Label(container, SWT.NONE);
      // The title spans the first two columns, and the empty label below fills the third so that
      // the next row starts at column one.
      label.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
      label.setText(com.teldenex.rcp.simulations.ui.ressources.Messages.WIZARD_XML_PAGE_SOURCE_TITLE);

      // ----------------------------------------------------------------------------------------------------
      // Vide
      // ----------------------------------------------------------------------------------------------------
      new Label(container, SWT.NONE);

      // ----------------------------------------------------------------------------------------------------
      // Label
      // ----------------------------------------------------------------------------------------------------
      Label sourceLabel = new Label(container, SWT.NONE);
      sourceLabel.setText(com.teldenex.rcp.simulations.ui.ressources.Messages.WIZARD_XML_PAGE_SOURCE_LABEL);

      // ----------------------------------------------------------------------------------------------------
      // Champ texte
      // ----------------------------------------------------------------------------------------------------
      text = new Text(container, SWT.BORDER);
      text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
      // Every keystroke, and every setText from the browse button, revalidates the path and
      // updates the model.
      text.addModifyListener(new ModifyListener() {
        public void modifyText(ModifyEvent event) {
          updateComplete();
        }
      });

      // ----------------------------------------------------------------------------------------------------
      // Bouton
      // ----------------------------------------------------------------------------------------------------
      Button button = new Button(container, SWT.NONE);
      button.setText(com.teldenex.rcp.simulations.ui.ressources.Messages.WIZARD_XML_PAGE_SOURCE_BROWSE);
      button.addSelectionListener(new SelectionAdapter() {
        public void widgetSelected(SelectionEvent ev) {
          String fileName = "contents.xml";
          String fullPath = null;

          FileDialog fileDir = new FileDialog(getShell());
          fileDir.setFilterExtensions(new String[] { "*.xml", "*.omniplan" });
          fileDir.setFilterNames(new String[] { "XML (*.xml)", "OMNIPLAN (*.omniplan)" });
          fileDir.setText(Messages.SelectFilePage_ChooseOmniplanFile);
          String folderPath = fileDir.open();
          if (folderPath != null) {
            // An .omniplan package is a folder holding the contents.xml file
            if (folderPath.endsWith(".omniplan")) {
              // For example, choosing /tmp/Plan.omniplan gives /tmp/Plan.omniplan/contents.xml,
              // which updateComplete accepts if that file exists because it ends in .xml.
              fullPath = folderPath + OSDetector.getFileSeparator() + fileName;
            } else {
              fullPath = folderPath;
            }
          }

          // A cancelled dialog returns null: the text keeps its previous value and only a warning
          // is logged, but the page is still revalidated below.
          if (fullPath != null) {
            text.setText(fullPath);
          } else {
            logger.warn("File path is null");
          }

          updateComplete();
        }
      });

      GridData unicityLayoutData = new GridData();
      unicityLayoutData.grabExcessHorizontalSpace = true;
      unicityLayoutData.horizontalSpan = 2;
      unicityComposite = new Composite(container, SWT.NONE);
      GridLayout unicityLayout = new GridLayout();
      unicityLayout.horizontalSpacing = 0;
      unicityLayout.marginHeight = 0;
      unicityLayout.marginWidth = 0;
      unicityLayout.numColumns = 2;
      unicityLayout.verticalSpacing = 0;
      unicityComposite.setLayout(unicityLayout);
      unicityComposite.setLayoutData(unicityLayoutData);

      resourceUnicityBtn = new Button(unicityComposite, SWT.CHECK);
      GridData resourceUnicityBtnLData = new GridData();
      resourceUnicityBtnLData.horizontalSpan = 3;
      resourceUnicityBtn.setLayoutData(resourceUnicityBtnLData);
      resourceUnicityBtn.setText(Messages.SelectFilePage_ResourceUnicity);
      resourceUnicityBtn.addSelectionListener(new SelectionAdapter() {

        public void widgetSelected(SelectionEvent e) {
          // Without a model, a click changes only the state of the check box.
          if (ozModel != null) {
            boolean isSelected = resourceUnicityBtn.getSelection();
            if (isSelected) {
              ozModel.setResourceUnicity(ObjectUnicity.REPLACE);
            } else {
              ozModel.setResourceUnicity(ObjectUnicity.IGNORE);
            }
          }
        }
      });

      taskUnicityBtn = new Button(unicityComposite, SWT.CHECK | SWT.LEFT);
      GridData taskUnicityBtnLData = new GridData();
      taskUnicityBtn.setLayoutData(taskUnicityBtnLData);
      taskUnicityBtn.setText(Messages.SelectFilePage_TaskUnicity);
      taskUnicityBtn.addSelectionListener(new SelectionAdapter() {

        public void widgetSelected(SelectionEvent e) {
          if (ozModel != null) {
            boolean isSelected = taskUnicityBtn.getSelection();
            if (isSelected) {
              ozModel.setTaskUnicity(ObjectUnicity.REPLACE);
            } else {
              ozModel.setTaskUnicity(ObjectUnicity.IGNORE);
            }
          }
        }

      });

      /****************************************************************/
      /************************* INIT ********************************/
      /****************************************************************/
      updateComplete();
      // Copies the model's unicity settings into the check boxes; it does nothing if setModel has
      // not been called yet. The call above, on the still-empty field, sets the initial hint
      // message.
      init();

    } catch (Exception e) {
      // Any exception during construction is only logged, and the controls created before it
      // remain.
      logger.error("Exception", e);
    }

    logger.info("XMLImport.page creating controls OK");

  }

  /**
   * Init the wizard page (set the default value)
   */
  private void init() {
    // A box that is not yet created or already disposed is skipped, so init may run whether or not
    // the controls exist.
    if (ozModel != null) {
      if (resourceUnicityBtn != null && !resourceUnicityBtn.isDisposed()) {
        resourceUnicityBtn.setSelection(ozModel.getResourceUnicity() == ObjectUnicity.REPLACE);
      }
      if (taskUnicityBtn != null && !taskUnicityBtn.isDisposed()) {
        taskUnicityBtn.setSelection(ozModel.getTaskUnicity() == ObjectUnicity.REPLACE);
      }
    }
  }

  /**
   * Updates page completion.
   */
  private void updateComplete() {
    // Starts from "incomplete, no file" so that a path which is no longer valid never leaves a
    // stale file in the model; only the accepting branch sets both again.
    setPageComplete(false);

    if (ozModel != null) {
      ozModel.setOmniplanFile(null);
    }

    // An empty field is not an error: the error line is cleared and the hint message is shown.
    if (text.getText().length() == 0) {
      //
      // Nothing selected
      setErrorMessage(null);
      setMessage(Messages.SelectFilePage_FileTypeError);
      //
    } else {
      File f = new File(text.getText());
      // A path that names neither an existing file nor a directory is reported with NotAFileError,
      // since !f.isFile() holds in this branch.
      if (!f.isFile() && !f.isDirectory()) {
        //
        // Not a file
        if (!f.isFile()) {
          setErrorMessage(Messages.SelectFilePage_NotAFileError);
        } else if (!f.isDirectory()) {
          setErrorMessage(Messages.SelectFilePage_FolderOrFileError);
        }
        setMessage(null);
        //
      } else {
        // Only existing paths ending in .xml, compared in lower case, are accepted. For example,
        // "Plan.omniplan/contents.xml" passes, while the package directory "Plan.omniplan" itself
        // or "plan.txt" gets InvalidTypeError.
        if (text.getText().toLowerCase().endsWith(".xml")
            && !text.getText().toLowerCase().endsWith(".omniplan")) {
          //
          // Update model
          if (ozModel != null) {
            ozModel.setOmniplanFile(f);
          }

          setErrorMessage(null);
          setMessage(null);
          setPageComplete(true);
        } else {
          setErrorMessage(Messages.SelectFilePage_InvalidTypeError);
          setMessage(null);
        }
      }
    }
  }

  /**
   * @see com.teldenex.ui.omniplan.in.wizard.OmniplanImportPage#setModel(com.teldenex.ui.omniplan.in.wizard.OmniplanImportModel)
   */
  @Override
  public void setModel(OmniplanImportModel importModel) {
    // The wizard calls this from getStartingPage, getNextPage and getPreviousPage. It only stores
    // the reference and does not refresh the check boxes.
    logger.info("setting model for SelectFilePage");
    ozModel = importModel;
  }
}
