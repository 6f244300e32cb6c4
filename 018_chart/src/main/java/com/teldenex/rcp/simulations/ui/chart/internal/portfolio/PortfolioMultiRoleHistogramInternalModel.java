/*
 * Adapts a PortfolioMultiRoleHistogramModel into the arrays the histogram chart needs: role names,
 * planned and achieved values, and colors. The two value lists are read once in the constructor,
 * while names and colors are read from the model on each call. When the time unit preference is
 * HOUR, values are multiplied by the hours-per-day preference; with 8 hours per day, 2.5 becomes
 * 20.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.portfolio;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.ui.chart.model.PortfolioMultiRoleHistogramModel;

import java.util.List;

import org.eclipse.swt.graphics.Color;

public class PortfolioMultiRoleHistogramInternalModel
{
  private PortfolioMultiRoleHistogramModel model;

  private List<Double> roleAllocationValues, resourceAchievedValues;

  protected PortfolioMultiRoleHistogramInternalModel( PortfolioMultiRoleHistogramModel model )
  {
    this.model = model;

    // A null model leaves both lists null, so the value getters return empty arrays and isEmpty
    // returns true.
    if ( model != null )
    {
      roleAllocationValues = model.getRoleTotalAllocated();
      resourceAchievedValues = model.getResourceAchieved();
    }
  }

  /**
   * @return the planned values, converted to hours if needed
   */
  public double[] getPlannedValues()
  {
    if ( roleAllocationValues != null )
    {
      double[] values = new double[roleAllocationValues.size()];

      for( int i = 0; i < roleAllocationValues.size(); i++ )
      {
        double val = new Double(roleAllocationValues.get(i));

        // Hours per day come from the preference; in any other unit, values pass through
        // unchanged.
        if ( CommonsActivator.getTimeUnitPreference() == TimeUnit.HOUR )
        {
          values[i] = val * CommonsActivator.getHourInDayPreference();
        }
        else
        {
          values[i] = val;
        }
      }

      return values;
    }

    return new double[0];
  }

  /**
   * @return the achieved values, converted to hours if needed
   */
  public double[] getAchievedValues()
  {
    if ( resourceAchievedValues != null )
    {
      double[] values = new double[resourceAchievedValues.size()];

      for( int i = 0; i < resourceAchievedValues.size(); i++ )
      {
        Double v = resourceAchievedValues.get(i);

        // A missing achieved value becomes 0, so the array keeps one slot per role.
        if ( v != null )
        {
          if ( CommonsActivator.getTimeUnitPreference() == TimeUnit.HOUR )
          {
            values[i] = v * CommonsActivator.getHourInDayPreference();
          }
          else
          {
            values[i] = v;
          }
        }
        else
        {
          values[i] = 0;
        }
      }

      return values;
    }

    return new double[0];
  }

  public String[] getRoleNames()
  {
    if ( model != null )
    {
      List<?> roleNames = model.getRoleNames();
      if ( roleNames != null )
      {
        String[] values = new String[roleNames.size()];

        for( int i = 0; i < roleNames.size(); i++ )
        {
          values[i] = (String) roleNames.get(i);
        }

        return values;
      }
    }

    return new String[0];
  }

  /**
   * @return the color palette
   */
  public List<Color> getColorPalette()
  {
    if ( model != null )
    {
      return model.getColors();
    }

    // Null makes the chart fall back to its 15 colors from ColorPalette.
    return null; // Use shared ColorPalette
  }

  /**
   * Tests if the model is empty
   * 
   * @return true if the model is empty, false otherwise
   */
  public boolean isEmpty()
  {
    // Emptiness depends only on the planned list: a null or empty list means empty, whatever the
    // achieved list holds.
    if ( roleAllocationValues != null )
    {
      if ( roleAllocationValues.size() == 0 )
      {
        return true;
      }

      return false;
    }

    return true;
  }
}
