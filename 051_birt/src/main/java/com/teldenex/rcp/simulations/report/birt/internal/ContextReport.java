/*
 * Generates one BIRT report from the given options. It loads the design resource named by the
 * options, sets page size and orientation on its first master page, and serializes the edited
 * design to memory. It then reopens those bytes through the engine and runs a run-and-render task.
 * The task gets section flags, an XML data stream read from the options' source file, and a render
 * option picked by encoding. Design, engine, IO and missing-file failures are logged and rethrown
 * as ReportException.
 */
package com.teldenex.rcp.simulations.report.birt.internal;

import com.teldenex.rcp.simulations.report.birt.Activator;
import com.teldenex.rcp.simulations.report.birt.BirtMessages;
import com.teldenex.rcp.simulations.report.birt.ReportException;
import com.teldenex.rcp.simulations.report.birt.ReportOptions;
import com.teldenex.ui.commons.rcp.product.TeldeNex;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.eclipse.birt.report.engine.api.EngineConstants;
import org.eclipse.birt.report.engine.api.EngineException;
import org.eclipse.birt.report.engine.api.HTMLRenderOption;
import org.eclipse.birt.report.engine.api.IReportEngine;
import org.eclipse.birt.report.engine.api.IReportRunnable;
import org.eclipse.birt.report.engine.api.IRunAndRenderTask;
import org.eclipse.birt.report.engine.api.PDFRenderOption;
import org.eclipse.birt.report.engine.api.RenderOption;
import org.eclipse.birt.report.model.api.DesignConfig;
import org.eclipse.birt.report.model.api.DesignEngine;
import org.eclipse.birt.report.model.api.DesignFileException;
import org.eclipse.birt.report.model.api.MasterPageHandle;
import org.eclipse.birt.report.model.api.ReportDesignHandle;
import org.eclipse.birt.report.model.api.SessionHandle;
import org.eclipse.birt.report.model.api.activity.SemanticException;
import org.eclipse.birt.report.model.api.elements.DesignChoiceConstants;

public class ContextReport extends AbstractReport {
	public static final Logger logger = Logger.getLogger(ContextReport.class);
    
	@Override
	public void generate(ReportOptions options) throws ReportException {
		long start = System.currentTimeMillis();

		// The engine is held by the plug-in activator; a null engine means it could not be loaded,
		// so generation stops before any design work.
		IReportEngine engine = Activator.getDefault().getBirtEngine();
		if (engine == null) {
			throw new ReportException(BirtMessages.EXCEPTION_LOADENGINE);
		}

		IReportRunnable report = null;
		try {
            DesignConfig dconfig = new DesignConfig();
            
            // Create a new design engine
            DesignEngine dEngine = new DesignEngine(dconfig);
                    
            // Create a new session handle
            SessionHandle session = dEngine.newSessionHandle(null);
            
            // Open a design file
            ReportDesignHandle design = null;
            InputStream inputStream = Activator.getDefault().getResource(options.getReportLocation());
            
            // The resource stream is closed in the finally block whether or not the design opens.
            try {
                design = session.openDesign((String) null, inputStream);
            } finally {
                inputStream.close();
            }
            
        	// Only the first master page is edited, so the design must define at least one master
        	// page.
        	MasterPageHandle masterPage = (MasterPageHandle) design.getMasterPages().get(0);
            try {
                switch (options.getFormat())
                {
                    case A3 :
                    	// A3 is set as a custom size of 297mm by 420mm, with the height given the
                    	// long side as in portrait.
                    	masterPage.setPageType(DesignChoiceConstants.PAGE_SIZE_CUSTOM);
                    	masterPage.getHeight().setValue("420mm");
                    	masterPage.getWidth().setValue("297mm");
                    	
                        break;
                    case A4 :
                    	masterPage.setPageType(DesignChoiceConstants.PAGE_SIZE_A4);
                        break;
                    case LETTER :
                    	masterPage.setPageType(DesignChoiceConstants.PAGE_SIZE_US_LETTER);
                        break;
                    // Any other format leaves the page size stored in the design unchanged.
                    default:
                        break;
                }
            	
                switch (options.getOrientation())
                {
                    case LANDSCAPE :
                    	masterPage.setOrientation(DesignChoiceConstants.PAGE_ORIENTATION_LANDSCAPE);
                        break;
                    case PORTRAIT :
                    	masterPage.setOrientation(DesignChoiceConstants.PAGE_ORIENTATION_PORTRAIT);
                        break;
                    // Any orientation other than landscape or portrait falls back to automatic
                    // orientation.
                    default:
                    	masterPage.setOrientation(DesignChoiceConstants.PAGE_ORIENTATION_AUTO);
                        break;
                }
			} catch (SemanticException se) {
				logger.info("Semantic exception ", se);
			}
			logger.info("Format : " + masterPage.getProperty("type"));

            // The edited design is serialized to a byte array so that the engine opens the
            // modified page settings rather than the original resource.
            ByteArrayOutputStream bos = new ByteArrayOutputStream ();            
            design.serialize(bos);
            byte[] data = bos.toByteArray();
            design.close();
            
            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            
            // Open the report design
			report = engine.openReportDesign(bis);
			
            bos.close();
            bis.close();

		} catch (DesignFileException e) {
			logger.error("DesignFileException", e); 
            throw new ReportException(e);
		} catch (EngineException e) {
			logger.error("Exception", e); 
			throw new ReportException(e);
		} catch (IOException e) {
			logger.error("IOException", e); 
			throw new ReportException(e);
		}

		if (report == null) {
			logger.error("Report null");
			throw new ReportException(BirtMessages.EXCEPTION_NULLREPORT);
		}
		logger.info("Report OK");
		
		IRunAndRenderTask task = engine.createRunAndRenderTask(report);
		// Each report section is switched on or off by a report parameter, whose value is read
		// from the options under a short section key such as "scenario".
		task.setParameterValue("RP_ShowScenarioSection", options.getShowSection("scenario"));
		task.setParameterValue("RP_ShowCashFlowSection", options.getShowSection("cash_flow"));
		task.setParameterValue("RP_ShowGoalsSection", options.getShowSection("goals"));
		task.setParameterValue("RP_ShowKPIsSection", options.getShowSection("kpis"));
		task.setParameterValue("RP_ShowPlanningSection", options.getShowSection("planning"));
		task.setParameterValue("RP_ShowResourceUsageSection", options.getShowSection("resource_usage"));
		task.setParameterValue("RP_ShowResourcePlanningSection", options.getShowSection("resource_planning"));
		task.setParameterValue("RP_ShowSchedulingSection", options.getShowSection("scheduling"));
        // Tells the report whether the current product is the financial variant.
        task.setParameterValue("RP_IsFinancial", TeldeNex.getCurrentProduct().isFinancial());

		// The engine is only asked for its supported formats when info logging is on, since the
		// list is used for nothing but this log line.
		if (logger.isInfoEnabled()) {
			String[] supportedFormats = engine.getSupportedFormats();
			StringBuilder sb = new StringBuilder(BirtMessages.INTERNAL_SUPPORTEDFORMATS);
			for (String format : supportedFormats) {
				sb.append(" " + format);
			}
			logger.info(sb.toString());
		}

		if (task == null) {
			logger.error("Task null");
			throw new ReportException(BirtMessages.INTERNAL_EXCEPTIONNULLTASK);
		}
		logger.info("Task OK");
		
		logger.info("Setting context");
		// The HTML render context goes into the application context under the engine's own key.
		HTMLRenderOption context = new HTMLRenderOption();
		HashMap<Object, Object> contextMap = new HashMap<Object, Object>();
		contextMap.put(EngineConstants.APPCONTEXT_HTML_RENDER_CONTEXT, context);
		try {
			// The XML data source takes its input from this stream rather than from a location in
			// the design, and the flag that follows lets the data source close the stream once it
			// is done.
			contextMap.put("org.eclipse.birt.report.data.oda.xml.inputStream", new FileInputStream(options.getXMLSourceFile()));
			contextMap.put("org.eclipse.birt.report.data.oda.xml.closeInputStream", new Boolean(true));
		} catch (FileNotFoundException e1) {
			logger.error("Exception", e1); 
			throw new ReportException(e1);
		}

		task.setAppContext(contextMap);

		logger.info("Setting options");
		RenderOption ro = new RenderOption();
		// HTML and PDF get their specific option classes, while DOC, PPT and XLS use the generic
		// option with a format name; for any other encoding the plain option created above is
		// kept, with no output format set.
		switch (options.getEncoding()) {
			case HTML :
				ro = new HTMLRenderOption();
				ro.setOutputFormat("html");
			    break;
			case PDF :
				ro = new PDFRenderOption();
				ro.setOutputFormat("pdf");
			    break;
			case DOC :
				ro = new RenderOption();
				ro.setOutputFormat("doc");
			    break;
			case PPT :
				ro = new RenderOption();
				ro.setOutputFormat("ppt");
			    break;
			case XLS :
				ro = new RenderOption();
				ro.setOutputFormat("xls");
			    break;
			default:
		}
		// The report is written to the absolute path of the output file.
		ro.setOutputFileName(options.getOutputFile().getAbsolutePath());
		task.setRenderOption(ro);
		
		logger.info("Launching task");
		try {
			task.run();
		} catch (EngineException e) {
			logger.error("Exception", e); 
			throw new ReportException(e);
		} finally {
			// The task is closed after running, both on success and on failure.
			task.close();
		}
		logger.info("Task done");
		// The elapsed time counts from the start of generate, so it includes design loading as
		// well as rendering.
		logger.info("Report generation : " + (System.currentTimeMillis() - start) + " ms");
	}

}
