package app.listeners

import java.io.FileFilter

// The per-category file filters under the names the category jobs use. Each accepts the visible
// files of its category; the mode argument does not change that.
class ApkFileFilter(mode: Int) : FileFilter by MediaFileFilter(1)
class AudioFileFilter(mode: Int) : FileFilter by HiddenFileFilter(0)
class PhotoFileFilter(mode: Int) : FileFilter by FileTypeFilter(0)
class VideoFileFilter(mode: Int) : FileFilter by MediaFileFilter(0)
class DocumentFileFilter(mode: Int) : FileFilter by FileTypeFilter(1)
class AnyFileFilter(mode: Int) : FileFilter by VisibleFileFilter()
