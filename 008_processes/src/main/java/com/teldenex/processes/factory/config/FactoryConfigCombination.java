/*
 * Steps through task orderings one combination at a time and keeps the saved results ranked. The
 * constructor wires a CreatorTaskCombination over the task set and a SetConfigCombination sorted
 * by ComparatorConfigCombination, capped at the client combination's max size. getFirstConfig must
 * come before getNextConfig, because each next combination is derived from the one stored in
 * previousCombination. Every combination is turned into an ordered task list and wrapped in a
 * CombinatoryConfig named by a running counter. Callers hand configs back through saveConfig and
 * read the ranking through getBestConfig; terminate is the last call.
 */
package com.teldenex.processes.factory.config;

import com.teldenex.processes.combinatory.task.AbstractCreatorTaskCombination;
import com.teldenex.processes.combinatory.task.ConverterTaskCombinationPriority;
import com.teldenex.processes.combinatory.task.CreatorTaskCombination;
import com.teldenex.processes.combinatory.task.OneTaskCombination;
import com.teldenex.processes.comparator.config.ComparatorConfigCombination;
import com.teldenex.processes.config.main.CombinatoryConfig;
import com.teldenex.processes.constants.TimeGranularity;
import com.teldenex.processes.facade.config.IConfigCombination;
import com.teldenex.processes.facade.multi.ICombination;
import com.teldenex.processes.facade.task.ITask;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.set.config.SetConfigCombination;
import com.teldenex.processes.set.task.ISetProcessTask;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Names each produced config: reset to 0 by getFirstConfig and raised by one for each further
 * combination, so configs are named "0", "1", "2" in the order they are produced.
 */
public class FactoryConfigCombination {

	/**
	 * int : nom de la configuration
	 */
	private int configName = 0;

	/**
	 * TimeGranularity
	 */
	private TimeGranularity granularity = new TimeGranularity(null);

	/**
	 * AbstractCreatorTaskCombination
	 */
	private AbstractCreatorTaskCombination creatorCombination = null;

	/**
	 * ISetProcessTask
	 */
	private ISetProcessTask setTask = null;

	/**
	 * OneTaskCombination
	 */
	private OneTaskCombination previousCombination = null;

	/**
	 * List(IConfigCombination)
	 */
	private List<IConfigCombination> listBestConfig = null;

	/**
	 * SetConfigCombination
	 */
	private SetConfigCombination setConfig = null;

	/**
	 * 
	 * @param clientCombination
	 * @param setTask
	 * @param factoryPoolObject
	 */
	public FactoryConfigCombination(ICombination clientCombination, ISetProcessTask setTask, FactoryPoolObject factoryPoolObject) {
		// The sorted set and the best-config list are created here, so saveConfig and
		// getBestConfig work before any combination has been generated.
		super();

		// client
		this.setTask = setTask;

		// create combination
		this.creatorCombination = new CreatorTaskCombination(setTask, factoryPoolObject);

		// set config
		this.setConfig =
			new SetConfigCombination(new ComparatorConfigCombination(clientCombination), clientCombination.getMaxSize());

		// list config
		this.listBestConfig = new LinkedList<IConfigCombination>();

	}

	/**
	 * Libére les references sur les différents objet utilisés.
	 */
	public void terminate() {

		// combination
		if (this.creatorCombination != null) this.creatorCombination.terminate();
		// Cleared after terminate, so no further getFirstConfig or getNextConfig call can follow.
		this.creatorCombination = null;

		// set task
		this.setTask = null;

		// list
		if (this.listBestConfig != null) this.listBestConfig.clear();
		this.listBestConfig = null;

		// previous
		if (this.previousCombination != null) this.previousCombination.terminate();
		// This is the last combination handed out by getFirstConfig or getNextConfig.
		this.previousCombination = null;

	}

	/**
	 * @return CombinatoryConfig : retourne une config contenant l'ordre de la première combinaison
	 */
	public CombinatoryConfig getFirstConfig() {

		CombinatoryConfig config = null;
		List<ITask> listTask = null;

		OneTaskCombination firstCombination = null;

		// The creator must build the combination before it can be read back.
		this.creatorCombination.createFirstCombination();
		firstCombination = this.creatorCombination.getFirstCombination();
		// Stored even when null, since getNextConfig always starts from this value.
		this.previousCombination = firstCombination;
		if (firstCombination != null) {
			// The converter needs the task set to turn the combination into an ordered list of
			// tasks.
			listTask = ConverterTaskCombinationPriority.execute(firstCombination, this.setTask);

			this.configName = 0;
			config = new CombinatoryConfig(listTask);
			// The first config is always named "0".
			config.setName("" + this.configName);
		}

		return config;
	}

	/**
	 * @return CombinatoryConfig : retourne une config contenant l'ordre de la combinaison suivante.
	 */
	public CombinatoryConfig getNextConfig() {

		CombinatoryConfig config = null;
		List<ITask> listTask = null;

		OneTaskCombination nextCombination = null;

		// The next combination is computed from the previous one, which is why a first combination
		// must exist beforehand.
		this.creatorCombination.createNextCombination(this.previousCombination);
		nextCombination = this.creatorCombination.getNextCombination();
		this.previousCombination = nextCombination;
		// A null combination means there is nothing left: the method returns null and the name
		// counter does not move.
		if (nextCombination != null) {
			listTask = ConverterTaskCombinationPriority.execute(nextCombination, this.setTask);

			// After the first config "0", three more calls give "1", "2" and "3".
			this.configName++;
			config = new CombinatoryConfig(listTask);
			config.setName("" + this.configName);
		}

		return config;
	}

	/**
	 * Sauvegarde la config
	 * 
	 * @param config
	 */
	public void saveConfig(CombinatoryConfig config) {
		// set config
		this.setConfig.addConfig(config);
	}

	/**
	 * @return List(IConfigCombination) : retourne la liste des meilleurs configs
	 */
	public List<IConfigCombination> getBestConfig() {

		// After terminate both fields are null, and the method returns null without rebuilding.
		if (this.listBestConfig != null && this.setConfig != null) {

			// clear list
			this.listBestConfig.clear();

			// update
			Iterator<CombinatoryConfig> iterator;
			// The set yields configs in the order given by ComparatorConfigCombination, so the
			// list is ranked best first in that order.
			iterator = this.setConfig.iterator();
			while (iterator.hasNext()) {
				// The list is emptied and refilled on each call, so it mirrors the set at that
				// moment; the same list instance is returned every time.
				this.listBestConfig.add(iterator.next());
			}
		}

		return this.listBestConfig;
	}

	/**
	 * @return SetConfigCombination : retourne la liste triée des configs
	 */
	public SetConfigCombination getSetConfig() {
		// This is the live set that saveConfig adds to, not a copy.
		return this.setConfig;
	}

}
