package data

/** The server's answer: an error code (0 is success), its message, and the data. */
data class BaseApiResponse<T>(val error_code: Int = -1, val error_message: String? = null, val data: T? = null)
