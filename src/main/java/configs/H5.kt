/*
 * Four fixed web addresses: the user agreement and privacy policy, each in a normal and an hw
 * variant.
 */
package configs

/** The web pages the app opens; the example host is resolved against the server address. */
object H5 {
    const val USER_AGREEMENT = "http://h5.example/user_agreement"
    const val PRIVACE_POLICY = "http://h5.example/privacy_policy"
    const val HW_USER_AGREEMENT = "http://h5.example/hw/user_agreement"
    const val HW_PRIVACE_POLICY = "http://h5.example/hw/privacy_policy"
}
