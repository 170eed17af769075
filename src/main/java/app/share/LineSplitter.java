/*
 * Maps an IntRange to the matching substring of a fixed recommendation message, turning line
 * ranges into line strings for ShareMessage.buildShareText.
 */
package app.share;

import kotlin.jvm.functions.Function1;

import kotlin.ranges.IntRange;

import runtime.Checks;
import kotlin.jvm.internal.Lambda;

public final class LineSplitter extends Lambda implements Function1 {
    public final CharSequence text;

    public LineSplitter() {
        super(1);
        // Must stay equal, character for character, to the literal that ShareMessage splits,
        // because the ranges passed to invoke are computed over that literal.
        this.text = "\n            \nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=com.manager.fileexplorer.filemanager\n            \n            \n            ";
    }

    @Override
    public final Object invoke(Object range) {
        IntRange it = (IntRange) range;
        Checks.checkNotNullParameter("it", it);
        return FileNameUtils.substring(this.text, it);
    }
}
