/*
 * Keeps a foreground notification showing the active Bluetooth codec's name and passes the same
 * text to the home-screen widgets. onCreate builds one notification builder whose STOP and AUTO
 * SWITCH actions send intents back to this service, and onStartCommand dispatches on the intent's
 * action. A start while idle creates the channel, goes foreground and launches two coroutines: one
 * follows the repository's device flow and one polls. Both post through post() and share the last
 * posted text, so an unchanged summary is not posted again. The stopped flag ends the polling loop
 * and makes post() do nothing, and stopping also clears the widgets' summary.
 */
package com.jaltelin.bluetooth_codec_converter.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.lifecycle.lifecycleScope
import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import logging.AppLogger
import androidx.lifecycle.LifecycleService as BaseLifecycleService
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecUtilsKt
import unnamed.AppComponent
import unnamed.BluetoothCodecRepository as CodecRepository
import unnamed.CommonUtils
import unnamed.ComponentOwner

@AndroidEntryPoint
class WidgetForegroundService : BaseLifecycleService() {
   /**
    * Built once in onCreate, then changed in place by post(). Each notify call builds a fresh
    * notification from it.
    */
   lateinit var curNotification: NotificationCompat.Builder
   @Inject
   lateinit var repository: CodecRepository
   /**
    * idle stops a repeated start from launching a second pair of update coroutines. stopped is
    * read by post() and by the polling loop.
    */
   var idle: Boolean = true
   var stopped: Boolean = false

   override fun onCreate() {
      super.onCreate()
      // What Hilt's generated injection does: the repository from the app's graph.
      repository = ((application as ComponentOwner).component() as AppComponent).codecRepositoryProvider.get() as CodecRepository
      val notificationPendingIntent = PendingIntent.getActivity(
         this, 0,
         Intent(this, SharedActivity::class.java),
         PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
      )
      // Both actions target this service itself, so a tap arrives in onStartCommand under the
      // matching action string.
      val stopForegroundIntent = Intent(this, WidgetForegroundService::class.java)
      stopForegroundIntent.action = "stop_foreground_Service"
      val autoSwitchIntent = Intent(this, WidgetForegroundService::class.java)
      autoSwitchIntent.action = "auto_switch_Service"
      val stopForegroundPendingIntent =
         PendingIntent.getService(this, 101, stopForegroundIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
      val autoSwitchServicePendingIntent =
         PendingIntent.getService(this, 102, autoSwitchIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
      // The channel id must match the channel that onStartCommand creates before it calls
      // startForeground.
      val notificationBuilder = NotificationCompat.Builder(this, "foreground").apply {
         setPriority(NotificationCompat.PRIORITY_MAX)
         setSmallIcon(R.drawable.bluetooth_off)
         setCategory(NotificationCompat.CATEGORY_SERVICE)
         setSilent(true)
         setContentTitle("BCC Notification.")
         setContentIntent(notificationPendingIntent)
         addAction(0,"STOP",stopForegroundPendingIntent)
         addAction(0, "AUTO SWITCH", autoSwitchServicePendingIntent)
      }
      curNotification = notificationBuilder
   }

   override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
      // A null intent carries no action, so it goes straight to the base class.
      if (intent == null) return super.onStartCommand(intent, flags, startId)
      when (intent.action) {
         "stop_foreground_Service" -> {
            AppLogger.log("Stopped service.")
            // Setting this first makes post() ignore further updates and lets the polling loop
            // exit after its current delay.
            stopped = true
            idle = true
            lifecycleScope.launch{
               setOrganizers(null)
            }
            stopForeground(true); stopSelf()
         }
         "start_foreground_Service" -> {
            if (idle) {
               AppLogger.log("Widget Foreground Service started.")
               val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
               notificationManager.createNotificationChannel(
                  NotificationChannel(
                     "foreground",
                     "BCC Updater",
                     NotificationManager.IMPORTANCE_LOW
                  )
               )
               // post() uses the same id 101, so its notify calls replace this notification rather
               // than adding a new one.
               startForeground(101, curNotification.build())
               // Shared between both notification update coroutines
               val component = Ref.ObjectRef<String>()
               // post() compares each new summary against this value before posting.
               component.element = ""
               // Set before the updates are launched: they start at once and end on a stop flag.
               idle = false
               stopped = false
               lifecycleScope.launch { updateNotifications(component, notificationManager) }
               lifecycleScope.launch { autoUpdateNotifications(component, notificationManager) }
            }
         }
         "auto_switch_Service" -> {
            AppLogger.log("auto Switched service.")
            // Any codec change that results reaches the notification through the device flow or
            // the next poll.
            repository.autoSwitch()
         }
      }
      return super.onStartCommand(intent, flags, startId)
   }

   /** The codec summary the widgets show while the service runs (null once it stops); refreshes them. */
   fun setOrganizers(summary: String?) {
      organizer = summary
      CommonUtils.refreshWidgets(this)
   }

   var organizer: String? = null

   /**
    * Returns null when the repository has no current config to name.
    */
   private fun summary(): String? {
      val config = repository.currentConfig ?: return null
      return CodecUtilsKt.extractCodecName(config)
   }

   private fun post(component: Ref.ObjectRef<String>, notificationManager: NotificationManager) {
      // Falls back to the no-device string, so a disconnect also changes the posted text.
      val text = summary() ?: getString(R.string.toast_no_device_connected)
      // If the flow and the poll both read "AAC", the first call posts it and the second returns
      // here.
      if (stopped || text == component.element) return
      component.element = text
      setOrganizers(text)
      curNotification.setContentText(text)
      notificationManager.notify(101, curNotification.build())
   }

   /** Follows the repository's device: each change of the active codec updates the notification. */
   suspend fun updateNotifications(component: Ref.ObjectRef<String>, notificationManager: NotificationManager) {
      // Emitted values are not used. Each emission only triggers a fresh read through summary().
      repository.deviceFlow.collect { post(component, notificationManager) }
   }

   /** Re-reads the codec every 5 s while the service runs, for changes the device flow does not carry. */
   suspend fun autoUpdateNotifications(component: Ref.ObjectRef<String>, notificationManager: NotificationManager) {
      while (!stopped) {
         post(component, notificationManager)
         // delay is a suspension point, so cancelling lifecycleScope when the service is destroyed
         // also ends this loop.
         delay(5000)
      }
   }
}
