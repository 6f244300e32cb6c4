/*
 * Builds a small welcome-page panel with a bold heading across both columns and two clickable
 * icon-and-text rows. The new-file row runs a NewFileAction, and the template row is wired to a
 * URL adapter. The constructor must call initGUI before addListeners, because the listener methods
 * read the label fields that initGUI assigns. initGUI swallows any exception, so a failure
 * part-way leaves later fields null, which is why each listener method null-checks every label
 * before registering.
 */
package com.teldenex.ui.intro.spica.welcome.composite.createitem;

import com.teldenex.ui.commons.swt.button.SWTResourceManager;
import com.teldenex.ui.file.actions.NewFileAction;
import com.teldenex.ui.intro.spica.resources.TImages;
import com.teldenex.ui.intro.spica.urls.SpicaURL;
import com.teldenex.ui.intro.spica.welcome.composite.controller.SpicaWelcomeMouseAdapter;
import com.teldenex.ui.intro.spica.welcome.composite.view.SpicaWelcomeComposite;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class CreateNewItemComposite extends Composite {

    /**
     * Log4j returns the same logger for the same class name, so all instances share one category
     * even though the field is per instance.
     */
    private final Logger logger = Logger
            .getLogger(CreateNewItemComposite.class);

    private Label createNewTitleLabel;

    private Label openTemplateIconLabel;
    private Label openTemplateLabel;

    private Label newFileIconLabel;
    private Label newFileLabel;

    private void initGUI() {
        try {
            // Each row pairs a 16x16 icon cell with a text cell that grabs the spare width.
            // Widgets must therefore be created in row order, icon before text, or the grid puts
            // them in the wrong cells.
            GridLayout thisLayout = new GridLayout();
            thisLayout.numColumns = 2;
            thisLayout.verticalSpacing = 7;
            this.setLayout(thisLayout);
            this.setSize(214, 137);
            // A single hand cursor is fetched from SWTResourceManager rather than constructed, and
            // this class never disposes it.
            Cursor cursor = SWTResourceManager.getCursor(SWT.CURSOR_HAND);
            // create new
            {
                createNewTitleLabel = new Label(this, SWT.NONE);
                GridData createNewTitleLabelLData = new GridData();
                createNewTitleLabel.setLayoutData(createNewTitleLabelLData);
                createNewTitleLabel
                        .setText(Messages.CreateNewItemComposite_create_new);
                // The span of 2 gives the heading a row of its own, so the pairs below start at
                // column one. It is set after setLayoutData but still applies, because the same
                // GridData object is changed before layout() runs.
                createNewTitleLabelLData.horizontalSpan = 2;
                createNewTitleLabelLData.verticalAlignment = SWT.BEGINNING;
                createNewTitleLabelLData.grabExcessHorizontalSpace = true;
                createNewTitleLabelLData.horizontalAlignment = SWT.FILL;
                createNewTitleLabel.setFont(SWTResourceManager.getFont(
                        "Tahoma", 10, 1, false, false));
                createNewTitleLabel.setCursor(cursor);
            }
            {
                GridData newFileIconLData = new GridData();
                // The fixed 16x16 hint keeps the icon column the same width in every row,
                // including rows whose icon has no image.
                newFileIconLData.widthHint = 16;
                newFileIconLData.heightHint = 16;
                newFileIconLabel = new Label(this, SWT.NONE);
                newFileIconLabel.setLayoutData(newFileIconLData);
                newFileIconLabel.setImage(TImages.FILE.image());
                newFileIconLabel.setCursor(cursor);
            }
            {
                newFileLabel = new Label(this, SWT.NONE);
                GridData newFileLabelLData = new GridData();
                newFileLabelLData.grabExcessHorizontalSpace = true;
                newFileLabelLData.horizontalAlignment = SWT.FILL;
                newFileLabel.setLayoutData(newFileLabelLData);
                newFileLabel.setText(Messages.CreateNewItemComposite_new_file);
                newFileLabel.setCursor(cursor);
            }
            {
                // This cell gets no image and no cursor; it only reserves the icon slot in the
                // template row, though addOpenTemplateListener still attaches the adapter to it.
                GridData openTemplateIconLData = new GridData();
                openTemplateIconLData.widthHint = 16;
                openTemplateIconLData.heightHint = 16;
                openTemplateIconLabel = new Label(this, SWT.NONE);
                openTemplateIconLabel.setLayoutData(openTemplateIconLData);
            }
            {
                openTemplateLabel = new Label(this, SWT.NONE);
                GridData openTemplateLabelLData = new GridData();
                openTemplateLabelLData.grabExcessHorizontalSpace = true;
                openTemplateLabelLData.horizontalAlignment = SWT.FILL;
                openTemplateLabel.setLayoutData(openTemplateLabelLData);
                openTemplateLabel
                        .setText(Messages.CreateNewItemComposite_pf_template);
                openTemplateLabel.setCursor(cursor);
                openTemplateLabel.setFont(SWTResourceManager.getFont("Tahoma",
                        8, 4, false, true));
                openTemplateLabel.setForeground(SpicaWelcomeComposite.webLinkColor());
            }
            // Positions the children within the composite's current size; it does not resize the
            // composite itself.
            this.layout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addListeners() {
        addNewFileListener();
        addOpenTemplateListener();
    }

    /**
     * add open template listener
     */
    private void addOpenTemplateListener() {
        // One adapter instance, built with SpicaURL.OPEN_TEMPLATE, is shared by icon and text so a
        // click on either reacts the same way.
        SpicaWelcomeMouseAdapter openTemplateAdapter = new SpicaWelcomeMouseAdapter(
              SpicaURL.OPEN_TEMPLATE);
        if (openTemplateIconLabel != null) {
            openTemplateIconLabel.addMouseListener(openTemplateAdapter);
        }
        if (openTemplateLabel != null) {
            openTemplateLabel.addMouseListener(openTemplateAdapter);
        }
    }

    /**
     * Each label gets its own anonymous adapter with an identical body. mouseUp fires on release
     * of any button, since e.button is not checked, and each release logs and then runs a fresh
     * NewFileAction.
     */
    private void addNewFileListener() {
        if (newFileIconLabel != null) {
            newFileIconLabel.addMouseListener(new MouseAdapter() {

                /*
                 * (non-Javadoc)
                 * 
                 * @see
                 * org.eclipse.swt.events.MouseAdapter#mouseUp(org.eclipse.
                 * swt.events.MouseEvent)
                 */
                @Override
                public void mouseUp(MouseEvent e) {
                    logger.info("New File Action");
                    new NewFileAction().run();
                }

            });
        }
        if (newFileLabel != null) {
            newFileLabel.addMouseListener(new MouseAdapter() {
    
                /*
                 * (non-Javadoc)
                 * 
                 * @see
                 * org.eclipse.swt.events.MouseAdapter#mouseUp(org.eclipse.
                 * swt.events.MouseEvent)
                 */
                @Override
                public void mouseUp(MouseEvent e) {
                    logger.info("New File Action");
                    new NewFileAction().run();
                }
    
            });
        }
    }

    /**
     * @param parent
     * @param style
     */
    public CreateNewItemComposite(Composite parent, int style) {
        // super must run first to create the widget that initGUI adds children to.
        super(parent, style);
        initGUI();
        addListeners();
    }

}
