package app.editor

import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.Environment
import android.widget.*
import com.pazagh.mivideo.R
import com.pazagh.mivideo.data.MusicReturnData

class SelectMusicActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val files = getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.listFiles().orEmpty().filter { it.isFile }
        if (files.isEmpty()) Toast.makeText(this, R.string.no_music, Toast.LENGTH_SHORT).show()
        setContentView(ListView(this).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, files.map { it.name })
            setOnItemClickListener { _, _, index, _ -> select(files[index].path) }
        })
    }

    private fun select(path: String) {
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(path)
        val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toInt() ?: 0
        retriever.release()
        val bundle = Bundle()
        bundle.putSerializable("SelectMusicActivity.MUSIC_RETURN_DATA_KEY", MusicReturnData(path, 0, duration))
        setResult(RESULT_OK, Intent().putExtra("bundle", bundle))
        finish()
    }
}
