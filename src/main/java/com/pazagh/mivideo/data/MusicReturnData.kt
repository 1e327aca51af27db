package com.pazagh.mivideo.data

import java.io.Serializable

/** A music file and the part of it (ms) that plays. */
class MusicReturnData(val path: String, val startTime: Int, val endTime: Int) : Serializable
