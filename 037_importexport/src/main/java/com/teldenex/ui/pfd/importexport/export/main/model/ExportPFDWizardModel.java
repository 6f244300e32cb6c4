package com.teldenex.ui.pfd.importexport.export.main.model;

import com.teldenex.commons.job.Job;
import com.teldenex.rcp.simulations.model.manager.io.PfdExportManager;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.context.PfdExportProfile;
import com.teldenex.ui.pfd.importexport.commons.model.NodeType;
import com.teldenex.ui.pfd.importexport.export.nodeselector.model.ExportNodeSelectorModel;
import com.teldenex.ui.pfd.importexport.export.profile.model.IProfileData;
import com.teldenex.ui.pfd.importexport.export.profile.model.ProfileDataFactory;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Model.
 **/
public class ExportPFDWizardModel {

  private final static String NEW_PROFILE_LABEL = Messages.ExportPFDWizardModel_profile_header_col;

  /**
   * Yields " --" + the localized empty text + "-- ", so a new profile's description is visibly a
   * placeholder.
   */
  private final static String NEW_PROFILE_DESC = new StringBuilder(" --").append(Messages.ExportPFDWizardModel_empty).append("-- ").toString(); //$NON-NLS-1$ //$NON-NLS-2$

  public final static String PFD_EXTENSION = ".pfd"; //$NON-NLS-1$

  private final static String DEFAULT_DIRECTORY = "C:\\"; //$NON-NLS-1$

  private final static String DIRECTORY_SEPARATOR = File.separator;

  //data context
  protected final Context context;

  //profiles manager
  protected final PfdExportManager manager;

  /**
   * Returns an index used to add a profile name.
   * 
   * @return an Index
   **/
  private String getProfileIndex() {
    // The index starts at the profile count plus one and grows until no profile has that name,
    // so with 2 profiles the next name usually ends in "3". Without a manager it is "-1".
    if (manager != null) {
      List<PfdExportProfile> pf = manager.getPfdExportProfiles();
      int index = pf.size() + 1;
      for (int i = 0; i < pf.size(); i++) {
        if ((NEW_PROFILE_LABEL + index).equals(pf.get(i).getName())) {
          index++;
          i = -1;
        }
      }
      return String.valueOf(index);
    }
    return "-1"; //$NON-NLS-1$
  }

  /**
   * Default constructor.
   **/
  public ExportPFDWizardModel() {
    // The manager comes from the initial context, and every profile read or written here goes
    // through it.
    context = ModelManager.getInitialContext();
    //create manager.
    manager = context.createPfdExportManager();
  }

  /**
   * Return raw profiles into data format profiles .
   * 
   * @return a list of profile data.
   **/
  public List<IProfileData> getProfiles() {
    List<PfdExportProfile> servicesProfiles = manager.getPfdExportProfiles();
    List<IProfileData> uiProfiles = new LinkedList<IProfileData>();
    ProfileDataFactory factory = ProfileDataFactory.getInstance();
    // Positions are 1-based and follow the manager's list order.
    int pos = 1;
    for (PfdExportProfile sp : servicesProfiles) {
      uiProfiles.add(factory.createProfileData(sp, pos, this));
      pos++;
    }
    return uiProfiles;
  }

  /**
   * Adds a new profile with a default name, path and description.
   **/
  public void addProfile() {
    // The name is set first because the path below is built from pf.getName(), e.g. "C:\" + name +
    // ".pfd".
    PfdExportProfile pf = manager.createPfdExportProfile(NEW_PROFILE_LABEL + getProfileIndex());
    String dir = getDirectory();
    pf.setPath(dir + pf.getName() + PFD_EXTENSION);
    pf.setDescription(NEW_PROFILE_DESC);
  }

  /**
   * delete profiles.
   * 
   * @param selection
   **/
  public void removeProfiles(List<IProfileData> selection) {
    // Each entry deletes itself, so the model needs no lookup by profile.
    for (IProfileData iProfileData : selection) {
      iProfileData.delete();
    }
  }

  /**
   * Delete all profiles from manager.
   **/
  public void cleanAll() {
    if (manager != null) {
      manager.deleteAllProfiles();
    }
  }

  /**
   * invoke processing.
   * 
   * @return a new profiles map.
   **/
  @SuppressWarnings("nls")
  public Map<PfdExportProfile, byte[]> executeExport() {
    if (manager != null) {
      Job<Map<PfdExportProfile, byte[]>> job = manager.createExportJob();
      // Each exported profile maps to its bytes. Without a manager the result is an empty map,
      // never null.
      return job.execute();
    }
    return new HashMap<PfdExportProfile, byte[]>();
  }

  /**
   * Holds the default constant until getDirectory derives a directory or setDirectory replaces it.
   */
  private String path = DEFAULT_DIRECTORY;

  /**
   * Returns a directory path.
   * 
   * @return a directory path
   **/
  public String getDirectory() {
    // This compares references on purpose: it is true only while path still holds the constant
    // itself. setDirectory always stores a newly built string, so after that no directory is
    // derived again.
    if (path == DEFAULT_DIRECTORY && manager != null) {
      List<com.teldenex.rcp.simulations.model.services.context.PfdExportProfile> profiles = manager
        .getPfdExportProfiles();
      if (profiles != null && !profiles.isEmpty()) {
        PfdExportProfile firstProfile = profiles.get(0);
        if (firstProfile != null) {
          String filePath = firstProfile.getPath();
          if (filePath != null) {
            int lastIndex = filePath.lastIndexOf(DIRECTORY_SEPARATOR);
            if (lastIndex != -1) {
              // Keeps the trailing separator, e.g. "D:\out\a.pfd" gives "D:\out\". A path with no
              // separator leaves the default, and the derivation is retried on the next call.
              path = filePath.substring(0, lastIndex + 1);
            }
          }

        }
      }
    }

    return path;
  }

  /**
   * Sets a directory path.
   * 
   * @param path a file path.
   **/
  public void setDirectory(String path) {
    // Calling getDirectory here may first derive the directory from the first profile. Null input
    // or the same directory changes nothing.
    if (path != null && !path.equals(getDirectory())) {
      String separator = ""; //$NON-NLS-1$
      // The stored directory always ends with a separator, e.g. "D:\out" becomes "D:\out\".
      if (!path.endsWith(DIRECTORY_SEPARATOR)) {
        separator = DIRECTORY_SEPARATOR;
      }
      this.path = path + separator;
      List<com.teldenex.rcp.simulations.model.services.context.PfdExportProfile> pl = manager
        .getPfdExportProfiles();
      // Every profile keeps its name but moves to the new directory.
      for (PfdExportProfile pfdExportProfile : pl) {
        pfdExportProfile.setPath(this.path + pfdExportProfile.getName() + PFD_EXTENSION);
      }
    }
  }

  /**
   * Checks validity of each profiles.
   * 
   * @return <code>true</code> if every profile has a path and no two profiles share one,
   *         <code>false</code> otherwise.
   **/
  public boolean isProfilesValid() {
    // Pairs are compared with equals, so a profile is never checked against itself. A single
    // profile with a null path still passes, and an empty list is valid. Without a manager the
    // result is false.
    if (manager != null) {
      List<PfdExportProfile> profiles = manager.getPfdExportProfiles();
      for (PfdExportProfile pfdExportProfile : profiles) {
        for (PfdExportProfile pfdExportProfile2 : profiles) {
          if (!pfdExportProfile.equals(pfdExportProfile2)) {
            String path1 = pfdExportProfile.getPath();
            String path2 = pfdExportProfile2.getPath();
            if (path1 == null || path2 == null) {
              return false;
            }
            if (path1.equals(path2)) {
              return false;
            }
          }
        }
      }
      return true;
    }
    return false;
  }

  /**
   * Returns model for node selection.
   * 
   * @return export node selector model
   **/
  public ExportNodeSelectorModel getNodeSelectorModel(List<NodeType> nodeType) {
    if (manager != null) {
      // Returns null when there is no manager, so callers must check the result.
      return new ExportNodeSelectorModel(manager, context, this, nodeType);
    }
    return null;
  }

  /**
   * Returns true if there is a profile, false otherwise.
   * 
   * @return true if there is a profile, false otherwise
   **/
  public boolean hasProfiles() {
    if (manager != null) {
      return !manager.getPfdExportProfiles().isEmpty();
    }
    return false;
  }

  /**
   * Delete profile.
   * 
   * @param sp profile to delete.
   */
  public void deletePfdExportProfile(PfdExportProfile sp) {
    if (manager != null) {
      manager.deletePfdExportProfile(sp);
    }
  }
}
