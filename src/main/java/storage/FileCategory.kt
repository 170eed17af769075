/*
 * Sorts files into numeric categories by extension alone. Each test lowercases the extension with
 * Locale.ROOT and checks it against fixed sets, so file contents and MIME type play no part. The
 * sets do not overlap, so the order of the checks never changes the result.
 */
@file:JvmName("FileCategoryKt")

package storage

import java.io.File
import java.util.Locale

private val videoExtensions = setOf("mp4", "mkv", "avi", "3gp", "mov", "webm", "flv", "wmv", "m4v", "ts")
private val audioExtensions = setOf("mp3", "wav", "m4a", "aac", "ogg", "oga", "flac", "amr", "opus", "wma", "mid")
private val imageExtensions = setOf("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif")
private val archiveExtensions = setOf("zip", "rar", "7z", "tar", "gz")
private val documentExtensions = setOf(
    "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "rtf", "csv", "html", "htm", "xml", "vcf", "odt"
)

/**
 * File.extension is the text after the last dot of the name, or "" if there is none; "Clip.MP4"
 * gives "mp4", "a.tar.gz" gives "gz", and "README" gives "".
 */
private fun extensionOf(path: String) = File(path).extension.lowercase(Locale.ROOT)

/** Category code of a file from its extension: 1 video, 2 audio, 3 image, 4 zip, 5 document, 6 apk, 7 other. */
fun categoryOf(file: File): Int = when (extensionOf(file.path)) {
    in videoExtensions -> 1
    in audioExtensions -> 2
    in imageExtensions -> 3
    in archiveExtensions -> 4
    in documentExtensions -> 5
    "apk" -> 6
    else -> 7
}

/**
 * isText accepts only "txt", while isDocument counts "txt" along with the other document
 * extensions.
 */
fun isDocument(path: String) = extensionOf(path) in documentExtensions

fun isApk(path: String) = extensionOf(path) == "apk"

fun isArchive(path: String) = extensionOf(path) in archiveExtensions

fun isText(path: String) = extensionOf(path) == "txt"
