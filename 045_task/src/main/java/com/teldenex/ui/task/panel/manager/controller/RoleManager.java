/*
 * Drives one editable numeric column of a task viewer, tied to a single role, that shows and edits
 * how much of that role each task requires. The label provider and the editing support both read
 * their text through getResourceMaxQuantity, which sums quantities down the task hierarchy. Edits
 * enter through setValue. Single tasks go straight to setResourceMaxQuantity, while project
 * folders, project tasks and task groups first pass through a wizard and a Yes/No box. These
 * choose whether the value goes to every single task below or becomes a permanent requirement on
 * the project task. Each accepted change creates, updates or deletes requirements, may recompute
 * durations in effort mode, fires property update events and then refreshes the viewer.
 */
package com.teldenex.ui.task.panel.manager.controller;

import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.celleditors.DoubleCellEditor;
import com.teldenex.rcp.simulations.commons.jface.viewers.CustomTreeviewer;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.model.services.resource.PermanentResource;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.RoleResource;
import com.teldenex.rcp.simulations.model.services.task.PermanentRequirement;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.RequirementRoleRelation;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.rcp.simulations.ui.views.tasks.view.AbstractDurationManager;
import com.teldenex.ui.commons.rcp.jface.provider.AbstractLabelProvider;
import com.teldenex.ui.task.panel.manager.model.TasksModel;
import com.teldenex.ui.task.panel.manager.view.wizard.roleonproject.AddRoleOnProjectWizard;
import com.teldenex.ui.task.panel.manager.view.wizard.roleonproject.AddRoleOnProjectWizardModel;

import java.text.ParseException;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.joda.time.Duration;

/**
 * One instance handles one role's column, and index tells the viewer which column was last edited.
 */
public class RoleManager extends AbstractDurationManager {
	/**
	 * Role whose requirement quantities this column shows. When it is null no cell is editable and
	 * every quantity reads as zero.
	 */
	private final Role role;
	/**
	 * Column index handed to a CustomTreeviewer after each refresh. The value -1 skips that call.
	 */
	private int index;

	/**
	 * Builds an anonymous EditingSupport whose methods share the outer role and index fields. The
	 * method reaches its final return null only when building the object throws, after the error
	 * has been shown.
	 */
	protected EditingSupport createEditingSupport(final ColumnViewer viewer) {

		try {
			
			return new EditingSupport(viewer) {

				// A cell is editable only when a role is set, the row is a Task and RightsManager
				// allows edition actions on that task.
				protected boolean canEdit(final Object object) {
					if (role != null && object instanceof Task
							&& RightsManager.isEditionActionsAllowed((Task)object)) {
						return true;
					} else
						return false;
				}

				// A new DoubleCellEditor is created on each call, parented to the viewer's
				// control.
				protected CellEditor getCellEditor(final Object element) {
					return new DoubleCellEditor(
							(Composite) viewer.getControl());
				}

				// Returns the same formatted string the label provider shows, so the editor opens
				// with the displayed text. A project task without a permanent requirement for the
				// role gives an empty string.
				protected Object getValue(final Object element) {
					return getResourceMaxQuantity(element);
				}

				protected void setValue(final Object element,
						final Object value) {

					// A null value means the editor produced nothing to store, so the model is
					// left untouched.
					if (value == null) {
						return;
					}

					// A deleted role is refused before any requirement is created or changed.
					if (role.isDeleted()) {
						MessageDialog.openError(getShell(),
								Messages.RoleManager_error_delete_title,
								Messages.RoleManager_error_delete_msg);
						return;
					}

					// Container rows go through the wizard with the raw editor value. Single tasks
					// are handled directly below, and rows of any other type are ignored.
					if (element instanceof ProjectFolder
							|| element instanceof ProjectTask
							|| element instanceof TaskGroup) {
							// add roles on project
								addRolesOnProjectAction((Task) element, role,
										value);
					} else if (element instanceof SingleTask) {
						// A role resource backed by a PermanentResource cannot go on a single
						// task. It gets the task-specific warning and no change, and every other
						// role takes the same path as a plain role.
						if (role instanceof RoleResource) {
							
							if(((RoleResource)role).getResource() instanceof PermanentResource) {
							   // problem can't assign permanent resource to task
							   showInvalidRoleMessage(false);
							   return;
							}
							
							// The value is passed as text because setResourceMaxQuantity parses it
							// with the locale rules of LocaleHelper.
							setResourceMaxQuantity(element, value.toString());
							updateUI();
						} else {
							setResourceMaxQuantity(element, value.toString());
							updateUI();
						}
					}
				}

				// The flag picks the project or task wording of the warning. The only caller here
				// passes false.
				private void showInvalidRoleMessage(boolean isProject) {
					String message;

					if (isProject) {
						message = Messages.RoleManager_error_res_type_project_msg;
					} else {
						message = Messages.RoleManager_error_res_type_task_msg;
					}
					MessageDialog.openWarning(getShell(),
							Messages.RoleManager_error_res_type_title, message);
				}

				// Runs the wizard modally and acts only on OK. The model's type string then picks
				// one of two paths. "ontasksinproject" asks for confirmation and then writes the
				// value to every single task under the container. "onproject" works only for a
				// ProjectTask and writes a permanent requirement, while other containers get a
				// not-implemented warning. Any other type does nothing, and every exception is
				// printed and swallowed, so a failure leaves the row as it was.
				private void addRolesOnProjectAction(Task projectTask,
						Role role, Object value) {
					try {

						AddRoleOnProjectWizard wizard = new AddRoleOnProjectWizard();
						final AddRoleOnProjectWizardModel model = new AddRoleOnProjectWizardModel(
								projectTask, role, value);
						wizard.setModel(model);

						WizardDialog dialog = new WizardDialog(getShell(),wizard);
						// Fixed page size of 200 by 80 for the wizard dialog.
						dialog.setPageSize(200, 80);
						
						int dialogReturn = dialog.open();

						if (dialogReturn == Window.OK) {

							String type = model.getType();

							// These literal strings have to match the type values the wizard model
							// returns, or the OK press does nothing.
							if (type.equals("ontasksinproject")) {
								boolean answer = askRoleOnAllTasksInProjectAction(projectTask,role);
								if (answer) {
									setResourceMaxQuantity(projectTask, value.toString());
									updateUI();
								}
							} else if (type.equals("onproject")) {
								if (projectTask instanceof ProjectTask) {
									boolean answer = askRoleOnProjectAction(projectTask,role);
									if (answer) {
										setPermanentResourceMaxQuantity(projectTask, value.toString());
										updateUI();
									}
								} else {
									MessageDialog.openWarning(getShell(),Messages.RoleManager_warning,Messages.RoleManager_not_yet_impl);
								}
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				// Returns false without showing anything when the task or role is null. Otherwise
				// it asks the user and returns true only when Yes is pressed.
				private boolean askRoleOnProjectAction(Task projectTask,Role role) {

					if(projectTask == null) {
						return false;
					}
					
					if(role == null) {
						return false;
					}
					
					MessageBox msgBox = new MessageBox(getShell(),SWT.APPLICATION_MODAL | SWT.YES | SWT.NO | SWT.ICON_QUESTION);

					String formatProjectRoleString = Messages.RoleManager_mess_part_1;
					String warning = "";
					
					StringBuffer sb;
					
					// Role resources get their own opening text. Plain roles get the generic
					// opening plus an extra warning line appended after the question.
					if (role instanceof RoleResource) {
						sb = new StringBuffer(
								Messages.RoleManager_mess_roleresource_part_1);
					} else {
						sb = new StringBuffer(formatProjectRoleString);
						warning = Messages.RoleManager_warning_unable;
					}

					sb.append(role.getName());
					sb.append(Messages.RoleManager_mess_part_2);
					sb.append(projectTask.getName());

					// Closes the quoted task name and the question before the warning, which stays
					// empty for role resources.
					sb.append("'? \n");
					sb.append(warning);
					
					msgBox.setMessage(sb.toString());
					msgBox.setText(Messages.RoleManager_confirm);

					int result = msgBox.open();

					if (result == SWT.YES) {
						return true;
					} else {
						return false;
					}
				}

				// Returns the viewer's control only when it is a Composite. A missing viewer, a
				// missing control or any other control type yields null.
				private Composite getControlComposite() {
					final ColumnViewer viewer = getViewer();
					if( viewer != null ) {
						final Control control = viewer.getControl();
						if( control != null) {
							if( control instanceof Composite ) {
								return (Composite) control;
							}
						}
					}
					return null;
				}

				// Looks for a parent shell in three steps, each tried only if the last gave
				// nothing: the viewer control's shell, the active editor's site shell, then the
				// active shell of the current display. It can still return null, for example when
				// no editor is active and the call is not on a UI thread, where Display.getCurrent
				// gives null.
				private Shell getShell() {
					Shell shell = null;

					final Composite aComposite = getControlComposite();
					if( aComposite != null ) {
						shell = aComposite.getShell();
					}
					if( shell == null ) {
						// Get the Editor Site Shell
						final IWorkbench workbench = PlatformUI.getWorkbench();
						IWorkbenchWindow window = null;
						if( workbench != null ) {
							window = workbench.getActiveWorkbenchWindow();
							if( window != null ) {
								final IWorkbenchPage activePage = window.getActivePage();
								if( activePage != null ) {
									final IEditorPart anEditor = activePage.getActiveEditor();
									if( anEditor != null ) {
										final IEditorSite editorSite = anEditor.getEditorSite();
										if( editorSite != null ) {
											shell = editorSite.getShell();
										}
									}
								}
							}
						}
					}
					if( shell == null ) {
						final Display display = Display.getCurrent();
						if( display != null ) {
							shell = display.getActiveShell();
						}
					}
					return shell;
				}

				// Confirms applying the value to all children of the container. The two branches
				// build the same message and differ only in using the resource or the role
				// wording.
				private boolean askRoleOnAllTasksInProjectAction(Task projectTask,Role role) {

					if(projectTask == null) {
						return false;
					}
					
					if(role == null) {
						return false;
					}
					
					MessageBox msgBox = new MessageBox(getShell(),SWT.APPLICATION_MODAL | SWT.YES | SWT.NO | SWT.ICON_QUESTION);
					if (role instanceof RoleResource) {
						StringBuffer sb = new StringBuffer(
								Messages.RoleManager_modify_role_message);
						sb.append(" ");
						
						sb.append(Messages.RoleManager_resource);
						sb.append(" '");
						sb.append(role.getName());
						sb.append(Messages.RoleManager_quantity_of_children);
						
						sb.append(projectTask.getName());
						sb.append(") ?");
						msgBox.setMessage(sb.toString());
						msgBox.setText(Messages.RoleManager_confirm);

					} else {
						StringBuffer sb = new StringBuffer(
								Messages.RoleManager_modify_role_message);
						sb.append(" ");
						
						sb.append(Messages.RoleManager_role);
						
						sb.append(" '");
						sb.append(role.getName());
						sb.append(Messages.RoleManager_quantity_of_children);
						
						sb.append(projectTask.getName());
						sb.append(") ?");
						msgBox.setMessage(sb.toString());
						msgBox.setText(Messages.RoleManager_confirm);
						
					}

					int result = msgBox.open();

					if (result == SWT.YES) {
						return true;
					} else {
						return false;
					}
				}

				// Recursive writer. For containers it calls itself on each child, so every single
				// task at any depth gets the same value. For a single task it parses the old and
				// new text, adds, updates or removes the role's requirement, then fires events
				// when the number changed. A non-task or null element does nothing.
				private void setResourceMaxQuantity(Object element,
						String value) {

					if (element == null) {
						return;
					}

					if (element instanceof Task) {
						Task task = (Task) element;

						try {

							if (task instanceof ProjectFolder
									|| task instanceof ProjectTask
									|| task instanceof TaskGroup) {
								List/* <Task> */children = task.getChildren();
								if (children != null) {
									for (Iterator/* <Task> */iterator = children
											.iterator(); iterator.hasNext();) {
										Task child = (Task) iterator.next();
										setResourceMaxQuantity(child, value);
									}
								}
							} else if (task instanceof SingleTask) {
								// Deleted single tasks are skipped, and their siblings still get
								// processed.
								if (task.isDeleted()) {
									return;
								}

								SingleTask singleTask = (SingleTask) task;

								// The load is read before the requirement change because effort
								// mode derives the new duration from it.
								Duration load = singleTask.getEffectiveLoad();
								Duration duration = singleTask
										.getEffectiveDuration();

								// The old value is the displayed text parsed back, so a blank
								// reads as 0. Both parses happen before any requirement is
								// touched, so a parse failure leaves the task unchanged.
								String oldVal = getValue(element).toString();
								double oldValue = 0.0d;
								if (oldVal.trim().length() == 0) {
									oldValue = 0.0d;
								} else {
									oldValue = LocaleHelper.parseDouble(oldVal);
								}

								double newValue = 0.0d;
								if (value.trim().length() == 0) {
									newValue = 0.0d;
								} else {
									newValue = LocaleHelper.parseDouble(value);
								}

								// Negative quantities are ignored entirely, with no requirement
								// change and no event.
								if (newValue < 0) {
									return;
								}

								// A non-zero value creates or updates the role's requirement. Zero
								// removes all of this role's requirements on the task.
								if (newValue != 0) {
									addRequirement((Task) element, role,newValue);
								} else {
									deleteRequirement((Task) element, role);
								}

								// Duration recomputation and events happen only when the number
								// really changed. Re-entering the same value stores it again but
								// fires nothing.
								if (newValue != oldValue) {
									switch (TasksModel.durationMode) {
									case DURATION:
										// no effort propagation
										break;
									// In effort mode the duration becomes load divided by the sum
									// of every requirement quantity on the task, across all roles.
									// For example, a 16 h load with quantities 2 and 0.5 gives
									// 2.5, so 57,600,000 ms / 2.5 = 23,040,000 ms, which is 6.4 h.
									// The long cast drops fractions of a millisecond, and a total
									// of zero sets the duration to the load.
									case EFFORT:
										try {
											double totalQ = 0.0d;

											List/* <Requirement> */requirements = singleTask
													.getRequirements();
											Requirement requirement;
											for (Iterator/* <Requirement> */iterator = requirements
													.iterator(); iterator
													.hasNext();) {
												requirement = (Requirement) iterator
														.next();
												totalQ += requirement
														.getResourceMaxQuantity();
											}

											if (totalQ != 0.0d) {
												long newDuration = (long)(load.getMillis() / totalQ);
												singleTask.setEffectiveDuration(new Duration(newDuration));
											} else {
												singleTask.setEffectiveDuration(new Duration(load));
											}

											// The QUANTITY property event is fired only on the
											// effort path, after the duration is set.
											EventDispatcher
													.getInstance()
													.fireGlobalEvent(
															new PropertyUpdateEvent(
																	"com.teldenex.ui.task.panel.manager",
																	task.getContext(),
																	task,
																	PropertyType.QUANTITY
																			.toString(),
																	new Double(
																			oldValue),
																	new Double(
																			newValue)));

										} catch (ModelException e) {
											// Warnings are posted with asyncExec, so the dialog
											// opens after the current editing call has returned.
											Display.getCurrent().asyncExec(
													new Runnable() {
														public void run() {
															MessageDialog
																	.openWarning(
																			getShell(),
																			Messages.RoleManager_error_load_title,
																			Messages.RoleManager_error_load);
														}
													});
										} catch (ValidationException e) {
											final ValidationException validationExcep = e;

											Display.getCurrent().asyncExec(
													new Runnable() {
														public void run() {
															MessageDialog
																	.openWarning(
																			Display.getDefault()
																					.getActiveShell(),
																			Messages.DurationManager_validation_error,
																			validationExcep
																					.getMessage());
														}
													});
										}

										break;
									}

									// Fired in every duration mode, with the role id as the
									// property name and the old and new numbers as values.
									EventDispatcher
											.getInstance()
											.fireGlobalEvent(
													new PropertyUpdateEvent(
															"com.teldenex.ui.task.panel.manager",
															task.getContext(),
															task,
															role.getId(),
															new Double(oldValue),
															new Double(newValue)));

								}
							}
						} catch (ParseException e) {
							// An unparsable value abandons the edit silently.
							return;
						}
					}

				}

				// Writes a permanent requirement on a ProjectTask and ignores every other element.
				// Blank text means 0, negatives are ignored, non-zero replaces the requirement and
				// zero deletes it. The event always reports Integer 0 as the old value because the
				// earlier quantity is never read, and any exception is printed and swallowed.
				private void setPermanentResourceMaxQuantity(Object element,
						String value) {

					if (element != null) {
						if (element instanceof Task) {
							Task task = (Task) element;
							try {
								if (task instanceof ProjectTask) {
									double newValue = 0.0d;
									if (value.trim().length() == 0) {
										newValue = 0.0d;
									} else {
										newValue = LocaleHelper.parseDouble(value);
									}

									if (newValue < 0) {
										return;
									}

									if (newValue != 0) {
										addRequirement((Task) element, role,newValue);
									} else {
										deleteRequirement((Task) element, role);
									}

									EventDispatcher
											.getInstance()
											.fireGlobalEvent(
													new PropertyUpdateEvent(
															"com.teldenex.ui.task.panel.manager",
															task.getContext(),
															task,
															role.getId(),
															new Integer(0),
															new Double(newValue)));
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}
				}

				// Refreshes the whole viewer, then records the edited column on a CustomTreeviewer
				// so it can use it after the refresh.
				private void updateUI() {
					getViewer().refresh();
					if (index != -1) {
						if (getViewer() instanceof CustomTreeviewer) {
							((CustomTreeviewer) getViewer())
									.setLastEditedColumn(index);
						}
					}
				}

				// Removal depends on the task type. For a single task it deletes each of the
				// role's requirements in turn, and the first validation failure stops the loop and
				// is shown as a warning. For a project task it deletes its permanent requirement,
				// fetched without a role filter. Any other task recurses into its children, and a
				// null role does nothing.
				private void deleteRequirement(Task task, Role role) {
					if (role != null) {
						if (task instanceof SingleTask) {
							List/* <Requirement> */requirements = ((SingleTask) task)
									.getRequirements(role);
							Requirement requirement;
							try {
								for (Iterator/* <Requirement> */iterator = requirements
										.iterator(); iterator.hasNext();) {
									requirement = (Requirement) iterator.next();
									requirement.deleteWithValidation();
								}
							} catch (final ValidationException e) {
								Display.getCurrent().asyncExec(new Runnable() {
									public void run() {
										MessageDialog
												.openWarning(
														Display.getDefault()
																.getActiveShell(),
														Messages.DurationManager_validation_error,
														e.getMessage());
									}
								});
							} catch (ModelException e) {
								ExceptionHandler.showDialog(e);
							}
						} else {
							if (task instanceof ProjectTask) {
								PermanentRequirement permanentRequirement = ((ProjectTask) task)
										.getPermanentRequirement();
								if (permanentRequirement != null) {
									try {
										permanentRequirement
												.deleteWithValidation();
									} catch (final ValidationException e) {
										Display.getCurrent().asyncExec(
												new Runnable() {
													public void run() {
														MessageDialog
																.openWarning(
																		Display.getDefault()
																				.getActiveShell(),
																		Messages.DurationManager_validation_error,
																		e.getMessage());
													}
												});
									} catch (ModelException e) {
										e.printStackTrace();
									}
								}
							} else {
								List/* <Task> */childs = task.getChildren();
								for (Iterator/* <Task> */iterator = childs
										.iterator(); iterator.hasNext();) {
									Task child = (Task) iterator.next();
									deleteRequirement(child, role);
								}
							}
						}
					}

				}

				// Sets a quantity for the role on a task. On a single task it reuses the role's
				// one existing requirement or creates one when there is none. When there are
				// several it warns and changes nothing. On a project task the old permanent
				// requirement is always deleted and a new one created, so a project task keeps at
				// most one. Validation errors become deferred warnings, and model errors are
				// printed.
				private void addRequirement(Task task, Role role,
						double quantity) {

					if (role == null) {
						return;
					}

					if (task instanceof SingleTask) {
						SingleTask singleTask = (SingleTask) task;
						List/* <Requirement> */rList = singleTask.getRequirements(role);
						Requirement requirement = null;
						try {

							// The number of requirements this role already has on the task decides
							// between creating, reusing or refusing.
							if (rList.isEmpty()) {

								if (role instanceof RoleResource) {
									requirement = ModelManager.getInstance().getRequirementFactory().
									    createRoleResourceRequirement((RoleResource) role);
									// Role resources get a role-resource requirement from the
									// factory. Other roles get a skill requirement whose role is
									// set after it is attached to the task.
									singleTask.addRequirement(requirement);
								} else {
									requirement = ModelManager.getInstance().getRequirementFactory().createSkillRequirement();
									singleTask.addRequirement(requirement);
									
									// When the role has a level set, the requirement is linked
									// through a relation that carries the level set's default
									// range. Without one, or when no relation can be built, the
									// bare role is used.
									SkillLevelSet levelset = role.getLevelSet();
									
									if (levelset != null) {
										RequirementRoleRelation relation = createRequirementRoleRelation(role, levelset
												.getRequirementDefaultLevelRange());
										if (relation != null) {
											requirement.setRole(relation);
										} else {
											requirement.setRole(role);
										}
									} else {
										requirement.setRole(role);
									}
								}

							} else if (rList.size() == 1) {
								requirement = (Requirement) rList.get(0);
							} else {
								MessageDialog.openWarning(
										getShell(),
										Messages.RoleManager_warning_quantity_skill_title,
										Messages.RoleManager_warning_quantity_skill_title);
							}

							if (requirement != null) {
								requirement.setResourceMaxQuantity(quantity);
							}
						} catch (final ValidationException e) {
							Display.getCurrent().asyncExec(new Runnable() {
								public void run() {
									MessageDialog.openWarning(Display
											.getDefault().getActiveShell(),
											Messages.DurationManager_validation_error,
											e.getMessage());
								}
							});
						} catch (ModelException e) {
							e.printStackTrace();
						}
					} else if (task instanceof ProjectTask) {
						ProjectTask projectTask = (ProjectTask) task;
						PermanentRequirement permanentRequirement = projectTask.getPermanentRequirement();

						PermanentRequirement newRequirement = null;
						try {
							if (permanentRequirement != null) {
								// The existing permanent requirement is deleted first. If that
								// deletion fails validation, the catch runs before anything new is
								// created, so the old requirement stays.
								permanentRequirement.deleteWithValidation();
							}

							if (role instanceof RoleResource) {
								newRequirement = ModelManager.getInstance().getRequirementFactory().createPermanentRoleResourceRequirement((RoleResource) role);
							    projectTask.setPermanentRequirement(newRequirement);
							} else {
								newRequirement = ModelManager.getInstance().getRequirementFactory().createPermanentSkillRequirement();
								projectTask.setPermanentRequirement(newRequirement);
								SkillLevelSet levelset = role.getLevelSet();
								if (levelset != null) {
									RequirementRoleRelation relation = createRequirementRoleRelation(
											role, levelset
													.getRequirementDefaultLevelRange());
									if (relation != null) {
										newRequirement.setRole(relation);
									} else {
										newRequirement.setRole(role);
									}
								} else {
									newRequirement.setRole(role);
								}
							}

							// The quantity is applied only after the new permanent requirement is
							// attached and its role set.
							newRequirement.setResourceMaxQuantity(quantity);

						} catch (final ValidationException validationExcep) {

							Display.getCurrent().asyncExec(new Runnable() {
								public void run() {
									MessageDialog.openWarning(Display
											.getDefault().getActiveShell(),
											Messages.DurationManager_validation_error,
											validationExcep.getMessage());
								}
							});

						} catch (ModelException e) {
							e.printStackTrace();
						}
					}

				}

			};
		} catch (Exception e) {
			e.printStackTrace();
			ExceptionHandler.showDialog(e);

		}

		return null;
	}

	/**
	 * Label text comes from the same formatter the editor's getValue uses, so the shown and edited
	 * values agree. A failure to build the provider is shown and null is returned.
	 */
	protected ColumnLabelProvider createLabelProvider() {
		try {
			return new AbstractLabelProvider() {
				public String getText(Object element) {
					return getResourceMaxQuantity(element);

				}
			};
		} catch (Exception e) {
			e.printStackTrace();
			ExceptionHandler.showDialog(e);
			return null;
		}
	}

	/**
	 * Only single tasks and project tasks show a number, and every other element shows an empty
	 * string even though a sum exists for it. Non-zero values are formatted by LocaleHelper with
	 * one decimal. Zero shows as "0" for a single task and as blank for a project task.
	 */
	private String getResourceMaxQuantity(Object element) {
		String result = ""; //$NON-NLS-1$
		if (element instanceof SingleTask || element instanceof ProjectTask) {
			double resourceMaxQ = getResourceMaxQuantity((Task) element);
			if (resourceMaxQ != 0.0d) {
				result = LocaleHelper.formatDouble(resourceMaxQ, 1);
			} else if (element instanceof ProjectTask) {
				result = ""; //$NON-NLS-1$
			} else
				result = "0"; //$NON-NLS-1$
		}
		return result;
	}

	/**
	 * Deleted tasks and a null role give 0. For a single task the quantity comes from the role's
	 * getRequiredQuantity, and for a project task from its permanent requirement for the role, or
	 * 0 when there is none. Any other task sums its children recursively, so a group holding tasks
	 * of 2 and 1.5 gives 3.5.
	 */
	private double getResourceMaxQuantity(Task task) {
		double maxQuantity = 0;

		if (task.isDeleted()) {
			return 0;
		}

		if (role != null) {
			if (task instanceof SingleTask) {
				SingleTask singleTask = (SingleTask) task;
					if ((Boolean) true) {
					maxQuantity = role.getRequiredQuantity(singleTask);
				} else {
					List/* Requirement */requirements = singleTask.getRequirements(role);
					if (requirements != null) {
						maxQuantity = getResourceMaxQuantity(requirements.iterator());
					}
				}
			} else if (task instanceof ProjectTask) {
				PermanentRequirement permanentRequirement = ((ProjectTask) task)
						.getPermanentRequirement(role);
				if (permanentRequirement != null) {
					maxQuantity = permanentRequirement.getResourceMaxQuantity();
				}
			} else {
				List/* <Task> */childs = task
						.getChildren();
				if (childs != null) {
					for (Iterator/* <Task> */iterator = childs.iterator(); iterator
							.hasNext();) {
						Task child = (Task) iterator.next();
						maxQuantity += getResourceMaxQuantity(child);
					}
				}
			}

		}
		return maxQuantity;
	}

	/**
	 * Adds up the quantities of every requirement the iterator yields, and an empty iterator gives
	 * 0.
	 */
	private double getResourceMaxQuantity(Iterator/* <Requirement> */iterator) {
		double maxQuantity = 0;
		Requirement req;
		while (iterator.hasNext()) {
			req = (Requirement) iterator.next();
			maxQuantity += req.getResourceMaxQuantity();
		}
		return maxQuantity;
	}

	/*
	 * Create a RequirementRoleRelation from a role and a level range
	 */
	private static RequirementRoleRelation createRequirementRoleRelation(
			final Role role, final Range<Level> requirementDefaultLevelRange)
			throws ModelException {
		// Returns null when either argument is null, and callers then fall back to setting the
		// bare role. Otherwise it returns a relation that always reports the captured role and
		// range.
		if ((role != null) && (requirementDefaultLevelRange != null)) {

			// Local variables final
			final Role iRole = role;
			final Range<Level> iRange = getValidatedRange(requirementDefaultLevelRange);
			return new RequirementRoleRelation() {
				public Role getRole() {
					return iRole;
				}

				public Range<Level> getLevelRange() {
					return iRange;
				}
			};

		}
		return null;
	}

	/**
	 * Passes a non-null range through unchanged and substitutes an empty Level range for null.
	 */
	private static Range<Level> getValidatedRange(
			Range<Level> requirementDefaultLevelRange) {
		if (requirementDefaultLevelRange != null) {
			return requirementDefaultLevelRange;
		} else {
			RangeFactory factory = new RangeFactory();
			return RangeFactory.createEmptyRange(Level.class);
		}
	}

	/**
	 * Constructor.
	 * 
	 * @param viewer
	 * @param role
	 */
	public RoleManager(ColumnViewer viewer, Role role) {
		// The role is kept in this class's own final field as well as being passed to the
		// superclass, because the editing support and quantity lookups read it from here.
		super(viewer, role);
		this.role = role;
	}

	/**
	 * Set the view column index
	 * 
	 * @param index
	 *            int
	 */
	public void setIndex(int index) {
		// Sets the value updateUI passes to the viewer after a refresh, and -1 turns that off.
		this.index = index;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.teldenex.rcp.simulations.ui.views.tasks.view.
	 *      AbstractDurationManager#getHeaderText()
	 */
	protected String getHeaderText() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.teldenex.rcp.simulations.ui.views.tasks.view.
	 *      AbstractDurationManager#getHeaderTooltipText()
	 */
	protected String getHeaderTooltipText() {
		return null;
	}
}
