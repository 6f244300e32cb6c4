/*
 * Builds a welcome-page panel with a bold import heading and three clickable rows. The Excel
 * import row and the MS Project import row each open a wizard dialog on the active workbench
 * window. A link-styled row in between is wired to a URL adapter built with SpicaURL.EXCEL_LINK.
 * The constructor runs initGUI before addListeners because the listener methods read the label
 * fields that initGUI assigns. Since initGUI swallows exceptions, those methods null-check each
 * label. In each import row the icon and text share one adapter instance, so either one starts the
 * same wizard.
 */
package com.teldenex.ui.intro.spica.welcome.composite.importitem;

import com.teldenex.ui.commons.swt.button.SWTResourceManager;
import com.teldenex.ui.excel.wizard.ExcelImportWizard;
import com.teldenex.ui.intro.spica.resources.TImages;
import com.teldenex.ui.intro.spica.urls.SpicaURL;
import com.teldenex.ui.intro.spica.welcome.composite.controller.SpicaWelcomeMouseAdapter;
import com.teldenex.ui.intro.spica.welcome.composite.view.SpicaWelcomeComposite;
import com.teldenex.ui.msproject.wizard.input.ImportWizard;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class ImportItemComposite extends Composite {

    private Label importExcelIconLabel;
    private Label importExcelLabel;

    private Label importMSIconLabel;
    private Label importMSLabel;

    private Label importTitleLabel;

    private Label downloadExcelLabel;
    private Label downloadExcelIconLabel;

    private void initGUI() {
        try {
            GridLayout thisLayout = new GridLayout();
            // With two columns and the heading spanning both, the labels fill rows in creation
            // order: Excel icon and text, blank icon and download link, then MS Project icon and
            // text. Reordering the blocks moves widgets between cells.
            thisLayout.numColumns = 2;
            thisLayout.verticalSpacing = 7;
            this.setLayout(thisLayout);
            this.setSize(214, 137);
            Cursor cursor = SWTResourceManager.getCursor(SWT.CURSOR_HAND);
            // Import Excel
            {
                importTitleLabel = new Label(this, SWT.NONE);
                GridData importTitleLabelLData = new GridData();
                importTitleLabel.setLayoutData(importTitleLabelLData);
                importTitleLabel.setText(Messages.ImportItemComposite_import_item);
                // The span of 2 gives the heading its own row. It is set after setLayoutData but
                // still takes effect, because the same GridData object is changed before layout()
                // runs.
                importTitleLabelLData.horizontalSpan = 2;
                importTitleLabelLData.verticalAlignment = SWT.BEGINNING;
                importTitleLabelLData.grabExcessHorizontalSpace = true;
                importTitleLabelLData.horizontalAlignment = SWT.FILL;
                importTitleLabel.setFont(SWTResourceManager.getFont("Tahoma", 10, SWT.BOLD, false, false));
                importTitleLabel.setCursor(cursor);
            }
            {
                GridData importExcelIconLData = new GridData();
                importExcelIconLData.widthHint = 16;
                importExcelIconLData.heightHint = 16;
                importExcelIconLabel = new Label(this, SWT.NONE);
                importExcelIconLabel.setLayoutData(importExcelIconLData);
                importExcelIconLabel.setImage(TImages.ARROW.image());
                importExcelIconLabel.setCursor(cursor);
            }
            {
                importExcelLabel = new Label(this, SWT.NONE);
                GridData importExcelLabelLData = new GridData();
                importExcelLabelLData.grabExcessHorizontalSpace = true;
                importExcelLabelLData.horizontalAlignment = SWT.FILL;
                importExcelLabel.setLayoutData(importExcelLabelLData);
                importExcelLabel.setText(Messages.ImportItemComposite_import_excel);
                importExcelLabel.setCursor(cursor);
            }
            {
                // This cell has no image, cursor or listener; it only reserves the 16x16 slot so
                // the download link lines up with the other text labels.
                GridData downloadExcelIconLData = new GridData();
                downloadExcelIconLData.widthHint = 16;
                downloadExcelIconLData.heightHint = 16;
                downloadExcelIconLabel = new Label(this, SWT.NONE);
                downloadExcelIconLabel.setLayoutData(downloadExcelIconLData);
            }
            {
                downloadExcelLabel = new Label(this, SWT.NONE);
                GridData downloadExcelLabelLData = new GridData();
                downloadExcelLabelLData.grabExcessHorizontalSpace = true;
                downloadExcelLabelLData.horizontalAlignment = SWT.FILL;
                downloadExcelLabel.setLayoutData(downloadExcelLabelLData);
                downloadExcelLabel.setText(Messages.ImportItemComposite_download_excel_template);
                downloadExcelLabel.setCursor(cursor);
                // The font and the web-link colour set the link look. Only this text label
                // receives a listener, not the blank icon beside it.
                downloadExcelLabel.setFont(SWTResourceManager.getFont("Tahoma", 8, 4, false, true));
                downloadExcelLabel.setForeground(SpicaWelcomeComposite.webLinkColor());
            }

            // Import MS Project
            {
                GridData importMSIconLData = new GridData();
                importMSIconLData.widthHint = 16;
                importMSIconLData.heightHint = 16;
                importMSIconLabel = new Label(this, SWT.NONE);
                importMSIconLabel.setLayoutData(importMSIconLData);
                importMSIconLabel.setCursor(cursor);
                importMSIconLabel.setImage(TImages.ARROW.image());
            }
            {
                importMSLabel = new Label(this, SWT.NONE);
                GridData importMSLabelLData = new GridData();
                importMSLabelLData.horizontalAlignment = SWT.FILL;
                importMSLabelLData.grabExcessHorizontalSpace = true;
                importMSLabel.setLayoutData(importMSLabelLData);
                importMSLabel.setText(Messages.ImportItemComposite_import_MS);
                importMSLabel.setCursor(cursor);
            }
            // Positions the children within the 214x137 size set above; it does not resize the
            // composite.
            this.layout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addListeners() {
        addImportExcelListener();
        addDownloadExcelLinkListener();
        addImportMSListener();
    }

    /**
     * One ImportMSMouseAdapter is shared by icon and text; a new wizard is still built inside
     * mouseUp on each click.
     */
    private void addImportMSListener() {
        MouseAdapter importMSMouseAdapter = new ImportMSMouseAdapter();
        if (importMSIconLabel != null) {
            importMSIconLabel.addMouseListener(importMSMouseAdapter);
        }
        if (importMSLabel != null) {
            importMSLabel.addMouseListener(importMSMouseAdapter);
        }
    }

    /**
     * Only the text label is registered, with an adapter constructed from SpicaURL.EXCEL_LINK.
     */
    private void addDownloadExcelLinkListener() {
        SpicaWelcomeMouseAdapter downloadExcelMouseAdapter = new SpicaWelcomeMouseAdapter(SpicaURL.EXCEL_LINK);
        if (downloadExcelLabel != null) {
            downloadExcelLabel.addMouseListener(downloadExcelMouseAdapter);
        }
    }

    private void addImportExcelListener() {
        MouseAdapter importExcelMouseAdapter = new ImportExcelMouseAdapter();
        if (importExcelIconLabel != null) {
            importExcelIconLabel.addMouseListener(importExcelMouseAdapter);
        }
        if (importExcelLabel != null) {
            importExcelLabel.addMouseListener(importExcelMouseAdapter);
        }
    }

    /**
     * @param parent
     * @param style
     */
    public ImportItemComposite(Composite parent, int style) {
        // super must run first to create the widget that initGUI adds children to. initGUI must
        // then precede addListeners so the label fields are set.
        super(parent, style);
        initGUI();
        addListeners();
    }

    /**
     * This is an inner class, so each instance keeps a reference to the enclosing composite.
     * mouseUp runs on release of any mouse button, because e.button is not checked.
     */
    class ImportMSMouseAdapter extends MouseAdapter {
        public void mouseUp(MouseEvent e) {
            // A fresh wizard and dialog are made per click, so no wizard state carries over
            // between openings. create() builds the dialog's controls before open() shows it.
            // open() blocks until the dialog closes, and its return code is ignored.
            final ImportWizard importWizard = new ImportWizard();
            // initialize the wizard
            final WizardDialog wizardDialog = new WizardDialog(PlatformUI
                    .getWorkbench().getActiveWorkbenchWindow().getShell(),
                    importWizard) {
                // The override only delegates to super, so the shell gets the default dialog
                // configuration.
                @Override
                protected void configureShell(final Shell shell) {
                    super.configureShell(shell);
                }
            };
            // creates Wizard Container Control
            wizardDialog.create();
            // opens the Wizard
            wizardDialog.open();
        }
    }

    /**
     * Follows the same flow as ImportMSMouseAdapter but with an ExcelImportWizard. The dialog is
     * parented to the active workbench window's shell.
     */
    class ImportExcelMouseAdapter extends MouseAdapter {
        public void mouseUp(MouseEvent e) {
            final ExcelImportWizard importWizard = new ExcelImportWizard();
            // initialize the wizard
            final WizardDialog wizardDialog = new WizardDialog(PlatformUI
                    .getWorkbench().getActiveWorkbenchWindow().getShell(),
                    importWizard) {
                // Only delegates to super; the shell is configured as by default.
                @Override
                protected void configureShell(final Shell shell) {
                    super.configureShell(shell);
                }
            };
            // creates Wizard Container Control
            wizardDialog.create();
            // opens the Wizard
            wizardDialog.open();
        }
    }

}
