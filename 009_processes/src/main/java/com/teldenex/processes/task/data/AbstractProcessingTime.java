/*
 * Holds a processing length and a surface, keeping height as surface per unit of length, or 0 when
 * length is 0; surface 30 over length 10 gives height 3.
 */
package com.teldenex.processes.task.data;

public abstract class AbstractProcessingTime
{
    protected long length = 0L;
    protected double surface = 0.0;
    protected double height = 0.0;

    /**
     * Changes only the length; height keeps its previous value until the surface is set again.
     */
    public void setValue(long value)
    {
        this.length = value;
    }

    public void setValue(long value, double newSurface)
    {
        this.length = value;
        this.surface = newSurface;
        updateHeight();
    }

    public long getValue()
    {
        return length;
    }

    private void updateHeight()
    {
        if (length != 0)
        {
            this.height = this.surface / this.length;
        }
        else
        {
            this.height = 0;
        }
    }

    public void setSurface(double surface)
    {
        this.surface = surface;
        updateHeight();
    }
}
