package app.editor

import android.app.ListActivity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.*
import android.view.View
import android.widget.*
import com.pazagh.mivideo.R
import com.pazagh.mivideo.data.MusicReturnData

class SelectMusicActivity : ListActivity() {
    private val files by lazy { getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.listFiles().orEmpty().filter { it.isFile } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (files.isEmpty()) Toast.makeText(this, R.string.no_music, Toast.LENGTH_SHORT).show()
        listAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, files.map { it.name })
    }

    override fun onListItemClick(list: ListView, view: View?, position: Int, id: Long) {
        val path = files[position].path
        val retriever = MediaMetadataRetriever().apply { setDataSource(path) }
        val music = MusicReturnData(path, 0, retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toInt() ?: 0)
        retriever.release()
        setResult(RESULT_OK, Intent().putExtra("bundle", Bundle().apply { putSerializable("SelectMusicActivity.MUSIC_RETURN_DATA_KEY", music) }))
        finish()
    }
}
