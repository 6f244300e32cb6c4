/*
 * Builds a fixed-size welcome screen whose widgets are placed by absolute pixel bounds inside a
 * scrolled area, with a row of tab buttons above a stack of same-sized panels of which only one is
 * shown at a time. The constructor loads the example, tutorial and video models, the fonts,
 * colours and product flags first, because initGUI reads all of them to decide which buttons, tabs
 * and panels to create. It then builds a controller around an adapter view that reads this class's
 * widget fields. Tabs use fixed numbers 0 to 4 (welcome, examples, tutorials, videos, Excel
 * import), and setActiveTab uses them to switch panel visibility and tab highlighting together,
 * skipping tabs that were never built. The public add, remove and set methods hand their arguments
 * straight to that controller.
 */
package com.teldenex.rcp.simulations.ui.intro.newwelcome.view;

import com.cloudgarden.resource.SWTResourceManager;
import com.teldenex.commons.io.File;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.ui.intro.Activator;
import com.teldenex.rcp.simulations.ui.intro.WelcomeIntroDic;
import com.teldenex.rcp.simulations.ui.intro.action.ImportMPPAction;
import com.teldenex.rcp.simulations.ui.intro.controller.IWelcomeStartChooseController;
import com.teldenex.rcp.simulations.ui.intro.newwelcome.controller.INewWelcomeController;
import com.teldenex.rcp.simulations.ui.intro.newwelcome.controller.NewWelcomeController;
import com.teldenex.rcp.simulations.ui.intro.newwelcome.model.ExamplesModel;
import com.teldenex.rcp.simulations.ui.intro.newwelcome.model.PFExample;
import com.teldenex.rcp.simulations.ui.intro.newwelcome.model.PFTutorial;
import com.teldenex.rcp.simulations.ui.intro.newwelcome.model.PFVideoTutorial;
import com.teldenex.rcp.simulations.ui.intro.newwelcome.model.TutorialsModel;
import com.teldenex.rcp.simulations.ui.intro.newwelcome.model.VideoTutorialsModel;
import com.teldenex.rcp.simulations.ui.intro.resources.TImage;
import com.teldenex.rcp.simulations.ui.intro.widgets.ExampleFileComposite;
import com.teldenex.rcp.simulations.ui.intro.widgets.TutorialFileComposite;
import com.teldenex.rcp.simulations.ui.intro.widgets.VideoTutorialComposite;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.commons.data.DataSource;
import com.teldenex.ui.commons.data.DataSourceFactory;
import com.teldenex.ui.commons.rcp.product.TeldeNex;
import com.teldenex.ui.commons.swt.button.ButtonComposite;
import com.teldenex.ui.commons.swt.button.ButtonWithTextComposite;
import com.teldenex.ui.excel.wizard.ExcelImportWizard;
import com.teldenex.ui.file.actions.OpenAction;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;

/**
 * This class is the start of Planning Force GUI.<br>
 * It provides to the user a simple way to begin his work by creating a new file,
 * open the last file used or another one. Other shortcuts are provided like PF help, glossary, tooltip and contact us button.<br>
 * Some shortcuts help the user to start with the Excel import feature or use some example files and tutorial files.<br>
 * 
 */
public class NewWelcome extends Composite implements INewWelcome
{
    /**
     * Class-wide log4j logger; initGUI and the Excel template handler write their caught
     * exceptions here before showing the error dialog.
     */
    private static final Logger             logger     = Logger.getLogger(NewWelcome.class);

    // -- Swt Components definition
    private ScrolledComposite               scrolledComposite;
    /**
     * newFileComposite, openLastFileComposite and openFileComposite are only created when the
     * platform runs in development mode, so in any other run they stay null and the view adapter
     * hands null to the controller for them.
     */
    private ButtonComposite                 newFileComposite, openFileComposite, openLastFileComposite, helpBtnComposite, glossaryBtnComposite, faqBtnComposite;
    /**
     * Link-styled labels in the top-right links row; no click behaviour is attached here, they
     * reach the controller through the adapter's getContactUsLabel and getWebsiteLabel.
     */
    private Label                           contactUsLb, visitWebsiteLb;
    /**
     * Plain SWT button with no listener of its own; the controller gets it through the adapter's
     * getUpdateBtn.
     */
    private Button                          checkUpdatesBtn;
    /**
     * In the Procyon product this field first holds the discover panel and is then reassigned to
     * the live chat button, so after initGUI it always refers to the live chat button; the
     * discover panel stays on screen as a child of composite.
     */
    private ButtonComposite                 liveChatBtnComposite;

    /**
     * Tab buttons addressed by setActiveTab as 0 to 4 in this order; examplesTab, tutorialsTab and
     * videosTab are only created when their model has entries, otherwise they remain null.
     */
    private ButtonWithTextComposite         welcomeTab, examplesTab, tutorialsTab, videosTab, excelImportTab;
    /**
     * Panels that belong to the tabs above; each one that is built gets the same bounds (20, 170,
     * 547, 302), so they lie on top of each other and visibility alone decides which one the user
     * sees.
     */
    private Composite                       welcomeTabComposite, examplesTabComposite, tutorialsTabComposite, videosTabComposite, excelImportTabComposite;
    /**
     * logoLb exists only when the current product returns a non-null logo image.
     */
    private Label                           startWorkingTabLb, videoTutorialsTabLb, excelImportTabLb, logoLb;

    /**
     * Right-hand title and description areas of the examples panel; the same two widgets are
     * handed to every example row built in initGUI.
     */
    private StyledText                      exampleDescriptionLb, exampleTitleLb;
    /**
     * Previous and next arrows of the tip area, created with a null first image and only an
     * active-state image.
     */
    private ButtonComposite                 nextTooltipBtnComposite, previousTooltipBtnComposite;
    /**
     * tooltipTxt starts empty, read-only and disabled; its text is supplied from outside through
     * the adapter's getTooltipTxt, while didYouKnowTxt is the fixed gray heading above it.
     */
    private StyledText                      tooltipTxt, didYouKnowTxt;

    /**
     * composite is the content of the outer scroller and the parent of almost every widget built
     * here; the adapter returns it from getParent instead of this widget's own SWT parent.
     */
    private Composite                       composite, startWorkingComposite, videoTutoComposite, openTutorialComposite, excelImportComposite;

    // -- Variables definition
    private INewWelcomeController           controller;
    /**
     * X coordinates of the five tab slots, 136 pixels apart so 135-pixel-wide tabs leave a 1-pixel
     * gap; initGUI indexes it with a running counter that only grows when a tab is really built,
     * so tabs pack to the left with no empty slots.
     */
    private int[]                           tabPositions;
    /**
     * The three content models are created in the constructor before initGUI runs, because initGUI
     * asks each one whether it has entries and iterates their lists.
     */
    private TutorialsModel                  tutorialsModel;
    private ExamplesModel                   examplesModel;
    private VideoTutorialsModel             videosModel;

    // -- Fonts
    private Font                            titleFont, subtitleFont, bigFont, normalFont, headerFont, linkFont;
    /**
     * Shared resources from SWTResourceManager, fetched once in the constructor and reused by
     * every label and button.
     */
    private Cursor                          handCursor;
    private Color                           grayColor, linkColor;

    /**
     * Product flags derived from the current product's code name; both are false for any other
     * product and they cannot both be true, since one name cannot equal both strings.
     */
    private boolean                         isProcyon, isAltair;

    /**
     * Builds the view interface
     * 
     * @return {@link INewWelcomeView}
     */
    private INewWelcomeView createView()
    {
        // The anonymous class reads the outer fields each time a method is called rather than
        // copying them, so it sees widgets assigned after it was created; every call of createView
        // builds a new, separate adapter instance.
        return new INewWelcomeView()
        {
            public ButtonComposite getNewFileBtnComposite()
            {
                return newFileComposite;
            }

            public ButtonComposite getOpenFileBtnComposite()
            {
                return openFileComposite;
            }

            public ButtonComposite getOpenLastFileBtnComposite()
            {
                return openLastFileComposite;
            }

            // Returns the inner content composite, not the SWT parent passed to this widget's
            // constructor.
            public Composite getParent()
            {
                return composite;
            }

            public Button getUpdateBtn()
            {
                return checkUpdatesBtn;
            }

            public ButtonComposite getHelpBtnComposite()
            {
                return helpBtnComposite;
            }

            public ButtonComposite getGlossaryBtnComposite()
            {
                return glossaryBtnComposite;
            }

            public Label getWebsiteLabel()
            {
                return visitWebsiteLb;
            }

            public ButtonComposite getFAQBtnComposite()
            {
                return faqBtnComposite;
            }

            public Label getContactUsLabel()
            {
                return contactUsLb;
            }

            public ButtonComposite getNextTooltipBtnComposite()
            {
                return nextTooltipBtnComposite;
            }

            public ButtonComposite getPreviousTooltipBtnComposite()
            {
                return previousTooltipBtnComposite;
            }

            public Label getStartWorkingLabel()
            {
                return startWorkingTabLb;
            }

            public Label getExcelImportLabel()
            {
                return excelImportTabLb;
            }

            public Label getVideoTutorialsLabel()
            {
                return videoTutorialsTabLb;
            }

            public StyledText getTooltipTxt()
            {
                return tooltipTxt;
            }

            public boolean areExamplesVisible()
            {
                // Reports false rather than failing when the composite it reads has not been
                // assigned.
                if (startWorkingComposite != null)
                {
                    return startWorkingComposite.isVisible();
                }
                return false;
            }

            public boolean areVideoTutoVisible()
            {
                if (videoTutoComposite != null)
                {
                    return videoTutoComposite.isVisible();
                }
                return false;
            }

            public boolean isExcelImportVisible()
            {
                if (excelImportComposite != null)
                {
                    return excelImportComposite.isVisible();
                }
                return false;
            }

            // If this runs before the constructor reaches its own createController call, a
            // controller is built here; the constructor's later call then replaces it with another
            // one.
            public IWelcomeStartChooseController getController()
            {
                if (controller == null)
                {
                    createController();
                }
                // Returns the start-choose controller held inside the new-welcome controller, not
                // the new-welcome controller itself.
                return controller.getController();
            }

            public boolean areTutorialsVisible()
            {
                if (openTutorialComposite != null)
                {
                    return openTutorialComposite.isVisible();
                }

                return false;
            }

            // Each visibility setter in the adapter does nothing when its composite is null, so
            // callers never need their own null check.
            public void setOpenExampleCompositeVisibility(boolean visible)
            {
                if (startWorkingComposite != null)
                {
                    startWorkingComposite.setVisible(visible);
                }
            }

            public void setOpenTutorialCompositeVisibility(boolean visible)
            {
                if (openTutorialComposite != null)
                {
                    openTutorialComposite.setVisible(visible);
                }
            }

            public void setVideoTutorialCompositeVisibility(boolean visible)
            {
                if (videoTutoComposite != null)
                {
                    videoTutoComposite.setVisible(visible);
                }
            }

            public void setExcelImportCompositeVisibility(boolean visible)
            {
                if (excelImportComposite != null)
                {
                    excelImportComposite.setVisible(visible);
                }
            }

            public void switchExamplesTutorialsVisibilities()
            {
                // Both composites must exist; if either is null neither is touched, so the pair
                // cannot end up flipped on one side only.
                if (startWorkingComposite != null && openTutorialComposite != null)
                {
                    startWorkingComposite.setVisible(!startWorkingComposite.isVisible());
                    openTutorialComposite.setVisible(!openTutorialComposite.isVisible());
                }
            }

        };
    }

    /**
     * Creates the controller instance
     */
    private void createController()
    {
        // Each call builds a fresh adapter and a new controller and overwrites the field, so any
        // listeners registered on the previous controller are no longer reachable through this
        // class.
        controller = new NewWelcomeController(createView());
    }

    /**
     * Initializes the GUI
     */
    private void initGUI()
    {
        // The whole build runs in one try block: an exception anywhere stops the remaining widgets
        // from being created, leaving their fields null, which the null checks in setActiveTab and
        // the adapter tolerate.
        try
        {
            logger.info("initGUI");
            // One-column grid with no margins holds only the outer scroller; INHERIT_FORCE makes
            // child widgets draw the parent's background, so the background image shows through
            // them.
            GridLayout thisLayout = new GridLayout();
            thisLayout.makeColumnsEqualWidth = true;
            thisLayout.marginWidth = 0;
            thisLayout.marginHeight = 0;
            this.setLayout(thisLayout);
            this.setBackgroundMode(SWT.INHERIT_FORCE);
            this.setSize(724, 618);
            // Width and height hints of 724 by 618 match the content composite's bounds, and
            // centre alignment keeps the whole screen horizontally centred when the window is
            // wider.
            GridData scrolledComposite1LData = new GridData();
            scrolledComposite1LData.horizontalAlignment = GridData.CENTER;
            scrolledComposite1LData.widthHint = 724;
            scrolledComposite1LData.heightHint = 618;
            scrolledComposite1LData.grabExcessHorizontalSpace = true;
            scrolledComposite1LData.grabExcessVerticalSpace = true;
            // Outer scroller with both scroll bars; its content is set to the absolute-layout
            // composite built next.
            scrolledComposite = new ScrolledComposite(this, SWT.H_SCROLL | SWT.V_SCROLL);
            scrolledComposite.setLayout(null);
            scrolledComposite.setLayoutData(scrolledComposite1LData);
            scrolledComposite.setMinSize(724, 618);

            // Content composite uses no layout, so every child below is placed only through
            // setBounds and nothing moves if the window is resized.
            composite = new ScrolledComposite(scrolledComposite, SWT.NONE);
            scrolledComposite.setContent(composite);
            composite.setBackgroundImage(TImage.NEW_WELCOME_BACKGROUND.image());
            composite.setBackgroundMode(SWT.INHERIT_FORCE);
            composite.setLayout(null);
            // The 724 by 618 bounds give the scroller the size of the area it scrolls over and
            // match the background image design.
            composite.setBounds(0, 0, 724, 618);

            // Development-mode file buttons sit on one row at y 2 with an 8-pixel gap: the first
            // spans 20 to 136, the second starts at 144 and ends at 247, the third starts at 255.
            if (Platform.inDevelopmentMode())
            {
                newFileComposite = new ButtonComposite(composite, TImage.NEW_WELCOME_CREATE_NEW_INACTIVE.image(), TImage.NEW_WELCOME_CREATE_NEW_ACTIVE.image());
                FillLayout newFileCompositeLayout = new FillLayout(SWT.HORIZONTAL);
                newFileComposite.setLayout(newFileCompositeLayout);
                newFileComposite.setBounds(20, 2, 116, 28);

                openLastFileComposite = new ButtonComposite(composite, TImage.NEW_WELCOME_OPEN_LAST_INACTIVE.image(), TImage.NEW_WELCOME_OPEN_LAST_ACTIVE.image());
                FillLayout openLastFileCompositeLayout = new FillLayout(SWT.HORIZONTAL);
                openLastFileComposite.setLayout(openLastFileCompositeLayout);
                openLastFileComposite.setBounds(144, 2, 103, 28);

                openFileComposite = new ButtonComposite(composite, TImage.NEW_WELCOME_OPEN_INACTIVE.image(), TImage.NEW_WELCOME_OPEN_ACTIVE.image());
                FillLayout openFileCompositeLayout = new FillLayout(SWT.HORIZONTAL);
                openFileComposite.setLayout(openFileCompositeLayout);
                openFileComposite.setBounds(255, 2, 87, 28);
            }

            // Three-column grid with unequal widths holds contact label, separator and website
            // label inside a fixed 200 by 20 box at the top right.
            Composite linksComposite = new Composite(composite, SWT.NONE);
            GridLayout linksLayout = new GridLayout();
            linksLayout.makeColumnsEqualWidth = false;
            linksLayout.numColumns = 3;
            linksComposite.setLayout(linksLayout);
            linksComposite.setBounds(530, 0, 200, 20);
            // --Contact us button
            contactUsLb = new Label(linksComposite, SWT.NONE);
            contactUsLb.setText(Messages.NewWelcome_ContactUs);
            contactUsLb.setFont(linkFont);
            contactUsLb.setForeground(linkColor);
            GridData contactUsLbLData = new GridData();
            contactUsLbLData.horizontalAlignment = GridData.CENTER;
            contactUsLb.setLayoutData(contactUsLbLData);
            // The hand cursor marks the label as clickable; the actual mouse listeners are added
            // later through the controller.
            contactUsLb.setCursor(handCursor);

            Label separatorLb = new Label(linksComposite, SWT.NONE);
            separatorLb.setText("|");
            GridData separatorLbLData = new GridData();
            separatorLbLData.horizontalAlignment = GridData.CENTER;
            separatorLb.setLayoutData(separatorLbLData);
            separatorLb.setFont(normalFont);
            separatorLb.setForeground(linkColor);

            visitWebsiteLb = new Label(linksComposite, SWT.NONE);
            visitWebsiteLb.setText(Messages.NewWelcome_VisitWebsite);
            visitWebsiteLb.setFont(linkFont);
            visitWebsiteLb.setForeground(linkColor);
            GridData visitWebsiteLbLData = new GridData();
            visitWebsiteLbLData.horizontalAlignment = GridData.CENTER;
            visitWebsiteLb.setLayoutData(visitWebsiteLbLData);
            visitWebsiteLb.setCursor(handCursor);
            // Explicit layout call positions the three labels now, since the box's size was set
            // directly with setBounds.
            linksComposite.layout();

            // Logo comes from the running product, so the area stays empty when a product has
            // none.
            Image logo = TeldeNex.getCurrentProduct().getLogo();

            if (logo != null)
            {
                logoLb = new Label(composite, SWT.NONE);
                logoLb.setImage(logo);
                logoLb.setBounds(550, 34, 174, 68);
            }

            // Check-updates button is positioned in the right-hand column above the optional
            // Procyon panel at y 220.
            checkUpdatesBtn = new Button(composite, SWT.NONE);
            checkUpdatesBtn.setImage(TImage.NEW_WELCOME_UPDATE_ICON.image());
            checkUpdatesBtn.setText(Messages.NewWelcome_CheckUpdates);
            checkUpdatesBtn.setFont(normalFont);
            checkUpdatesBtn.setBounds(568, 175, 150, 30);

            // Disabled and non-editable so the heading cannot be focused or changed; it only shows
            // the fixed message in gray.
            didYouKnowTxt = new StyledText(composite, SWT.MULTI | SWT.WRAP);
            didYouKnowTxt.setBounds(15, 520, 150, 20);
            didYouKnowTxt.setText(Messages.NewWelcome_DidYouKnow);
            didYouKnowTxt.setEditable(false);
            didYouKnowTxt.setEnabled(false);
            didYouKnowTxt.setFont(headerFont);
            didYouKnowTxt.setForeground(grayColor);

            // Tip body starts empty; the next and previous arrows drive its content through the
            // controller.
            tooltipTxt = new StyledText(composite, SWT.MULTI | SWT.WRAP);
            tooltipTxt.setBounds(15, 550, 680, 80);
            tooltipTxt.setText("");
            tooltipTxt.setEditable(false);
            tooltipTxt.setEnabled(false);
            tooltipTxt.setFont(normalFont);
            tooltipTxt.setForeground(grayColor);

            // Passing null as the first image leaves only the active image on this button
            // composite.
            previousTooltipBtnComposite = new ButtonComposite(composite, null, TImage.NEW_WELCOME_PREVIOUS_ACTIVE.image());
            FillLayout prevTooltipCL = new FillLayout(SWT.HORIZONTAL);
            previousTooltipBtnComposite.setLayout(prevTooltipCL);
            // The two arrows sit side by side: previous spans 641 to 673 and next starts at 680,
            // both at y 514 just beside the heading.
            previousTooltipBtnComposite.setBounds(641, 514, 32, 24);

            nextTooltipBtnComposite = new ButtonComposite(composite, null, TImage.NEW_WELCOME_NEXT_ACTIVE.image());
            FillLayout nextTooltipCL = new FillLayout(SWT.HORIZONTAL);
            nextTooltipBtnComposite.setLayout(nextTooltipCL);
            nextTooltipBtnComposite.setBounds(680, 514, 32, 24);

            // Procyon-only discover panel in the right column; clicking it opens the message value
            // through the operating system's default handler.
            if (isProcyon)
            {
                liveChatBtnComposite = new ButtonComposite(composite, TImage.NEW_WELCOME_DISCOVER_INACTIVE.image(), TImage.NEW_WELCOME_DISCOVER_ACTIVE.image());
                FillLayout liveChatBCLayout = new FillLayout(SWT.HORIZONTAL);
                liveChatBtnComposite.setLayout(liveChatBCLayout);
                liveChatBtnComposite.setBounds(570, 220, 145, 205);
                liveChatBtnComposite.getComposite().addMouseListener(new MouseAdapter()
                {
                    public void mouseUp(MouseEvent e)
                    {
                        // Program.launch hands the string to the operating system, which opens it
                        // with whatever program is associated with it.
                        Program.launch(Messages.NewWelcome_discover);
                    }
                });
            }

            // ------------------------------------------------------------------------------------------------------------------------------
            // ------------------------ Start Working Tab
            // ----------------------------------------------------------------------------------------------

            int currTab = 0;

            // The welcome tab is always built, takes slot 0 at x 12 and starts active because its
            // panel is the one left visible at the end of the build.
            welcomeTab = new ButtonWithTextComposite(composite, TImage.NEW_WELCOME_TAB_ACTIVE.image(), TImage.NEW_WELCOME_TAB_INACTIVE.image(), SWT.NONE, Messages.NewWelcome_WelcomeScreen);
            welcomeTab.setBounds(tabPositions[currTab], 105, 135, 41);
            welcomeTab.setActive(true);
            welcomeTab.addMouseListener(new MouseAdapter()
            {
                public void mouseUp(MouseEvent e)
                {
                    // Tab listeners pass fixed numbers to setActiveTab, independent of the slot
                    // counter, so a tab's number stays the same even when earlier tabs are absent.
                    setActiveTab(0);
                }
            });

            // Welcome panel shares the common panel bounds with all other tab panels and is the
            // only one left visible after initGUI.
            welcomeTabComposite = new Composite(composite, SWT.NONE);
            welcomeTabComposite.setBounds(20, 170, 547, 302);
            welcomeTabComposite.setBackgroundImage(TImage.NEW_WELCOME_TWO_COLUMNS2.image());

            Label whatToDoLb = new Label(welcomeTabComposite, SWT.NONE);
            whatToDoLb.setFont(titleFont);
            whatToDoLb.setText(Messages.NewWelcome_WhatToDo);
            whatToDoLb.setForeground(grayColor);
            whatToDoLb.setBounds(0, 5, 300, 20);

            // Procyon adds column titles over the left (x 85) and right (x 330) halves of the
            // two-column background.
            if (isProcyon)
            {
                Label importAndSchLb = new Label(welcomeTabComposite, SWT.NONE);
                importAndSchLb.setFont(subtitleFont);
                importAndSchLb.setText(Messages.NewWelcome_ImportAndSch);
                importAndSchLb.setForeground(grayColor);
                importAndSchLb.setBounds(85, 40, 150, 20);

                Label viewPFFilesLb = new Label(welcomeTabComposite, SWT.NONE);
                viewPFFilesLb.setFont(subtitleFont);
                viewPFFilesLb.setText(Messages.NewWelcome_ViewPFFiles);
                viewPFFilesLb.setForeground(grayColor);
                viewPFFilesLb.setBounds(330, 40, 160, 20);
            }

            // --- Schedule MS Project button
            if (isProcyon || isAltair)
            {
                // Shown for both products with different captions; either caption runs the same MS
                // Project import action, created fresh on each click.
                Button scheduleMPPBtn = new Button(welcomeTabComposite, SWT.NONE);
                scheduleMPPBtn.setImage(TIcon.ARROW_RIGHT.image());
                if (isProcyon)
                {
                    scheduleMPPBtn.setText(Messages.NewWelcome_ScheduleMPP);
                }
                else if (isAltair)
                {
                    scheduleMPPBtn.setText(Messages.NewWelcome_ImportMPP);
                }
                scheduleMPPBtn.setFont(bigFont);
                scheduleMPPBtn.setBounds(45, 70, 196, 53);
                scheduleMPPBtn.addSelectionListener(new SelectionAdapter()
                {
                    public void widgetSelected(SelectionEvent e)
                    {
                        new ImportMPPAction().run();
                    }

                });

                // Secondary link under the import button that opens the workbench's generic import
                // dialog.
                Label otherFormatsLb = new Label(welcomeTabComposite, SWT.NONE);
                otherFormatsLb.setText(Messages.NewWelcome_OtherFormats);
                otherFormatsLb.setFont(linkFont);
                otherFormatsLb.setForeground(linkColor);
                otherFormatsLb.setCursor(handCursor);
                otherFormatsLb.setBounds(95, 126, 146, 20);
                otherFormatsLb.addMouseListener(new MouseAdapter()
                {

                    public void mouseUp(MouseEvent e)
                    {
                        // A new import action is created for the active workbench window on each
                        // click and run immediately.
                        ActionFactory.IWorkbenchAction iwa = ActionFactory.IMPORT.create(PlatformUI.getWorkbench().getActiveWorkbenchWindow());
                        iwa.run();
                    }

                });

            }

            // The examples button goes into the right column (x 310) when the import button
            // already occupies the left one, otherwise it takes the left column (x 45).
            if (examplesModel.hasExamples())
            {
                // --Open example tab button
                Button openExampleTabBtn = new Button(welcomeTabComposite, SWT.NONE);
                openExampleTabBtn.setImage(TIcon.ARROW_RIGHT.image());
                openExampleTabBtn.setText(Messages.NewWelcome_OpenProjectTemplates);
                openExampleTabBtn.setFont(bigFont);

                if (isProcyon || isAltair)
                {
                    openExampleTabBtn.setBounds(310, 70, 196, 53);
                }
                else
                {
                    openExampleTabBtn.setBounds(45, 70, 196, 53);
                }
                openExampleTabBtn.addSelectionListener(new SelectionAdapter()
                {
                    public void widgetSelected(SelectionEvent e)
                    {
                        setActiveTab(1);
                    }

                });
            }

            // Video button appears only for products that are neither Procyon nor Altair; in that
            // case the examples button took the left column, so the right column at x 310 is free.
            if (false == isProcyon && false == isAltair)
            {
                if (videosModel.hasVideoTutorials())
                {
                    // --Video Tutorial button
                    Button openVideosTabBtn = new Button(welcomeTabComposite, SWT.NONE);
                    openVideosTabBtn.setImage(TIcon.ARROW_RIGHT.image());
                    openVideosTabBtn.setText(Messages.NewWelcome_OpenVideoTuto);
                    openVideosTabBtn.setFont(bigFont);
                    openVideosTabBtn.setBounds(310, 70, 196, 53);

                    openVideosTabBtn.addSelectionListener(new SelectionAdapter()
                    {
                        public void widgetSelected(SelectionEvent e)
                        {
                            setActiveTab(3);
                        }

                    });
                }
            }

            // Procyon shows a link label below the import button, every other product a full
            // button at x 45; both switch to tab 4.
            if (isProcyon)
            {
                // --Open Excel tab button
                Label excelImportLb = new Label(welcomeTabComposite, SWT.NONE);
                excelImportLb.setText(Messages.NewWelcome_ExcelImportInfo);
                excelImportLb.setFont(linkFont);
                excelImportLb.setBounds(85, 147, 196, 53);
                excelImportLb.setForeground(linkColor);
                excelImportLb.setCursor(handCursor);
                excelImportLb.addMouseListener(new MouseAdapter()
                {
                    public void mouseUp(MouseEvent e)
                    {
                        setActiveTab(4);
                    }
                });
            }
            else
            {
                Button openExcelImportTabBtn = new Button(welcomeTabComposite, SWT.NONE);
                openExcelImportTabBtn.setImage(TIcon.ARROW_RIGHT.image());
                openExcelImportTabBtn.setText(Messages.NewWelcome_ImportExcellFile);
                openExcelImportTabBtn.setFont(bigFont);
                openExcelImportTabBtn.setBounds(45, 147, 196, 53);

                openExcelImportTabBtn.addSelectionListener(new SelectionAdapter()
                {
                    public void widgetSelected(SelectionEvent e)
                    {
                        setActiveTab(4);
                    }

                });
            }

            // Open-file button for Procyon and Altair runs the file open action, created fresh on
            // each click.
            if (isProcyon || isAltair)
            {
                Button openPFDBtn = new Button(welcomeTabComposite, SWT.NONE);
                openPFDBtn.setImage(TIcon.ARROW_RIGHT.image());
                openPFDBtn.setText(Messages.NewWelcome_OpenPFD);
                openPFDBtn.setFont(bigFont);
                openPFDBtn.setBounds(310, 147, 196, 53);

                // --Open a PF file
                openPFDBtn.addSelectionListener(new SelectionAdapter()
                {
                    public void widgetSelected(SelectionEvent e)
                    {
                        new OpenAction().run();
                    }
                });
            }

            // Tutorials button switches to tab 2 and is only added when the tutorial model has
            // entries.
            if (tutorialsModel.hasTutorials())
            {
                // --Open Tutorial button
                Button openTutorialsTabBtn = new Button(welcomeTabComposite, SWT.NONE);
                openTutorialsTabBtn.setImage(TIcon.ARROW_RIGHT.image());
                openTutorialsTabBtn.setText(Messages.NewWelcome_OpenTutoFile);
                openTutorialsTabBtn.setFont(bigFont);
                openTutorialsTabBtn.setBounds(310, 147, 196, 53);

                openTutorialsTabBtn.addSelectionListener(new SelectionAdapter()
                {
                    public void widgetSelected(SelectionEvent e)
                    {
                        setActiveTab(2);
                    }
                });
            }

            //-- Live chat section
            
            liveChatBtnComposite = new ButtonComposite(welcomeTabComposite, TImage.NEW_WELCOME_LIVE_CHAT_INACTIVE.image(), TImage.NEW_WELCOME_LIVE_CHAT_ACTIVE.image());
            // Live chat button spans x 130 to 430 near the bottom of the welcome panel and is
            // built for every product.
            FillLayout liveChatBCLayout = new FillLayout(SWT.HORIZONTAL);
            liveChatBtnComposite.setLayout(liveChatBCLayout);
            liveChatBtnComposite.setBounds(130, 260, 300, 34);
            liveChatBtnComposite.getComposite().addMouseListener(new MouseAdapter()
            {
                public void mouseUp(MouseEvent e)
                {
                    // Opens the live chat address from the messages through the operating system's
                    // default handler.
                    Program.launch(Messages.NewWelcome_liveChatURL);
                }
            });
            // Welcome panel is laid out and made visible; every later panel is hidden after it is
            // built.
            welcomeTabComposite.layout();
            welcomeTabComposite.setVisible(true);

            // ------------------------------------------------------------------------------------------------------------------------------
            // ------------------------ Following Examples
            // ----------------------------------------------------------------------------------------------

            if (examplesModel.hasExamples())
            {
                // The counter only moves forward when a tab is really built, so the next tab takes
                // the next free slot; with examples absent and tutorials present, the tutorials
                // tab lands on slot 1 at x 148.
                currTab++;
                examplesTab = new ButtonWithTextComposite(composite, TImage.NEW_WELCOME_TAB_ACTIVE.image(), TImage.NEW_WELCOME_TAB_INACTIVE.image(), SWT.NONE, Messages.NewWelcome_ProjectTemplates);
                examplesTab.setBounds(tabPositions[currTab], 105, 135, 41);
                examplesTab.addMouseListener(new MouseAdapter()
                {
                    public void mouseUp(MouseEvent e)
                    {
                        setActiveTab(1);
                    }
                });

                // Two-column panel: example rows on the left, the shared title and description
                // areas on the right at x 288.
                examplesTabComposite = new Composite(composite, SWT.NONE);
                examplesTabComposite.setBackgroundImage(TImage.NEW_WELCOME_TWO_COLUMNS.image());
                examplesTabComposite.setBounds(20, 170, 547, 302);

                Label header1 = new Label(examplesTabComposite, SWT.NONE);
                header1.setFont(headerFont);
                header1.setText(Messages.NewWelcome_ExampleFilesPF);
                header1.setForeground(grayColor);
                header1.setBounds(10, 15, 240, 20);

                Label header2 = new Label(examplesTabComposite, SWT.NONE);
                header2.setFont(headerFont);
                header2.setText(Messages.NewWelcome_ExampleFilesDesc);
                header2.setForeground(grayColor);
                header2.setBounds(288, 15, 200, 20);

                exampleTitleLb = new StyledText(examplesTabComposite, SWT.NONE);
                exampleTitleLb.setFont(headerFont);
                exampleTitleLb.setForeground(grayColor);
                exampleTitleLb.setBounds(288, 40, 200, 20);

                exampleDescriptionLb = new StyledText(examplesTabComposite, SWT.MULTI | SWT.WRAP);
                exampleDescriptionLb.setFont(normalFont);
                exampleDescriptionLb.setForeground(grayColor);
                exampleDescriptionLb.setBounds(288, 60, 240, 200);

                // Rows start at y 50 and are 28 pixels tall, so the third example lands at y 106;
                // all rows receive the same title and description widgets.
                int y = 50;
                for (PFExample example : examplesModel.getExampleList())
                {
                    // A data source is built eagerly for each example from this plugin's bundle,
                    // using the example's path and name.
                    final DataSource ds = new DataSourceFactory().createDataSource(Activator.getDefault().getBundle(), example.getPath(), example.getName());
                    // Each row gets its own adapter from createView rather than one shared
                    // instance.
                    ExampleFileComposite fileBtn = new ExampleFileComposite(examplesTabComposite, createView(), ds, example.getName(), example.getDescription(), exampleDescriptionLb,
                            exampleTitleLb);
                    fileBtn.setBounds(8, y, 350, 28);
                    y += 28;
                }

                examplesTabComposite.layout();
                examplesTabComposite.setVisible(false);
            }
            // ------------------------------------------------------------------------------------------------------------------------------
            // ------------------------ Following Tutorials
            // ----------------------------------------------------------------------------------------------

            if (tutorialsModel.hasTutorials())
            {
                // Tutorials tab takes the next free slot; with examples present and videos absent
                // it sits at slot 2, x 284.
                currTab++;
                tutorialsTab = new ButtonWithTextComposite(composite, TImage.NEW_WELCOME_TAB_ACTIVE.image(), TImage.NEW_WELCOME_TAB_INACTIVE.image(), SWT.NONE, Messages.NewWelcome_Totorials);
                tutorialsTab.setBounds(tabPositions[currTab], 105, 135, 41);
                tutorialsTab.addMouseListener(new MouseAdapter()
                {
                    public void mouseUp(MouseEvent e)
                    {
                        setActiveTab(2);
                    }
                });

                tutorialsTabComposite = new Composite(composite, SWT.NONE);
                tutorialsTabComposite.setBackgroundImage(TImage.NEW_WELCOME_ONE_COLUMN.image());
                tutorialsTabComposite.setBounds(20, 170, 547, 302);

                Label header1 = new Label(tutorialsTabComposite, SWT.NONE);
                header1.setFont(headerFont);
                header1.setText(Messages.NewWelcome_TotoFiles);
                header1.setForeground(grayColor);
                header1.setBounds(10, 15, 200, 20);

                int y = 50;
                for (PFTutorial tutorial : tutorialsModel.getTutorialList())
                {
                    // Each tutorial carries two bundle data sources, one for its project file and
                    // one for its PDF, both labelled with the tutorial's name.
                    final DataSource ds = new DataSourceFactory().createDataSource(Activator.getDefault().getBundle(), tutorial.getPFFile(), tutorial.getName());
                    final DataSource pdf = new DataSourceFactory().createDataSource(Activator.getDefault().getBundle(), tutorial.getPDF(), tutorial.getName());
                    TutorialFileComposite fileBtn = new TutorialFileComposite(tutorialsTabComposite, createView(), ds, pdf, tutorial.getName(), tutorial.getDescription());
                    // Tutorial rows are 60 pixels tall, so they sit at y 50, 110, 170 and so on.
                    fileBtn.setBounds(0, y, 350, 60);
                    y += 60;
                }

                tutorialsTabComposite.layout();
                tutorialsTabComposite.setVisible(false);
            }

            if (videosModel.hasVideoTutorials())
            {
                currTab++;
                // Videos tab takes the next free slot after any example and tutorial tabs that
                // were built.
                videosTab = new ButtonWithTextComposite(composite, TImage.NEW_WELCOME_TAB_ACTIVE.image(), TImage.NEW_WELCOME_TAB_INACTIVE.image(), SWT.NONE, Messages.NewWelcome_VideoTutos);
                videosTab.setBounds(tabPositions[currTab], 105, 135, 41);
                videosTab.addMouseListener(new MouseAdapter()
                {
                    public void mouseUp(MouseEvent e)
                    {
                        setActiveTab(3);
                    }
                });

                videosTabComposite = new Composite(composite, SWT.NONE);
                videosTabComposite.setBackgroundImage(TImage.NEW_WELCOME_ONE_COLUMN.image());
                videosTabComposite.setBounds(20, 170, 547, 302);

                Label header1 = new Label(videosTabComposite, SWT.NONE);
                header1.setFont(headerFont);
                header1.setText(Messages.NewWelcome_Videos);
                header1.setForeground(grayColor);
                header1.setBounds(10, 15, 200, 20);

                // This local variable hides the field with the same name, so the lines below only
                // touch the inner video scroller; its height of 262 is the panel's 302 minus the
                // 40-pixel header strip.
                final ScrolledComposite scrolledComposite = new ScrolledComposite(videosTabComposite, SWT.V_SCROLL);
                scrolledComposite.setBounds(0, 40, 547, 262);

                GridLayout scrolledCompositeLayout = new GridLayout();
                scrolledCompositeLayout.makeColumnsEqualWidth = true;
                scrolledCompositeLayout.numColumns = 1;
                scrolledCompositeLayout.marginWidth = 0;
                scrolledCompositeLayout.marginHeight = 0;
                scrolledCompositeLayout.verticalSpacing = 0;
                scrolledComposite.setLayout(scrolledCompositeLayout);

                final Composite videosInnerComposite = new Composite(scrolledComposite, SWT.NONE);
                // Inner height is 150 pixels per video while rows advance by 146 and are 141 tall;
                // with 3 videos the inner area is 450 high and the last row ends at 2 × 146 + 141
                // = 433.
                videosInnerComposite.setBounds(0, 0, 547, videosModel.getVideoTutorialList().size() * 150);

                int y = 0;
                for (PFVideoTutorial tutorial : videosModel.getVideoTutorialList())
                {
                    VideoTutorialComposite vtc = new VideoTutorialComposite(videosInnerComposite, createView(), tutorial.getName(), tutorial.getDescription(), tutorial.getURL(),
                            TImage.NEW_WELCOME_VIDEO_TUTO_INACTIVE.image(), TImage.NEW_WELCOME_VIDEO_TUTO_ACTIVE.image());
                    vtc.setBounds(0, y, 580, 141);
                    y += 146;
                }

                // The content is set only after all rows exist, and the inner composite keeps the
                // explicit size from its bounds, which is what the vertical scroll bar scrolls
                // over.
                scrolledComposite.setContent(videosInnerComposite);
                scrolledComposite.layout();

                videosTabComposite.layout();
                videosTabComposite.setVisible(false);
            }

            // ------------------------------------------------------------------------------------------------------------------------------
            // ------------------------ Excel Import Tab
            // ----------------------------------------------------------------------------------------------

            currTab++;
            // The Excel tab is always built and takes the next free slot: with all four other tabs
            // present the counter is 4 (x 556); with no optional tabs it is 1 (x 148).
            excelImportTab = new ButtonWithTextComposite(composite, TImage.NEW_WELCOME_TAB_ACTIVE.image(), TImage.NEW_WELCOME_TAB_INACTIVE.image(), SWT.NONE, Messages.NewWelcome_ExcelImport);
            excelImportTab.setBounds(tabPositions[currTab], 105, 135, 41);
            excelImportTab.addMouseListener(new MouseAdapter()
            {
                public void mouseUp(MouseEvent e)
                {
                    setActiveTab(4);
                }
            });

            // Two-column panel: instructions and template button on the left, import explanation
            // and wizard button on the right.
            excelImportTabComposite = new Composite(composite, SWT.NONE);
            excelImportTabComposite.setBackgroundImage(TImage.NEW_WELCOME_TWO_COLUMNS.image());
            excelImportTabComposite.setBounds(20, 170, 547, 302);

            Label header1 = new Label(excelImportTabComposite, SWT.NONE);
            header1.setFont(headerFont);
            header1.setText(Messages.NewWelcome_CreateExcelFile);
            header1.setForeground(grayColor);
            header1.setBounds(10, 15, 200, 20);

            Label header2 = new Label(excelImportTabComposite, SWT.NONE);
            header2.setFont(headerFont);
            header2.setText(Messages.NewWelcome_ImporAndSchedule);
            header2.setForeground(grayColor);
            header2.setBounds(288, 15, 200, 20);

            Label createDescLb = new Label(excelImportTabComposite, SWT.NONE);
            createDescLb.setText(Messages.NewWelcome_ExcelImportInstructions);
            createDescLb.setForeground(grayColor);
            createDescLb.setBounds(8, 40, 250, 150);

            Label importDescLb = new Label(excelImportTabComposite, SWT.NONE);
            importDescLb.setText(Messages.NewWelcome_ExcelImportInstructions2);
            importDescLb.setForeground(grayColor);
            importDescLb.setBounds(288, 40, 300, 80);

            Button openExcelTemplateBtn = new Button(excelImportTabComposite, SWT.NONE);
            openExcelTemplateBtn.setImage(TIcon.ARROW_RIGHT.image());
            openExcelTemplateBtn.setText(Messages.NewWelcome_OpenExcelTemplate);
            openExcelTemplateBtn.setBounds(50, 200, 150, 30);
            openExcelTemplateBtn.addMouseListener(new MouseAdapter()
            {
                public void mouseUp(MouseEvent e)
                {
                    // An IOException while creating or writing the temp file leaves nothing opened
                    // and is logged and shown in an error dialog.
                    try
                    {
                        // Reads the bundled spreadsheet template through a data source that gets
                        // the same kind of bundle lookup used for examples.
                        DataSource ds = new DataSourceFactory().createDataSource(Activator.getDefault().getBundle(), WelcomeIntroDic.fILE_TEMPLATE_XLS,
                                Messages.NewWelcome_Excel_template);

                        // The template is copied into a new temporary file whose name starts with
                        // PF_template and ends with .xls, so the system can choose a spreadsheet
                        // program by extension.
                        File file = new File(java.io.File.createTempFile("PF_template", ".xls"));
                        file.setContent(ds.getData());
                        if (file != null)
                        {
                            // Launches the temporary file's absolute path with the program the
                            // operating system associates with .xls files.
                            Program.launch(file.getInnerFile().getAbsolutePath());
                        }
                    }
                    catch (IOException e1)
                    {
                        logger.error("exception error", e1);
                        ExceptionHandler.showDialog(e1, e1.getMessage());
                    }
                }
            });

            // Wizard button builds a new import wizard and dialog on each click, parented to the
            // shell of the active workbench window.
            Button openExcelImportWizardBtn = new Button(excelImportTabComposite, SWT.NONE);
            openExcelImportWizardBtn.setImage(TIcon.ARROW_RIGHT.image());
            openExcelImportWizardBtn.setText(Messages.NewWelcome_GoToImportWizard);
            openExcelImportWizardBtn.setBounds(328, 120, 150, 30);
            openExcelImportWizardBtn.addMouseListener(new MouseAdapter()
            {
                public void mouseUp(MouseEvent e)
                {
                    ExcelImportWizard wizard = new ExcelImportWizard();
                    WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard)
                    {
                        protected void configureShell(Shell newShell)
                        {
                            super.configureShell(newShell);
                        }
                    };
                    // create() builds the dialog's shell and pages before open(), which shows the
                    // wizard modally and returns once it closes.
                    dialog.create();
                    dialog.open();
                }
            });

            excelImportTabComposite.layout();
            excelImportTabComposite.setVisible(false);

            // Final layout of the one-column grid so the outer scroller receives its 724 by 618
            // hint.
            this.layout();
        }
        catch (Exception e)
        {
            // Errors are printed, logged and shown in a dialog; the constructor still goes on to
            // createController afterwards.
            e.printStackTrace();
            logger.error("exception error", e);
            ExceptionHandler.showDialog(e, e.getMessage());
        }
    }

    /**
     * Constructor with parent and style
     * 
     * @param parent
     * @param style
     */
    public NewWelcome(Composite parent, int style)
    {
        // Registering with SWTResourceManager marks this widget as a user of the shared fonts,
        // colours and cursor fetched below.
        super(parent, style);
        SWTResourceManager.registerResourceUser(this);

        // Slots are 136 pixels apart: 12, 148, 284, 420, 556; a tab index beyond 4 would run past
        // the end of the array.
        tabPositions = new int[]
        { 12, 148, 284, 420, 556 }; // Relative positions at top of componenet
        // Models must exist before initGUI, which calls hasExamples, hasTutorials and
        // hasVideoTutorials and iterates their lists.
        tutorialsModel = new TutorialsModel();
        examplesModel = new ExamplesModel();
        videosModel = new VideoTutorialsModel();

        // Creates fonts used in the view
        titleFont = SWTResourceManager.getFont("Arial", 14, SWT.NORMAL);
        // All fonts are Arial in sizes 8 to 14; the extra boolean flags on linkFont give the
        // underlined variant used for link labels.
        subtitleFont = SWTResourceManager.getFont("Arial", 10, SWT.BOLD);
        bigFont = SWTResourceManager.getFont("Arial", 10, SWT.NORMAL);
        normalFont = SWTResourceManager.getFont("Arial", 8, SWT.NORMAL);
        headerFont = SWTResourceManager.getFont("Arial", 9, SWT.BOLD);
        linkFont = SWTResourceManager.getFont("Arial", 8, SWT.NORMAL, false, true);

        handCursor = SWTResourceManager.getCursor(SWT.CURSOR_HAND);

        // Dark gray for text and a blue for link labels, given as RGB triples.
        grayColor = SWTResourceManager.getColor(51, 51, 51);
        linkColor = SWTResourceManager.getColor(61, 121, 177);

        // Case-insensitive match on the product code name; every later product-specific branch in
        // initGUI depends on these two flags.
        isProcyon = TeldeNex.getCurrentProduct().getCodeName().equalsIgnoreCase("procyon");
        isAltair = TeldeNex.getCurrentProduct().getCodeName().equalsIgnoreCase("altair");

        logger.info("creates a NewWelcome");

        // Widgets are built before the controller so its adapter already sees them; the controller
        // call comes second even when initGUI failed part-way.
        this.initGUI();
        this.createController();
    }

    /**
     * Dispose the view
     */
    public void dispose()
    {
        // The controller is disposed first, while the widgets it holds still exist, then the
        // superclass disposes this composite and its children.
        if (controller != null)
        {
            controller.dispose();
        }

        super.dispose();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcome#addGlossaryButtonListener
     * (org.eclipse.swt.events.MouseListener)
     */

    public void addGlossaryButtonListener(MouseListener listener)
    {
        // Every listener method in this class passes its argument unchanged to the controller and
        // relies on the constructor having created it.
        controller.addGlossaryButtonListener(listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcome#addLastFileButtonListener(
     * org.eclipse.swt.events.MouseListener)
     */
    public void addLastFileButtonListener(MouseListener listener)
    {
        controller.addLastFileButtonListener(listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcome#addNewFileButtonListener(
     * org.eclipse.swt.events.MouseListener)
     */
    public void addNewFileButtonListener(MouseListener listener)
    {
        controller.addNewFileButtonListener(listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcome#addOpenFileButtonListener
     * (org.eclipse.swt.events.MouseListener)
     */
    public void addOpenFileButtonListener(MouseListener listener)
    {
        controller.addOpenFileButtonListener(listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcome#addOpenLastFileShortcutMouseListener
     * (org.eclipse.swt.events.MouseListener)
     */
    public void addOpenLastFileShortcutMouseListener(MouseListener listener)
    {
        controller.addOpenLastFileShortcutMouseListener(listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcome#addUpdateButtonListener(
     * org.eclipse.swt.events.MouseListener)
     */
    public void addUpdateButtonListener(MouseListener listener)
    {
        controller.addUpdateButtonListener(listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcome#addNextButtonListener(org.
     * eclipse.swt.events.MouseListener)
     */

    public void addNextButtonListener(MouseListener listener)
    {
        controller.addNextButtonListener(listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcome#addPreviousButtonListener
     * (org.eclipse.swt.events.MouseListener)
     */

    public void addPreviousButtonListener(MouseListener listener)
    {
        controller.addPreviousButtonListener(listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcome#addHelpButtonListener(org
     * .eclipse.swt.events.MouseListener)
     */

    public void addHelpButtonListener(MouseListener listener)
    {
        controller.addHelpButtonListener(listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcome#addWebsiteButtonListener
     * (org.eclipse.swt.events.MouseListener)
     */

    public void addWebsiteButtonListener(MouseListener listener)
    {
        controller.addWebsiteButtonListener(listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcome#addContactUsListener(org
     * .eclipse.swt.events.MouseListener)
     */

    public void addContactUsListener(MouseListener listener)
    {
        controller.addContactUsListener(listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcome#removeHelpButtonListener
     * (org.eclipse.swt.events.MouseListener)
     */

    public void removeHelpButtonListener(MouseListener listener)
    {
        // Remove methods mirror the add methods and also forward straight to the controller.
        controller.removeHelpButtonListener(listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcome#removeWebsiteButtonListener
     * (org.eclipse.swt.events.MouseListener)
     */

    public void removeWebsiteButtonListener(MouseListener listener)
    {
        controller.removeWebsiteButtonListener(listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcome#removeContactUsListener
     * (org.eclipse.swt.events.MouseListener)
     */

    public void removeContactUsListener(MouseListener listener)
    {
        controller.removeContactUsListener(listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcome#removeNextTooltipButtonListener
     * (org.eclipse.swt.events.MouseListener)
     */

    public void removeNextTooltipButtonListener(MouseListener listener)
    {
        controller.removeNextTooltipButtonListener(listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcome#removePreviousTooltipButtonListener
     * (org.eclipse.swt.events.MouseListener)
     */

    public void removePreviousTooltipButtonListener(MouseListener listener)
    {
        controller.removePreviousTooltipButtonListener(listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcome#removeGlossaryButtonListener
     * (org.eclipse.swt.events.MouseListener)
     */

    public void removeGlossaryButtonListener(MouseListener listener)
    {
        controller.removeGlossaryButtonListener(listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcome#removeLastFileButtonListener
     * (org.eclipse.swt.events.MouseListener)
     */

    public void removeLastFileButtonListener(MouseListener listener)
    {
        controller.removeLastFileButtonListener(listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcome#removeNewFileButtonListener
     * (org.eclipse.swt.events.MouseListener)
     */

    public void removeNewFileButtonListener(MouseListener listener)
    {
        controller.removeNewFileButtonListener(listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcome#removeOpenFileButtonListener
     * (org.eclipse.swt.events.MouseListener)
     */

    public void removeOpenFileButtonListener(MouseListener listener)
    {
        controller.removeOpenFileButtonListener(listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcome#removeOpenLastFileShortcutMouseListener
     * (org.eclipse.swt.events.MouseListener)
     */

    public void removeOpenLastFileShortcutMouseListener(MouseListener listener)
    {
        controller.removeOpenLastFileShortcutMouseListener(listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcome#removeUpdateButtonListener
     * (org.eclipse.swt.events.MouseListener)
     */

    public void removeUpdateButtonListener(MouseListener listener)
    {
        controller.removeUpdateButtonListener(listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcome#setController(com.teldenex
     * .rcp.simulations.ui.intro.controller.IWelcomeStartChooseController)
     */

    public void setController(IWelcomeStartChooseController controller)
    {
        // Stores the given start-choose controller inside the existing new-welcome controller
        // instead of replacing the field.
        this.controller.setController(controller);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcome#setLastFilePath(java.lang
     * .String)
     */

    public void setLastFilePath(String path)
    {
        // The last-file path is kept by the controller, not by this view.
        controller.setLastFilePath(path);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcome#setOpenLastFileButtonEnabled
     * (boolean)
     */

    public void setOpenLastFileButtonEnabled(boolean b)
    {
        // Enabling or disabling the open-last-file button is decided by the controller, which
        // holds that button through the adapter.
        controller.setOpenLastFileButtonEnabled(b);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcome#getController()
     */
    public IWelcomeStartChooseController getController()
    {
        // Same lazy creation as in the adapter: a controller is built here only if none exists
        // yet.
        if (controller == null)
        {
            createController();
        }
        return controller.getController();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcome#addStartWorkingCompositeButtonListener
     * (org.eclipse.swt.events.MouseListener)
     */

    public void addStartWorkingCompositeButtonListener(MouseListener listener)
    {
        // Start-working, video and Excel panel listeners are also kept by the controller, like the
        // button listeners above.
        controller.addStartWorkingCompositeButtonListener(listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcome#addVideoTutoCompositeButtonListener
     * (org.eclipse.swt.events.MouseListener)
     */

    public void addVideoTutoCompositeButtonListener(MouseListener listener)
    {
        controller.addVideoTutoCompositeButtonListener(listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcome#addExcelImportCompositeButtonListener
     * (org.eclipse.swt.events.MouseListener)
     */

    public void addExcelImportCompositeButtonListener(MouseListener listener)
    {
        controller.addExcelImportCompositeButtonListener(listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcome#removeStartWorkingCompositeButtonListener
     * (org.eclipse.swt.events.MouseListener)
     */

    public void removeStartWorkingCompositeButtonListener(MouseListener listener)
    {
        controller.removeStartWorkingCompositeButtonListener(listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcome#removeVideoTutoCompositeButtonListener
     * (org.eclipse.swt.events.MouseListener)
     */

    public void removeVideoTutoCompositeButtonListener(MouseListener listener)
    {
        controller.removeVideoTutoCompositeButtonListener(listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcome#removeExcelImportCompositeButtonListener
     * (org.eclipse.swt.events.MouseListener)
     */

    public void removeExcelImportCompositeButtonListener(MouseListener listener)
    {
        controller.removeExcelImportCompositeButtonListener(listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcome#addFAQButtonListener(org
     * .eclipse.swt.events.MouseListener)
     */

    public void addFAQButtonListener(MouseListener listener)
    {
        controller.addFAQButtonListener(listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcome#removeFAQButtonListener
     * (org.eclipse.swt.events.MouseListener)
     */

    public void removeFAQButtonListener(MouseListener listener)
    {
        controller.removeFAQButtonListener(listener);
    }

    /**
     * Change the active tab according to the given tab number
     * 
     * @param tabNb
     *            the tab number to set active
     */

    public void setActiveTab(int tabNb)
    {
        // Each case shows exactly one panel and highlights its tab while hiding and deactivating
        // the other four; a number outside 0 to 4 matches no case and changes nothing. When the
        // chosen tab was never built its null entries are skipped, so every panel ends up hidden.
        switch (tabNb)
        {
            case 0:
                setVisible(welcomeTabComposite, true);
                setActiveTab(welcomeTab, true);
                setVisible(examplesTabComposite, false);
                setActiveTab(examplesTab, false);
                setVisible(tutorialsTabComposite, false);
                setActiveTab(tutorialsTab, false);
                setVisible(videosTabComposite, false);
                setActiveTab(videosTab, false);
                setVisible(excelImportTabComposite, false);
                setActiveTab(excelImportTab, false);
                break;
            case 1:
                setVisible(welcomeTabComposite, false);
                setActiveTab(welcomeTab, false);
                setVisible(examplesTabComposite, true);
                setActiveTab(examplesTab, true);
                setVisible(tutorialsTabComposite, false);
                setActiveTab(tutorialsTab, false);
                setVisible(videosTabComposite, false);
                setActiveTab(videosTab, false);
                setVisible(excelImportTabComposite, false);
                setActiveTab(excelImportTab, false);
                break;
            case 2:
                setVisible(welcomeTabComposite, false);
                setActiveTab(welcomeTab, false);
                setVisible(examplesTabComposite, false);
                setActiveTab(examplesTab, false);
                setVisible(tutorialsTabComposite, true);
                setActiveTab(tutorialsTab, true);
                setVisible(videosTabComposite, false);
                setActiveTab(videosTab, false);
                setVisible(excelImportTabComposite, false);
                setActiveTab(excelImportTab, false);
                break;
            case 3:
                setVisible(welcomeTabComposite, false);
                setActiveTab(welcomeTab, false);
                setVisible(examplesTabComposite, false);
                setActiveTab(examplesTab, false);
                setVisible(tutorialsTabComposite, false);
                setActiveTab(tutorialsTab, false);
                setVisible(videosTabComposite, true);
                setActiveTab(videosTab, true);
                setVisible(excelImportTabComposite, false);
                setActiveTab(excelImportTab, false);
                break;
            case 4:
                setVisible(welcomeTabComposite, false);
                setActiveTab(welcomeTab, false);
                setVisible(examplesTabComposite, false);
                setActiveTab(examplesTab, false);
                setVisible(tutorialsTabComposite, false);
                setActiveTab(tutorialsTab, false);
                setVisible(videosTabComposite, false);
                setActiveTab(videosTab, false);
                setVisible(excelImportTabComposite, true);
                setActiveTab(excelImportTab, true);
                break;
        }
    }

    /**
     * Sets the visibility of the given view.
     * 
     * @param composite
     *            the view
     * @param visible
     *            true into the visible state, false otherwise
     */
    private void setVisible(Composite composite, boolean visible)
    {
        // Null check lets setActiveTab pass panels for tabs that were never built without any
        // special cases.
        if (composite != null)
        {
            composite.setVisible(visible);
        }
    }

    /**
     * Sets the active of the tab
     * 
     * @param tab
     *            the tab
     * @param active
     *            true for activating, false otherwise
     */
    private void setActiveTab(ButtonWithTextComposite tab, boolean active)
    {
        // Same null tolerance for tab buttons that were never created because their model had no
        // entries.
        if (tab != null)
        {
            tab.setActive(active);
        }
    }

}
