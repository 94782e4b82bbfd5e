package com.example.mojeprvniaplikace

import android.content.ClipboardManager
import android.content.Context

/**
 * Reads a prayer from copied text in the layout the share actions write: the title in asterisks on
 * the first line, then "Popis:" or "Krátký popis:", "Jméno:" or "Pro:", and after "Podrobný popis:"
 * or "Celý text:" the prayer text up to the end.
 */
class ClipboardTextParser {

    fun getClipboardText(context: Context): String? {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = clipboard.primaryClip ?: return null
        if (clip.itemCount == 0) return null
        return clip.getItemAt(0).coerceToText(context)?.toString()
    }

    /**
     * Text whose first line is not a title in asterisks gives a blank FormData, so unrelated
     * clipboard content fills nothing.
     */
    fun parseClipboardText(text: String): FormData {
        val lines = text.trim().lines()
        val firstLine = lines.first().trim()
        if (firstLine.length < 3 || !firstLine.startsWith("*") || !firstLine.endsWith("*")) return FormData()

        var description = ""
        var name = ""
        var detailedDescription = ""
        for ((index, rawLine) in lines.withIndex()) {
            val line = rawLine.trim()
            when {
                line.startsWith("Popis:") -> description = line.removePrefix("Popis:").trim()
                line.startsWith("Krátký popis:") -> description = line.removePrefix("Krátký popis:").trim()
                line.startsWith("Jméno:") -> name = line.removePrefix("Jméno:").trim()
                line.startsWith("Pro:") -> name = line.removePrefix("Pro:").trim()
                line == "Podrobný popis:" || line == "Celý text:" -> {
                    detailedDescription = lines.drop(index + 1).joinToString("\n").trim()
                    break
                }
            }
        }
        return FormData(firstLine.trim('*').trim(), description, name, detailedDescription)
    }
}
