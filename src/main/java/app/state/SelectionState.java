/*
 * Holds the clipboard only as static fields, so every screen reads and writes the same values and
 * they last as long as the process. Nothing here resets them, so any reset has to be done by
 * callers.
 */
package app.state;

import java.util.ArrayList;

import model.FileItem;

/**
 * The clipboard shared by every screen: what copy or cut put aside, read back by paste, the copy
 * bars and the copy/move engine in BaseClass.
 */
public final class SelectionState {
    /** A copy or cut waits to be pasted: the paste bars show. */
    public static boolean isCopying;
    /** The files copied or cut. */
    public static ArrayList<FileItem> selectedFiles = new ArrayList<>();
    /** "copy" or "cut". */
    public static String operation = "";
    /** 3 after copy/cut, 7 at the category root. */
    public static int state;
    /** "internal" or the category type the files came from. */
    public static String source;
    /** -1 for copy, the folder position for cut. */
    public static int position = -1;
    public static int selectedCount;
    public static FileItem currentItem;
    public static String category;

    /**
     * Private, so the holder is never instantiated.
     */
    private SelectionState() {
    }
}
