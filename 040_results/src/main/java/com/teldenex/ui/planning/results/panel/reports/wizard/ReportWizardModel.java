/*
 * Holds every choice the report wizard collects: the planner and its KPI manager, resource list,
 * interval, encoding, orientation, paper format, file location, category filter, resource-usage
 * granularity, and one visibility flag per report section. The report type drives the section
 * flags. setReportType clears them all and enables only the matching section, or enables all of
 * them for COMBINED. setShowSection and getShowSection let pages change and read single flags
 * afterwards. canFinish derives readiness from the type and, for resource planning, from the
 * resource list.
 */
package com.teldenex.ui.planning.results.panel.reports.wizard;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.report.birt.Encoding;
import com.teldenex.rcp.simulations.report.birt.Format;
import com.teldenex.rcp.simulations.report.birt.Orientation;
import com.teldenex.services.manager.planner.KPIsManager;
import com.teldenex.ui.planning.results.panel.reports.model.ReportSectionEnum;
import com.teldenex.ui.planning.results.panel.reports.model.ReportTypeEnum;

import java.util.List;

import org.joda.time.Interval;

public class ReportWizardModel
{
	private ResourcePlanner planner;
	private List<ResourceSet> resourceList;
	private Interval interval;
	/**
	 * Defaults when no page overrides them: HTML output, automatic orientation, A4 paper and an
	 * empty file location.
	 */
	private Encoding encoding = Encoding.HTML;
	private Orientation orientation = Orientation.AUTO;
	private Format format = Format.A4;
	private String fileLocation = "";
	/**
	 * Only scenario starts enabled, matching the default SCENARIO report type.
	 */
	private boolean showScenario = true,
					showCashFlow = false,
					showGoals = false,
					showKPIs = false,
					showPlanning = false,
					showResourceUsage = false,
					showScheduling = false,
					showResourcePlanning = false;
	private ReportTypeEnum reportType = ReportTypeEnum.SCENARIO;
	private Category filterCategory;
	private TimeUnit resourceUsageGranularity = TimeUnit.WEEK;
	private KPIsManager manager;
	
	public ReportWizardModel()
	{
		
	}
	
	public void setResourceList(List<ResourceSet> list)
	{
		this.resourceList = list;
	}
	
	public void setInterval(Interval interval)
	{
		this.interval = interval;
	}
	
	public void setEncoding(Encoding encoding)
	{
		this.encoding = encoding;
	}
	
	public void setOrientation(Orientation orientation)
	{
		this.orientation = orientation;
	}
	
	public void setFormat(Format format)
	{
		this.format = format;
	}
	
	
	public void setFileLocation(String location)
	{
		this.fileLocation = location;
	}
	
	/**
	 * The type must be non-null, since switching on a null enum throws NullPointerException; each
	 * call replaces the flags, e.g. KPIS after setShowSection(GOALS, true) leaves only showKPIs
	 * true.
	 */
	public void setReportType(ReportTypeEnum type)
	{
		this.reportType = type;
		switch(type)
		{
		case SCENARIO:
			setAllShowSections(false);
			showScenario = true;
			break;
		case CASH_FLOW:
			setAllShowSections(false);
			showCashFlow = true;
			break;
		case KPIS:
			setAllShowSections(false);
			showKPIs = true;
			break;
		case PLANNING:
			setAllShowSections(false);
			showPlanning = true;
			break;
		case RESOURCE_USAGE:
			setAllShowSections(false);
			showResourceUsage = true;
			break;
		case RESOURCE_PLANNING:
			setAllShowSections(false);
			showResourcePlanning = true;
			break;
		case SCHEDULING:
			setAllShowSections(false);
			showScheduling = true;
			break;
		case GOALS:
			setAllShowSections(false);
			showGoals = true;
			break;
		// COMBINED turns on all eight section flags instead of one.
		case COMBINED:
			setAllShowSections(true);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Changes one flag without touching the report type, so a page can widen a single-type report
	 * after setReportType; section must be non-null.
	 */
	public void setShowSection(ReportSectionEnum section, boolean value)
	{
		switch(section)
		{
		case SCENARIO:
			showScenario = value;
			break;
		case CASH_FLOW:
			showCashFlow = value;
			break;
		case KPIS:
			showKPIs = value;
			break;
		case PLANNING:
			showPlanning = value;
			break;
		case RESOURCE_USAGE:
			showResourceUsage = value;
			break;
		case RESOURCE_PLANNING:
			showResourcePlanning = value;
			break;
		case SCHEDULING:
			showScheduling = value;
			break;
		case GOALS:
			showGoals = value;
			break;
		}
	}
	
	public void setCategory(Category cat)
	{
		this.filterCategory = cat;
	}
	
	/**
	 * A null granularity is ignored and the previous value is kept, WEEK by default.
	 */
	public void setResourceUsageGranularity(TimeUnit granularity)
	{
		if(granularity != null)
			this.resourceUsageGranularity = granularity;
	}
	
	public List<ResourceSet> getResourceList()
	{
		return this.resourceList;
	}
	
	public Interval getInterval()
	{
		return interval;
	}
	
	public Encoding getEncoding()
	{
		return this.encoding;
	}
	
	public Orientation getOrientation()
	{
		return this.orientation;
	}
	
	public Format getFormat()
	{
		return this.format;
	}
	
	public String getFileLocation()
	{
		return this.fileLocation;
	}
	
	public ReportTypeEnum getReportType()
	{
		return this.reportType;
	}
	
	public boolean getShowSection(ReportSectionEnum section)
	{
		switch(section)
		{
		case SCENARIO:
			return showScenario;
		case CASH_FLOW:
			return showCashFlow;
		case KPIS:
			return showKPIs;
		case PLANNING:
			return showPlanning;
		case RESOURCE_USAGE:
			return showResourceUsage;
		case RESOURCE_PLANNING:
			return showResourcePlanning;
		case SCHEDULING:
			return showScheduling;
		case GOALS:
			return showGoals;
		// Any section not matched above reads as hidden.
		default:
			break;
		}
		return false;
	}
	
	public Category getCategory()
	{
		return filterCategory;
	}
	
	public TimeUnit getResourceUsageGranularity()
	{
		return this.resourceUsageGranularity;
	}
	
	private void setAllShowSections(boolean value)
	{
		showScenario = value;
		showCashFlow = value;
		showKPIs = value;
		showPlanning = value;
		showResourceUsage = value;
		showScheduling = value;
		showResourcePlanning = value;
		showGoals = value;
	}
	
	/**
	 * Recreates the KPI manager from each planner passed in, so getKPIsManager returns null until
	 * a planner is set; a null planner throws here.
	 */
	public void setPlanner(ResourcePlanner planner)
	{
		this.planner = planner;
		this.manager = planner.createKPIsManager();
	}
	
	public ResourcePlanner getPlanner()
	{
		return this.planner;
	}
	
	/**
	 * Example: a RESOURCE_PLANNING report with an unset or empty resource list cannot finish until
	 * at least one resource set is added; COMBINED and a null type never finish.
	 */
	public boolean canFinish()
	{
		if(this.reportType != null)
		{
			switch(this.reportType)
			{
			case SCENARIO:
			case CASH_FLOW:
			case KPIS:
			case PLANNING:
			case RESOURCE_USAGE:
			case SCHEDULING:
			case GOALS:
				return true;
			case RESOURCE_PLANNING:
				if((resourceList != null) && (resourceList.size() > 0))
					return true;
				else
					return false;
			case COMBINED:
			default:
				return false;
			}
		}
		else
		{
			return false;
		}
	}
	
	public KPIsManager getKPIsManager()
	{
		return manager;
	}
}
