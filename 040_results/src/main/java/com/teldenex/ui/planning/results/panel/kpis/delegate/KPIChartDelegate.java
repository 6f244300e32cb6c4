package com.teldenex.ui.planning.results.panel.kpis.delegate;

import com.teldenex.commons.enums.SchedulingStatus;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.model.services.calendar.AbstractCalendar;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarFolder;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.CoefficientFolder;
import com.teldenex.rcp.simulations.model.services.coefficient.EfficiencyCoefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.ResourceCoefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.SimpleCoefficient;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.filter.CurveFilter;
import com.teldenex.rcp.simulations.model.services.kpi.GoalsKPI;
import com.teldenex.rcp.simulations.model.services.kpi.IDoubleKPI;
import com.teldenex.rcp.simulations.model.services.kpi.LostDaysKPI;
import com.teldenex.rcp.simulations.model.services.kpi.ProjectCountKPI;
import com.teldenex.rcp.simulations.model.services.kpi.ResourceUsageKPI;
import com.teldenex.rcp.simulations.model.services.kpi.RoleUsageKPI;
import com.teldenex.rcp.simulations.model.services.kpi.SkillUsageKPI;
import com.teldenex.rcp.simulations.model.services.kpi.TaskCountKPI;
import com.teldenex.rcp.simulations.model.services.kpi.TaskVolumeKPI;
import com.teldenex.rcp.simulations.model.services.kpi.VelocityKPI;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.ui.chart.model.PieChartModel;
import com.teldenex.rcp.simulations.ui.chart.resources.ColorPalette;
import com.teldenex.rcp.simulations.ui.chart.serie.PieSerie;
import com.teldenex.services.manager.planner.KPIsManager;
import com.teldenex.ui.planning.results.panel.kpis.enums.CountSeriePrefs;
import com.teldenex.ui.planning.results.panel.kpis.enums.GoalsSeriePrefs;
import com.teldenex.ui.planning.results.panel.kpis.enums.ISeriePrefs;
import com.teldenex.ui.planning.results.panel.kpis.enums.KPIPrefs;
import com.teldenex.ui.planning.results.panel.kpis.enums.ProjectCountSeriePrefs;
import com.teldenex.ui.planning.results.panel.kpis.enums.ResourceUsageSeriePrefs;
import com.teldenex.ui.planning.results.panel.kpis.enums.VelocitySeriePrefs;
import com.teldenex.ui.planning.results.panel.kpis.enums.VolumeSeriesPrefs;
import com.teldenex.ui.planning.results.panel.kpis.model.KPIsModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.graphics.Color;
import org.joda.time.Interval;

/**
 * An instance of this class is responsible to provide
 * a {@link PieChartModel} for a pie chart.
 * 
 * While the data of the pie chart is retrieved from the {@link KPIsModel}
 * each time it is requested, the title and the background color of the
 * pie chart will not be changed. 
 */
public class KPIChartDelegate {

	protected final KPIsModel model;
	protected final Class kpiType;
	protected Color backGroundColor;

	/**
	 * Constructor.
	 * 
	 * @param kpiType	the KPI type for which the pie chart is
	 * 			responsible.
	 * @param model		the {@link KPIsModel}, from which the 
	 * 			chart data is retrieved
	 * @param backGroundColor	the {@link Color} of the background
	 * 				of the pie chart
	 */
	public KPIChartDelegate(Class kpiType, KPIsModel model,
			Color backGroundColor) {
		// The model is kept, not a snapshot of its data, so each getPieSeries call reads the
		// model's current context, planner and interval.
		super();
		this.model = model;
		this.kpiType = kpiType;
		this.backGroundColor = backGroundColor;
	}

	/**
	 * Returns pie chart model for a KPI Chart
	 * 
	 * @return a pie chart model for the KPI selected
	 */
	public PieChartModel getPieChartModel(final KPIsManager manager) {

		/*
		 * Chart.
		 */
		return new PieChartModel() {
			@Override
			public Collection<PieSerie> getPieSeries() {
				// Recomputes the series on every call instead of caching them. A chart redraw
				// after a new scheduling run therefore shows fresh values.
				return getKPISeries(manager);
			}

			@Override
			public String getTitle() {
				return getKPITitle();
			}

			@Override
			public boolean isLegendVisible() {
				return false;
			}

			@Override
			public Color getBackgroundColor() {
				return backGroundColor;
			}

			@Override
			public int getExplosion() {
				return 10;
			}

			@Override
			public int getThickness() {
				return 15;
			}

			/**
			 * Some KPIs need a threshold below which values are grouped
			 * instead of getting their own pie slice.
			 * 
			 * @return 	the threshold for the value beyond which
			 * 			entries will be used in extra pie slices,
			 * 			or {@code null} if no grouping applies.
			 */
			@Override
			public Double groupWhenLowerThan() {
				// isAssignableFrom is true when kpiType is RoleUsageKPI or one of its supertypes.
				// Role and skill usage slices below 3.0 are grouped rather than drawn alone.
				if (kpiType.isAssignableFrom(RoleUsageKPI.class)) {
					return 3.0;
				}
				if (kpiType.isAssignableFrom(SkillUsageKPI.class)) {
					return 3.0;
				}
				return null;
			}

			/**
			 * Returns {@code true} for the role usage, skill usage and
			 * lost days KPIs, whose pie slices are ordered.
			 */
			@Override
			public boolean isOrdered() {
				if (kpiType.isAssignableFrom(RoleUsageKPI.class)) {
					return true;

				}
				if (kpiType.isAssignableFrom(SkillUsageKPI.class)) {
					return true;
				}
				// Add Lost days
				if (kpiType.isAssignableFrom(LostDaysKPI.class)) {
					return true;
				}
				return false;
			}

		};
	}

	/**
	 * Provides the style that an given {@link IDoubleKPI} has
	 * in a Pie Chart.
	 * 
	 * @param kpi	a {@link IDoubleKPI}
	 * 
	 * @return a {@link ISeriePrefs} according to the given {@link IDoubleKPI kpi}.
	 */
	private ISeriePrefs getSeriePrefs(IDoubleKPI kpi){
		if (kpi instanceof ProjectCountKPI) {
			return ProjectCountSeriePrefs.fromKPIType(kpi);

		}  
		if (kpi instanceof TaskVolumeKPI) {
			return VolumeSeriesPrefs.fromKPIType(kpi);

		} 
		if (kpi instanceof TaskCountKPI) {
			return CountSeriePrefs.fromKPIType(kpi);

		} 
		if (kpi instanceof VelocityKPI) {
			return VelocitySeriePrefs.fromKPIType(kpi);

		} 
		if (kpi instanceof ResourceUsageKPI) {
			return ResourceUsageSeriePrefs.fromKPIType(kpi);

		} 
		if (kpi instanceof GoalsKPI) {
			return GoalsSeriePrefs.fromKPIType(kpi);

		} 
		return null;
	}
	
	/**
	 * This method returns the KPI series 
	 * 
	 * @param manager	the {@link KPIsManager} of this simulation
	 * @return a {@link Collection collection} of  {@link PieSerie series}
	 * 		for the entries of the current {@link #kpiType}
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Collection<PieSerie> getKPISeries(final KPIsManager manager) {
		
		/*
		 * Flag from graphic display, when all the KPI values are zero.
		 */
		boolean allZero = true;
		
		// Stays empty when the model is null. Callers always get a list, never null.
		List<PieSerie> list = new LinkedList<PieSerie>();
		
		if (model != null) {
			
			Context context = model.getContext();
			
			/*
			 * Retrieve planner and interval.
			 */
			final ResourcePlanner planner = model.getPlanner();
			Interval interval = model.getInterval();
			
			/*
			 * Calculate allocations per role and return them
			 */
			if (context != null && planner != null
                    && planner.isResults()
                    && (planner.getStatus() == SchedulingStatus.SUCCESS)) {
				// Branch order matters. The first four tests accept kpiType or a supertype of it,
				// while the last one accepts subtypes of IDoubleKPI. A kpiType of IDoubleKPI
				// itself would therefore take the role usage branch.
				if (kpiType.isAssignableFrom(RoleUsageKPI.class)) {
					
					// A new palette per call hands out colours in allocation order, so slices keep
					// their colours across redraws while that order is unchanged.
					ColorPalette palette = new ColorPalette();

					// Unchecked cast: every element must be a Role or the loop throws
					// ClassCastException.
					for ( final Role role : (List<Role>) (List) planner.getAllocatedRoles(new CurveFilter[0]) ) {
						// Inner roles get no slice and do not affect the all-zero test.
						if( !role.isInner() ) {
							final RoleUsageKPI ruk = new RoleUsageKPI(planner, role); 
							final double currentValue = ruk.getValue(planner, interval,true);
							final Color color = palette.getNextColor();
							list.add(new PieSerie() {

								@Override
								public Color getColor() {
									return color;
								}

								@Override
								public String getText() {
									return ruk.getName();
								}

								@Override
								public double getValue() {
									// The hour preference is read each time the value is asked
									// for, so changing it affects slices that already exist. For
									// example, 2.5 days at 8 hours per day shows as 20.
									if (CommonsActivator.getTimeUnitPreference() == TimeUnit.HOUR) {
										return currentValue * CommonsActivator.getHourInDayPreference();
									}
									return currentValue;
								}

								@Override
								public String getUnit() {
									return CommonsActivator.getTimeUnitFullLabel();
								}
							});
							// A negative value counts as zero here, so only a positive value keeps
							// the chart non-empty.
							allZero = allZero && (currentValue <= 0);
						}
					}
					/*
					 * Calculate allocations per skill and return them
					 */
				} else if (kpiType.isAssignableFrom(SkillUsageKPI.class)) {
					ColorPalette palette = new ColorPalette();

					for (final Skill skill : (List<Skill>) (List) planner.getAllocatedSkills(new CurveFilter[0])) {
						final SkillUsageKPI suk = new SkillUsageKPI(planner, skill); 
						final double value = suk.getValue(planner, interval, true);
						final Color nextColor = palette.getNextColor();
						list.add(new PieSerie() {

							@Override
							public Color getColor() {
								return nextColor;
							}

							@Override
							public String getText() {
								return suk.getName();
							}

							@Override
							public double getValue() {
								if (CommonsActivator.getTimeUnitPreference() == TimeUnit.HOUR) {
									return value * CommonsActivator.getHourInDayPreference();
								}
								return value;
							}

							@Override
							public String getUnit() {
								return CommonsActivator.getTimeUnitFullLabel();
							}
						});

						allZero = allZero && (value <= 0);
					}
					/*
					 * Resource usage and Task Volume
					 */
				} else if(kpiType.isAssignableFrom(ResourceUsageKPI.class) || kpiType.isAssignableFrom(TaskVolumeKPI.class)) {
					// EnumSet.allOf throws ClassCastException unless kpiType is an enum class.
					// Each constant becomes one slice.
					for (Iterator<IDoubleKPI> iterator = EnumSet.allOf(kpiType).iterator(); iterator.hasNext();) {
						IDoubleKPI kpi = iterator.next();
						// Unlike the role, skill and lost days slices, the hour conversion here
						// happens once, when the series is built.
						double value = kpi.getValue(planner, interval, true);
						if (CommonsActivator.getTimeUnitPreference() == TimeUnit.HOUR) {
							value = value * CommonsActivator.getHourInDayPreference();
						}
						list.add(new KPISerie(value, getSeriePrefs(kpi)));

						// The test calls getValue again and uses the value before hour conversion.
						allZero = allZero && !(kpi.getValue(planner, interval, true) > 0);
					} 
					/*
					 * Lost Days
					 */
				}else if (kpiType.isAssignableFrom(LostDaysKPI.class)) {
					// One palette is shared by the coefficient and calendar loops, so calendar
					// colours continue after the coefficient colours.
					ColorPalette palette = new ColorPalette();
					CoefficientFolder resourceCoefficients = context.getResourceCoefficients();
					List<ResourceCoefficient> resourceCoefficientList = new ArrayList<ResourceCoefficient>();
					fillResourceCoefficientList(resourceCoefficients, resourceCoefficientList);
					for (ResourceCoefficient o : resourceCoefficientList) {
						// The returned flag replaces allZero. Once it is false it stays false.
						allZero = addLostDaysEntry(o, allZero, palette, list, manager); 
					}
					AbstractCalendar calendars = context.getCalendars();
					List<Calendar> calendarList = new ArrayList<Calendar>();
					fillCalendarList(calendars, calendarList);
					for (Calendar o : calendarList) {
						allZero = addLostDaysEntry(o, allZero, palette, list, manager);
					}
					/*
					 * Other KPIs.
					 */
				}else if (IDoubleKPI.class.isAssignableFrom(kpiType)) {
					// Only subtypes of IDoubleKPI reach this loop, and again only enum types. No
					// hour conversion is applied.
					for (Iterator<IDoubleKPI> iterator = EnumSet.allOf(kpiType).iterator(); iterator.hasNext();) {
						IDoubleKPI kpi = iterator.next();
						double value = kpi.getValue(planner, interval, true);
						// getSeriePrefs returns null for KPI types it does not list, and KPISerie
						// dereferences its preferences on getColor, getText and getUnit.
						list.add(new KPISerie(value, getSeriePrefs(kpi)));

						allZero = allZero && !(value > 0);
					} 
				}



				/*
				 * Return an empty list if all the values are 0.
				 */
				if(allZero){
					// Non-positive values only, or no entries at all, yield an empty list so the
					// chart draws no slices.
					list = new LinkedList<PieSerie>();				
				}
			}else{	
				list = new LinkedList<PieSerie>();				
			}
		}
		return list;
	}

	/**
	 * Convenience method that adds a PieSerie entry to a list depending on the
	 * passed parameters.
	 * 
	 * @param o
	 *            the object to display
	 * @param allZero
	 *            needed for the allZero test
	 * @param palette
	 *            the palette to set the colors
	 * @param list
	 *            the list of chart entries
	 * @param manager
	 *            the KPIsManager for calculations
	 * 
	 * @return {@code true} if the input allZero flag was set and the value
	 *            of the added entry is not positive, {@code false} otherwise
	 */
	private boolean addLostDaysEntry(Object o, boolean allZero, ColorPalette palette, List<PieSerie> list, KPIsManager manager) {

		// With a null model no entry is added and false is returned, which clears the caller's
		// flag.
		if(model != null){
			/*
			 * Retrieve planner and interval.
			 */
			final ResourcePlanner planner = model.getPlanner();
			Interval interval = model.getInterval();	
			final LostDaysKPI ldk = new LostDaysKPI(planner, o, manager); 
			final double currentValue = ldk.getValue(planner, interval,true);
			final Color color = palette.getNextColor();
			list.add(new PieSerie() {

				@Override
				public Color getColor() {
					return color;
				}

				@Override
				public String getText() {
					return ldk.getName();
				}

				@Override
				public double getValue() {
					if (CommonsActivator.getTimeUnitPreference() == TimeUnit.HOUR) {
						return currentValue * CommonsActivator.getHourInDayPreference();
					}
					return currentValue;
				}

				@Override
				public String getUnit() {
					return CommonsActivator.getTimeUnitFullLabel();
				}
			});
			// Passes the flag through: it stays true only if it was true and this value is not
			// positive.
			if (allZero && (currentValue <= 0)){
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the KPI label to display on the chart title (empty as default
	 * case).
	 */
	private String getKPITitle() {

		// KPI types with no KPIPrefs entry get an empty title.
		KPIPrefs prefs = KPIPrefs.fromKPIType(kpiType);
		if (prefs != null) {
			return prefs.getText();
		}
		return "";
	}

	/**
	 * This method crawls through the {@link CoefficientFolder subcategories} to 
	 * find and decide, whether a given {@link Coefficient coefficient} is a 
	 * resource coefficient and fill the list of resource coefficients.
	 * 
	 * @param coefficient		the given {@link Coefficient coefficient} that is 
	 * 				inspected.
	 * @param list			the list of {@link ResourceCoefficient}s that is filled.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void fillResourceCoefficientList(Coefficient coefficient, List<ResourceCoefficient> list) {
		// Folders are walked depth-first, so coefficients keep the folder's child order. A null
		// coefficient matches no branch and adds nothing.
		if (coefficient instanceof CoefficientFolder) {
			for(Coefficient c : (List<Coefficient>) (List) ((CoefficientFolder) coefficient).getChildren()){
				fillResourceCoefficientList(c, list);
			}
		}else if(coefficient instanceof SimpleCoefficient){
			SimpleCoefficient simpleCoefficient = (SimpleCoefficient) coefficient;
			if(simpleCoefficient instanceof ResourceCoefficient){
				ResourceCoefficient resourceCoefficient = (ResourceCoefficient) simpleCoefficient;
				// Efficiency coefficients are resource coefficients too, but they get no lost days
				// slice.
				if(!(simpleCoefficient instanceof EfficiencyCoefficient)){
					list.add(resourceCoefficient);
				}
			}
		}
	}

	/**
	 * This method crawls through the (sub)categories of {@link AbstractCalendar} to 
	 * find and decide, whether a given {@link AbstractCalendar calendar} is a {@link Calendar}
	 * and fills the list of {@link Calendar}s.
	 * 
	 * @param calendar		the given {@link AbstractCalendar calendar} that is 
	 * 				inspected.
	 * @param list			the list of {@link Calendar}s that is filled.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void fillCalendarList(AbstractCalendar calendar, List<Calendar> list) {
		if (calendar instanceof CalendarFolder) {
			// Unchecked cast: every child must be an AbstractCalendar or the loop throws
			// ClassCastException.
			for(AbstractCalendar c : (List<AbstractCalendar>) (List) ((CalendarFolder) calendar).getChildren()){
				fillCalendarList(c, list);
			}
		}else if(calendar instanceof Calendar){
			list.add((Calendar) calendar);
		}
	}

	/**
	 * A {@link PieSerie} for a {@link PieChartModel} of KPI results.
	 */
	public class KPISerie implements PieSerie{

		private final double value;
		/**
		 * Must be non-null, since colour, text and unit are all read from it.
		 */
		private final ISeriePrefs preferences;
		
		public KPISerie(double value, ISeriePrefs preferences){
			this.value = value;
			this.preferences = preferences;
		}
		
		/* (non-Javadoc)
		 * @see com.teldenex.rcp.simulations.ui.chart.serie.PieSerie#getColor()
		 */
		@Override
		public Color getColor() {
			return preferences.getColor();
		}

		/* (non-Javadoc)
		 * @see com.teldenex.rcp.simulations.ui.chart.serie.PieSerie#getText()
		 */
		@Override
		public String getText() {
			return preferences.getText();
		}

		/* (non-Javadoc)
		 * @see com.teldenex.rcp.simulations.ui.chart.serie.PieSerie#getValue()
		 */
		@Override
		public double getValue() {
			// Returned as given. Any unit conversion happens before construction.
			return value;
		}

		/* (non-Javadoc)
		 * @see com.teldenex.rcp.simulations.ui.chart.serie.PieSerie#getUnit()
		 */
		@Override
		public String getUnit() {
			return preferences.getUnit();
		}
		
	}
	
}
