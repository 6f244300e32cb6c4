/*
 * Holds the welcome page's display texts as public static String fields that Eclipse NLS fills
 * when the class is first loaded. The static block passes the bundle name and this class to
 * NLS.initializeMessages. That call reads the messages properties file, choosing a locale-specific
 * variant where one exists, and assigns each value to the field whose name equals its key.
 */
package com.teldenex.rcp.simulations.ui.intro.newwelcome.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the properties files, resolved on the class path, so the default texts come
	 * from a messages.properties file in this package.
	 */
	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.ui.intro.newwelcome.view.messages"; //$NON-NLS-1$

	/**
	 * Fields stay public and non-final because NLS sets them by reflection. A field is matched to
	 * a key by its exact name, so renaming a field means renaming its key in every properties
	 * file.
	 */
	public static String NewWelcome_before_starting;

	public static String NewWelcome_cat;

	public static String NewWelcome_coef;

	public static String NewWelcome_coef2;

	public static String NewWelcome_CheckUpdates;

	public static String NewWelcome_ContactUs;

	public static String NewWelcome_CreateExcelFile;

	public static String NewWelcome_current_plan;

	public static String NewWelcome_DidYouKnow;

	public static String NewWelcome_div;

	public static String NewWelcome_ExampleFiles;

	public static String NewWelcome_ExampleFilesDesc;

	public static String NewWelcome_ExampleFilesPF;

	public static String NewWelcome_Excel_template;

	public static String NewWelcome_ExcelImport;

	public static String NewWelcome_ExcelImportInfo;

	public static String NewWelcome_ExcelImportInstructions;

	public static String NewWelcome_ExcelImportInstructions2;

	public static String NewWelcome_express_overview;

	public static String NewWelcome_GoToImportWizard;

	public static String NewWelcome_ImporAndSchedule;

	public static String NewWelcome_Import;

	public static String NewWelcome_ImportAndSch;

	public static String NewWelcome_ImportExcellFile;

	public static String NewWelcome_ImportMPP;

	public static String NewWelcome_levels;

	public static String NewWelcome_liveChatURL;

	public static String NewWelcome_discover;

	public static String NewWelcome_more_video_label;

	public static String NewWelcome_OpenExcelTemplate;

	public static String NewWelcome_OpenPFD;

	public static String NewWelcome_OpenProjectTemplates;

	public static String NewWelcome_OpenTutoFile;

	public static String NewWelcome_OpenVideoTuto;

	public static String NewWelcome_OtherFormats;

	public static String NewWelcome_prod_overview;

	public static String NewWelcome_prog;

	public static String NewWelcome_proj_creation;

	public static String NewWelcome_ProjectTemplates;

	public static String NewWelcome_res_plan;

	public static String NewWelcome_resources;

	public static String NewWelcome_results;

	public static String NewWelcome_scheduling;

	public static String NewWelcome_skills;

	public static String NewWelcome_standard_verview;

	public static String NewWelcome_ScheduleMPP;

	public static String NewWelcome_StartExampleFile;

	public static String NewWelcome_tg;

	public static String NewWelcome_TotoFiles;

	public static String NewWelcome_Totorials;

	public static String NewWelcome_Videos;

	public static String NewWelcome_VideoTutos;

	public static String NewWelcome_ViewPFFiles;

	public static String NewWelcome_VisitWebsite;

	public static String NewWelcome_WelcomeScreen;

	public static String NewWelcome_WhatToDo;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Never instantiated; the texts are read straight from the static fields.
	 */
	private Messages() {
	}
}
