package app.listeners

import java.io.File
import kotlin.jvm.internal.Ref

class FileMoveJob(
    private val src: File,
    private val destRef: Ref.ObjectRef<File>,
    private val base: BaseClass
) {

    /**
     * Picks the first free name with a numeric suffix and writes it back to destRef, so the caller
     * sees the chosen destination.
     */
    suspend fun invokeSuspend() {
        var i = 0
        if (src.isFile) {
            // Example: "report.pdf" becomes "report(1).pdf", then "report(2).pdf", until the name
            // is free.
            val extensionPart = if (destRef.element.extension.isEmpty()) "" else '.' + destRef.element.extension
            val nameWithoutExt = destRef.element.name.substringBeforeLast('.')

            // do-while adds a suffix at least once, even if the first destination is free.
            do {
                i++
                // Only the last part of the path, the name, is replaced.
                val newPath = destRef.element.absolutePath.replaceAfterLast(
                    File.separator,
                    "$nameWithoutExt($i)"
                )
                // add extension to new file name
                destRef.element = File(newPath + extensionPart)
            } while (destRef.element.exists())

            base.moveSingleFile(src, destRef.element)

        } else {
            // Folders get the counter after the full name: "Docs" becomes "Docs(1)", then "Docs(2)".
            val folderName = destRef.element.name
            do {
                i++
                val newPath = destRef.element.absolutePath.replaceAfterLast(
                    File.separator,
                    folderName + "($i)"
                )
                destRef.element = File(newPath)
            } while (destRef.element.exists())

            base.moveSingleFile(src, destRef.element)
        }
    }
}
