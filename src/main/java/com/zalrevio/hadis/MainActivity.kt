/*
 * Plays a fixed list of bundled audio assets through one ExoPlayer, shows the current song on a
 * sliding panel and in a list, and runs back navigation through a panel collapse, an exit dialog
 * or an ad dialog. The player, media session and ad state sit in the companion object, so listener
 * and receiver classes outside the activity can reach them. onCreate builds the media session, the
 * player and playlist, the song list, the ad loads and the notification permission prompt, in that
 * order. releasePlayer saves the playback position and tears the player down; onDestroy calls it
 * before releasing the session. MediaButtonNotification passes media-button broadcasts to the
 * session's controller.
 */
package com.zalrevio.hadis

import ads.AdLoadListener
import ads.AdLoaderHelper
import android.animation.ObjectAnimator
import android.app.Dialog
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.media.session.MediaCallback
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callbacks.CallbackHelper
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.material.datepicker.DialogClickListener
import com.google.firebase.messaging.FirebaseMessaging
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdException
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import data.SongRepository
import dialogs.DialogBuilderHolder
import handlers.ToolbarMenuListener
import playlist.QueueProvider
import ui.AdExitListener
import ui.DialogActionListener
import ui.ExitOkListener
import ui.ExoPlayerListener
import ui.InterstitialListener
import ui.PanelSlideListener
import ui.PlayPauseListener
import ui.PlayerListenerContract
import ui.ScaleListener
import ui.SharedPrefsListener
import ui.Song
import ui.SongAdapterHolder
import uz.music.hadis.R

/**
 * Implements PlayerListenerContract so the song adapter can report taps back through onSongClick.
 */
class MainActivity : AppCompatActivity(), PlayerListenerContract {

    lateinit var playerView: PlayerControlView
    lateinit var tvPosition: TextView
    lateinit var tvSong: TextView
    lateinit var tvArtist: TextView
    lateinit var tvTitleBottomSong: TextView
    lateinit var imgDown: ImageView
    lateinit var tvTitleBottomArtist: TextView
    lateinit var imgPlayPauseTop: ImageView
    lateinit var imgBottomSheet: ImageView
    lateinit var imgPlayer: ImageView
    lateinit var slidingLayout: SlidingUpPanelLayout
    lateinit var toolBar: Toolbar
    lateinit var recMain: RecyclerView
    lateinit var recyclerView: RecyclerView
    lateinit var songAdapter: SongAdapterHolder
    var nativeAd: NativeAd? = null
    var savedIndex = 0
    var repeatEnabled = false
    var panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
    /**
     * Created on first use by updateRotationAnimation and reused after that, so pause and resume
     * act on the same animator.
     */
    var rotationAnimator: ObjectAnimator? = null
    var wasPlaying = false
    /**
     * Written by releasePlayer and read by the seek in onCreate; on a fresh instance both are 0,
     * so that seek targets the first item at its start.
     */
    var currentWindowIndex = 0
    var playbackPositionMs: Long = 0
    /**
     * Registered as both a player listener and an analytics listener, and removed from both in
     * releasePlayer.
     */
    var playerListener: ExoPlayerListener? = null
    var notificationManager: NotificationManager? = null
    val sessionTag = "MainActivity"

    /**
     * These values are static, so they outlive a single activity instance; each new MainActivity
     * overwrites player and mediaSession in onCreate.
     */
    companion object {
        var queue: MutableList<Song>? = null
        /**
         * Set to null by releasePlayer, so later calls through player?. do nothing.
         */
        var player: ExoPlayer? = null
        /**
         * Read by MediaButtonNotification; once onDestroy sets it to null, incoming button
         * broadcasts are ignored.
         */
        var mediaSession: MediaSessionCompat? = null
        var playbackStateBuilder: PlaybackStateCompat.Builder? = null
        var retryCount = 0
        var interstitialShown = false
        var interstitialAd: InterstitialAd? = null


        /**
         * Lets outside listener classes reach the private superOnBackPressed, skipping the panel
         * and dialog checks in onBackPressed.
         */
        fun callSuperBackPressed(activity: MainActivity) {
            activity.superOnBackPressed()
        }

        /**
         * Clearing "title" to "" means the next back press skips this promo dialog branch. The
         * player is released before the activity finishes so playback does not continue after
         * exit.
         */
        fun onExitConfirmed(activity: MainActivity, dialog: Dialog) {
            val pref = activity.getSharedPreferences("app", Context.MODE_PRIVATE)
            val editor = pref.edit()
            editor.putString("title", "")
            editor.apply()
            dialog.dismiss()
            activity.releasePlayer()
            activity.superOnBackPressed()
        }

        /**
         * Scales around the view's centre (0.5f of its own width and height), and fillAfter keeps
         * the end scale. Example: animateScale(v, c, 1f, 0.8f) shrinks v to 80% in 200 ms and
         * hands ScaleListener the scales in reverse order, 0.8f then 1f. With a null callbackView,
         * no listener is attached.
         */
        fun animateScale(view: ImageView, callbackView: ImageView?, startScale: Float, endScale: Float) {
            val animation = ScaleAnimation(
                startScale, endScale,
                startScale, endScale,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            animation.fillAfter = true
            animation.duration = 200
            if (callbackView != null) {
                animation.setAnimationListener(ScaleListener(view, callbackView, endScale, startScale))
            }
            view.startAnimation(animation)
        }
    }

    /**
     * Checks run in a fixed order and the first match wins: an expanded or anchored panel
     * collapses, a stored title opens the custom exit dialog, a loaded native ad opens the ad
     * dialog, and otherwise the player is released and the activity finishes.
     */
    override fun onBackPressed() {
        if (slidingLayout.panelState == SlidingUpPanelLayout.PanelState.EXPANDED || slidingLayout.panelState == SlidingUpPanelLayout.PanelState.ANCHORED) {
            slidingLayout.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
            return
        }

        val sp = getSharedPreferences("app", MODE_PRIVATE)
        // getString returns the default when the key is absent, so on a first run control falls
        // through to the ad or direct-exit branch.
        val title = sp.getString("title", "")!!
        if (title.isNotEmpty()) {
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setContentView(R.layout.exit_dialog)
            dialog.findViewById<TextView>(R.id.tvAppNameExitDialog).text = sp.getString("title", "")
            dialog.findViewById<TextView>(R.id.tvAppDescExitDialog).text = sp.getString("message", "")
            dialog.findViewById<TextView>(R.id.bottom_title).text = sp.getString("bottom_title", "")
            dialog.findViewById<ImageView>(R.id.btnOK).setOnClickListener(ExitOkListener(this, dialog, sp, 0))
            dialog.findViewById<ImageView>(R.id.btnCancel).setOnClickListener(DialogActionListener(this, 0, dialog))
            dialog.show()
        } else {
            // Copied to a local val so Kotlin's smart cast to non-null holds through the block,
            // which the mutable property would not allow.
            val nativeAd = this.nativeAd
            if (nativeAd != null) {
                val exitListener = AdExitListener(this, 0)
                // Inflated without a parent; it is attached only at the later addView into cardAd,
                // after binding succeeds.
                val nativeAdView = layoutInflater.inflate(R.layout.yandex_native_adview_main, null) as NativeAdView
                val binder = NativeAdViewBinder.Builder(nativeAdView)
                    .setAgeView(nativeAdView.findViewById(R.id.age))
                    .setBodyView(nativeAdView.findViewById(R.id.body))
                    .setCallToActionView(nativeAdView.findViewById(R.id.call_to_action))
                    .setDomainView(nativeAdView.findViewById(R.id.domain))
                    .setFaviconView(nativeAdView.findViewById(R.id.favicon))
                    .setFeedbackView(nativeAdView.findViewById(R.id.feedback))
                    .setIconView(nativeAdView.findViewById(R.id.icon))
                    .setMediaView(nativeAdView.findViewById(R.id.media))
                    .setPriceView(nativeAdView.findViewById(R.id.price))
                    .setRatingView(nativeAdView.findViewById(R.id.rating))
                    .setReviewCountView(nativeAdView.findViewById(R.id.review_count))
                    .setSponsoredView(nativeAdView.findViewById(R.id.sponsored))
                    .setTitleView(nativeAdView.findViewById(R.id.title))
                    .setWarningView(nativeAdView.findViewById(R.id.warning))
                    .build()
                // If binding throws, the exception is logged and the activity closes as with no ad.
                try {
                    // Binding happens before the dialog is built, so if it throws, no dialog is
                    // shown.
                    nativeAd.bindNativeAd(binder)
                    nativeAdView.visibility = View.VISIBLE
                    val dialog = Dialog(this)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.setContentView(R.layout.exit_ad_dialog)
                    dialog.findViewById<View>(R.id.tvExit).setOnClickListener(DialogActionListener(dialog, exitListener))
                    dialog.findViewById<View>(R.id.tvCancel).setOnClickListener(DialogClickListener(8, dialog))
                    dialog.findViewById<CardView>(R.id.cardAd).addView(nativeAdView)
                    dialog.show()
                } catch (e: NativeAdException) {
                    Log.d("TAGTAG", "exception: " + e.message)
                    // The catch path runs the same AdExitListener that the dialog's Exit button
                    // uses.
                    exitListener.run()
                }
            } else {
                // Releasing before super.onBackPressed stops audio before the activity finishes.
                releasePlayer()
                super.onBackPressed()
            }
        }
    }

    /**
     * Order matters here: views are bound before listeners use them, and the player must be
     * created, given its media source and prepared before currentMediaItemIndex is read for the
     * labels.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)


        playerView = findViewById(R.id.playerView)
        tvPosition = findViewById(R.id.tvPosition)
        tvSong = findViewById(R.id.tvSong)
        tvArtist = findViewById(R.id.tvArtist)
        tvTitleBottomSong = findViewById(R.id.tvTitleBottomSong)
        imgDown = findViewById(R.id.imgDown)
        tvTitleBottomArtist = findViewById(R.id.tvTitleBottomArtist)
        imgPlayPauseTop = findViewById(R.id.imgPlayPauseTop)
        imgBottomSheet = findViewById(R.id.imgBottomSheet)
        imgPlayer = findViewById(R.id.imgPlayer)
        slidingLayout = findViewById(R.id.slidingLayout)
        toolBar = findViewById(R.id.toolBar)
        recMain = findViewById(R.id.recMain)

        playerListener = ExoPlayerListener(this)

        // Media session so that headset and notification buttons control playback
        mediaSession = MediaSessionCompat(this, sessionTag).apply {
            // These flags ask the session to receive media-button and transport-control commands.
            setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
        }
        playbackStateBuilder = PlaybackStateCompat.Builder().setActions(
            (PlaybackStateCompat.ACTION_PLAY or
                    PlaybackStateCompat.ACTION_PAUSE or
                    PlaybackStateCompat.ACTION_PLAY_PAUSE or
                    PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                    PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
        )
        // The initial state advertises only play, pause, play/pause, skip-next and skip-previous
        // as supported actions.
        mediaSession?.setPlaybackState(playbackStateBuilder!!.build())
        mediaSession?.setMediaButtonReceiver(null)
        // Transport commands from the session go to MediaCallback, which receives this activity.
        mediaSession?.setCallback(MediaCallback(1, this), null)
        mediaSession?.isActive = true


        // REPEAT_MODE_ALL wraps from the last song back to the first instead of stopping.
        player = ExoPlayer.Builder(this)
            .setTrackSelector(DefaultTrackSelector(this))
            .setRenderersFactory(DefaultRenderersFactory(this))
            .setLoadControl(DefaultLoadControl())
            .build().also { it.repeatMode = Player.REPEAT_MODE_ALL }

        playerView.player = player
        // The player is prepared paused; playback starts only through a play action or
        // onSongClick.
        player?.playWhenReady = false
        player?.seekTo(currentWindowIndex, playbackPositionMs)
        // The queue comes from QueueProvider and is separate from the SongRepository list that the
        // media sources and labels use.
        queue = QueueProvider.createQueue()

        val uris = SongRepository.songs().map { Uri.parse("asset:///" + it.fileName) }
        val mediaSourceFactory = ProgressiveMediaSource.Factory(DefaultDataSourceFactory(this))
        val mediaSources = ArrayList<MediaSource>()
        for (uri in uris) {
            mediaSources.add(mediaSourceFactory.createMediaSource(MediaItem.fromUri(uri)))
        }
        val concatenatingMediaSource = ConcatenatingMediaSource()
        concatenatingMediaSource.addMediaSources(mediaSources)
        // Passing false for resetPosition keeps the position set by the earlier seekTo instead of
        // moving to the default start.
        player?.setMediaSource(concatenatingMediaSource, false)
        player?.prepare()

        player?.addListener(playerListener!!)

        player?.addAnalyticsListener(playerListener!!)

        // The index is 0-based, so index 0 with 12 songs displays "1/12". songs() must not be
        // empty, because its entry at the current index is read directly.
        tvPosition.text = (player?.currentMediaItemIndex!! + 1).toString() + "/" + SongRepository.songs().size
        tvSong.text = SongRepository.songs()[player!!.currentMediaItemIndex].title
        tvArtist.text = SongRepository.songs()[player!!.currentMediaItemIndex].artist
        tvTitleBottomSong.text = SongRepository.songs()[player!!.currentMediaItemIndex].title
        tvTitleBottomArtist.text = SongRepository.songs()[player!!.currentMediaItemIndex].artist
        imgBottomSheet.setImageResource(SongRepository.songs()[player!!.currentMediaItemIndex].imageRes)
        imgPlayer.setImageResource(SongRepository.songs()[player!!.currentMediaItemIndex].imageRes)

        imgPlayPauseTop.setOnClickListener(PlayPauseListener(0))

        slidingLayout.addPanelSlideListener(PanelSlideListener(this))

        // Same R.id.recMain view as recMain, stored again in recyclerView.
        recyclerView = findViewById(R.id.recMain)
        // setHasFixedSize tells RecyclerView that adapter changes do not change its own size, so
        // it can skip extra layout passes.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this)
        val adapter = SongAdapterHolder(this, SongRepository.songs())
        // Taps in the list come back through onSongClick with the adapter position.
        adapter.listener = this
        songAdapter = adapter
        recyclerView.adapter = adapter

        toolBar.setOnMenuItemClickListener(ToolbarMenuListener(29, this))

        // The interstitial load is asynchronous; the result goes to InterstitialListener, and
        // nothing in onCreate waits for it.
        InterstitialAdLoader(this).apply {
            setAdLoadListener(InterstitialListener(this@MainActivity))
            loadAd(AdRequestConfiguration.Builder(resources.getString(R.string.yandex_mezh1)).build())
        }

        val sharedPreferences = getSharedPreferences("fcmm", MODE_PRIVATE)
        // The topic subscription is attempted only while the "subscribed" flag is false; the
        // completion result goes to SharedPrefsListener with these prefs.
        if (!sharedPreferences.getBoolean("subscribed", false)) {
            FirebaseMessaging.getInstance().subscribeToTopic(resources.getString(R.string.fcm))
                .addOnCompleteListener(SharedPrefsListener(sharedPreferences))
        }
        AdLoaderHelper.loadBanner(this, resources.getString(R.string.yandex_banner_home), findViewById<ViewGroup>(R.id.frameLayout))

        // The native ad loads asynchronously. Until nativeAd becomes non-null, onBackPressed skips
        // the ad dialog branch.
        val nativeAdId = resources.getString(R.string.yandex_native_home)
        val nativeAdCallback = CallbackHelper(1, this)
        val nativeAdLoader = NativeAdLoader(this)
        val nativeAdRequest = NativeAdRequestConfiguration.Builder(nativeAdId)
        nativeAdLoader.setNativeAdLoadListener(AdLoadListener(nativeAdCallback))
        nativeAdLoader.loadAd(nativeAdRequest.build())

        // The text passed to DialogBuilderHolder for the custom permission dialog.
        val message = "Вам нужно включить уведомления вручную. Разрешите доступ к уведомлениям чтобы быть в курсе событий. Нажмите кнопку \"Настройки\" и дайте разрешение на Уведомления"

        val themePrefs = getSharedPreferences("theme_prefs_key", MODE_PRIVATE)
        // registerForActivityResult has to be called before the activity reaches STARTED, so it is
        // registered here unconditionally even when no request is made.
        val permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission(), SharedPrefsListener(themePrefs)
        )

        // Runs only on API 33 and above, where notifications need the runtime POST_NOTIFICATIONS
        // permission, and only when they are currently disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            val next = themePrefs.getLong("notify_not_allowed_time", 172810000L)
            val now = System.currentTimeMillis()
            // 172800000 ms is 48 hours. The default 172810000 is tiny next to the current epoch
            // time, so with nothing stored the gate passes.
            if (now - next >= 172800000L && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                // When a rationale should be shown, the custom dialog is used instead of the
                // system request, and only if notify_not_allowed_count is above 0. A count of 0 or
                // less returns, which simply ends onCreate because this is its last step.
                if (shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                    if (themePrefs.getInt("notify_not_allowed_count", 0) <= 0) {
                        return
                    }
                    val dialogConfigurator = DialogBuilderHolder(message, 23, this)
                    val dialogBuilder = AlertDialog.Builder(this)
                    dialogConfigurator.invoke(dialogBuilder)
                    // Showing a dialog on a finishing activity can fail because its window is
                    // going away, so the show is skipped in that case.
                    if (!isFinishing) {
                        dialogBuilder.create().show()
                    }
                    dialogBuilder.create()
                } else {
                    // Otherwise the system permission prompt is launched, and the result is
                    // delivered to the SharedPrefsListener registered above.
                    permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                }
            }
        }
    }

    /**
     * Keeps the artwork spin in step with playback. The animator is built once as an endless,
     * linear 0° to 360° rotation of imgPlayer, and later calls start, resume, pause or cancel that
     * same instance.
     */
    fun updateRotationAnimation(playing: Boolean, restart: Boolean) {
        if (rotationAnimator == null) {
            // 20000 ms per full turn, which is 3 turns per minute.
            val rotation = ObjectAnimator.ofFloat(imgPlayer, View.ROTATION, 0f, 360f).setDuration(20000)
            rotationAnimator = rotation
            rotation.repeatCount = ObjectAnimator.INFINITE
            rotationAnimator!!.interpolator = LinearInterpolator()
        }
        Log.d("hwhw", "$playing $restart")
        if (playing) {
            // Starts the spin from 0° when restart is true or the animator has never been started
            // or paused. Otherwise resume() continues from the paused angle.
            val animator = if (restart || !rotationAnimator!!.isPaused && !rotationAnimator!!.isStarted && !rotationAnimator!!.isRunning) {
                if (playing) {
                    rotationAnimator ?: return
                } else {
                    if (rotationAnimator == null) return
                    rotationAnimator!!.cancel()
                    return
                }
            } else {
                rotationAnimator?.resume()
                return
            }
            // start() begins the spin again from 0°, unlike the resume() path.
            animator.start()
        } else {
            // With playing false, restart cancels the spin and resets the image to 0°. Without
            // restart the animator only pauses, so the current angle is kept.
            val imageView: ImageView
            if (restart) {
                rotationAnimator?.cancel()
                imageView = imgPlayer
            } else {
                if (rotationAnimator == null) return
                rotationAnimator!!.pause()
                return
            }
            // cancel() leaves the view at whatever angle it reached, so the rotation is reset to
            // 0° explicitly.
            imageView.setRotation(0f)
        }
    }

    /**
     * Saves the position and item index into the activity fields before release, because a
     * released player can no longer report them. Listeners are removed before release(),
     * notifications are cleared, and the static player is set to null, so a second call finds null
     * and does nothing.
     */
    fun releasePlayer() {
        player?.apply {
            playbackPositionMs = currentPosition
            // The this@MainActivity qualifier is needed because Player also has a
            // currentWindowIndex member, which the bare name would resolve to inside apply.
            this@MainActivity.currentWindowIndex = currentMediaItemIndex
            stop()
            playerListener?.let { listener ->
                removeListener(listener)
                removeAnalyticsListener(listener)
            }
            release()
            notificationManager?.cancelAll()
            player = null
        }
    }

    /**
     * The player is released first, then the session is released and cleared so
     * MediaButtonNotification stops forwarding events to it.
     */
    override fun onDestroy() {
        releasePlayer()
        mediaSession?.release()
        mediaSession = null
        super.onDestroy()
    }

    /**
     * The position equals the media item index because the adapter and the playlist are both built
     * from SongRepository.songs(). Playback starts at 0 ms of that item, and nothing happens if
     * the player was already released.
     */
    override fun onSongClick(position: Int) {
        player?.seekTo(position, 0)
        player?.play()
    }

    /**
     * Gives the companion helpers a way to run the default back behaviour, which the super call
     * allows only from inside this subclass.
     */
    private fun superOnBackPressed() {
        super.onBackPressed()
    }


    /**
     * Forwards media-button broadcasts to the static session's controller, so headset and
     * notification buttons go through the same callback as in-app controls. Nothing is forwarded
     * when the session is null, the action differs or the key extra is absent.
     */
    class MediaButtonNotification : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val mediaSession = MainActivity.mediaSession

            // Tugma bosilganini tekshirish
            if (mediaSession != null && "android.intent.action.MEDIA_BUTTON" == intent.action) {
                if (intent.hasExtra("android.intent.extra.KEY_EVENT")) {
                    val keyEvent = intent.getParcelableExtra<KeyEvent?>("android.intent.extra.KEY_EVENT")
                    val controller = mediaSession.controller
                    if (keyEvent == null)
                        // A missing key event raises IllegalArgumentException, and nothing in
                        // onReceive catches it.
                        throw IllegalArgumentException("KeyEvent may not be null")
                    controller.dispatchMediaButtonEvent(keyEvent)
                }
            }
        }
    }
}
