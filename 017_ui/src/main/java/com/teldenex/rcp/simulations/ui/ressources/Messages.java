/*
 * Loads one properties-style resource bundle for the UI once, when the class is first initialized,
 * and copies each entry into a public static final String that UI code reads directly. Every
 * constant is filled by calling getText with a fixed key, so the bundle has to be loaded before
 * the first constant is assigned, and the order of fields in the source gives that order. A
 * missing bundle or key aborts class initialization, so one bad key makes every constant of the
 * class unavailable, not just the one that uses it.
 */
package com.teldenex.rcp.simulations.ui.ressources;

import java.util.ResourceBundle;

/**
 * Abstract with no instance members: it is used only through its static fields, and being abstract
 * stops it from being instantiated directly.
 */
public abstract class Messages {

    /**
     * Must stay above all the constants: Java runs static initializers top to bottom, so if this
     * field came after a constant, getText would read a null bundle and throw
     * NullPointerException. The base name uses slashes and no extension. getBundle resolves it for
     * the JVM default locale at load time, so a later change of default locale does not change any
     * value already read. If no bundle is found, getBundle throws MissingResourceException.
     */
    private static ResourceBundle bundle = ResourceBundle
            .getBundle("com/teldenex/rcp/simulations/ui/ressources/messages");

    /**
     * Values come from a method call, so they are not compile-time constants and are not inlined
     * into callers. Editing the properties file changes what callers see without recompiling them.
     */
    public static final String ACTION_COLLAPSE = getText("action.collapse");

    /**
     * The key is action.copy.to and is not built from the constant name. Keys and field names
     * follow no single mapping, so renaming either side needs a check against the properties file.
     */
    public static final String ACTION_COPY_TO_CLIPBOARD = getText("action.copy.to");

    public static final String ACTION_DELETE_ISUSED = getText("action.delete.isused");

    public static final String ACTION_DELETE_QUESTION = getText("action.delete.question");

    public static final String ACTION_DELETE_QUESTIONS = getText("action.delete.questions");

    public static final String ACTION_DELETE_TITLE = getText("action.delete.title");

    public static final String ACTION_EXPAND = getText("action.expand");

    public static final String ACTION_GANTT_ERRORMESSAGE = getText("action.gantt.errormessage");

    public static final String ACTION_GANTT_MONITOR_SUBTASK_GANTT = getText("action.gantt.monitor.subtask.gantt");

    public static final String ACTION_GANTT_MONITOR_SUBTASK_SCHEDULING = getText("action.gantt.monitor.subtask.scheduling");

    public static final String ACTION_GANTT_MONITOR_TASK = getText("action.gantt.monitor.task");

    public static final String ACTION_GANTT_ERROREDITOR = getText("action.gantt.erroreditor");

    public static final String ACTION_GROUP_ADD = getText("action.group.add");

    public static final String ACTION_HELP = getText("action.help");

    public static final String ACTION_IMPORT_TEXT = getText("action.import.text");

    public static final String ACTION_SINGLETASK_ADD = getText("action.singletask.add");

    public static final String ACTION_TASKCONSTRAINT_ADD = getText("action.taskconstraint.add");

    public static final String ACTION_TASKCONSTRAINT_DELETE = getText("action.taskconstraint.delete");

    public static final String ACTION_TASK_DELETE = getText("action.task.delete");

    public static final String ACTION_TASK_DELETECONFIRM = getText("action.task.deleteconfirm");

    public static final String ACTION_TASK_SETCAPACITIESFILTER = getText("action.task.setcapacitiesfilter");

    public static final String ACTION_TASK_SETCATEGORYFILTER = getText("action.task.setcategoryfilter");

    public static final String ACTION_TASK_SETSKILLFILTER = getText("action.task.setskillfilter");

    public static final String ACTION_TO_GANTT = getText("action.to.gantt");

    public static final String ACTION_TO_TASKMANAGER = getText("action.to.taskmanager");

    public static final String DATE_LABEL = getText("date.label");

    public static final String ELEMENT_NAME = getText("element.name");

    public static final String ELEMENT_NAME_TOOLTIPTEXT = getText("element.name.tooltiptext");

    public static final String FILTERED_ON_CATEGORIES = getText("filtered.on.categories");

    public static final String GROUP_DEFAULTNAME = getText("group.defaultname");

    public static final String NOT_FILTERED_ON_CATEGORIES = getText("not.filtered.on.categories");

    public static final String PROJECT_DESCRIPTION = getText("project.description");

    public static final String PROJECT_ENDDATE = getText("project.enddate");

    public static final String PROJECT_RESUME = getText("project.resume");

    public static final String PROJECT_STARTDATE = getText("project.startdate");

    public static final String PROJECT_TASKS = getText("project.tasks");

    public static final String PROJECT_TASKSMANAGER = getText("project.tasksmanager");

    public static final String SKILL_PROFILES = getText("skill.profiles");

    public static final String SKILL_SKILLS = getText("skill.skills");

    /**
     * Column texts come as a name key plus a .tooltiptext key. Each is loaded on its own, so a
     * missing tooltip key fails class initialization even when the name key exists.
     */
    public static final String TASK_COMPLETENESS_NAME = getText("task.completeness.name");

    public static final String TASK_COMPLETENESS_TOOLTIPTEXT = getText("task.completeness.tooltiptext");

    public static final String TASK_COMPLETENESS_OBSERVED_NAME = getText("task.completeness.observed.name");

    public static final String TASK_COMPLETENESS_OBSERVED_TOOLTIPTEXT = getText("task.completeness.observed.tooltiptext");

    /**
     * The four constraint labels differ only in the upper-case suffix of their keys. Bundle keys
     * are case-sensitive, so task.constraint.ee would not match task.constraint.EE and would fail
     * at class load.
     */
    public static final String TASK_CONSTRAINT_EE = getText("task.constraint.EE");

    public static final String TASK_CONSTRAINT_ES = getText("task.constraint.ES");

    public static final String TASK_CONSTRAINT_SE = getText("task.constraint.SE");

    public static final String TASK_CONSTRAINT_SS = getText("task.constraint.SS");

    public static final String TASK_DATE_NOTENDAFTER = getText("task.date.notendafter");

    public static final String TASK_DATE_NOTSTARTBEFORE = getText("task.date.notstartbefore");

    public static final String TASK_DESCRIPTION = getText("task.description");

    public static final String TASK_DESCRIPTION_TOOLTIPTEXT = getText("task.description.tooltiptext");

    public static final String TASK_ENDDATE = getText("task.enddate");

    public static final String TASK_STARTDATE = getText("task.startdate");

    public static final String TASK_INCOMETYPE = getText("task.incometype");

    public static final String TASK_INCOMETYPE_TOOLTIPTEXT = getText("task.incometype.tooltiptext");

    public static final String TASK_NAME = getText("task.name");

    public static final String TASK_NAME_TOOLTIPTEXT = getText("task.name.tooltiptext");

    public static final String TASK_NOPREDECESSOR = getText("task.nopredecessor");

    public static final String TASK_INCOMEVALUE = getText("task.incomevalue");

    public static final String TASK_INCOMEVALUE_TOOLTIPTEXT = getText("task.incomevalue.tooltiptext");

    public static final String TASK_PERIOD_STATUS_NAME = getText("task.period.status.name");

    public static final String TASK_PERIOD_STATUS_TOOLTIPTEXT = getText("task.period.status.tooltiptext");

    public static final String TASK_PREDECESSORS = getText("task.predecessors");

    public static final String TASK_PREDECESSORS_TOOLTIPTEXT = getText("task.predecessors.tooltiptext");

    public static final String TASK_STATUS_NAME = getText("task.status.name");

    public static final String TASK_STATUS_TOOLTIPTEXT = getText("task.status.tooltiptext");

    public static final String TASK_ID = getText("task.id");

    public static final String TASK_ID_TOOLTIPTEXT = getText("task.id.tooltiptext");

    public static final String TASK_LOAD = getText("task.load");

    public static final String TASK_LOAD_TOOLTIPTEXT = getText("task.load.tooltiptext");

    public static final String TASK_DEFAULTNAME = getText("task.defaultname");

    public static final String TASK_REMAINING_PERCENTAGE = getText("task.remaining.percentage");

    public static final String TASK_LINKTYPE = getText("task.linktype");

    public static final String TASK_MANAGER_COLUMN_CATEGORY = getText("task.manager.column.category");

    public static final String TASK_MANAGER_COLUMN_COEFFICIENT = getText("task.manager.column.coefficient");

    public static final String TASK_MANAGER_COLUMN_CALENDAR = getText("task.manager.column.calendar");

    public static final String TASK_MANAGER_COLUMN_ROLE = getText("task.manager.column.role");

    public static final String TASK_RESETROLES =getText("task.resetroles");

    public static final String TASK_SHOWSKILLS =getText("task.showskills");

    public static final String TASK_SHOWATTRIBUTES = getText("task.showattributes");

    public static final String TASK_SKILLFILTER = getText("task.skillfilter");

    /**
     * The key toolbar.attributes.tooltiptext is also read by ResourceDetailsDic, but from that
     * class's own bundle, so the two texts can differ.
     */
    public static final String TOOLBAR_ATTRIBUTES = getText("toolbar.attributes");

    public static final String TOOLBAR_ATTRIBUTES_TOOLTIPTEXT = getText("toolbar.attributes.tooltiptext");

    public static final String WIZARD_NAME = getText("wizard.name");

    /**
     * The import wizard messages and the export wizard messages below use separate key families,
     * wizard.xml.* and wizard.export.xml.*. The same kind of message, such as the required-field
     * text, is therefore stored twice and can be translated differently.
     */
    public static final String WIZARD_XML_PAGE_MESSAGE_INVALID = getText("wizard.xml.page.message.invalid");

    public static final String WIZARD_XML_PAGE_MESSAGE_NOTXML = getText("wizard.xml.page.message.notxml");

    public static final String WIZARD_XML_PAGE_MESSAGE_REQUIRED = getText("wizard.xml.page.message.required");

    public static final String WIZARD_XML_PAGE_DESCRIPTION = getText("wizard.xml.page.description");

    public static final String WIZARD_XML_PAGE_SOURCE_TITLE = getText("wizard.xml.page.source.title");

    public static final String WIZARD_XML_PAGE_SOURCE_LABEL = getText("wizard.xml.page.source.label");

    public static final String WIZARD_XML_PAGE_SOURCE_BROWSE = getText("wizard.xml.page.source.browse");

    public static final String WIZARD_XML_PAGE_TITLE = getText("wizard.xml.page.title");

    public static final String WIZARD_XML_TITLE = getText("wizard.xml.title");

    public static final String WIZARD_EXPORT_XML_PAGE_MESSAGE_EXISTING = getText("wizard.export.xml.page.message.existing");

    public static final String WIZARD_EXPORT_XML_PAGE_TITLE = getText("wizard.export.xml.page.title");

    public static final String WIZARD_EXPORT_XML = getText("wizard.export.xml");

    public static final String WIZARD_EXPORT_XML_PAGE_MESSAGE_NOTXML = getText("wizard.export.xml.page.message.notxml");

    public static final String WIZARD_EXPORT_XML_PAGE_MESSAGE_REQUIRED = getText("wizard.export.xml.page.message.required");

    public static final String WIZARD_EXPORT_XML_PAGE_DESCRIPTION = getText("wizard.export.xml.page.description");

    public static final String WIZARD_EXPORT_XML_PAGE_TARGET_TITLE = getText("wizard.export.xml.page.target.title");

    public static final String WIZARD_EXPORT_XML_PAGE_TARGET_LABEL = getText("wizard.export.xml.page.target.label");

    public static final String WIZARD_EXPORT_XML_PAGE_TARGET_BROWSE = getText("wizard.export.xml.page.target.browse");

    /**
     * Delegates straight to ResourceBundle.getString, which searches the locale-specific bundle
     * and then its parent bundles; an absent key throws MissingResourceException. Because every
     * call runs inside a static initializer, that exception surfaces as
     * ExceptionInInitializerError on first use of the class and as NoClassDefFoundError on later
     * uses.
     */
    private static String getText(String key) {
        return bundle.getString(key);
    }
}
