/*
 * Reads a schedule folder and nests child schedules under it. The constructor marks the start of a
 * schedule in the digester context and registers the folder there as a created object. Child
 * schedule tags of any kind, nested folders included, are attached through addSchedule.
 */
package com.teldenex.services.core.data.xml.tag.v3_8.description;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.schedule.AbstractSchedule;
import com.teldenex.services.core.bo.schedule.ScheduleFolder;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.tag.v1_1.AbstractScheduleTag;
import com.teldenex.services.core.exception.CoreException;

public class ScheduleFolderTag
    extends AbstractScheduleTag {

  private final ScheduleFolder folder;

  public ScheduleFolderTag(ModelObject mo) {
    DigesterContext.getInstance().beginSchedule();
    // The model object must be a ScheduleFolder, or this cast throws ClassCastException.
    this.folder = (ScheduleFolder) mo;
    DigesterContext.getInstance().objectCreated(folder);
  }

  @Override
  public AbstractSchedule getSchedule() {
    return folder;
  }

  public void addSchedule(AbstractScheduleTag tag) {
    // A child tag that yields no schedule is skipped.
    if (folder == null || tag.getSchedule() == null) {
      return;
    }
    try {
      folder.addChildren(tag.getSchedule());
    } catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    } catch (ValidationException e) {
      DigesterContext.getInstance().error(e);
    }
  }
}
