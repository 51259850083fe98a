/*
 * A callback pair that reports whether an import finished or failed.
 */
package cz.taldatix.fragment

interface IImporterDelegate {
    fun imported()
    fun error()
}
