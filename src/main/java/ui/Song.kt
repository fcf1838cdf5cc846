package ui

data class Song(val title: String, val artist: String, val fileName: String, val imageRes: Int)
