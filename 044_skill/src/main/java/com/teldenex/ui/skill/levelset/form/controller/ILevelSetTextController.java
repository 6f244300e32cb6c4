package com.teldenex.ui.skill.levelset.form.controller;

import com.teldenex.ui.skill.levelset.form.view.ILevelSetText;

/**
 * Controller of the skill level set name text.
 * 
 */
public interface ILevelSetTextController extends ILevelSetText {

}
