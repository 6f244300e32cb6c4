/*
 * Navigates and extends a tree of project folders under one wrapped root.
 * findProjectFolderUsingList walks a path of folder names down from the root and records each
 * matched name, so a failure can report how far it got. addProjectUnderMe uses
 * isProjectFolderExist to create a project task through IEHelper only when no direct child already
 * has the import's project name.
 */
package com.teldenex.rcp.simulations.commons.wizard.data.model;

import com.teldenex.rcp.simulations.commons.wizard.data.IEHelper;
import com.teldenex.rcp.simulations.commons.wizard.data.task.IImportTask;
import com.teldenex.rcp.simulations.commons.wizard.data.tools.ImporterTools;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Task;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class IEProjectFolder {

	private static Logger logger = Logger.getLogger(IEProjectFolder.class);
	private ProjectFolder projectFolder;

	public IEProjectFolder(ProjectFolder project) {
		projectFolder = project;
	}

	public boolean isProjectFolderExist(String projectName) {
		return isProjectFolderExist(projectFolder, projectName);
	}

	public boolean isProjectFolderExist(ProjectFolder pjFolder, String projectName) {
		// Only direct children are checked, any kind of Task counts, and both names are uppercased
		// before comparison.
		if (pjFolder != null && projectName != null) {
			projectName = projectName.toUpperCase();
			List<Task> children = (List<Task>) (List) pjFolder.getChildren();
			for (Task i : children) {
				String name = i.getName().toUpperCase();
				if (name.equals(projectName)) {
					return true;
				}
			}
		} else {
			logger.warn("Project folder is null");
		}
		return false;
	}

	/**
	 * index is where matching starts in list; the result is the folder reached after the last
	 * element.
	 */
	public ProjectFolder findProjectFolderUsingList(String[] list, int index, String projectName, String projectPath) throws Exception {
		List<String> lastGoodFolder = new ArrayList<String>();
		return findProjectFolderUsingList(projectFolder, list, index, lastGoodFolder, projectName, projectPath);
	}

	private ProjectFolder findProjectFolderUsingList(ProjectFolder folder, String[] list, int index, List<String> lastGoodFolder, String projectName, String projectPath)
			throws Exception {
		if (list != null) {
			// For list {"A","B"} from index 0, child "a" and then its child "B" match, index
			// reaches 2, and that grandchild is returned.
			if (list.length > index) {
				List<Task> children = (List<Task>) (List) folder.getChildren();

				for (Task aT : children) {
					if (aT != null) {
						if (aT instanceof ProjectFolder) {
							String nSimpl = aT.getName().toUpperCase();
							// Case and whitespace are ignored; the first matching child is taken,
							// and later siblings are never tried even if the descent below it
							// fails.
							if (ImporterTools.getInstance().replaceAllWhiteSpaces(nSimpl).equalsIgnoreCase(ImporterTools.getInstance().replaceAllWhiteSpaces(list[index]))) {
								lastGoodFolder.add(aT.getName());
								int i = index+1;
								// Descend into the matching folder for the next path element
								return findProjectFolderUsingList((ProjectFolder) aT, list, i, lastGoodFolder, projectName, projectPath);
							}
						} else {
							logger.warn("The folder is not an instance of ProjectFolder");
						}
					} else {
						logger.warn("The folder is null");
					}
				}
				// If "B" is missing under "a", the message ends "Last good folder: a#"; with no
				// match at all it shows ROOT.
				String path = convertToString(lastGoodFolder);
				throw new Exception("Folder path not found for '" + projectName + "' PATH= '" + projectPath + "'. Last good folder: " + path);
			} else {
				return folder;
			}
		} else {
			return null;
		}
	}

	private String convertToString(List<String> lastGoodFolder) {
		StringBuilder sb = new StringBuilder();
		if (lastGoodFolder != null) {
			if (lastGoodFolder != null && lastGoodFolder.size() > 0) {
				for (String aS : lastGoodFolder) {
					sb.append(aS + "#");
				}
			}
			if (sb == null || sb.length() == 0) {
				sb.append("ROOT");
			}
		}
		return sb.toString();
	}

	public ProjectTask addProjectUnderMe(IImportTask importTask) throws Exception {
		if (projectFolder != null) {
			// Returns null without creating anything when a child already has this name.
			if (isProjectFolderExist(importTask.getProjectName()) == false) {
				return IEHelper.IEProjectTask.getInstance().createProjectTask(importTask, projectFolder);
			}
		}
		return null;
	}

	public ProjectFolder getProjectFolder() {
		return projectFolder;
	}

}
