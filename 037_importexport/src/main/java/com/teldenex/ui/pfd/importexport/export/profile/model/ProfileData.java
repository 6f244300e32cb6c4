/*
 * Wraps one PfdExportProfile from the export wizard model so that the profile table can read and
 * edit it. Every getter and setter first checks that both the profile and the wizard model are
 * present. If one is missing, getters return a localized placeholder, or null for the id, and
 * setters only log. Renaming also rewrites the stored file path from the model's directory, and
 * deletion is handed to the wizard model.
 */
package com.teldenex.ui.pfd.importexport.export.profile.model;

import com.teldenex.rcp.simulations.model.services.context.PfdExportProfile;
import com.teldenex.ui.pfd.importexport.export.main.model.ExportPFDWizardModel;

import org.apache.log4j.Logger;

public class ProfileData implements IProfileData {

	private final static Logger logger = Logger.getLogger(ProfileData.class);
	
	/**
	 * The wrapped profile; getServicesProfile returns it even when it is null.
	 */
	private final PfdExportProfile sp;
	/**
	 * Row position given by the creator; only getIndex reads it.
	 */
	private int pos = 0;
	private final ExportPFDWizardModel model;
	
	/**
	 * Both references come from the constructor and are never reassigned, so this result stays the
	 * same for the object's whole life.
	 */
	private boolean isValid() {
		if (sp == null || model == null) {
			return false;
		}
		return true;
	}
	
	private String getDisplayName(String path, boolean withExtension) {
		if (path != null ) {
			String newString = path;
			int lastIndex = path.lastIndexOf("/");
			if (lastIndex != -1) {
				newString = path.substring(lastIndex,path.length());
			}
			if (!withExtension) {
				int lastIndexExtension = newString.lastIndexOf(".");
				if (lastIndexExtension != -1) {
					newString =  path.substring(0,lastIndexExtension);
				}
			}
			return newString;
		}
		return path;
	}
	/**
	 * Removes all dots from the file name part of the path and appends the .pfd extension.
	 * @param path
	 * @return
	 */
	private String transformToValidFileName(String path) {
		if (path != null ) {
			// Taking the larger of the two indexes accepts either separator; with none, sep is -1
			// and the whole string is treated as the file name, e.g. "dir/my.prof" gives
			// "dir/myprof.pfd" and "a.b" gives "ab.pfd".
			int sep = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
			String str = path.substring(0, sep + 1) + path.substring(sep + 1).replace(".", "");
			return str.concat(".pfd");
		}
		return Messages.ProfileData_unknow_name+".pfd";
	}
	public ProfileData(final PfdExportProfile sp, int pos, final ExportPFDWizardModel exportPFDWizardModel) {		
		this.sp = sp;
		this.pos = pos;
		this.model = exportPFDWizardModel;
	}

	@Override
	public void setName(String name) {
		// The name is appended directly to the directory string and then normalized, so directory
		// "out/" and name "v1.2" store the path "out/v12.pfd".
		if (isValid()) {
			sp.setName(name);
			setFilePath(model.getDirectory()+name);
		} else {
			logger.info("no valid service profilme");
		}
	}

	@Override
	public String getName() {
		if (isValid()) {
			return sp.getName();
		} 
		return Messages.ProfileData_unknow_profile;
	}


	@Override
	public String getTooltip() {
		if (isValid()) {
			return sp.getName();
		} 
		return Messages.ProfileData_unknow_profile;
	}

	@Override
	public String getFileName() {
		if (isValid()) {
			return sp.getPath();
		} 
		return Messages.ProfileData_unknow_name;
	}

	@Override
	public String getComments() {
		if (isValid()) {
			return sp.getDescription();
		} 
		return Messages.ProfileData_unknow_comment;
	}

	@Override
	public void setComment(String value) {
		if (isValid()) {
			sp.setDescription(value);
		} else {
			logger.info("no valid service profilme");
		}
	}
	
	@Override
	public void setFilePath(String value) {
		if (isValid()) {
			sp.setPath( transformToValidFileName(value));
		} else {
			logger.info("no valid service profilme");
		}
	}

	@Override
	public PfdExportProfile getServicesProfile() {
		return sp;
	}

	@Override
	public void delete() {
		if (isValid()) {
			final PfdExportProfile profile = sp;
			model.deletePfdExportProfile(profile);
		} 
	}

	@Override
	public int compareTo(IProfileData otherIProfileData) {
		// Compares names with String.compareTo, so the order is case-sensitive and lexicographic;
		// a null other profile or a null name counts as equal.
		if (otherIProfileData != null) {
			String pdName = otherIProfileData.getName();
			String currentProfileDataName = this.getName();
			if (pdName != null && currentProfileDataName != null) {
				return (currentProfileDataName).compareTo(pdName);
			}
		}
		return 0;
	}
	@Override
	public int getIndex() {
		return pos;
	}
	@Override
	public String getId() {
		if (isValid()) {
			return sp.getId();
		} 
		return null;
	}
}
