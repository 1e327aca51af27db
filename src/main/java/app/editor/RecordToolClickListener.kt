package app.editor

import android.Manifest.permission.RECORD_AUDIO
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.media.MediaRecorder
import android.os.Environment
import android.os.SystemClock
import com.pazagh.mivideo.data.MusicReturnData
import java.io.File

/** The first click records into the music folder; the next stops and makes the recording the music. */
class RecordToolClickListener(private val activity: BaseToolsEditActivity, delay: Int) : DelayedClickListener(delay) {
    private var recorder: MediaRecorder? = null
    private var path = ""
    private var startTime = 0L

    override fun run() {
        if (activity.checkSelfPermission(RECORD_AUDIO) != PERMISSION_GRANTED) {
            activity.requestPermissions(arrayOf(RECORD_AUDIO), 1)
            return
        }
        val current = recorder
        if (current == null) {
            path = File(activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "record_${System.currentTimeMillis()}.m4a").path
            recorder = MediaRecorder().apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(path)
                prepare()
                start()
            }
            startTime = SystemClock.elapsedRealtime()
        } else {
            current.stop()
            current.release()
            recorder = null
            val music = MusicReturnData(path, 0, (SystemClock.elapsedRealtime() - startTime).toInt())
            activity.selectedMusic = music
            activity.mAudioManager.setMusic(music, activity.getCurrentPosition())
        }
    }
}
