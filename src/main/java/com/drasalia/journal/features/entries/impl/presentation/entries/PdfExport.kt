package com.drasalia.journal.features.entries.impl.presentation.entries

import com.drasalia.journal.features.entries.api.models.Entry
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.font.PDType0Font
import java.io.File

private const val FONT_SIZE = 12f
private const val LINE_WIDTH = 495f
private const val LINES_PER_PAGE = 45

/** Holds the database and the exported PDF files. */
val journalDir get() = File(System.getProperty("user.home"), "Journal")

fun exportToPdf(entries: List<Entry>, name: String): File = File(journalDir.apply { mkdirs() }, "$name.pdf").also { file ->
    PDDocument().use { document ->
        val font = PDType0Font.load(document, File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"))
        val lines = entries.flatMap { entry ->
            listOf(formatDate(entry.createdAt)) + entry.text.replace('\t', ' ').lines().flatMap { paragraph ->
                paragraph.split(' ').flatMap { it.chunked(60) }.fold(mutableListOf("")) { lines, word ->
                    val line = "${lines.last()} $word".trim()
                    if (font.getStringWidth(line) / 1000 * FONT_SIZE <= LINE_WIDTH) lines[lines.lastIndex] = line else lines += word
                    lines
                }
            } + ""
        }
        lines.chunked(LINES_PER_PAGE).forEach { pageLines ->
            val page = PDPage(PDRectangle.A4).also(document::addPage)
            PDPageContentStream(document, page).use { stream ->
                stream.beginText()
                stream.setFont(font, FONT_SIZE)
                stream.setLeading(16f)
                stream.newLineAtOffset(50f, 790f)
                pageLines.forEach { stream.showText(it); stream.newLine() }
                stream.endText()
            }
        }
        document.save(file)
    }
}
