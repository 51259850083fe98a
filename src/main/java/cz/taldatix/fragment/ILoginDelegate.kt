/*
 * A callback pair that reports a successful or a failed login attempt.
 */
package cz.taldatix.fragment

interface ILoginDelegate {
    fun sucessfullLogin()
    fun failedLogin()
}
