package model;

/**
 * Kind of a file, stored by name in the FileItem table; code = ordinal + 1 (1 video ... 7 other),
 * the codes categoryOf returns.
 */
public enum FileType {
    VIDEO, AUDIO, IMAGE, ZIP, DOCUMENT, APK, OTHER
}
