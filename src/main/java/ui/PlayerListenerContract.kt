package ui

interface PlayerListenerContract {
    fun onSongClick(position: Int)
}
