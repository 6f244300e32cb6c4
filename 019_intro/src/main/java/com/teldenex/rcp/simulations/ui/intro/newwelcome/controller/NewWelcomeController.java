/*
 * Controls the welcome view. On construction it shows the first tip and puts mouse listeners on
 * the view's buttons and labels. Each listener forwards a click to the start-choose controller
 * that is set later through setController. Mouse and track listeners pass through one private
 * cache that refuses duplicates and decides what may be removed, and dispose empties that cache.
 * Three labels work as tabs: a click shows one of the examples, video tutorials or Excel import
 * panels and hides the other two. Tips come from a ToolTipModel that the next and previous buttons
 * step through.
 */
package com.teldenex.rcp.simulations.ui.intro.newwelcome.controller;

import com.teldenex.rcp.simulations.ui.actions.common.CheckForUpdatesAction;
import com.teldenex.rcp.simulations.ui.intro.WelcomeIntroDic;
import com.teldenex.rcp.simulations.ui.intro.controller.IWelcomeStartChooseController;
import com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcomeView;
import com.teldenex.rcp.simulations.ui.intro.resources.TImage;
import com.teldenex.rcp.simulations.ui.intro.tooltipoftheday.model.PFToolTip;
import com.teldenex.rcp.simulations.ui.intro.tooltipoftheday.model.ToolTipModel;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class NewWelcomeController implements INewWelcomeController {

    /**
     * Logs validity failures as errors and the update click as warnings.
     */
    private static final Logger logger = Logger.getLogger(NewWelcomeController.class);

    /**
     * The view whose widgets this controller wires. It is assigned in the constructor before init
     * runs.
     */
    private final INewWelcomeView view;
    /**
     * Holds every mouse or track listener added through this class, and is used to refuse
     * duplicates and to allow removals. It is null after dispose, so further add and remove calls
     * do nothing.
     */
    private List<EventListener> listeners;
    /**
     * Receives click actions. While it is null, the button handlers do nothing. Handlers read it
     * at click time, so it can be set after construction.
     */
    private IWelcomeStartChooseController controller;
    /**
     * Source of tip texts, created once per controller. The next and previous handlers move
     * through it.
     */
    private final ToolTipModel tooltipModel;

    /**
     * Check whether view is valid
     *
     * @return true if view and its parent are not null
     */
    private boolean isValid() {
        // Both failure cases log an error and return false; there is no other side effect.
        boolean res = true;
        if (view != null) {
            if (view.getParent() == null) {
                NewWelcomeController.logger.error("parent == null");
                res = false;
            }
        }
        else {
            NewWelcomeController.logger.error("view == null");
            res = false;
        }
        return res;
    }

    /**
     * Called only from the constructor. Handlers call getController() on each click instead of
     * keeping the value, because no controller has been set at this point.
     */
    private void init() {
        // Only the first tip depends on validity; the listener wiring below reads the view without
        // this check.
        if (isValid()) {
            // Sets the first tooltip
            setNextTooltip();
        }
        if (view.getUpdateBtn() != null) {
            // The selection listener goes straight onto the update widget and is not recorded in
            // the listener cache.
            view.getUpdateBtn().addSelectionListener(new SelectionListener() {

                @Override
                public void widgetDefaultSelected(final SelectionEvent e) {}

                @SuppressWarnings("deprecation")
                @Override
                public void widgetSelected(final SelectionEvent e) {
                    NewWelcomeController.logger.warn("(***) Update ACTION");

                    // Runs the check-for-updates action against the active window. With no
                    // workbench or no active window, the click is only logged.
                    final IWorkbench workbench = PlatformUI.getWorkbench();
                    if (workbench != null) {
                        final IWorkbenchWindow workbenchWindow =
                                workbench.getActiveWorkbenchWindow();

                        if (workbenchWindow != null) {
                            NewWelcomeController.logger.warn("new UpdateAction with active workbench Window: " +
                                    workbenchWindow);

                            // A new action instance is created for each click and run at once.
                            new CheckForUpdatesAction(workbenchWindow).run();
                        }
                    }

                }
            });
        }
        // Open last file, new file and open file each forward one call to the controller, and do
        // nothing while it is null.
        addLastFileButtonListener(new MouseAdapter() {

            @Override
            public void mouseUp(final MouseEvent e) {
                final IWelcomeStartChooseController c = getController();

                if (c != null) {
                    c.onOpenLastFile();
                }
            }
        });

        addNewFileButtonListener(new MouseAdapter() {

            @Override
            public void mouseUp(final MouseEvent e) {
                final IWelcomeStartChooseController c = getController();

                if (c != null) {
                    c.onCreateNewFile();
                }
            }
        });

        addOpenFileButtonListener(new MouseAdapter() {

            @Override
            public void mouseUp(final MouseEvent e) {
                final IWelcomeStartChooseController c = getController();

                if (c != null) {
                    c.onOpenFile();
                }
            }

        });

        // Next and previous also require a controller, even though they only step the local tip
        // model.
        addNextButtonListener(new MouseAdapter() {

            @Override
            public void mouseUp(final MouseEvent e) {
                final IWelcomeStartChooseController c = getController();
                if (c != null) {
                    setNextTooltip();
                }
            }
        });

        addPreviousButtonListener(new MouseAdapter() {

            @Override
            public void mouseUp(final MouseEvent e) {
                final IWelcomeStartChooseController c = getController();
                if (c != null) {
                    setPreviousTooltip();
                }
            }
        });

        // Help, glossary, website, FAQ and contact-us follow the same forwarding pattern, each to
        // its own controller callback.
        addHelpButtonListener(new MouseAdapter() {

            @Override
            public void mouseUp(final MouseEvent e) {
                final IWelcomeStartChooseController c = getController();
                if (c != null) {
                    c.onHelp();
                }
            }
        });

        addGlossaryButtonListener(new MouseAdapter() {

            @Override
            public void mouseUp(final MouseEvent e) {
                final IWelcomeStartChooseController c = getController();
                if (c != null) {
                    c.onGlossary();
                }
            }
        });

        addWebsiteButtonListener(new MouseAdapter() {

            @Override
            public void mouseUp(final MouseEvent e) {
                final IWelcomeStartChooseController c = getController();
                if (c != null) {
                    c.onTeldeNex();
                }
            }
        });

        addFAQButtonListener(new MouseAdapter() {

            @Override
            public void mouseUp(final MouseEvent e) {
                final IWelcomeStartChooseController c = getController();
                if (c != null) {
                    c.onTeldeNexFAQ();
                }
            }
        });

        addContactUsListener(new MouseAdapter() {

            @Override
            public void mouseUp(final MouseEvent e) {
                final IWelcomeStartChooseController c = getController();
                if (c != null) {
                    c.onContactUs();
                }
            }
        });

        // Sets listener for clicks on "Start working..." composite
        addStartWorkingCompositeButtonListener(new MouseAdapter() {

            // The three tab handlers share one pattern: the clicked panel becomes visible with its
            // active image, and the other two are hidden with inactive images. The visibility
            // guard makes a second click on the tab already shown do nothing.
            @Override
            public void mouseUp(final MouseEvent e) {
                /*
				 * We verify if view is valid and if the visibility of the
				 * examples composite isn't already activate
				 */
                if ((view != null) && !view.areExamplesVisible()) {
                    // Makes visible examples composite
                    view.setOpenExampleCompositeVisibility(true);
                    // Each label is fetched and null-checked on its own, so a missing label only
                    // skips its image update while the panel visibility still changes.
                    final Label startWorkingLb = view.getStartWorkingLabel();
                    if (startWorkingLb != null) {
                        // Sets image to active examples image
                        startWorkingLb.setImage(TImage.NEW_WELCOME_START_WORKING_ACTIVE.image());
                    }
                    // Makes invisible video tutorials composite
                    view.setVideoTutorialCompositeVisibility(false);
                    final Label videoTutosLb = view.getVideoTutorialsLabel();
                    if (videoTutosLb != null) {
                        // Sets image to inactive video tutorials image
                        videoTutosLb.setImage(TImage.NEW_WELCOME_VIDEO_TUTO_INACTIVE.image());
                    }
                    // Makes invisible excel import composite
                    view.setExcelImportCompositeVisibility(false);
                    final Label excelImportLb = view.getExcelImportLabel();
                    if (excelImportLb != null) {
                        excelImportLb.setImage(TImage.NEW_WELCOME_EXCEL_IMPORT_INACTIVE.image());
                    }

                }
            }
        });

        // Sets listener for clicks on "Video Tutorials" composite
        addVideoTutoCompositeButtonListener(new MouseAdapter() {

            // Same pattern, with video tutorials as the panel shown.
            @Override
            public void mouseUp(final MouseEvent e) {
                /*
				 * We verify if view is valid and if the visibility of the video
				 * tutorials composite isn't already activate
				 */
                if ((view != null) && !view.areVideoTutoVisible()) {
                    // Makes invisible the examples composite
                    view.setOpenExampleCompositeVisibility(false);
                    final Label startWorkingLb = view.getStartWorkingLabel();
                    if (startWorkingLb != null) {
                        // Sets image to inactive examples image
                        startWorkingLb.setImage(TImage.NEW_WELCOME_START_WORKING_INACTIVE.image());
                    }
                    // Makes visible the video tutorials composite
                    view.setVideoTutorialCompositeVisibility(true);
                    final Label videoTutoLb = view.getVideoTutorialsLabel();
                    if (videoTutoLb != null) {
                        // Sets image to active video tutorials image
                        videoTutoLb.setImage(TImage.NEW_WELCOME_VIDEO_TUTO_ACTIVE.image());
                    }
                    // Makes invisible excel import composite
                    view.setExcelImportCompositeVisibility(false);
                    final Label excelImportLb = view.getExcelImportLabel();
                    if (excelImportLb != null) {
                        excelImportLb.setImage(TImage.NEW_WELCOME_EXCEL_IMPORT_INACTIVE.image());
                    }
                }
            }
        });

        // Sets listener for clicks on "Excel import" composite
        addExcelImportCompositeButtonListener(new MouseAdapter() {

            // Same pattern, with Excel import as the panel shown.
            @Override
            public void mouseUp(final MouseEvent e) {
                // Verifies if view is valid and if the visibility of the excel import composite isn't already activate
                if ((view != null) && !view.isExcelImportVisible()) {
                    // Makes invisible the examples composite
                    view.setOpenExampleCompositeVisibility(false);
                    final Label startWorkingLb = view.getStartWorkingLabel();
                    if (startWorkingLb != null) {
                        // Sets image to inactive examples image
                        startWorkingLb.setImage(TImage.NEW_WELCOME_START_WORKING_INACTIVE.image());
                    }
                    // Makes invisible video tutorials composite
                    view.setVideoTutorialCompositeVisibility(false);
                    final Label videoTutosLb = view.getVideoTutorialsLabel();
                    if (videoTutosLb != null) {
                        // Sets image to inactive video tutorials image
                        videoTutosLb.setImage(TImage.NEW_WELCOME_VIDEO_TUTO_INACTIVE.image());
                    }
                    // Makes visible the excel import composite
                    view.setExcelImportCompositeVisibility(true);
                    final Label excelImportLb = view.getExcelImportLabel();
                    if (excelImportLb != null) {
                        excelImportLb.setImage(TImage.NEW_WELCOME_EXCEL_IMPORT_ACTIVE.image());
                    }
                }
            }
        });

    }

    /**
     * Sets the next tooltip on the view
     */
    private void setNextTooltip() {
        // Leaves the text unchanged when the view, the text widget or the model is missing, or
        // when the model returns no tip.
        if (view != null) {
            final StyledText tooltipText = view.getTooltipTxt();
            if ((tooltipText != null) && (tooltipModel != null)) {
                // Retrieves the next tooltip
                final PFToolTip tooltip = tooltipModel.getNextTooltip();
                if (tooltip != null) {
                    // Defines the text of the tooltip text
                    tooltipText.setText(tooltip.getText());
                }
            }
        }
    }

    /**
     * Sets the previous tooltip on the view
     */
    private void setPreviousTooltip() {
        // Mirror of setNextTooltip that moves backwards through the model.
        if (view != null) {
            final StyledText tooltipText = view.getTooltipTxt();
            if ((tooltipText != null) && (tooltipModel != null)) {
                // Retrieves the previous tooltip
                final PFToolTip tooltip = tooltipModel.getPreviousTooltip();
                if (tooltip != null) {
                    // Defines the text of the tooltip text
                    tooltipText.setText(tooltip.getText());
                }
            }
        }
    }

    /**
     * Adds a MouseListener and stores it in local cache
     *
     * @param control the Control from which adds the listener
     * @param listener the listener to add
     */
    private void addMouseListener(final Control control, final MouseListener listener) {
        // A null listener is ignored. The listener is cached even when control is null, so a later
        // add of the same listener for a real control is refused as a duplicate.
        if (listener == null) {
            return;
        }

        // The duplicate check runs against one list shared by all controls. So one listener object
        // can be attached through this class to only one control; for example, the same instance
        // passed for both the new file and open file buttons is attached only to the first.
        if ((listeners != null) && !listeners.contains(listener)) {
            listeners.add(listener);

            if (control != null) {
                control.addMouseListener(listener);
            }
        }
    }

    /**
     * Adds a MouseTrackListenere and stores it in local cache
     *
     * @param control the Control from which adds the listener
     * @param listener the listener to add
     */
    private void addMouseTrackListener(final Control control, final MouseTrackListener listener) {
        // Uses the same cache as mouse listeners, with the same null and duplicate rules.
        if (listener == null) {
            return;
        }

        if ((listeners != null) && !listeners.contains(listener)) {
            listeners.add(listener);

            if (control != null) {
                control.addMouseTrackListener(listener);
            }
        }
    }

    /**
     * Removes a MouseListener from control
     *
     * @param control the Control from which removes the listener
     * @param listener the listener to remove
     */
    private void removeMouseListener(final Control control, final MouseListener listener) {
        if (listener == null) {
            return;
        }

        // Only cached listeners are detached. A listener added to the control by other means is
        // left in place.
        if ((listeners != null) && listeners.contains(listener)) {
            listeners.remove(listener);

            if (control != null) {
                control.removeMouseListener(listener);
            }
        }
    }

    /**
     * Return file name from path
     *
     * @param path the file path
     * @return the file name
     */
    private String getFileName(final String path) {
        if (path != null) {
            final int length = path.length();

            if (length > 0) {
                final int beginIndex = path.lastIndexOf("\\") + 1;
                final int endIndex = path.length();

                return path.substring(beginIndex, endIndex);
            }
        }

        return "";
    }

    /**
     * Returns last file path tooltip
     *
     * @param info the last file path
     * @return the last file path tooltip
     */
    private String createLastFileOpenedInfo(final String info) {
        // Builds the text as the localized title, a colon, a line break, then the path. For
        // example, path /data/run.sim gives the title and ":" on the first line and /data/run.sim
        // on the second.
        final StringBuffer sb = new StringBuffer();
        sb.append(WelcomeIntroDic.LAST_FILE_OPENED_INFO_TITLE);
        sb.append(":\n");
        sb.append(info);
        return sb.toString();
    }

    /**
     * The fields are assigned before init because init reads the view, adds to the listener list
     * and asks the tooltip model for the first tip. Calling init earlier would leave the list
     * null, and no listener would be registered.
     */
    public NewWelcomeController(final INewWelcomeView view) {
        super();

        NewWelcomeController.logger.info("creates a WelcomeController");
        this.view = view;
        listeners = new ArrayList<EventListener>();
        // Creates a new tooltip model
        tooltipModel = new ToolTipModel();
        init();
    }

    @Override
    public void dispose() {
        // Only the cache is emptied; SWT listeners already attached stay on their controls.
        // Afterwards the null list makes every add and remove helper return without acting.
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
    }

    @Override
    public void addLastFileButtonListener(final MouseListener listener) {
        // Each button is a wrapper whose inner control comes from getComposite(), and listeners go
        // on that control. A null wrapper means the button is absent, and the call is skipped.
        if (view.getOpenLastFileBtnComposite() != null) {
            addMouseListener(view.getOpenLastFileBtnComposite().getComposite(), listener);
        }
    }

    /**
     * Adds hover and enter/exit tracking on the last-file button through the shared cache.
     */
    public void addLastFileButtonTrackListener(final MouseTrackListener listener) {
        if (view.getOpenLastFileBtnComposite() != null) {
            addMouseTrackListener(view.getOpenLastFileBtnComposite().getComposite(), listener);
        }
    }

    @Override
    public void addNewFileButtonListener(final MouseListener listener) {
        if (view.getNewFileBtnComposite() != null) {
            addMouseListener(view.getNewFileBtnComposite().getComposite(), listener);
        }
    }

    @Override
    public void addOpenFileButtonListener(final MouseListener listener) {
        if (view.getOpenFileBtnComposite() != null) {
            addMouseListener(view.getOpenFileBtnComposite().getComposite(), listener);
        }
    }

    @Override
    public void addNextButtonListener(final MouseListener listener) {
        if (view.getNextTooltipBtnComposite() != null) {
            addMouseListener(view.getNextTooltipBtnComposite().getComposite(), listener);
        }
    }

    @Override
    public void addPreviousButtonListener(final MouseListener listener) {
        if (view.getPreviousTooltipBtnComposite() != null) {
            addMouseListener(view.getPreviousTooltipBtnComposite().getComposite(), listener);
        }
    }

    /**
     * Removal mirrors the add methods: the same composite lookup, and only cached listeners are
     * detached.
     */
    @Override
    public void removeNextTooltipButtonListener(final MouseListener listener) {
        if (view.getNextTooltipBtnComposite() != null) {
            removeMouseListener(view.getNextTooltipBtnComposite().getComposite(), listener);
        }
    }

    @Override
    public void removePreviousTooltipButtonListener(final MouseListener listener) {
        if (view.getPreviousTooltipBtnComposite() != null) {
            removeMouseListener(view.getPreviousTooltipBtnComposite().getComposite(), listener);
        }
    }

    @Override
    public void removeLastFileButtonListener(final MouseListener listener) {
        if (view.getOpenLastFileBtnComposite() != null) {
            removeMouseListener(view.getOpenLastFileBtnComposite().getComposite(), listener);
        }
    }

    @Override
    public void removeNewFileButtonListener(final MouseListener listener) {
        if (view.getNewFileBtnComposite() != null) {
            removeMouseListener(view.getNewFileBtnComposite().getComposite(), listener);
        }
    }

    @Override
    public void removeOpenFileButtonListener(final MouseListener listener) {
        if (view.getOpenFileBtnComposite() != null) {
            removeMouseListener(view.getOpenFileBtnComposite().getComposite(), listener);
        }
    }

    @Override
    public void setOpenLastFileButtonEnabled(final boolean b) {
        isValid();
    }

    @Override
    public void setController(final IWelcomeStartChooseController controller) {
        // Replaces the action receiver. Handlers wired in init use the new value on their next
        // click.
        this.controller = controller;
    }

    @Override
    public void addOpenLastFileShortcutMouseListener(final MouseListener listener) {
        isValid();
    }

    @Override
    public void removeOpenLastFileShortcutMouseListener(final MouseListener listener) {
        isValid();
    }

    /**
     * Attaches to the update widget itself, not to a wrapper composite.
     */
    @Override
    public void addUpdateButtonListener(final MouseListener listener) {
        if (view.getUpdateBtn() != null) {
            addMouseListener(view.getUpdateBtn(), listener);
        }
    }

    @Override
    public void removeUpdateButtonListener(final MouseListener listener) {
        if (view.getUpdateBtn() != null) {
            removeMouseListener(view.getUpdateBtn(), listener);
        }
    }

    /**
     * A null path leaves the current tooltip unchanged. Otherwise the tooltip on the last-file
     * composite is replaced with the text from createLastFileOpenedInfo.
     */
    @Override
    public void setLastFilePath(final String path) {
        if (path == null) {
            return;
        }

        if (view.getOpenLastFileBtnComposite() != null) {
            view.getOpenLastFileBtnComposite().getComposite().setToolTipText(
                    createLastFileOpenedInfo(path));
        }
    }

    @Override
    public IWelcomeStartChooseController getController() {
        return controller;
    }

    @Override
    public void addGlossaryButtonListener(final MouseListener listener) {
        if (view.getGlossaryBtnComposite() != null) {
            addMouseListener(view.getGlossaryBtnComposite().getComposite(), listener);
        }
    }

    @Override
    public void removeGlossaryButtonListener(final MouseListener listener) {
        if (view.getGlossaryBtnComposite() != null) {
            removeMouseListener(view.getGlossaryBtnComposite().getComposite(), listener);
        }
    }

    /**
     * Contact-us and website are plain labels, so listeners go on the label directly rather than
     * on a wrapper composite.
     */
    @Override
    public void addContactUsListener(final MouseListener listener) {
        if (view.getContactUsLabel() != null) {
            addMouseListener(view.getContactUsLabel(), listener);
        }
    }

    @Override
    public void addHelpButtonListener(final MouseListener listener) {
        if (view.getHelpBtnComposite() != null) {
            addMouseListener(view.getHelpBtnComposite().getComposite(), listener);
        }
    }

    @Override
    public void addWebsiteButtonListener(final MouseListener listener) {
        if (view.getWebsiteLabel() != null) {
            addMouseListener(view.getWebsiteLabel(), listener);
        }
    }

    @Override
    public void addFAQButtonListener(final MouseListener listener) {
        if (view.getFAQBtnComposite() != null) {
            addMouseListener(view.getFAQBtnComposite().getComposite(), listener);
        }
    }

    @Override
    public void removeFAQButtonListener(final MouseListener listener) {
        if (view.getFAQBtnComposite() != null) {
            removeMouseListener(view.getFAQBtnComposite().getComposite(), listener);
        }
    }

    @Override
    public void removeContactUsListener(final MouseListener listener) {
        if (view.getContactUsLabel() != null) {
            removeMouseListener(view.getContactUsLabel(), listener);
        }
    }

    @Override
    public void removeHelpButtonListener(final MouseListener listener) {
        if (view.getHelpBtnComposite() != null) {
            removeMouseListener(view.getHelpBtnComposite().getComposite(), listener);
        }
    }

    @Override
    public void removeWebsiteButtonListener(final MouseListener listener) {
        if (view.getWebsiteLabel() != null) {
            removeMouseListener(view.getWebsiteLabel(), listener);
        }
    }

    /**
     * Delegates to the view, and does nothing if the view is null.
     */
    @Override
    public void switchExamplesTutorialsVisibilities() {
        if (view != null) {
            view.switchExamplesTutorialsVisibilities();
        }
    }

    /**
     * The tab labels take listeners directly; these are the labels whose handlers in init switch
     * the panels.
     */
    @Override
    public void addVideoTutoCompositeButtonListener(final MouseListener listener) {
        if (view.getVideoTutorialsLabel() != null) {
            addMouseListener(view.getVideoTutorialsLabel(), listener);
        }
    }

    @Override
    public void addExcelImportCompositeButtonListener(final MouseListener listener) {
        if (view.getExcelImportLabel() != null) {
            addMouseListener(view.getExcelImportLabel(), listener);
        }
    }

    @Override
    public void addStartWorkingCompositeButtonListener(final MouseListener listener) {
        if (view.getStartWorkingLabel() != null) {
            addMouseListener(view.getStartWorkingLabel(), listener);
        }
    }

    /**
     * Detaches a tab listener only if it went through the cache when it was added.
     */
    @Override
    public void removeVideoTutoCompositeButtonListener(final MouseListener listener) {
        if (view.getVideoTutorialsLabel() != null) {
            removeMouseListener(view.getVideoTutorialsLabel(), listener);
        }
    }

    @Override
    public void removeStartWorkingCompositeButtonListener(final MouseListener listener) {
        if (view.getStartWorkingLabel() != null) {
            removeMouseListener(view.getStartWorkingLabel(), listener);
        }
    }

    @Override
    public void removeExcelImportCompositeButtonListener(final MouseListener listener) {
        if (view.getExcelImportLabel() != null) {
            removeMouseListener(view.getExcelImportLabel(), listener);
        }
    }

}
