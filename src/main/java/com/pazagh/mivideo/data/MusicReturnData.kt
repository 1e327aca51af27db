/*
 * Serializable record of an audio path with its start and end times.
 */
package com.pazagh.mivideo.data

import java.io.Serializable

class MusicReturnData(val path: String, val startTime: Int, val endTime: Int) : Serializable
