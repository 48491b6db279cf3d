// Stand-in for the ad service's answer (ad.repository.AdInfo).
package ad.repository

data class AdInfo(val slot: String, val success: Boolean)
