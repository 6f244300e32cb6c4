package com.teldenex.rcp.simulations.ui.actions.common;

import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.model.services.progress.ProgressSession;

import org.apache.log4j.Logger;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * Editor input for one progress session. Two inputs are equal when their sessions share an id.
 */
public class ProgressManagerEditorInput implements IEditorInput {

  /** class logger. */
  private static final Logger logger = Logger
          .getLogger(ProgressManagerEditorInput.class);

/**
 * May be null from the constructor, and is set to null by dispose.
 */
protected ProgressSession progressSession;
  

  /**
   * Instantiates a new progress manager editor input.
   * @param progressSession the progress session to open
   */
  public ProgressManagerEditorInput(ProgressSession progressSession) {
    this.progressSession = progressSession;
    logger.info("creates a ProgressManagerEditorInput with the ProgressSession : " + progressSession);
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.ui.IEditorInput#exists()
   */
  public boolean exists() {
    // Returning false keeps this input out of the workbench's recently-opened list.
    return false;
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.ui.IEditorInput#getImageDescriptor()
   */
  public ImageDescriptor getImageDescriptor() {
    return null;
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.ui.IEditorInput#getName()
   */
  public String getName() {
    if (progressSession != null) {
      // The title is the session name followed by its end date in brackets, formatted by
      // LocaleHelper.
      return progressSession.getName() + " [" + LocaleHelper.formatDateMidnight(progressSession.getEndDate())+"]";
    }

    // Placeholder title when there is no session, including after dispose.
    return "????";
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.ui.IEditorInput#getPersistable()
   */
  public IPersistableElement getPersistable() {
    // With no persistable element, the editor is not restored when the workbench restarts.
    return null;
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.ui.IEditorInput#getToolTipText()
   */
  public String getToolTipText() {
    return "";
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
   */
  public Object getAdapter(Class adapter) {
    return null;
  }

  /**
   * Obtains the progress session.
   * @return the progress session, or null if missing or deleted
   */
  public ProgressSession getProgressSession() {
	// A deleted session is treated exactly like a missing one.
	if ((progressSession == null) || (progressSession.isDeleted())) {
      return null;
    }

    return progressSession;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode() {
    // Returns 0 when there is no session; otherwise requires a non-null id, or this throws a
    // NullPointerException.
    if (progressSession == null) {
      return 0;
    }
    return progressSession.getId().hashCode();
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object obj) {
    // Identity check, so an instance always equals itself even after dispose or deletion.
    if (super.equals(obj)) {
      return true;
    }

    if (obj instanceof ProgressManagerEditorInput) {
      ProgressManagerEditorInput editorInput = (ProgressManagerEditorInput) obj;
      try {
        ProgressSession progressSession1 = this.getProgressSession();
        ProgressSession progressSession2 = editorInput.getProgressSession();
        // Different instances are equal only when both sessions are present, not deleted, and
        // share an id.
        return (progressSession1 != null && progressSession2 != null && progressSession1.getId().equals(
        		progressSession2.getId()));
      } catch (NullPointerException npe) {
        // A null id on this side ends up here and yields false.
        return false;
      }
    }

    return false;
  }

  public void dispose() {
	  // After this, getName returns the placeholder and equals holds only by identity.
	  progressSession = null;
  }

}
