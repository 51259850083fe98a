/*
 * Declares SisDbConvertors, a class with no members or behavior.
 */
package cz.taldatix.data

class SisDbConvertors
