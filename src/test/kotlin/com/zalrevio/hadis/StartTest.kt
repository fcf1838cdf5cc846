package com.zalrevio.hadis

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper.getMainLooper
import com.yandex.mobile.ads.banner.BannerAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import uz.music.hadis.R
import java.io.File

// J1, and the start: opens MainActivity and saves its screen as target/screen.png.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    @Test
    fun opensWithTheSongListAndTheFirstSong() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(getMainLooper()).idle()

        assertEquals(3, activity.recMain.childCount)
        for (text in listOf(activity.tvTitleBottomSong, activity.tvSong)) assertEquals("Hadis 1", text.text)
        for (text in listOf(activity.tvTitleBottomArtist, activity.tvArtist)) assertEquals("Qori", text.text)
        assertEquals("1/3", activity.tvPosition.text)
        assertEquals(3, MainActivity.player!!.mediaItemCount)
        assertTrue(activity.findViewById<android.view.ViewGroup>(R.id.frameLayout).getChildAt(0) is BannerAdView)

        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
