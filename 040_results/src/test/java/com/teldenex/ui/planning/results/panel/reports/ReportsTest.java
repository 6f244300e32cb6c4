package com.teldenex.ui.planning.results.panel.reports;

import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.report.birt.Activator;
import com.teldenex.rcp.simulations.report.birt.Encoding;
import com.teldenex.rcp.simulations.report.birt.Format;
import com.teldenex.rcp.simulations.report.birt.Orientation;
import com.teldenex.rcp.simulations.report.birt.ReportGenerator;
import com.teldenex.rcp.simulations.report.birt.ReportOptions;
import com.teldenex.ui.commons.rcp.product.Product;
import com.teldenex.ui.commons.rcp.product.TeldeNex;
import com.teldenex.ui.planning.results.PlannedRun;
import com.teldenex.ui.planning.results.panel.reports.model.ReportModelImpl;
import com.teldenex.ui.planning.results.panel.reports.model.ReportTypeEnum;
import com.teldenex.ui.planning.results.panel.reports.wizard.ReportWizardModel;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Collections;

import org.joda.time.Duration;
import org.junit.Test;

/**
 * The reports wizard's job: the run written as the report XML, then rendered by the BIRT report
 * engine from the combined design. Outside OSGi the report bundle's activator reads the designs from
 * the class path, and the product is a financial one.
 */
public class ReportsTest {

	@Test
	public void generatorWritesPdfAndHtmlHoldingTheRun() throws Exception {
		PlannedRun run = new PlannedRun();
		PlannedRun.setStatic(Activator.class, "plugin", new Activator() {
			public InputStream getResource(String path) {
				return Activator.class.getResourceAsStream("/" + path);
			}
		});
		PlannedRun.setStatic(TeldeNex.class, "product", Proxy.newProxyInstance(Product.class.getClassLoader(),
				new Class<?>[] { Product.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
					}
				}));
		final ReportWizardModel wizard = new ReportWizardModel();
		wizard.setPlanner(run.planner);
		wizard.setReportType(ReportTypeEnum.COMBINED);
		final File xml = File.createTempFile("context-report", ".xml");
		Files.write(xml.toPath(), ReportModelImpl.create(run.planner).buildXML(wizard));

		String html = new String(Files.readAllBytes(generate(xml, Encoding.HTML).toPath()), "UTF-8");
		PdfReader pdf = new PdfReader(generate(xml, Encoding.PDF).getPath());
		String text = "";
		for (int page = 1; page <= pdf.getNumberOfPages(); page++) {
			text += new PdfTextExtractor(pdf).getTextFromPage(page);
		}
		// Two tasks complete; the cash flow ends at the income of Build less four days of Ann
		for (String figure : new String[] { "Complete tasks (2)", "600" }) {
			assertTrue(figure, html.contains(figure));
			assertTrue(figure, text.contains(figure));
		}
	}

	/**
	 * Bob, a second developer with Java, works Test while Ann works Build: the scheduling report
	 * names under each requirement the one who works it, not both who could.
	 */
	@Test
	public void schedulingReportNamesTheResourcesThatWorkEachRequirement() throws Exception {
		PlannedRun run = new PlannedRun();
		ResourceSet bob = run.mm.getResourceFactory().createResourceSet(run.sim.getResources());
		bob.setName("Bob");
		bob.addRole(run.developer);
		bob.addSkill(run.ann.getSkills().get(0));
		run.sim.setSchedulingOptions(run.sim.getDefaultSchedulingOptions(true));
		ResourcePlanner planner = run.sim.createResourceSchedulingJob(run.sim.getProgressSession(run.sim.getBaseDate())).execute();
		ReportWizardModel wizard = new ReportWizardModel();
		wizard.setPlanner(planner);
		wizard.setReportType(ReportTypeEnum.SCHEDULING);

		String xml = new String(ReportModelImpl.create(planner).buildXML(wizard), "UTF-8");
		assertTrue(xml, xml.contains("name=\"Ann\""));
		assertTrue(xml, xml.contains("name=\"Bob\""));
	}

	/**
	 * A requirement may name skills only, as the XML import makes it from a roleRequirement without
	 * a role: the scheduling and resource planning reports name it by its skills, with Ann's work.
	 */
	@Test
	public void reportsNameARequirementWithoutRoleByItsSkills() throws Exception {
		PlannedRun run = new PlannedRun();
		SingleTask review = run.mm.getTaskFactory().createSingleTask(run.project);
		review.setName("Review");
		review.setStandardDuration(Duration.standardDays(1));
		Requirement requirement = run.mm.getRequirementFactory().createSkillRequirement();
		requirement.addSkill(run.ann.getSkills().get(0));
		review.addRequirement(requirement);
		ResourcePlanner planner = run.sim.createResourceSchedulingJob(run.sim.getProgressSession(run.sim.getBaseDate())).execute();
		ReportWizardModel wizard = new ReportWizardModel();
		wizard.setPlanner(planner);
		wizard.setReportType(ReportTypeEnum.SCHEDULING);
		String xml = new String(ReportModelImpl.create(planner).buildXML(wizard), "UTF-8");
		assertTrue(xml, xml.contains("role-skills=\"Java\""));

		wizard.setReportType(ReportTypeEnum.RESOURCE_PLANNING);
		wizard.setResourceList(Collections.singletonList(run.ann));
		wizard.setInterval(planner.getResultsInterval());
		xml = new String(ReportModelImpl.create(planner).buildXML(wizard), "UTF-8");
		assertTrue(xml, xml.contains("requirement=\"Java\" task=\"Review\""));
	}

	/** Days as the time unit: Ann's full working days show in the resource planning report as 100 %. */
	@Test
	public void resourcePlanningShowsIntensityInPercent() throws Exception {
		PlannedRun run = new PlannedRun();
		ReportWizardModel wizard = new ReportWizardModel();
		wizard.setPlanner(run.planner);
		wizard.setReportType(ReportTypeEnum.RESOURCE_PLANNING);
		wizard.setResourceList(Collections.singletonList(run.ann));
		wizard.setInterval(run.planner.getResultsInterval());
		String xml = new String(ReportModelImpl.create(run.planner).buildXML(wizard), "UTF-8");
		assertTrue(xml, xml.contains("task=\"Build\"") && xml.contains("intensity=\"100.0\""));
	}

	private static File generate(final File xml, final Encoding encoding) throws Exception {
		final File out = File.createTempFile("context-report", "." + encoding.name().toLowerCase());
		new ReportGenerator().generateContextReport(new ReportOptions() {
			public boolean getShowSection(String id) {
				return true;
			}

			public Encoding getEncoding() {
				return encoding;
			}

			public Orientation getOrientation() {
				return Orientation.PORTRAIT;
			}

			public Format getFormat() {
				return Format.A4;
			}

			public File getOutputFile() {
				return out;
			}

			public File getXMLSourceFile() {
				return xml;
			}

			public String getReportLocation() {
				return "reports/context_results.rptdesign";
			}
		});
		return out;
	}
}
