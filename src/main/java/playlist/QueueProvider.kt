package playlist

import data.SongRepository
import ui.Song

object QueueProvider {

    fun createQueue(): MutableList<Song> = SongRepository.songs().toMutableList()
}
