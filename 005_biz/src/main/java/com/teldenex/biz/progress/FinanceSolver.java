/*
 * Looks up financial data per task reference from a progress session, and keeps parent task values
 * at least as high as what their children add up to. The constructor indexes the session's
 * financial data by reference, with a later entry replacing an earlier one. A reference with no
 * data yields an empty FinancialRecord or an EmptyFinancialData. Sums walk the task tree
 * recursively through BTask wrappers, and updateParentValue uses them to raise one ancestor's
 * figure through a Valuable, which both reads and writes that figure.
 */
package com.teldenex.biz.progress;

import com.teldenex.biz.BWrapper;
import com.teldenex.biz.BusinessException;
import com.teldenex.biz.ModelException;
import com.teldenex.biz.model.progress.IProgressSession;
import com.teldenex.biz.model.progress.ITaskFinancialData;
import com.teldenex.biz.progress.data.EmptyFinancialData;
import com.teldenex.biz.task.BTask;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.biz.tree.NodeUtils;
import com.teldenex.biz.util.Valuable;
import com.teldenex.commons.data.FinancialRecord;
import com.teldenex.commons.rules.ValidationException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinanceSolver {

	private final IProgressSession progress;
	private final Map<String, ITaskFinancialData> finMap;

	FinanceSolver(IProgressSession progress) {
		this.progress = progress;
		this.finMap = new HashMap<String, ITaskFinancialData>();

		for (ITaskFinancialData fd : progress.getTaskFinancialDatas()) {
			this.finMap.put(fd.getTaskReference(), fd);
		}
	}

	FinancialRecord getIncomeRecord(String source) {
		ITaskFinancialData fd = this.finMap.get(source);
		if (fd == null) {
			// An unknown source gets an empty record rather than null.
			return new FinancialRecord();
		}
		return new FinancialRecord(fd.getTotalExpectedIncome(), fd.getPeriodExpectedIncome(), fd.getPeriodRealIncome());
	}

	FinancialRecord getCostRecord(String source) {
		ITaskFinancialData fd = this.finMap.get(source);
		if (fd == null) {
			return new FinancialRecord();
		}
		return new FinancialRecord(fd.getTotalExpectedCost(), fd.getPeriodExpectedCost(), fd.getPeriodRealCost());
	}

	ITaskFinancialData getTaskFinancialData(String reference) {
		ITaskFinancialData data = this.finMap.get(reference);
		if (data != null) {
			return data;
		}
		return new EmptyFinancialData(reference);
	}


	/**
	 * The sum of the children's values; the task's own value is never read.
	 */
	Long getInheritedSum(ModelTask task, Valuable<ITaskFinancialData> valuable) {
		return this.getSum(task, valuable, false);
	}

	private Long getSum(ModelTask task, Valuable<ITaskFinancialData> valuable, boolean check) {
		ITaskFinancialData tp = this.getTaskFinancialData(task.getSource());

		// Below the top level, a task that has its own value counts with that value alone, and its
		// subtree is not visited.
		if (check && this.progress != null) {
			Long value = valuable.getValue(tp);
			if (value != null) {
				return value;
			}
		}

		// Null means no descendant had a value, which is distinct from a sum of 0. For example,
		// children A = 100 and B with no value, where B's children are C = 20 and D with no value,
		// give 120.
		Long total = null;

		BTask btask = BWrapper.TASK.wrap(task);
		for (BTask child : btask.getChildren()) {
			ModelTask ichild = BWrapper.TASK.unwrap(child);
			Long childValue = getSum(ichild, valuable, true);
			if (childValue != null) {
				if (total == null) {
					total = childValue;
				} else {
					total = total + childValue;
				}
			}
		}

		return total;
	}

	void updateParentValue(ModelTask task, Valuable<ITaskFinancialData> valuable) throws BusinessException {
		BTask btask = BWrapper.TASK.wrap(task);
		
		List<BTask> path = NodeUtils.getPath(btask);
		
		if (valuable == null) {
			return;
		}
		
		// Starts one entry before the end of the path and walks toward index 0, stopping at the
		// first entry that has a value, so at most one ancestor changes per call.
		for (int i = path.size() - 2; i >= 0; i--) {
			BTask parent = path.get(i);
			ITaskFinancialData fdata = this.getTaskFinancialData(parent.getReference());
			Long parentValue = valuable.getValue(fdata);
			if (parentValue != null) {

				Long minimum = this.getInheritedSum(parent.getDecorated(), valuable);
				// With no child value there is nothing to compare, so the walk stops without a
				// change.
				if (minimum == null) {
					return;
				}
				// The ancestor is only ever raised: a value of 100 with a children sum of 150
				// becomes 150, while 200 stays 200.
				if (parentValue < minimum) {
					try {
						valuable.setValue(fdata, minimum);
					} catch (ValidationException e) {
						throw new IllegalArgumentException(e);
					} catch (ModelException e) {
						throw new BusinessException(e);
					}
				}
				return;
			}
		}
	}
}
