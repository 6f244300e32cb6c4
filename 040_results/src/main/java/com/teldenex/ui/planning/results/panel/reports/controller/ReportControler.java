/*
 * Drives report generation for one ReportModel. The view opens a wizard, and a runnable then
 * writes the model's XML into a source file and has a ReportGenerator render a report design into
 * an output file. One default output file per encoding is named after the context id, placed in
 * the Activator's state location, and marked for deletion when the JVM exits. showReport opens
 * only these default files, so it is meaningful only after the generation runnable has written
 * one. When the wizard supplies a file location, the report is written there and showReport opens
 * nothing.
 */
package com.teldenex.ui.planning.results.panel.reports.controller;

import com.teldenex.rcp.simulations.report.birt.Activator;
import com.teldenex.rcp.simulations.report.birt.Encoding;
import com.teldenex.rcp.simulations.report.birt.Format;
import com.teldenex.rcp.simulations.report.birt.Orientation;
import com.teldenex.rcp.simulations.report.birt.ReportException;
import com.teldenex.rcp.simulations.report.birt.ReportGenerator;
import com.teldenex.rcp.simulations.report.birt.ReportOptions;
import com.teldenex.ui.planning.results.panel.reports.model.ReportModel;
import com.teldenex.ui.planning.results.panel.reports.model.ReportSectionEnum;
import com.teldenex.ui.planning.results.panel.reports.model.ReportTypeEnum;
import com.teldenex.ui.planning.results.panel.reports.view.ReportView;
import com.teldenex.ui.planning.results.panel.reports.wizard.ReportWizardModel;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

public class ReportControler {

    public static final Logger logger = Logger.getLogger(ReportControler.class);

    // view
    private final ReportView view;

    // model
    private final ReportModel model;

    // target file location : HTML
    private final File htmlFile;
    // target file location : PDF
    private final File pdfFile;
    // target file location : PPT
    private final File pptFile;
    // target file location : XLS
    private final File xlsFile;
    // target file location : DOC
    private final File docFile;

    // targets an XML source file
    private final File sourceFile = Activator.getDefault().getStateLocation().append("context-report.xml").toFile();

    /**
     * Constructor : initialize reports with a view and a model Files to be
     * generated for the different formats are also set up
     * 
     * @param view
     *            : view to use for report generation
     * @param model
     *            : model to present
     */
    public ReportControler(ReportView view, ReportModel model) {
        this.view = view;
        this.model = model;

        // Names follow the pattern context-report, then the context id, then the extension; for
        // example, id 42 gives context-report42.html. The model and its context must be non-null
        // because both are dereferenced here.
        htmlFile = Activator.getDefault().getStateLocation()
                .append(new StringBuilder("context-report").append(model.getContext().getId()).append(".html")
                        .toString()).toFile();
        // deleteOnExit removes the file only when the virtual machine terminates normally.
        markFileForDeletion(htmlFile);
        pdfFile = Activator.getDefault().getStateLocation()
                .append(new StringBuilder("context-report").append(model.getContext().getId()).append(".pdf")
                        .toString()).toFile();
        markFileForDeletion(pdfFile);
        pptFile = Activator.getDefault().getStateLocation()
                .append(new StringBuilder("context-report").append(model.getContext().getId()).append(".ppt")
                        .toString()).toFile();
        markFileForDeletion(pptFile);
        xlsFile = Activator.getDefault().getStateLocation()
                .append(new StringBuilder("context-report").append(model.getContext().getId()).append(".xls")
                        .toString()).toFile();
        markFileForDeletion(xlsFile);
        docFile = Activator.getDefault().getStateLocation()
                .append(new StringBuilder("context-report").append(model.getContext().getId()).append(".doc")
                        .toString()).toFile();
        markFileForDeletion(docFile);

        // Logs the install location of the report bundle.
        logger.info(Activator.getDefault().getBundle().getLocation());
    }

    /**
     * When the application is closed, a File object will delete the referenced
     * file.
     * 
     * @param file
     *            : the File object to delete
     */
    private void markFileForDeletion(File file) {
        if (file != null)
            file.deleteOnExit();
    }

    /**
     * Launches the report wizard
     */
    public void generateReport() {
        // open the wizard
        view.launchWizard();

        // ask for Garbage Collection
        System.gc();
    }

    /**
     * Opens the file
     * 
     * @param model
     *            : containing file data
     */
    public void showReport(ReportWizardModel model) {
        try {
            // A missing encoding is treated as HTML, the same default that getEncoding in the
            // generation options applies.
            switch (model.getEncoding() != null ? model.getEncoding() : Encoding.HTML) {
                case HTML:

                    // open or not depending on user input
                    if (model.getFileLocation() == null) {
                        // The default file is opened only when the user chose no location; a
                        // report saved elsewhere is not shown.
                        view.showURL(htmlFile.toURI().toURL());
                    }
                    break;
                case PDF:

                    // open or not depending on user input
                    if (model.getFileLocation() == null) {
                        view.showURL(pdfFile.toURI().toURL());
                    }
                    break;
                case DOC:

                    // open or not depending on user input
                    if (model.getFileLocation() == null) {
                        view.showURL(docFile.toURI().toURL());
                    }
                    break;
                case PPT:

                    // open or not depending on user input
                    if (model.getFileLocation() == null) {
                        view.showURL(pptFile.toURI().toURL());
                    }
                    break;
                case XLS:

                    // open or not depending on user input
                    if (model.getFileLocation() == null) {
                        view.showURL(xlsFile.toURI().toURL());
                    }
                    break;
                default:
                    // do nothing
                    break;
            }
        } catch (MalformedURLException e) {
            // toURL failures are logged and nothing is opened.
            logger.error("Exception", e);
        }
    }

    /**
     * Accessor. Returns the model.
     * 
     * @return the report model
     */
    public ReportModel getModel() {
        return model;
    }

    /**
     * Generate report depending on wizard's result
     * 
     * @param model
     *            : report to generate
     * @return a runnable with a progress monitor
     */
    public IRunnableWithProgress getGenerationProgress(final ReportWizardModel model) {
        // The returned runnable reports two units of work: one for writing the XML source and one
        // for rendering.
        return new IRunnableWithProgress() {

            public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
                monitor.beginTask(Messages.Report_Generating, 2);

                // build XML source file : context-report.xml
                monitor.subTask(Messages.Report_Retrieving);
                // Inside this runnable, model means the wizard parameter, so the controller's
                // ReportModel is reached through ReportControler.this. That model turns the wizard
                // choices into the XML bytes.
                byte[] xml = ReportControler.this.model.buildXML(model);
                try {
                    // The XML source path does not include the context id, so each generation
                    // overwrites the same file.
                    new com.teldenex.commons.io.File(ReportControler.this.sourceFile).setContent(xml);
                } catch (IOException e) {
                    logger.error("Exception", e);
                    // The IOException is wrapped so that whoever runs the runnable sees the
                    // failure.
                    throw new InvocationTargetException(e);
                }
                monitor.worked(1);

                // launch the generation through a ReportGenerator object
                monitor.subTask(Messages.Report_Generating);
                ReportGenerator generator = new ReportGenerator();
                try {
                    // The options object reads the wizard model at each call instead of copying
                    // its values up front.
                    generator.generateContextReport(new ReportOptions() {

                        public Format getFormat() {
                            return model.getFormat();
                        }

                        public Orientation getOrientation() {
                            return model.getOrientation();
                        }

                        public File getOutputFile() {

                            // default file unless the user chose a location
                            switch (getEncoding()) {
                                case HTML:
                                    if (model.getFileLocation() == null) {
                                        return htmlFile;
                                    }
                                    else {
                                        // The user's path is used exactly as given; no extension
                                        // is added.
                                        return new File(model.getFileLocation());
                                    }
                                case PDF:
                                    if (model.getFileLocation() == null) {
                                        return pdfFile;
                                    }
                                    else {
                                        return new File(model.getFileLocation());
                                    }
                                case DOC:
                                    if (model.getFileLocation() == null) {
                                        return docFile;
                                    }
                                    else {
                                        return new File(model.getFileLocation());
                                    }
                                case PPT:
                                    if (model.getFileLocation() == null) {
                                        return pptFile;
                                    }
                                    else {
                                        return new File(model.getFileLocation());
                                    }
                                case XLS:
                                    if (model.getFileLocation() == null) {
                                        return xlsFile;
                                    }
                                    else {
                                        return new File(model.getFileLocation());
                                    }
                                default:
                                    // do nothing
                                    break;
                            }
                            // Reached only for encodings not listed above; those fall back to the
                            // default HTML file.
                            return htmlFile;
                        }

                        public Encoding getEncoding() {
                            if (model.getEncoding() == null)
                                return Encoding.HTML;
                            return model.getEncoding();
                        }

                        public File getXMLSourceFile() {
                            return sourceFile;
                        }

                        // Maps the section keys that the report design asks for to
                        // ReportSectionEnum values. For example, cash_flow gives the CASH_FLOW
                        // flag. Any unknown key hides the section.
                        public boolean getShowSection(String section) {
                            if ("scenario".equals(section)) {
                                return model.getShowSection(ReportSectionEnum.SCENARIO);
                            }
                            if ("cash_flow".equals(section)) {
                                return model.getShowSection(ReportSectionEnum.CASH_FLOW);
                            }
                            if ("goals".equals(section)) {
                                return model.getShowSection(ReportSectionEnum.GOALS);
                            }
                            if ("kpis".equals(section)) {
                                return model.getShowSection(ReportSectionEnum.KPIS);
                            }
                            if ("planning".equals(section)) {
                                return model.getShowSection(ReportSectionEnum.PLANNING);
                            }
                            if ("resource_usage".equals(section)) {
                                return model.getShowSection(ReportSectionEnum.RESOURCE_USAGE);
                            }
                            if ("resource_planning".equals(section)) {
                                return model.getShowSection(ReportSectionEnum.RESOURCE_PLANNING);
                            }
                            if ("scheduling".equals(section)) {
                                return model.getShowSection(ReportSectionEnum.SCHEDULING);
                            }
                            return false;
                        }

                        public String getReportLocation() {
                            // Each report type selects its own design; a type without its own case
                            // falls back to the context results design.
                            switch (model.getReportType()) {
                                case SCENARIO:
                                    return "reports/scenario_report.rptdesign";
                                case CASH_FLOW:
                                    return "reports/cash_flow_report.rptdesign";
                                case KPIS:
                                    return "reports/kpis_report.rptdesign";
                                case PLANNING:
                                    return "reports/planning_report.rptdesign";
                                case RESOURCE_USAGE:
                                    return "reports/resource_usage_report.rptdesign";
                                case RESOURCE_PLANNING:
                                    return "reports/resource_planning_report.rptdesign";
                                case SCHEDULING:
                                    return "reports/scheduling_report.rptdesign";
                                case GOALS:
                                    return "reports/goals.rptdesign";
                                default:
                                    return "reports/context_results.rptdesign";
                            }
                        }
                    });
                } catch (ReportException e) {
                    // Report engine failures are wrapped so that the progress runner reports them.
                    throw new InvocationTargetException(e);
                }
                // Marks the second and final unit of work once rendering has returned.
                monitor.worked(1);
                monitor.done();
            }
        };
    }

    /**
     * Checks for availability
     * 
     * @return true : if the model contains a planner
     */
    public boolean isGenerationAvailable() {
        // Generation is offered only when the model has a planner to report on.
        return model.hasPlanner();
    }
}
