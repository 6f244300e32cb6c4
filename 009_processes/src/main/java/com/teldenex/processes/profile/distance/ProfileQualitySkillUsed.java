/*
 * Tallies quantities used per TypeQualitySkillUsed category in a list indexed by the type's value,
 * and keeps their running sum.
 */
package com.teldenex.processes.profile.distance;

import com.teldenex.processes.hashing.profile.TypeQualitySkillUsed;

import java.util.ArrayList;
import java.util.List;

public class ProfileQualitySkillUsed
{
	private int size = 0;
	private List<Double> listQtyUsed = null;
	private double totalQtyUsed = 0.0;
	
	public ProfileQualitySkillUsed()
	{
		this.initListQtyUsed();
	}
	
	
	private void initListQtyUsed()
	{
		this.size = TypeQualitySkillUsed. getSize();
		// Prefilled with 0.0 for every category so get and set in addQty work on any index below
		// the size.
		this.listQtyUsed = new ArrayList<Double>(this.size);
		for (int i = 0; i < TypeQualitySkillUsed.getSize(); i++)
		{
			this.listQtyUsed.add(i, 0.0);
		}
	}
	
	
	public void addQty(double qtyUsedProfile, TypeQualitySkillUsed type)
	{
		int index = -1;
		double qty = 0.0;
		
		index = type.getValue();
		qty = this.listQtyUsed.get(index);
		// Example: adding 2.0 then 1.5 for the same type leaves 3.5 in its slot and adds 3.5 to
		// the total.
		this.listQtyUsed.set(index, qty + qtyUsedProfile);
		
		this.totalQtyUsed += qtyUsedProfile;
	}
	
	
	public int getSize()
	{
		return this.size;
	}
	
	public List<Double> getListQtyUsed()
	{
		return this.listQtyUsed;
	}
	
	public double getTotalQtyUsed()
	{
		return this.totalQtyUsed;
	}
}
