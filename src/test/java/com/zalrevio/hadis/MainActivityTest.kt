package com.zalrevio.hadis

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Dialog
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper.getMainLooper
import android.provider.Settings
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat.STATE_PAUSED
import android.support.v4.media.session.PlaybackStateCompat.STATE_PLAYING
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.firebase.messaging.FirebaseMessaging
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.nativeads.NativeAdView
import data.SongRepository
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import uz.music.hadis.R
import java.io.File
import java.time.Duration

// Robolectric plays the audio far ahead of its clock: tests wait for events.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val players = mutableListOf<ExoPlayer>()

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { players.add(MainActivity.player!!) }

    // Each activity's player would play on after its test.
    @After
    fun releasePlayers() = players.forEach { it.release() }

    private fun idle(ms: Long = 100) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms))
        Thread.sleep(20)
    }

    private fun waitUntil(done: () -> Boolean) = repeat(100) { if (!done()) idle() }

    private fun image(view: ImageView) = shadowOf(view.drawable).createdFromResId

    private fun assertShowsSong(activity: MainActivity, index: Int) {
        val song = SongRepository.songs()[index]
        val views = listOf(activity.tvSong, activity.tvTitleBottomSong, activity.tvArtist, activity.tvTitleBottomArtist, activity.tvPosition)
        assertEquals(listOf(song.title, song.title, song.artist, song.artist, "${index + 1}/3"), views.map { it.text })
        assertEquals(listOf(song.imageRes, song.imageRes), listOf(image(activity.imgPlayer), image(activity.imgBottomSheet)))
    }

    private fun back(activity: MainActivity): Dialog? {
        activity.onBackPressed()
        idle()
        return ShadowDialog.getLatestDialog()
    }

    private fun click(dialog: Dialog, id: Int) = dialog.findViewById<View>(id).performClick()

    private fun assertLeft(activity: MainActivity) {
        assertNull(MainActivity.player)
        assertTrue(activity.isFinishing)
    }

    // The start: the drawn screen is saved as target/screen.png.
    @Test
    fun opensWithTheSongListAndTheFirstSong() {
        val activity = start()
        idle()
        assertEquals(3, activity.recMain.childCount)
        assertShowsSong(activity, 0)
        assertEquals(3, MainActivity.player!!.mediaItemCount)
        assertTrue(activity.findViewById<FrameLayout>(R.id.frameLayout).getChildAt(0) is BannerAdView)

        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun playPauseButtonTogglesPlaybackImageSpinAndSession() {
        val activity = start()
        // Frames would end the endless spin at once here.
        ShadowChoreographer.setPaused(true)
        val session = MainActivity.mediaSession!!.controller
        activity.imgPlayPauseTop.performClick()
        waitUntil { MainActivity.player!!.isPlaying }
        assertTrue(MainActivity.player!!.isPlaying && activity.rotationAnimator!!.isRunning)
        assertEquals(R.drawable.ic_pause, image(activity.imgPlayPauseTop))
        assertEquals(STATE_PLAYING, session.playbackState.state)

        activity.imgPlayPauseTop.performClick()
        waitUntil { !MainActivity.player!!.isPlaying }
        assertTrue(!MainActivity.player!!.isPlaying && activity.rotationAnimator!!.isPaused)
        assertEquals(R.drawable.ic_play, image(activity.imgPlayPauseTop))
        assertEquals(STATE_PAUSED, session.playbackState.state)
    }

    @Test
    fun rowClickPlaysThatSongAndTheViewsFollowTheNextOne() {
        val activity = start()
        val player = MainActivity.player!!
        activity.recMain.getChildAt(1).performClick()
        assertTrue(player.playWhenReady)
        assertShowsSong(activity, 1)

        waitUntil { player.currentMediaItemIndex != 1 }
        assertNotEquals(1, player.currentMediaItemIndex)
        assertShowsSong(activity, player.currentMediaItemIndex)
    }

    @Test
    fun backOnAnOpenPanelCollapsesIt() {
        val activity = start()
        // Robolectric draws no frames, so the panel's slide is stepped here.
        val slide = { repeat(20) { idle(50); activity.slidingLayout.computeScroll() } }
        activity.slidingLayout.panelState = PanelState.EXPANDED
        slide()
        assertEquals(PanelState.EXPANDED, activity.panelState)
        back(activity)
        slide()
        assertEquals(PanelState.COLLAPSED, activity.panelState)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun sessionCallbackAndMediaButtonReceiver() {
        val activity = start()
        val player = MainActivity.player!!
        // Robolectric does not route the session's binder: its callback is called as the system would.
        val impl = MediaSessionCompat::class.java.getDeclaredField("mImpl").apply { isAccessible = true }.get(MainActivity.mediaSession)
        val callback = impl.javaClass.getMethod("getCallback").apply { isAccessible = true }.invoke(impl) as MediaSessionCompat.Callback
        callback.onPlay()
        assertTrue(player.playWhenReady)
        callback.onPause()
        assertFalse(player.playWhenReady)
        callback.onSkipToNext()
        assertEquals(1, player.currentMediaItemIndex)
        callback.onSkipToPrevious()
        assertEquals(0, player.currentMediaItemIndex)

        // The manifest's receiver gets the broadcast and refuses a null key.
        val nullKey = Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, null as KeyEvent?)
        assertThrows(IllegalArgumentException::class.java) {
            activity.sendBroadcast(nullKey)
            idle()
        }
    }

    @Test
    fun promotionDialogOpensTheUrlOnOkAndLeavesOnCancel() {
        var activity = start()
        val prefs = activity.getSharedPreferences("app", 0)
        prefs.edit().putString("title", "T").putString("message", "M").putString("bottom_title", "B").putString("url", "https://x.uz").commit()
        var dialog = back(activity)!!
        val ids = listOf(R.id.tvAppNameExitDialog, R.id.tvAppDescExitDialog, R.id.bottom_title)
        assertEquals(listOf("T", "M", "B"), ids.map { dialog.findViewById<TextView>(it).text.toString() })
        click(dialog, R.id.btnOK)
        assertEquals("https://x.uz", shadowOf(activity).nextStartedActivity.dataString)
        assertEquals("", prefs.getString("title", null))
        assertLeft(activity)

        prefs.edit().putString("title", "T").commit()
        activity = start()
        dialog = back(activity)!!
        click(dialog, R.id.btnCancel)
        assertFalse(dialog.isShowing)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun nativeAdDialogCancelStaysAndExitReleasesAndLeaves() {
        val activity = start()
        var dialog = back(activity)!!
        assertTrue(dialog.findViewById<CardView>(R.id.cardAd).getChildAt(0) is NativeAdView)
        click(dialog, R.id.tvCancel)
        assertFalse(dialog.isShowing || activity.isFinishing)

        dialog = back(activity)!!
        click(dialog, R.id.tvExit)
        assertFalse(dialog.isShowing)
        assertLeft(activity)
    }

    @Test
    fun withoutPromotionOrAdBackReleasesAndLeaves() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        activity.nativeAd = null
        assertNull(back(activity))
        assertLeft(activity)
        controller.destroy()
        assertNull(MainActivity.mediaSession)
    }

    @Test
    fun toolbarMenuSharesAndRates() {
        val activity = start()
        activity.toolBar.menu.performIdentifierAction(R.id.share, 0)
        val chooser = shadowOf(activity).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Intent.ACTION_CHOOSER, Intent.ACTION_SEND), listOf(chooser.action, send.action))
        assertEquals("https://play.google.com/store/apps/details?id=uz.music.hadis", send.getStringExtra(Intent.EXTRA_TEXT))

        activity.toolBar.menu.performIdentifierAction(R.id.rate, 0)
        assertEquals("market://details?id=uz.music.hadis", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun deniedNotificationsAreAskedOnceThenExplainedAfter48Hours() {
        shadowOf(app.getSystemService(NotificationManager::class.java)!!).setNotificationsEnabled(false)
        var activity = start()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(POST_NOTIFICATIONS, request.requestedPermissions.single())
        activity.onRequestPermissionsResult(request.requestCode, arrayOf(POST_NOTIFICATIONS), intArrayOf(PERMISSION_DENIED))
        val prefs = app.getSharedPreferences("theme_prefs_key", 0)
        val deniedAt = prefs.getLong("notify_not_allowed_time", 0)
        assertTrue(deniedAt > 0 && prefs.getInt("notify_not_allowed_count", 0) == 1)

        shadowOf(app.packageManager!!).setShouldShowRequestPermissionRationale(POST_NOTIFICATIONS, true)
        activity = start()
        assertNull(shadowOf(activity).lastRequestedPermission ?: ShadowDialog.getLatestDialog())

        prefs.edit().putLong("notify_not_allowed_time", deniedAt - 172800000L).commit()
        activity = start()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.startsWith("Вам нужно включить уведомления"))
        shadowOf(activity).clearNextStartedActivities()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals("uz.music.hadis", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    @Test
    fun pushTopicIsSubscribedOnlyUntilItSucceeds() {
        val topics = FirebaseMessaging.getInstance().topics
        topics.clear()
        start()
        assertEquals(setOf("hadis"), topics)
        assertTrue(app.getSharedPreferences("fcmm", 0).getBoolean("subscribed", false))
        topics.clear()
        start()
        assertTrue(topics.isEmpty())
    }

    @Test
    fun interstitialIsShownOncePerProcessAndTheNativeAdIsKept() {
        MainActivity.interstitialShown = false
        assertNotNull(start().nativeAd)
        assertTrue(MainActivity.interstitialAd!!.shown)
        start()
        assertFalse(MainActivity.interstitialAd!!.shown)
    }

    @Test
    fun playerErrorPreparesAgainThreeTimesAtMost() {
        start()
        val player = MainActivity.player!!
        MainActivity.retryCount = 0
        player.setMediaItem(MediaItem.fromUri("data:text/plain,not%20audio"))
        player.prepare()
        waitUntil { MainActivity.retryCount == 3 && player.playbackState == Player.STATE_IDLE }
        assertEquals(3, MainActivity.retryCount)
        assertEquals(Player.STATE_IDLE, player.playbackState)
    }
}
