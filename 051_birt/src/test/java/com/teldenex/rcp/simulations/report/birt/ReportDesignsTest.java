package com.teldenex.rcp.simulations.report.birt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.birt.core.framework.Platform;
import org.eclipse.birt.report.engine.api.EngineConfig;
import org.eclipse.birt.report.engine.api.HTMLRenderOption;
import org.eclipse.birt.report.engine.api.IReportEngine;
import org.eclipse.birt.report.engine.api.IReportEngineFactory;
import org.eclipse.birt.report.engine.api.IRunAndRenderTask;
import org.eclipse.birt.report.engine.api.PDFRenderOption;
import org.eclipse.birt.report.engine.api.RenderOption;
import org.eclipse.birt.report.model.api.DesignConfig;
import org.eclipse.birt.report.model.api.DesignEngine;
import org.eclipse.birt.report.model.api.MasterPageHandle;
import org.eclipse.birt.report.model.api.ReportDesignHandle;
import org.eclipse.birt.report.model.api.elements.DesignChoiceConstants;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the report designs of this bundle through the BIRT report engine outside OSGi (BIRT's fat jar on the class
 * path) the way ContextReport does: the design opened and serialized again through the model API, the section
 * parameters set, a small context-report.xml handed to the XML data source through the application context.
 */
public class ReportDesignsTest {

	private static final String[] PARAMETERS = { "RP_ShowScenarioSection", "RP_ShowCashFlowSection",
			"RP_ShowGoalsSection", "RP_ShowKPIsSection", "RP_ShowPlanningSection", "RP_ShowResourceUsageSection",
			"RP_ShowResourcePlanningSection", "RP_ShowSchedulingSection", "RP_IsFinancial" };

	private static IReportEngine engine;

	@BeforeClass
	public static void startEngine() throws Exception {
		EngineConfig config = new EngineConfig();
		Platform.startup(config);
		engine = ((IReportEngineFactory) Platform.createFactoryObject(IReportEngineFactory.EXTENSION_REPORT_ENGINE_FACTORY))
				.createReportEngine(config);
	}

	@AfterClass
	public static void stopEngine() {
		engine.destroy();
		Platform.shutdown();
	}

	/** Each design lists the rows of its section (the combined one those of every section). */
	@Test
	public void eachDesignListsTheRowsOfItsSection() throws Exception {
		Map<String, String> rows = new LinkedHashMap<String, String>();
		rows.put("scenario_report", "Apollo");
		rows.put("cash_flow_report", "-2,500");
		rows.put("goals", "15/03/2024");
		rows.put("kpis_report", "Used (30)");
		rows.put("planning_report", "Planned");
		rows.put("resource_usage_report", "30.5");
		rows.put("resource_planning_report", "Monday");
		rows.put("scheduling_report", "Developer (Java)");
		for (Map.Entry<String, String> design : rows.entrySet()) {
			assertTrue(design.getKey(), render(design.getKey(), "html").contains(design.getValue()));
		}
		String all = render("context_results", "html");
		for (String row : rows.values()) {
			assertTrue(row, all.contains(row));
		}
	}

	/** A section whose parameter is false stays out, and so do cash flow and incomes when the product is not financial. */
	@Test
	public void parametersHideSections() throws Exception {
		String html = render("context_results", "html", "RP_ShowGoalsSection", "RP_IsFinancial");
		assertTrue(html.contains("Used (30)"));
		assertFalse(html.contains("15/03/2024"));
		assertFalse(html.contains("-2,500"));
		assertFalse(html.contains("12,000"));
	}

	@Test
	public void writesPdf() throws Exception {
		assertEquals("%PDF", render("scenario_report", "pdf").substring(0, 4));
	}

	/**
	 * @return the output of the design in the format, every parameter true but those named
	 */
	private static String render(String design, String format, String... off) throws Exception {
		ReportDesignHandle handle = new DesignEngine(new DesignConfig()).newSessionHandle(null).openDesign((String) null,
				ReportDesignsTest.class.getResourceAsStream("/reports/" + design + ".rptdesign"));
		((MasterPageHandle) handle.getMasterPages().get(0)).setOrientation(DesignChoiceConstants.PAGE_ORIENTATION_LANDSCAPE);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		handle.serialize(bos);
		IRunAndRenderTask task = engine.createRunAndRenderTask(engine.openReportDesign(new ByteArrayInputStream(bos.toByteArray())));
		List<String> hidden = Arrays.asList(off);
		for (String parameter : PARAMETERS) {
			task.setParameterValue(parameter, !hidden.contains(parameter));
		}
		task.setLocale(Locale.ENGLISH);
		Map<Object, Object> context = new HashMap<Object, Object>();
		context.put("org.eclipse.birt.report.data.oda.xml.inputStream", ReportDesignsTest.class.getResourceAsStream("/context-report.xml"));
		context.put("org.eclipse.birt.report.data.oda.xml.closeInputStream", Boolean.TRUE);
		task.setAppContext(context);
		RenderOption option = "pdf".equals(format) ? new PDFRenderOption() : new HTMLRenderOption();
		option.setOutputFormat(format);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		option.setOutputStream(out);
		task.setRenderOption(option);
		task.run();
		assertTrue(task.getErrors().toString(), task.getErrors().isEmpty());
		task.close();
		return out.toString("ISO-8859-1");
	}
}
