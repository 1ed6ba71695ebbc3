package com.brimelor.wallpaper.base

/** A tutorial course that CourseVideoDialog plays: the address of its video. */
class CourseType(val url: String)
