/*
 * The service gives the widget host a ProfileRowsFactory. The host calls onDataSetChanged to copy
 * the saved profiles into the profiles field, then reads that copy through getCount, getViewAt and
 * getItemId. onDestroy clears it, so any later count is zero until the next refresh.
 */
package com.jaltelin.bluetooth_codec_converter.widget.list

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecUtils
import unnamed.AppSettings
import unnamed.ProfileCodecSettings

/**
 * Feeds the rows of [ProfileListWidget]'s list: one row per saved profile, its name and codec
 * details; a tap fills in the profile's name for the widget's ACTION_APPLY_PROFILE template.
 */
class ProfileWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory = ProfileRowsFactory(applicationContext)

    class ProfileRowsFactory(private val context: Context) : RemoteViewsFactory {
        private var profiles: List<ProfileCodecSettings> = emptyList()

        override fun onCreate() {}

        // The list is read once per refresh, so rows show this copy until the host calls
        // onDataSetChanged again.
        override fun onDataSetChanged() {
            profiles = AppSettings.instance.profileCodecSettings.value
        }

        override fun getCount(): Int = profiles.size

        override fun getViewAt(position: Int): RemoteViews {
            val views = RemoteViews(context.packageName, R.layout.item_widget_profile)
            // A position beyond the copy gets the bare row layout, with no text or click, instead
            // of throwing.
            val profile = profiles.getOrNull(position) ?: return views
            views.setTextViewText(R.id.tv_widget_profile_name, profile.name)
            // Parts that are null or empty are dropped before joining, so an empty middle part
            // gives "A · C".
            views.setTextViewText(
                R.id.tv_widget_profile_details,
                listOf(
                    profile.codecName,
                    CodecUtils.getSampleRateName(profile.sampleRate),
                    CodecUtils.getBitsPerSampleName(profile.bitsPerSample),
                ).filter { !it.isNullOrEmpty() }.joinToString(" · "),
            )
            // The last clicked profile keeps its icon; the others are dimmed.
            val selected = profile.name == ProfileListWidget.selectedProfileName
            // 102 is 40% of the full alpha of 255.
            views.setInt(R.id.iv_profile_icon, "setImageAlpha", if (selected) 255 else 102)
            views.setViewVisibility(R.id.iv_profile_icon, View.VISIBLE)
            views.setOnClickFillInIntent(R.id.ll_profile_root, Intent().putExtra("EXTRA_PROFILE_NAME", profile.name))
            return views
        }

        // Null leaves the host to use its default loading row.
        override fun getLoadingView(): RemoteViews? = null

        override fun getViewTypeCount(): Int = 1

        // The name's hash is the ID, so two profiles with the same name share one. An out-of-range
        // position falls back to the position itself.
        override fun getItemId(position: Int): Long = profiles.getOrNull(position)?.name?.hashCode()?.toLong() ?: position.toLong()

        override fun hasStableIds(): Boolean = true

        override fun onDestroy() {
            profiles = emptyList()
        }
    }
}
