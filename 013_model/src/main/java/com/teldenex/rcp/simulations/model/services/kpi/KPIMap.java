/*
 * Holds KPI results as strings keyed by each KPI's key, and can fill itself by calculating a fixed
 * set of KPI families for one planner. The planner constructor runs the enum KPI families first,
 * then one usage KPI per non-inner allocated role and per allocated skill. It then adds lost-days
 * KPIs for every non-efficiency resource coefficient and every calendar found by walking the
 * context's folder trees. Each KPI is calculated with calculateKPIValue and stored as the string
 * form of its double, which readers such as GoalsKPI parse back. The map is copied on construction
 * and in getRawMap, so callers never share the internal map.
 */
package com.teldenex.rcp.simulations.model.services.kpi;

import com.teldenex.rcp.simulations.model.services.calendar.AbstractCalendar;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarFolder;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.CoefficientFolder;
import com.teldenex.rcp.simulations.model.services.coefficient.EfficiencyCoefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.ResourceCoefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.SimpleCoefficient;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.services.manager.planner.KPIsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/***************************************************************************************************
 * Theme: Story Analysis.<br>
 * Keyword: kpi<br>
 *
 */
public class KPIMap
{
	public static final Logger logger = Logger.getLogger(KPIMap.class);

	private final Map<String, String> kpis;

	public KPIMap(final Map<String, String> kpis)
	{
		this.kpis = new HashMap<String, String>(kpis);
	}

	public KPIMap()
	{
		this.kpis = new HashMap<String, String>();
	}

	public String getValue(IKPIType kpi)
	{
		// Looks up by getKey() first and then falls back to a "typeName - name" key, so maps keyed
		// that way still resolve; returns null when neither key is present.
		if (this.kpis.containsKey(kpi.getKey()))
		{
			return this.kpis.get(kpi.getKey());
		}

		return this.kpis.get(kpi.getTypeName() + " - " + kpi.getName());
	}

	public void setValues(ResourcePlanner planner, final IDoubleKPI[] kpis)
	{
		for (IDoubleKPI kpi : kpis)
		{
			final Double value = kpi.calculateKPIValue(planner);
			// Stores the string form of the boxed Double, e.g. 12.0 becomes "12.0". An existing
			// key is overwritten, so on duplicate keys the last KPI wins.
			String stringValue = value + "";
			this.kpis.put(kpi.getKey(), stringValue);
		}
	}

	public Map<String, String> getRawMap()
	{
		return new HashMap<String, String>(this.kpis);
	}

	public KPIMap(ResourcePlanner planner, KPIsManager kpiManager)
	{
		this();
		logger.debug("Calculate KPIs job");

		// A null planner leaves the map empty.
		if (planner == null)
			return;
		Context context = planner.getContext();
		// Project
		setValues(planner, ProjectCountKPI.values());

		// Task
		setValues(planner, TaskCountKPI.values());

		// Statistical
		setValues(planner, TaskVolumeKPI.values());

		// Planning dates, resource usage and velocity
		setValues(planner, PlanningDatesKPI.values());
		setValues(planner, ResourceUsageKPI.values());
		setValues(planner, VelocityKPI.values());

		LinkedList<RoleUsageKPI> roleList = new LinkedList<RoleUsageKPI>();
		for (Role role : planner.getAllocatedRoles())
		{
			// Inner roles get no usage KPI.
			if (!role.isInner())
			{
				roleList.add(new RoleUsageKPI(planner, role));
			}
		}
		setValues(planner, roleList.toArray(new IDoubleKPI[0]));

		LinkedList<SkillUsageKPI> skillList = new LinkedList<SkillUsageKPI>();
		for (Skill skill : planner.getAllocatedSkills())
		{
			skillList.add(new SkillUsageKPI(planner, skill));
		}
		setValues(planner, skillList.toArray(new IDoubleKPI[0]));

		// Lost days
		LinkedList<IDoubleKPI> ltList = new LinkedList<IDoubleKPI>();

		// Lost-days KPIs need the context's coefficient and calendar trees; without a context the
		// list stays empty and setValues stores nothing more.
		if (context != null)
		{
			// Resource Coefficients
			CoefficientFolder resourceCoefficientFolder = context.getResourceCoefficients();
			List<ResourceCoefficient> rcCol = new ArrayList<ResourceCoefficient>();
			fillResourceCoefficientList(resourceCoefficientFolder, rcCol);
			for (ResourceCoefficient rc : rcCol)
			{
				ltList.add(new LostDaysKPI(planner, rc, kpiManager));
			}

			// Calendars
			AbstractCalendar calendars = context.getCalendars();
			List<Calendar> calendarCollection = new ArrayList<Calendar>();
			fillCalendarList(calendars, calendarCollection);
			for (Calendar calendar : calendarCollection)
			{
				ltList.add(new LostDaysKPI(planner, calendar, kpiManager));
			}
		}
		setValues(planner, ltList.toArray(new IDoubleKPI[0]));
	}

	private void fillResourceCoefficientList(Coefficient coefficientNode, List<ResourceCoefficient> rc)
	{
		// Walks folders recursively and collects only leaves that are a ResourceCoefficient and
		// not an EfficiencyCoefficient; a null node matches no branch and is skipped.
		if (coefficientNode instanceof CoefficientFolder)
		{
			CoefficientFolder folder = (CoefficientFolder) coefficientNode;
			for (Coefficient coefficient : folder.getChildren())
			{
				fillResourceCoefficientList(coefficient, rc);
			}
		}
		else if (coefficientNode instanceof SimpleCoefficient)
		{
			SimpleCoefficient tmp = (SimpleCoefficient) coefficientNode;
			if (tmp instanceof ResourceCoefficient)
			{
				ResourceCoefficient rCoefficient = (ResourceCoefficient) tmp;
				if (rCoefficient instanceof EfficiencyCoefficient == false)
				{
					rc.add(rCoefficient);
				}
			}
		}
	}

	private void fillCalendarList(AbstractCalendar abstractCalendar, List<Calendar> calendars)
	{
		// Flattens the calendar tree depth-first and collects every Calendar leaf in the order
		// visited; other node types and null are ignored.
		if (abstractCalendar instanceof CalendarFolder)
		{
			for (AbstractCalendar ac : ((CalendarFolder) abstractCalendar).getChildren())
			{
				fillCalendarList(ac, calendars);
			}
		}
		else if (abstractCalendar instanceof Calendar)
		{
			calendars.add((Calendar) abstractCalendar);
		}
	}
}
