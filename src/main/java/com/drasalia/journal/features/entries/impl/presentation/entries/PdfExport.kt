/*
 * Writes entries to a PDF in the journal folder and returns the written file. Each entry becomes a
 * date line, its text wrapped to the page width, and a blank line. The resulting flat list of
 * lines is then cut into pages.
 */
package com.drasalia.journal.features.entries.impl.presentation.entries

import com.drasalia.journal.features.entries.api.models.Entry
import org.apache.pdfbox.pdmodel.*
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.font.PDType0Font
import java.io.File

/**
 * This is a getter, so user.home is read on each access. The tests rely on this to send output to
 * a temporary folder.
 */
val journalDir get() = File(System.getProperty("user.home"), "Journal")

// A4 pages of 45 lines in 12-point type, at most 495 points wide.
fun exportToPdf(entries: List<Entry>, name: String) = File(journalDir.apply { mkdirs() }, "$name.pdf").also { file ->
    PDDocument().use { document ->
        val font = PDType0Font.load(document, File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"))
        // Paragraphs are split on single spaces, and words longer than 60 characters are cut into
        // 60-character pieces. The fold starts with one empty line, so an empty paragraph still
        // produces one blank line.
        entries.flatMap { entry ->
            listOf(formatDate(entry.createdAt)) + entry.text.lines().flatMap { paragraph ->
                paragraph.split(' ').flatMap { it.chunked(60) }.fold(mutableListOf("")) { lines, word ->
                    val line = "${lines.last()} $word".trim()
                    // getStringWidth is in thousandths of the font size, so width * 12 / 1000
                    // gives points. For example, 41250 units is 495 points and still fits.
                    if (font.getStringWidth(line) * 12 / 1000 <= 495) lines[lines.lastIndex] = line else lines += word
                    lines
                }
            } + ""
        }.chunked(45).forEach { lines ->
            PDPageContentStream(document, PDPage(PDRectangle.A4).also(document::addPage)).use {
                it.beginText()
                it.setFont(font, 12f)
                it.setLeading(16f)
                // Text starts 50 points from the left and 790 from the bottom of the
                // 842-point-tall A4 page. With 16-point leading, the 45th line's baseline is at
                // 790 - 44 * 16 = 86.
                it.newLineAtOffset(50f, 790f)
                lines.forEach { line -> it.showText(line); it.newLine() }
                it.endText()
            }
        }
        // Saved only after use has closed every page's content stream.
        document.save(file)
    }
}
