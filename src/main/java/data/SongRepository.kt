package data

import ui.Song
import uz.music.hadis.R

object SongRepository {

    private val songs = listOf(
        Song("Hadis 1", "Qori", "song1.wav", R.drawable.song1),
        Song("Hadis 2", "Qori", "song2.wav", R.drawable.song2),
        Song("Hadis 3", "Qori", "song3.wav", R.drawable.song3)
    )

    fun songs(): List<Song> = songs
}
