// Stand-in for PubMatic OpenWrap's application info: holds the store address the app sets.
package com.pubmatic.sdk.common.models

import java.net.URL

class POBApplicationInfo {
    private var storeURL: URL? = null

    fun setStoreURL(url: URL) {
        storeURL = url
    }

    fun getStoreURL(): URL? = storeURL
}
