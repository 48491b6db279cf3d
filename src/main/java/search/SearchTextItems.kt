/*
 * A request configurer handed to the HTTP client, and a holder whose LiveData keeps the words once
 * something posts them.
 */
package search

import androidx.lifecycle.MutableLiveData

import com.zm.common.http.HttpRequest

/** Asks the server for its default search words. */
object SearchTextRequestItem : (HttpRequest) -> Unit {
    override fun invoke(request: HttpRequest) {
        request.url = "search/default_words"
        request.synch = true
    }
}

/** The default search words. */
object SearchTextLiveData {
    val liveData = MutableLiveData<List<String>>()
}
