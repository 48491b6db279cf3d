/*
 * Implementers reload their data in refresh, which takes no arguments and returns nothing.
 */
package service

/** A tab page that reloads its data each time it is shown. */
interface ITaskFragment {
    fun refresh()
}
