/*
 * Each widget host request for the preset list gets a new EqualizerPresetsRemoteViewsFactory,
 * built on the application context rather than on this service.
 */
package com.jaltelin.bluetooth_codec_converter.widget.list

import android.content.Intent
import android.widget.RemoteViewsService
import unnamed.EqualizerPresetsRemoteViewsFactory

/** Feeds the preset rows of [EqualizerPresetsWidget]'s list. */
class EqualizerPresetsWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory =
        EqualizerPresetsRemoteViewsFactory(applicationContext)
}
