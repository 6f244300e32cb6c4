/*
 * Maps each constant to one bundled icon file by a relative resource path and turns that path into
 * the image forms the UI needs. Raw bytes come from ResourceFinder through inputStream(), and
 * imageData() decodes them into SWT ImageData. imageDescriptor() and image() cache one descriptor
 * per constant in the shared JFace image registry, keyed by the constant's name, so a file is
 * decoded only on the first request. getAWTImage() reads the same stream through ImageIO each
 * time, with no caching. Failures surface in two ways: imageData() and imageDescriptor() throw
 * IOException, while image() and getAWTImage() report through ExceptionHandler and return null.
 */
package com.teldenex.rcp.simulations.ui.ressources;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.ui.commons.swt.ImageSource;

import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;

/**
 * Each constant works as both an ImageStream and an ImageSource, so callers can hand a constant
 * straight to code expecting either contract. Several constants share one file, for example
 * REFRESH and REFRESH_PNG, RUN_PNG and SIMULATIONS_PNG, or SKILL and SKILL_GIF. Because the
 * registry key is the constant name, each of them gets its own registry entry, and the shared file
 * is decoded once per constant.
 */
public enum TIcon implements ImageStream, ImageSource {

    /**
     * Every path is relative and starts with "icons/", and ResourceFinder resolves it. The image
     * format is taken from the file's content when SWT decodes the stream, not from the suffix in
     * the constant's name: TABLE_VISIBLE_PNG and FOLDER_ADD_PNG both point at .gif files.
     */
    CURRENT_PLAN("icons/currentPlan.png"),
    DASHBOARD("icons/dashboard.png"),
    PORTFOLIO_PROJECTS("icons/portfolio.png"),
    PERT("icons/pert.png"),
    RADIO_EMPTY("icons/radioEmpty.png"),
    RADIO_CHECKED("icons/radioChecked.png"),
    RADIO_GRAYED("icons/radioGrayed.png"),
    NAVIGATION_RIGHT("icons/navigationRight.png"),

    NAVIGATION_LEFT("icons/navigationLeft.png"),

    COSTS_PNG("icons/costs.png"),

    INCOMES_PNG("icons/incomes.png"),

    MONEY_PNG("icons/money.png"),

    SIMULATION_MANAGER_PNG("icons/simulationManager.png"),

    VERSION_JPG("icons/version.jpg"),

    QUICK_START("icons/quickStart.png"),

    METHODOLOGY("icons/methodology.png"),

    SAMPLE("icons/sample.png"),

    WELCOME("icons/welcome.png"),

    HOME("icons/home.png"),

    /**
     * Some images exist in both a GIF and a PNG variant under separate constants, such as PROJECT
     * here and PROJECT_PNG further down. Pick the constant whose path names the file you want.
     */
    PROJECT("icons/project.gif"),

    RESOURCE("icons/resource.gif"),

    PERMANENT_RESOURCE("icons/permanent_resource.png"),

    TASK("icons/task.png"),

    RECURRENT_TASK("icons/taskr.png"),

    TASKGROUP("icons/taskGroup.png"),

    TEMPLATE_FOLDER("icons/templates.gif"),

    BASECONTEXT("icons/base.png"),

    PROGRESSCONTEXT("icons/progress_context.png"),

    PLAN_MANAGER("icons/plan_manager.png"),

    FILM("icons/film.png"),

    DEFAULT_CONTEXT("icons/default_context.png"),

    TASK_EXCLUDED_PNG("icons/taskExcluded.png"),

    TASK_EXCLUDED_GIF("icons/taskExcluded.gif"),

    TASK_IMPOSED_PNG("icons/taskImposed.png"),

    TASK_IMPOSED_GIF("icons/taskImposed.gif"),

    TASK_NORMAL_PNG("icons/taskNormal.png"),

    TASK_NORMAL_GIF("icons/taskNormal.gif"),

    TASK_INCLUDED_PNG("icons/taskIncluded.png"),

    TASK_INCLUDED_GIF("icons/taskIncluded.gif"),

    RESOURCE_EXCLUDED_GIF("icons/resourceExcluded.gif"),

    RESOURCE_EXCLUDED_PNG("icons/resourceExcluded.png"),

    RESOURCE_IMPOSED_GIF("icons/resourceImposed.gif"),

    RESOURCE_IMPOSED_PNG("icons/resourceImposed.png"),

    RESOURCE_NORMAL_GIF("icons/resourceNormal.gif"),

    RESOURCE_NORMAL_PNG("icons/resourceNormal.png"),

    RESOURCE_INCLUDED_GIF("icons/resourceIncluded.gif"),

    RESOURCE_INCLUDED_PNG("icons/resourceIncluded.png"),

    RESOURCE_DEMAND_GIF("icons/resourceDemand.gif"),

    COLUMN_FILTER("icons/columnFilter.png"),

    ROW_FILTER("icons/rowFilter.png"),

    ROW_FILTERED("icons/rowFiltered.png"),

    INDICATOR("icons/indicator.png"),

    CATEGORIES("icons/categories.png"),

    CATEGORY_ADD("icons/categoryAdd.png"),

    CATEGORY("icons/category.png"),

    INCLUDE_BAG_DECO("icons/includeRuleDeco.gif"),

    IMPOSE_BAG_DECO("icons/imposeRuleDeco.gif"),

    NORMAL_BAG_DECO("icons/normalRuleDeco.gif"),

    INCLUDE_BAG("icons/includeBag.gif"),

    EXCLUDE_BAG("icons/excludeBag.gif"),

    IMPOSE_BAG("icons/imposeBag.gif"),

    NORMAL_BAG("icons/normalBag.gif"),

    DEMAND_BAG("icons/demandBag.gif"),

    OPEN("icons/open.png"),

    OPEN_EXAMPLE("icons/openexample.png"),

    OPEN_LAST_FILE("icons/openlastfile.png"),

    NEW("icons/new.png"),

    NEW2("icons/new2.gif"),

    DELETE("icons/delete.gif"),

    DELETE_24("icons/delete_24.png"),

    SAVE("icons/save.gif"),

    SAVE_AND_NEW("icons/saveandnew.gif"),

    SAVE_AS("icons/saveas.gif"),

    SAVE_DURATION("icons/saveDuration.png"),

    DELETE_DURATION("icons/deleteDuration.png"),

    SAVE_WORKLOAD("icons/saveWorkload.png"),

    DELETE_WORKLOAD("icons/deleteWorkload.png"),

    CALENDAR("icons/calendar.png"),

    CALENDAR_ADD("icons/calendarAdd.png"),

    EDIT("icons/edit.gif"),

    SKILL("icons/skill.gif"),

    RUN("icons/run.gif"),

    RADIO_ON("icons/radio_on.png"),

    RADIO_OFF("icons/radio_off.png"),

    CHECKED("icons/checked.gif"),

    UNCHECKED("icons/unchecked.gif"),

    MIDCHECKED("icons/midchecked.gif"),

    CHECKED_DISABLED("icons/checked_disabled.gif"),

    UNCHECKED_DISABLED("icons/unchecked_disabled.gif"),

    MIDCHECKED_DISABLED("icons/midchecked_disabled.gif"),

    CHECK_ALL("icons/check_all.gif"),

    UNCHECK_ALL("icons/uncheck_all.gif"),

    TEMPLATE("icons/template.gif"),

    PROJECT_TEMPLATE("icons/projectmodel.png"),

    TASK_GROUP_TEMPLATE("icons/taskgroupmodel.png"),

    FOLDER("icons/folder.gif"),

    TABLE_VISIBLE_PNG("icons/tablefilter.gif"),

    WARNING("icons/warning.gif"),

    UNDER_CONSTRUCTION("icons/underconstruction.gif"),

    ADD("icons/add.gif"),

    MINUS("icons/minus.gif"),

    REPORT("icons/report.gif"),

    HIGH_CURVE("icons/highcurve.png"),

    LOW_CURVE("icons/lowcurve.png"),

    LINK("icons/link.png"),

    UNLINK("icons/unlink.png"),

    LINK_ADD("icons/link_add.png"),

    UNLINK_CROSS("icons/unlink_cross.png"),

    BROKEN_LINK("icons/brokenlink.png"),

    START_CONSTRAINT_ADD("icons/start_constraint_add.png"),

    START_CONSTRAINT_DELETE("icons/start_constraint_cross.png"),

    END_CONSTRAINT_DELETE("icons/end_constraint_cross.png"),

    GOAL_DELETE("icons/delete_goal.png"),

    GOAL_CREATE("icons/add_goal.png"),

    DATE_FLAG_ADD("icons/date_flags_add.png"),

    DATE_FLAG_ADD2("icons/calendar_add_day.png"),

    MCOEFFICIENT("icons/mcoefficient.png"),

    MSKILL("icons/mskill.png"),

    MCALENDAR("icons/mcalendar.png"),

    WARNING_DECORATOR("icons/deco_warning.gif"),

    ERROR_DECORATOR("icons/deco_error.gif"),

    INCOMPATIBLE_DECORATOR("icons/deco_incompatible.gif"),

    COMPATIBLE_DECORATOR("icons/deco_compatible.gif"),

    DECO_VIEW("icons/deco_view.gif"),

    DECO_READ("icons/deco_read.gif"),

    DECO_WRITE("icons/deco_write.gif"),

    CUT("icons/cut_edit.gif"),

    CUT_DISABLED("icons/cut_edit_d.gif"),

    COPY("icons/copy_edit.png"),

    COPY_CLIPBOARD("icons/copyClipboard.png"),

    COPY_DISABLED("icons/copy_edit.gif"),

    PASTE("icons/paste_edit.gif"),

    PASTE_24("icons/paste_edit_24.png"),

    PASTE_DISABLED("icons/paste_edit_d.gif"),

    COMPLETE_STATUS("icons/completeStatus.png"),

    INTERMEDIATE_STATUS("icons/intermediateStatus.png"),

    EMPTY_STATUS("icons/emptyStatus.png"),

    ACTIVITY_DEFAULT("icons/activityDefault.png"),

    ACTIVITY_CUSTOM("icons/activityCustom.png"),

    PREDECESSOR_LINK_ADD("icons/predecessorLinkAdd.png"),

    SUCCESSOR_LINK_ADD("icons/successorLinkAdd.png"),

    SNAPSHOT_AUTO("icons/snapshot_auto.png"),

    SNAPSHOT_BRANCH("icons/snapshot_branch.png"),

    SNAPSHOT_MERGE("icons/snapshot_merge.png"),

    MAIL("icons/mail.png"),

    FILE("icons/file.png"),

    SCENARIO_NAVIGATOR("icons/scenarioNavigator.png"),

    ADD_ONE_YEAR_PNG("icons/addoneyear.png"),

    NORMALIZE_PNG("icons/normalize.png"),

    CLONE_PNG("icons/clone.png"),

    LEVEL_SET_DECORATOR("icons/levelsetdeco.gif"),

    LEVELS_SETS_PNG("icons/levels.png"),

    LEVEL_SET_ADD_PNG("icons/levelAdd.png"),

    CRITICAL_TASKS_PNG("icons/criticaltasks.png"),

    MARGIN_PNG("icons/margin.png"),

    GUIDELINES_PNG("icons/guidelines.png"),

    PRINT_PNG("icons/print.png"),

    FULL_BALL_BULLET("icons/fullBallBullet.png"),

    EMPTY_BALL_BULLET("icons/emptyBallBullet.png"),

    FULL_SQUARE_BULLET("icons/fullSquareBullet.png"),

    EMPTY_SPACE_PNG("icons/emptySpace.png"),

    EMPTY_SPACE_34_PNG("icons/emptySpace_34.png"),

    SCENARIO_MANAGER_PNG("icons/scenarioManager.png"),

    REFRESH_PNG("icons/refresh.png"),

    HOLIDAYS_PNG("icons/holidays.png"),

    /**
     * SCHEDULE_PNG loads weekEnds.png, so searching for a file by constant name can miss it.
     * Search by path instead.
     */
    SCHEDULE_PNG("icons/weekEnds.png"),
                    
    ZOOM_IN_PNG("icons/zoom_in.png"),

    ZOOM_OUT_PNG("icons/zoom_out.png"),

    ZOOM_DEFAULT_PNG("icons/zoom.png"),

    HELP_PNG("icons/help.png"),

    BIG_RUN_SCHEDULING_PNG("icons/runBig.png"),

    BIG_USE_LAST_SOLUTION("icons/last_sample.png"),

    BIG_SAMPLE("icons/sampleBig.png"),

    ATTRIBUTES_PNG("icons/attributes.png"),

    ATTRIBUTES_24_PNG("icons/attributes_24.png"),

    ATTRIBUTES2_PNG("icons/attributes2.png"),

    ATTRIBUTES2_24_PNG("icons/attributes2_24.png"),

    GREEN_BALL_PNG("icons/greenBall.png"),

    RED_BALL_PNG("icons/redBall.png"),

    ORANGE_BALL_PNG("icons/orangeBall.png"),

    INPUT_GANTT_PNG("icons/inputGantt.png"),

    OUTPUT_GANTT_PNG("icons/outputGantt.png"),

    PLANNING_MODE_PNG("icons/planningMode.png"),

    TOOLTIP_SMALL("icons/tooltip.png"),

    TOOLTIP_SMALL_GREEN("icons/tooltip_green.png"),

    TOOLTIP_SMALL_ORANGE("icons/tooltip_orange.png"),

    REPORT_PNG("icons/report.png"),

    RUN_PNG("icons/run.png"),

    TASK_MANAGER_PNG("icons/taskManager.png"),

    TIME_FRAME_PNG("icons/timeFrame.png"),

    ACTIVITIES_PNG("icons/activities.png"),

    RESOURCE_MANAGER_PNG("icons/resourceManager.png"),

    TOP_STACK_PNG("icons/topStack.png"),

    KPIS_PNG("icons/kpis.png"),

    KPI_PNG("icons/kpi.png"),

    KPI2_PNG("icons/kpi2.png"),

    FOLDER_ADD_PNG("icons/folderAdd.gif"),

    FOLDER_ADD_34_PNG("icons/folderAdd_34.png"),

    FOLDER_PNG("icons/folder.png"),

    SKILL_ADD_PNG("icons/skillAdd.png"),

    SKILL_GIF("icons/skill.gif"),

    SKILL_PNG("icons/skill.png"),

    SKILLS_PNG("icons/skills.png"),

    RESULTS_PNG("icons/results.png"),

    SIMULATIONS_PNG("icons/run.png"),

    RESOURCE_ADD_PNG("icons/resourceAdd.png"),

    RESOURCE_ADD_34_PNG("icons/resourceAdd_34.png"),

    RESOURCE_GIF("icons/resource.gif"),

    RESOURCES_GIF("icons/resources.gif"),

    TEMPLATE_PNG("icons/template.png"),

    TEMPLATE_FOLDER_PNG("icons/templates.png"),

    TEMPLATES_FROM_TO_PNG("icons/templatesAddTo.png"),

    TASK_ADD_PNG("icons/task_add_16.png"),

    TASK_ADD_24_PNG("icons/taskAdd_24.png"),

    TASK_PNG("icons/task.png"),

    TASK_GROUP_ADD_PNG("icons/task_group_add_16.png"),

    TASK_GROUP_ADD_24_PNG("icons/taskGroupAdd_24.png"),

    TASK_GROUP_PNG("icons/taskGroup.png"),

    PROJECT_ADD_PNG("icons/projectAdd.png"),

    PROJECT_ADD_24_PNG("icons/projectAdd_24.png"),

    TEMPLATE_ADD_PNG("icons/templateAdd.png"),

    PROJECT_PNG("icons/project.png"),

    MILESTONE_PNG("icons/milestone.png"),

    MILESTONE_ADD_PNG("icons/milestone_add_16.png"),

    MILESTONE_ADD_24_PNG("icons/milestone_add_24.png"),

    PROJECTS_PNG("icons/projects.png"),

    SCENARIO_ADD_PNG("icons/scenarioAdd.png"),

    SCENARIO_ADD_34_PNG("icons/scenarioAdd_34.png"),

    SCENARIO_PNG("icons/scenario.png"),

    SCENARIO_BASE_PNG("icons/scenario_base.png"),

    SCENARIO_BASE_LOCKED_PNG("icons/scenario_base_locked.png"),

    SCENARIO_LOCKED_PNG("icons/scenario_locked.png"),

    SCENARIOS_PNG("icons/scenarios.png"),

    START_TO_START("icons/start_to_start.png"),

    START_TO_END("icons/start_to_finish.png"),

    END_TO_START("icons/finish_to_start.png"),

    END_TO_END("icons/finish_to_finish.png"),

    COEFFICIENT("icons/coefficient.png"),

    COEFFICIENT_ADD("icons/coefficientAdd.png"),

    UNSET_LEVEL_SET("icons/unsetlevel.png"),

    LEVEL_MANAGER("icons/levelmanager.png"),

    STATUS_FOLLOWING("icons/statusfollowing.png"),

    STATUS_MANAGER("icons/status_manager.png"),

    TRASH("icons/trash.gif"),

    MINI_LOCK("icons/mini_lock.png"),

    LOCK("icons/lock.png"),

    BIG_NEW_FILE("icons/bigNewFile.gif"),

    BIG_OPEN_FILE("icons/bigFileOpen.gif"),

    BIG_OPEN_FILE_EXAMPLE("icons/bigOpenFileExample.gif"),

    BIG_OPEN_LAST_FILE("icons/bigOpenLastFile.gif"),

    INDENT("icons/indent.png"),

    OUTDENT("icons/outdent.png"),

    MODE_DURATION("icons/mode_duration.png"),

    MODE_LOAD("icons/mode_load.png"),

    MODE_PERCENT("icons/mode_percent.png"),

    MODE_VALUE("icons/mode_value.png"),

    MODE_RANKING("icons/mode_ranking.png"),

    RANKING_CONFIG("icons/ranking.png"),

    RANKING("icons/goblet_gold.png"),

    COLLAPSE("icons/CollapseAll.gif"),

    EXPAND("icons/ExpandAll.gif"),

    EXPANDMAGIC("icons/ExpandMagic.png"),

    PORTFOLIO_RES("icons/resource_portfolio.png"),

    PLAN_TRACKER("icons/plan_tracker.png"),

    AUTOMATIC_SCHEDULING("icons/automatic_scheduling.png"),

    AUTO_COMPLETE("icons/auto_complete.png"),

    AUTO_COMPLETE_RES("icons/auto_complete_res.png"),

    FILTER("icons/filter.png"),

    FILTER_34("icons/filter_34.png"),

    DIAGNOSIS("icons/diagnosis.png"),

    VALIDATE("icons/validate.png"),

    INVALIDATE("icons/unvalidate.png"),

    MULTI_SOLUTION("icons/multi_solution.png"),

    DISC("icons/disc.png"),

    NUMBERS("icons/numbers.png"),

    LEGEND("icons/legend.png"),

    UPDATE_DATA("icons/calculator.png"),

    ARROW_UP("icons/arrow_up.png"),
   
    ARROW_DOWN("icons/arrow_down.png"),
 
    ARROW_LEFT("icons/arrow_left.png"),
  
    ARROW_RIGHT("icons/arrow_right.png"),

    DOWN_PNG("icons/down.png"),
    
    UP_PNG("icons/up.png"),

    MODE_PERCENT2("icons/mode_percent2.png"),

    BALANCE("icons/balance.png"),

    EQUILIBRATE("icons/equilibrate.png"),

    REFRESH("icons/refresh.png"),

    MONITORING_CONFLICT_DETAIL("icons/monitoringdetail.png"),

    SORT_ALPHABET_NONE("icons/sort-alphabet-none.png"),

    SORT_ALPHABET_ASC("icons/sort-alphabet.png"),

    SORT_ALPHABET_DESC("icons/sort-alphabet-descending.png"),

    SCENARIO_ACCES_DENIED("icons/scenario_acces_denied.png"),

    SCENARIO_ACCES_DENIED_CLONES_ALLOWED("icons/scenario_acces_denied_clones_allowed.png"),

    STABILITY_RESOURCE("icons/bullet_green.png"),

    NO_STABILITY_RESOURCE("icons/bullet_black.png"),

    STABILITY_RESOURCE_MENU("icons/bullet_green_menu.png"),

    /**
     * The semicolon ends the constant list. Any new icon goes above it and must pass a path that
     * ResourceFinder can resolve, otherwise the loaders below fail at run time rather than at
     * compile time.
     */
    NO_STABILITY_RESOURCE_MENU("icons/bullet_black_menu.png");

    /**
     * Set once per constant at class initialisation and never changed afterwards. Every loader
     * method reads it.
     */
    private final String path;

    /**
     * Enum constructors run once for each constant, when the enum class is first loaded.
     */
    private TIcon(String path) {

        this.path = path;
    }

    /**
     * Opens a new stream on every call, and the caller owns it and must close it. Within this
     * enum, both imageData() and getAWTImage() close it through try-with-resources.
     */
    @Override
    public InputStream inputStream() throws IOException {

        return ResourceFinder.getResourceAsStream(path);
    }

    /**
     * Reads the whole image on every call, with no caching. imageDescriptor() and image() call it
     * only when the registry has no entry yet.
     */
    @Override
    public ImageData imageData() throws IOException {

        // The try-with-resources closes the stream even when the ImageData constructor fails. An
        // unreadable or unsupported format makes SWT throw its unchecked SWTException, which is
        // not an IOException, so it passes through this method and through the catch in image().
        try (InputStream in = inputStream()) {
            return new ImageData(in);
        }
    }

    /**
     * Works like image() but stops at the descriptor and lets the IOException reach the caller. On
     * failure nothing is put in the registry, so a later call tries again.
     */
    @Override
    public ImageDescriptor imageDescriptor() throws IOException {

        // The registry is JFace's global one, shared with the rest of the application. Any other
        // code that registers the same key, for example "HOME", gets the same entry.
        ImageRegistry imageRegistry = JFaceResources.getImageRegistry();
        // TIcon does not override toString(), so the key is the constant's name, for example
        // "CURRENT_PLAN", not its path.
        String key = toString();
        // JFace's ImageRegistry.put rejects a key that is already registered, so this null check
        // both skips repeated decoding and stops a second call from failing.
        if (imageRegistry.getDescriptor(key) == null) {
            imageRegistry.put(key, ImageDescriptor.createFromImageData(imageData()));
        }

        // The descriptor is read back from the registry rather than kept in a local variable, so
        // every caller gets the single registered instance.
        return imageRegistry.getDescriptor(key);
    }

    /**
     * Returns the one Image the registry holds for this constant and creates it on the first call.
     * JFace's registry owns images it creates and disposes them with the display, so callers must
     * not dispose the returned image.
     */
    @Override
    public Image image() {

        ImageRegistry imageRegistry = JFaceResources.getImageRegistry();
        String key = toString();

        // The same check-then-put step as in imageDescriptor(). Whichever method runs first
        // registers the descriptor, and the other then reuses it.
        if (imageRegistry.getDescriptor(key) == null) {

            try {
                imageRegistry.put(key, ImageDescriptor.createFromImageData(imageData()));
            } catch (IOException e) {

                // The failure is shown to the user here instead of being thrown, because Image
                // image() declares no checked exceptions.
                ExceptionHandler.showDialog(e);

                // The early return leaves the registry without an entry, so the next call to
                // image() or imageDescriptor() reads the file again and may show another dialog.
                // Callers must cope with null, for example when setting it on a widget.
                return null;
            }
        }

        // get(key) builds the Image from the descriptor the first time and returns that same
        // cached instance afterwards. This is where SWT image resources are actually allocated.
        return imageRegistry.get(key);
    }

    /**
     * Exposes the relative path, which is the same string ResourceFinder receives.
     */
    @Override
    public String path() {

        // new String(path) returns a distinct String object with the same characters, so an
        // identity comparison with the stored path is false while equals() holds.
        return new String(path);
    }
    
    /**
     * Gives the AWT/Swing side the same icon without SWT types. Unlike image(), it neither touches
     * nor fills the JFace registry, so every call decodes the file again and returns a new object.
     */
    @Override
    public java.awt.Image getAWTImage() {

        try {

            // The inner try-with-resources closes the stream whether ImageIO.read succeeds or
            // throws. The outer try turns an IOException from opening or reading into the report
            // below.
            try (InputStream in = inputStream()) {
                // ImageIO.read also returns null, without throwing, when no installed reader
                // recognises the data. Callers therefore get null both in that case and on the
                // error path.
                return ImageIO.read(in);
            }
        } catch (IOException e) {

            // The stack trace goes to standard error and the message goes to the dialog. Both
            // happen before the method falls through to return null.
            e.printStackTrace();
            ExceptionHandler.showDialog(e, e.getMessage());
        }
        
        // Reached only after an IOException, because the successful path returns inside the try.
        return null;
    }
}
