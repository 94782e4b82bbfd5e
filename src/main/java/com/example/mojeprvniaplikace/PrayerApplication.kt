package com.example.mojeprvniaplikace

import android.app.Application

class PrayerApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Aplikuje téma při spuštění aplikace
        ThemeManager.applyThemeOnStartup(this)
    }
}
