package com.brimelor.wallpaper.base

/** Monetisation mode: in-app ads (IAA) or in-app purchase (IAP). */
enum class AppMode {
    IAA,
    IAP
}
