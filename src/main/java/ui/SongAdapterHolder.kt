package ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import uz.music.hadis.R

class SongAdapterHolder(val context: Context, val songs: List<Song>) : RecyclerView.Adapter<SongAdapterHolder.SongViewHolder>() {

    var listener: PlayerListenerContract? = null

    class SongViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgSong: ImageView = view.findViewById(R.id.imgSong)
        val tvSongTitle: TextView = view.findViewById(R.id.tvSongTitle)
        val tvSongArtist: TextView = view.findViewById(R.id.tvSongArtist)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SongViewHolder {
        return SongViewHolder(LayoutInflater.from(context).inflate(R.layout.item_song, parent, false))
    }

    override fun onBindViewHolder(holder: SongViewHolder, position: Int) {
        val song = songs[position]
        holder.imgSong.setImageResource(song.imageRes)
        holder.tvSongTitle.text = song.title
        holder.tvSongArtist.text = song.artist
        holder.itemView.setOnClickListener { listener?.onSongClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = songs.size
}
