package com.example.mojeprvniaplikace

/**
 * Named by AppDatabase's @TypeConverters. Status and Priority are stored by constant name in the
 * DAO implementations themselves, so no converter method is needed.
 */
class Converters
