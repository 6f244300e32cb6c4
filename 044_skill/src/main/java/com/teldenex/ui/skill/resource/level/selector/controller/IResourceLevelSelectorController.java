/*
 * Controller type that adds no members to the resource level selector contract.
 */
package com.teldenex.ui.skill.resource.level.selector.controller;

import com.teldenex.ui.skill.resource.level.selector.view.IResourceLevelSelector;

public interface IResourceLevelSelectorController extends IResourceLevelSelector {
}
