package data

/** The server's default search words. */
data class DefaultSearchEntity(val searchDefaultList: List<String>? = null)
