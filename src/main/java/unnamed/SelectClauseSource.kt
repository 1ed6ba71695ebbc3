/*
 * Supplies select clauses for a caller and reports whether it is selectable.
 */
package unnamed

abstract class SelectClauseSource<T> {
    abstract fun createClauses(caller: T): Array<SelectClause<Unit>>

    abstract fun isSelectable(caller: T): Boolean
}
