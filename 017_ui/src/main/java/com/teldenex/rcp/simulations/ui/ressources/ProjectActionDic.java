/*
 * Holds the texts of the project and template actions, read once from the projectActionDic bundle
 * when the class initializes and kept as static final strings. Static initialization runs top to
 * bottom, so the bundle is loaded first and each getText call then reads from it. Any missing key
 * stops initialization and leaves every constant of the class unreachable.
 */
package com.teldenex.rcp.simulations.ui.ressources;

import java.util.ResourceBundle;

public abstract class ProjectActionDic {

    private static ResourceBundle bundle = ResourceBundle
            .getBundle("com/teldenex/rcp/simulations/ui/ressources/projectActionDic");

    /**
     * Both the create-from-template and the save-as-template results use ok, notok, information
     * title and problem title keys. Each is a separate entry, so the properties file needs all
     * four for each action.
     */
    public static final String TEMPLATE_VIEW_CREATEFROMTEMPLATE_OK = getText("template.view.createfromtemplate.ok");

    public static final String TEMPLATE_VIEW_CREATEFROMTEMPLATE_NOTOK = getText("template.view.createfromtemplate.notok");

    public static final String TEMPLATE_VIEW_CREATEFROMTEMPLATE_INFORMATION_TITLE = getText("template.view.createfromtemplate.information.title");

    public static final String PROJECT_HOMEPAGE_SAVEASTEMPLATE_NOTOK = getText("project.homepage.saveastemplate.notok");

    public static final String PROJECT_HOMEPAGE_SAVEASTEMPLATE_OK = getText("project.homepage.saveastemplate.ok");

    public static final String PROJECT_HOMEPAGE_SAVEASTEMPLATE_INFORMATION_TITLE = getText("project.homepage.saveastemplate.information.title");

    public static final String PROJECT_HOMEPAGE_SAVEASTEMPLATE_PROBLEM_TITLE = getText("project.homepage.saveastemplate.problem.title");

    public static final String TEMPLATE_VIEW_CREATEFROMTEMPLATE_PROBLEM_TITLE = getText("template.view.createfromtemplate.problem.title");

    public static final String PROJECT_VIEW_NEW_PROJECT = getText("project.view.new.project");

    public static final String PROJECT_VIEW_NEW_FOLDER = getText("project.view.new.folder");

    public static final String PROJECT_VIEW_SELECTION_DELETE = getText("project.view.selection.delete");

    public static final String PROJECT_VIEW_SELECTION_EDIT = getText("project.view.selection.edit");

    public static final String PROJECT_VIEW_SELECTION_CLONE = getText("project.view.selection.clone");

    public static final String PROJECT_VIEW_SELECTION_TASKMATRIX = getText("project.view.selection.taskmatrix");

    public static final String PROJECT_VIEW_DELETE_QUESTION_CONFIRMATION_TITLE = getText("project.view.delete.question.confirmation.title");

    public static final String PROJECT_VIEW_DELETE_QUESTION = getText("project.view.delete.question");

    /**
     * These keys mix underscores with dots, as in from_a_template. The lookup takes the string
     * literally, so the properties entry must use the same underscores.
     */
    public static final String PROJECT_VIEW_NEW_FROM_A_TEMPLATE = getText("project.view.new.from_a_template");

    public static final String PROJECT_VIEW_NEW_FROM_SCRATCH = getText("project.view.new.from_scratch");

    public static final String TEMPLATE_VIEW_CREATEFROMTEMPLATE = getText("template.view.createfromtemplate");

    /**
     * Private copy of the same lookup used by the sibling dictionaries; it reads only this class's
     * bundle.
     */
    private static String getText(String key) {
        return bundle.getString(key);
    }
}
