package com.brimelor.wallpaper.base

/** Base of the classes that carry the extra parameters of one kind of analytics event. */
abstract class EventHelper
