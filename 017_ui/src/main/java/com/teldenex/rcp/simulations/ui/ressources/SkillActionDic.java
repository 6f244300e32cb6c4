/*
 * Holds localized texts for skill and filter actions. These include the labels for new, delete,
 * help and apply actions, the default names for new skills, profiles and skill folders, and the
 * delete confirmation title and question. Each value is fetched once from a properties bundle
 * during class initialization and never refreshed.
 */
package com.teldenex.rcp.simulations.ui.ressources;

import java.util.ResourceBundle;

public abstract class SkillActionDic {
	 /**
	  * Declared ahead of the constants because static fields initialize top to bottom and each
	  * constant calls getText on it.
	  */
	 private static ResourceBundle bundle = ResourceBundle.getBundle("com/teldenex/rcp/simulations/ui/ressources/skillActionDic"); //$NON-NLS-1$
	
	/**
	 * getString throws MissingResourceException on an unknown key. During class initialization
	 * this becomes an initialization error, so one missing key makes every constant of this class
	 * unavailable.
	 */
	private static String getText(String key) {
		return bundle.getString(key);
	}
	
	
	public static final String ROLEFILTER_NEW_FOLDER = SkillActionDic.getText("rolefilter.new.folder");
	
	public static final String SKILL_VIEW_DELETE_QUESTION_CONFIRMATION_TITLE = SkillActionDic.getText("skill.view.delete.question.confirmation.title");
	
	public static final String ROLEFILTER_DELETE = SkillActionDic.getText("rolefilter.delete");
	
	public static final String SKILL_VIEW_NEW_FOLDER = SkillActionDic.getText("skill.view.new.folder");
	
	public static final String ROLEFILTER_HELP = SkillActionDic.getText("rolefilter.help");
	
	public static final String SKILLFILTER_NEW = SkillActionDic.getText("skillfilter.new");
	
	public static final String SKILL_VIEW_SELECTION_DELETE = SkillActionDic.getText("skill.view.selection.delete");
	
	public static final String SKILL_VIEW_NEW_SKILLFOLDER_DEFAULT_NAME = SkillActionDic.getText("skill.view.new.skillfolder.default_name");
	
	public static final String SKILLFILTER_DELETE = SkillActionDic.getText("skillfilter.delete");
	
	public static final String SKILL_VIEW_NEW_PROFILE_DEFAULT_NAME = SkillActionDic.getText("skill.view.new.profile.default_name");
	
	public static final String SKILLFILTER_HELP = SkillActionDic.getText("skillfilter.help");
	
	public static final String SKILL_VIEW_NEW_SKILL_DEFAULT_NAME = SkillActionDic.getText("skill.view.new.skill.default_name");
	
	public static final String SKILL_VIEW_NEW = SkillActionDic.getText("skill.view.new");
	
	public static final String SKILL_VIEW_DELETE_QUESTION = SkillActionDic.getText("skill.view.delete.question");
	
	public static final String ROLEFILTER_NEW = SkillActionDic.getText("rolefilter.new");
	
	public static final String SKILL_FILTER_ACTION_APPLY = SkillActionDic.getText("skill.filter.action.apply");
	
	public static final String SKILLFILTER_NEW_FOLDER = SkillActionDic.getText("skillfilter.new.folder");
	
	
}
