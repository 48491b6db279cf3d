// Stand-in for the Kuaishou content SDK's own activity (com.kwad.sdk.api.proxy.app), which it
// opens over the app's pages.
package com.kwad.sdk.api.proxy.app

import androidx.fragment.app.FragmentActivity

open class BaseFragmentActivity : FragmentActivity()
