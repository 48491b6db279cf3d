/*
 * Fetches default search terms over HTTP and publishes them to SearchTextLiveData.
 */
package search

import com.zm.common.Kue

import configs.get
import configs.getHttp

import data.DefaultSearchEntity

// 请求默认搜索词并推送给 SearchTextLiveData


suspend fun searchTextRequest() {
    getHttp(Kue.kue).post(SearchTextRequestItem).also {
        // A null response, null parsed result or null list skips the post and leaves the LiveData
        // unchanged.
        it?.let { get(it, DefaultSearchEntity::class.java) }?.searchDefaultList?.let { searchList ->
            SearchTextLiveData.liveData.postValue(searchList)
        }
    }
}
