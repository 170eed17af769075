/*
 * Builds the recommendation text shared from the app. A fixed literal is split into line ranges at
 * CR LF, LF or CR, and LineSplitter turns each range into a string. The common leading whitespace
 * of the non-blank lines is cut from every kept line, a blank first or last line is dropped, and
 * the rest are joined with LF. The literal here and the one in LineSplitter must be identical,
 * since the ranges come from one and the substrings from the other.
 */
package app.share;

import kotlin.text.CharsKt;

import runtime.Checks;

import app.iterables.SequenceUtils;
import app.iterables.TransformingSequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShareMessage {

    // Builds the share text with the common indentation of its non-blank lines removed
    public static final String buildShareText() {
        // CR LF is listed first so that such a pair splits once, not twice.
        String[] lineBreaks = {"\r\n", "\n", "\r"};
        int joined = 0;
        StringSequence ranges = FileNameUtils.rangesDelimitedBy("\n            \nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=com.manager.fileexplorer.filemanager\n            \n            \n            ",
                lineBreaks, false, 0);
        LineSplitter lineSplitter = new LineSplitter();
        // Turned into a list because the lines are walked twice: once to measure the common indent
        // and once to build the result.
        List lines = SequenceUtils.toList(new TransformingSequence<>(ranges, lineSplitter));

        ArrayList nonBlankLines = new ArrayList<>();
        Iterator lineIterator = lines.iterator();
        while (lineIterator.hasNext()) {
            Object line = lineIterator.next();
            // Blank lines are left out of the measure, because an empty line would count as indent
            // 0 and cancel any common indent.
            if (!StringUtils.isBlank((String) line)) {
                nonBlankLines.add(line);
            }
        }

        // Width of the leading whitespace of every non-blank line
        ArrayList indents = new ArrayList<>(nonBlankLines.size());
        for (String line : (ArrayList<String>) nonBlankLines) {
            int length = line.length();
            int indent = 0;
            while (true) {
                // The count stops at the first non-whitespace character, so each indent is the
                // width of a line's leading whitespace.
                if (indent >= length) {
                    indent = -1;
                    break;
                }
                if (!CharsKt.isWhitespace(line.charAt(indent))) {
                    break;
                }
                indent++;
            }
            if (indent == -1) {
                indent = line.length();
            }
            indents.add(Integer.valueOf(indent));
        }

        Iterator indentIterator = indents.iterator();
        Comparable minIndent;
        if (!indentIterator.hasNext()) {
            minIndent = null;
        } else {
            minIndent = (Comparable) indentIterator.next();
            while (indentIterator.hasNext()) {
                Comparable nextIndent = (Comparable) indentIterator.next();
                if (minIndent.compareTo(nextIndent) > 0) {
                    minIndent = nextIndent;
                }
            }
        }
        Integer minIndentValue = (Integer) minIndent;
        // With no non-blank lines the minimum stays null and nothing is cut. For this literal both
        // non-blank lines start at column 0, so indentToDrop is 0.
        int indentToDrop = minIndentValue != null ? minIndentValue.intValue() : 0;
        // A fixed initial capacity of 174 characters. The builder
        // grows past it if needed.
        int capacity = 174;
        int lastIndex = lines.size() - 1;

        // Blank first and last lines are dropped, the others lose the common indent
        ArrayList trimmedLines = new ArrayList<>();
        Iterator indexedIterator = lines.iterator();
        int index = 0;
        while (indexedIterator.hasNext()) {
            Object item = indexedIterator.next();
            int nextIndex = index + 1;
            // index goes negative only after an int overflow, which is reported instead of
            // silently wrapping.
            if (index < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }
            String line = (String) item;
            String trimmed;
            if (index != 0 && index != lastIndex || !StringUtils.isBlank(line)) {
                trimmed = StringSlices.drop(indentToDrop, line);
            } else {
                trimmed = null;
            }
            if (trimmed != null) {
                trimmedLines.add(trimmed);
            }
            index = nextIndex;
        }

        StringBuilder builder = new StringBuilder(capacity);
        builder.append("");
        for (Object item : trimmedLines) {
            // joined counts the lines appended so far, so LF goes between lines and never before
            // the first.
            if (++joined > 1) {
                builder.append("\n");
            }
            CharSequence sequence;
            if (item == null ? true : item instanceof CharSequence) {
                sequence = (CharSequence) item;
            } else {
                if (item instanceof Character) {
                    builder.append(((Character) item).charValue());
                    continue;
                }
                sequence = String.valueOf(item);
            }
            builder.append(sequence);
        }
        builder.append("");
        String shareText = builder.toString();
        Checks.checkNotNullExpressionValue("mapIndexedNotNull { inde\u2026\"\\n\")\n        .toString()", shareText);
        return shareText;
    }

}
