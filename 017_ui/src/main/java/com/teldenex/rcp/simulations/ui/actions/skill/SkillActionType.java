/*
 * The three kinds of skill action; AbstractSkillAction starts with SIMPLE.
 */
package com.teldenex.rcp.simulations.ui.actions.skill;

public enum SkillActionType {
	SIMPLE,
	LEVEL_SET_LIST,
	SELECTION;
}
