package com.brimelor.wallpaper.base

/**
 * 教程视频：播放地址
 */
class CourseType(val url: String)
