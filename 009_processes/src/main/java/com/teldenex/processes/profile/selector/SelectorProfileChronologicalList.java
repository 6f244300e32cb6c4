package com.teldenex.processes.profile.selector;

import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.hashing.profile.TypeQualitySkillUsed;
import com.teldenex.processes.interval.AbstractIntervalProcess;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.iterator.IteratorArrayLinkNecessaryAvailable;
import com.teldenex.processes.profile.collision.ManageCollision;
import com.teldenex.processes.profile.link.LinkNecessaryAvailable;
import com.teldenex.processes.profile.main.AbstractProfile;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.profile.selector.tools.CompProfileIntrvlQuantity;
import com.teldenex.processes.profile.selector.tools.ProfileIntervalQuantity;
import com.teldenex.processes.set.link.SortedLinkNecessaryAvailable;
import com.teldenex.processes.set.profile.ArrayLinkNecessaryAvailable;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.LinkedList;
import java.util.List;
import java.util.NavigableSet;
import java.util.TreeSet;

/**
 * Clase que se utiliza para iterar sobre un conjunto de perfiles.
 */
public class SelectorProfileChronologicalList
    extends AbstractSelectorProfileChronological {

  /**
   * IDs of the available profiles replaced in the last changeProfile call. The list is cleared at
   * the start of each call, and the getter returns this same list.
   */
  private List<String> lastProfileChanged = null;

  private long currentLengthBeforeSorting = 0;
  /**
   * MAX_VALUE means no length-based re-sorting until setAllocationLengthBeforeSorting is called.
   */
  private long allocationLengthBeforeSorting = Long.MAX_VALUE;

  private List<ArrayLinkNecessaryAvailable> listArraySortedLinkNecessaryAvailable = null;
  private List<ProfileNecessaryTask> listProfileNecessary = null;

  private int profileCount = 0;      //Número de perfiles necesarios.

  private ManageCollision manageCollision = null;

  /**
   * profileCount is fixed here from the list size. Index i of the iterator list matches index i of
   * listProfileNecessary and of the lists passed to changeProfile and manageCollision.
   */
  public SelectorProfileChronologicalList(List<ProfileNecessaryTask> listProfileNecessary) {
    this.listProfileNecessary = listProfileNecessary;
    profileCount = listProfileNecessary.size();
    initializeListIterator();

    lastProfileChanged = new LinkedList<String>();

    manageCollision = new ManageCollision();
  }

  /**
   * Prepara el Array para iterar sobre los perfiles generando un iterador para cada perfil.
   */
  public void initializeListIterator() {
    SortedLinkNecessaryAvailable linkWithAvailable = null;

    // Each call builds new ArrayLinkNecessaryAvailable objects from each profile's current link
    // list, in the same order as listProfileNecessary.
    if (listArraySortedLinkNecessaryAvailable != null) {
      listArraySortedLinkNecessaryAvailable.clear();
    }

    listArraySortedLinkNecessaryAvailable = new LinkedList<ArrayLinkNecessaryAvailable>();

    for (ProfileNecessaryTask profile : listProfileNecessary) {
      //Se recupera la lista de perfiles disponibles buscando en el perfil necesario para obtener
      //los perfiles de la fuente con las calidades igual a la calidad del perfil.
      linkWithAvailable = (profile.getListLinkWithAvailable());

      //Creamos el objeto sortedLinkNecessaryAvailable.
      listArraySortedLinkNecessaryAvailable.add
          (new ArrayLinkNecessaryAvailable(linkWithAvailable, profile));
    }

  }

  /**
   * Termina el iterador liberando los elementos.
   */
  public void terminate() {
    // After terminate the fields are null, so changeProfile and getNextProfileAvailable will throw
    // NullPointerException.
    if (lastProfileChanged != null) {
      lastProfileChanged.clear();
    }

    lastProfileChanged = null;

    if (listArraySortedLinkNecessaryAvailable != null) {
      listArraySortedLinkNecessaryAvailable.clear();
    }
    listArraySortedLinkNecessaryAvailable = null;

    if (manageCollision != null) {
      manageCollision.clearMapCollisionProfile();
    }
    manageCollision = null;
  }

  private NavigableSet<ProfileIntervalQuantity> getListPosProfileToChange(List<IntervalWork>
      listCurrentIntrvl) {
    //Intervalos con su posición en listCurrentIntrvl, ordenados por capacidad.
    NavigableSet<ProfileIntervalQuantity> sortedProfile = new TreeSet<ProfileIntervalQuantity>(new CompProfileIntrvlQuantity());

    int size = listCurrentIntrvl.size();
    IntervalWork intrvl = null;
    ProfileIntervalQuantity profileIntervalQuantity = null;

    // Each interval keeps its index i, which changeProfile then uses as a position in the profile
    // lists, so those lists must run parallel to listCurrentIntrvl. The TreeSet keeps only one of
    // two intervals the comparator reports as equal.
    for (int i = 0; i < size; i++) {
      intrvl = listCurrentIntrvl.get(i);
      profileIntervalQuantity = new ProfileIntervalQuantity(intrvl, i);
      sortedProfile.add(profileIntervalQuantity);

    }

    return sortedProfile;
  }

  /**
   * Cambia los perfiles de la actual por los siguientes.
   */
  public boolean changeProfile(List<ProfileAvailable> listCurrentProfileAvailable,
                               List<TypeQualitySkillUsed> listTypeQualitySkillUsed, List<IntervalWork>
                               listCurrentIntrvl) {
    NextProfileAvailable nextProfile = null;
    AbstractProfile substProfile = null;

    boolean changeCorrect = false;
    boolean oneAtLeast = false;

    int posProfileToChange;
    ProfileAvailable profileAvailable = null;

    NavigableSet<ProfileIntervalQuantity> listPosProfileToChange = null;

    //Se recupera la lista de intervalos para las que se debe cambiar el perfil.
    listPosProfileToChange = getListPosProfileToChange(listCurrentIntrvl);

    //se borra la lista que contiene el identificador de los últimos perfiles cambiados.
    lastProfileChanged.clear();

    if (listPosProfileToChange != null) {
      if (listPosProfileToChange.size() > 0 &&
          listCurrentProfileAvailable.size() > 0) {
        // Intervals are handled in comparator order. Zero-capacity intervals always get a new
        // profile. A non-zero one gets a new profile only if nothing has been replaced yet, and
        // after that the next non-zero interval ends the loop.
        posProfileToChange = -1;
        for (ProfileIntervalQuantity intrvlQty : listPosProfileToChange) {
          if (intrvlQty != null) {

            posProfileToChange = intrvlQty.getPosInListCurrentProfile();

            profileAvailable = listCurrentProfileAvailable.get(posProfileToChange);

            //Se compueba el valor de la capacidad o cantidad restante según para obtener otro
            //perfil que cubra satisfaga la necesidad.
            if (intrvlQty.getIntrvlCapacity() == 0) { //Se obtiene un perfil de otra fuente.
              // The ID recorded belongs to the profile being replaced, read before the swap.
              lastProfileChanged.add(profileAvailable.getUniqueID());
              nextProfile = getNextProfileAvailable(posProfileToChange);
            }
            else if (!oneAtLeast) { //Cuando está la cantidad no se puede hacer una asignación por
              //skills.
              lastProfileChanged.add(profileAvailable.getUniqueID());
              nextProfile = getNextProfileAvailable(posProfileToChange);
            }
            else {
              break; //No hay que hacer más con un intervalo del perfil para que cubrir su
              //necesidad.
            }

            if (nextProfile != null) {
              substProfile = nextProfile.getProfile();
              oneAtLeast = true;

              //Se asigna a la lista de calendario el nuevo perfil.
              listCurrentProfileAvailable.set(posProfileToChange, (ProfileAvailable) substProfile);

              //Se asigna a la lista de calendario el tipo de calidad o cantidad del nuevo perfil.
              listTypeQualitySkillUsed.set(posProfileToChange, nextProfile.getType());

              changeCorrect = true;
            }
            else {
              // One position with no candidate makes the whole call return false, while the
              // positions already replaced stay replaced. False is also returned when either list
              // is empty.
              changeCorrect = false;
              break;
            }
          }
        }

      }
      listPosProfileToChange.clear();
      listPosProfileToChange = null;
    }

    return changeCorrect;
  }

  public NextProfileAvailable getNextProfileAvailable(int index) {
    NextProfileAvailable nextProfile = null;
    ArrayLinkNecessaryAvailable arraySortedLinkNecessaryAvailable = null;
    ProfileAvailable resultProfile = null;
    IteratorArrayLinkNecessaryAvailable iter = null;

    // Throws IndexOutOfBoundsException for an index outside the necessary-profile range.
    arraySortedLinkNecessaryAvailable = listArraySortedLinkNecessaryAvailable.get(index);

    iter = arraySortedLinkNecessaryAvailable.getIter();

    //Puntero que contiene una referencia al link necesario-disponible.
    LinkNecessaryAvailable link = null;

    if (iter != null) {
      //la idea es que el iterador se comporte como un iterador de conjunto ordenado.
      while (iter.hasNext()) {
        link = iter.next();
        resultProfile = link.getProfileTarget();

        //Se obtiene al primer perfil en la interfaz del iterador y se sale del bucle.
        if (resultProfile != null) {
          break;
        }
      }

      if (resultProfile != null) {
        //Se establece la posición de la calidad que se va a utilizar.
        resultProfile.setCurrentMainSkillID(link.getProfileNecessary().getMainSkillID());

        nextProfile = new NextProfileAvailable(resultProfile, link.getTypeQualitySkillUsed());

        nextProfile.setPercentageNecessaryAvailable(link.getPercentageNecessaryAvailable());
      }
    }
    return nextProfile;
  }

  /**
   * Prepara el iterador para moverse sobre un conjunto de perfiles disponibles pero teniendo en
   * cuenta que se ordenan acorde con un criterio.
   *
   * @param direction int
   * @param task AbstractProcessTask
   * @param schedulerConstraint SchedulerConstraint
   */
  public void prepareSetProfileAvailable(int direction, AbstractProcessTask task,
                                         SchedulerConstraint schedulerConstraint) {
    // Sorting works on the current arrays before initializeListIterator replaces them.
    sortProfileAvailable(direction, task, schedulerConstraint);

    initializeListIterator();
  }

  /**
   * Ordena el conjunto de perfiles disponibles sólo en función de la longitud asignada.
   */
  private void sortProfileAvailable2(int direction, AbstractProcessTask task,
                                     SchedulerConstraint schedulerConstraint) {
    if (allocationLengthBeforeSorting != Long.MAX_VALUE) {
      boolean sorting = false;

      sorting = updateAllocationLengthBeforeSorting();

      if (sorting) {
        if (listArraySortedLinkNecessaryAvailable != null) {
          for (ArrayLinkNecessaryAvailable elem : listArraySortedLinkNecessaryAvailable) {
            if (elem != null) {
              elem.sort();
            }
          }
        }
        currentLengthBeforeSorting = 0;
      }
    }
  }

  /**
   * Ordena el conjunto de perfiles disponibles con respecto a un criterio.
   *
   * @param direction int Indica la dirección direction del cálculo
   * @param task AbstractProcessTask
   * @param schedulerConstraint SchedulerConstraint
   */
  private void sortProfileAvailable(int direction, AbstractProcessTask task,
                                    SchedulerConstraint schedulerConstraint) {
    // With unblock-resource priority, risk is recomputed for every candidate and a sort runs on
    // every call, whatever the length threshold.
    boolean sortRisk = false; //Indica el calcular el riesgo para las fuentes de recursos
    boolean sortingAllocationLength = false; //Indica si se ordena en función de la longitud.

    //Indica si se ordena en función de la asignación de recursos ´para hacer liberar bloqueos
    sortRisk = schedulerConstraint.isUnblockResourcePriority();

    //Actualiza si se debe ordenar el conjunto de perfiles disponibles dependiendo la su longitud.
    sortingAllocationLength = updateAllocationLengthBeforeSorting();

    ProfileAvailable profileAvailable = null;
    ProfileNecessaryTask profileNecessary = null;

    //Ordenación de los recursos considerados en el cálculo en función de un criterio.
    if (sortingAllocationLength || sortRisk) {
      if (listArraySortedLinkNecessaryAvailable != null) {
        for (ArrayLinkNecessaryAvailable elem : listArraySortedLinkNecessaryAvailable) {
          if (elem != null && elem.getArray() != null) {
            if (sortRisk) { //Orden por recursos con menos riesgo de bloqueo si se opta por ello.
              profileNecessary = elem.getProfileNecessary();

              for (LinkNecessaryAvailable linkNecessaryAvailable : elem.getArray()) {

                if (linkNecessaryAvailable != null) {
                  profileAvailable = linkNecessaryAvailable.getProfileTarget();

                  if (profileAvailable != null) {
                    profileAvailable.updateRisk(profileNecessary, direction, task);
                  }
                }
              }
            }
            elem.sort();
          }

        }
      }
      // Also resets the counter after a sort that ran only for risk.
      currentLengthBeforeSorting = 0;
    }
  }

  /**
   * Actualiza si se tiene que ordenar tenienedo en cuenta la longitud
   *
   * @return boolean
   */
  private boolean updateAllocationLengthBeforeSorting() {
    boolean sort = false;

    // MAX_VALUE turns length sorting off and 0 sorts on every call. Otherwise a sort runs once the
    // length allocated since the last sort reaches the threshold: with threshold 100, allocations
    // of 60 and 50 trigger it at 110.
    if (allocationLengthBeforeSorting != Long.MAX_VALUE) {
      if (allocationLengthBeforeSorting == 0) {
        sort = true;
      }
      else if (currentLengthBeforeSorting >= allocationLengthBeforeSorting) {
        sort = true;
      }

      if (sort) {
        currentLengthBeforeSorting = 0;
      }
    }
    return sort;
  }

  /**
   * Incrementa la longitud de tiempo asignada desde la última ordenación.
   *
   * @param intrvl AbstractIntervalProcess
   */
  public void addAllocationLength(AbstractIntervalProcess intrvl) {
    // The counter is only reset when a sort is triggered.
    currentLengthBeforeSorting = currentLengthBeforeSorting + intrvl.getLength();
  }

  /**
   * Establece la longitud asignada a partir de la cual se va a ordenar.
   *
   * @param allocationLength long
   */
  public void setAllocationLengthBeforeSorting(long allocationLength) {
    allocationLengthBeforeSorting = allocationLength;
  }

  public List<String> getLastProfileChanged() {
    return lastProfileChanged;
  }

  public int getProfileCount() {
    return profileCount;
  }

  /**
   * Gives collision handling the same candidate arrays the iterators use. After terminate it does
   * nothing.
   */
  public void manageCollision(List<ProfileAvailable> listCurrentProfileAvailable) {
    if (manageCollision != null) {
      manageCollision.execute(listCurrentProfileAvailable, profileCount,
                              listArraySortedLinkNecessaryAvailable);
    }
  }


}
