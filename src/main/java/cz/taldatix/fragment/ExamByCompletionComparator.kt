/*
 * Orders Zkouska exams ascending by zsplsem through compareValues, which puts any null first.
 */
package cz.taldatix.fragment

import cz.taldatix.network.Zkouska

class ExamByCompletionComparator: Comparator<Zkouska> {
    override fun compare(o1: Zkouska, o2: Zkouska): Int {
        return compareValues(o1.zsplsem, o2.zsplsem)
    }
}
