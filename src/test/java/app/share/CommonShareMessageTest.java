/*
 * Checks buildShareText against one exact string, so any change to its spacing fails: a
 * spaces-only line, the recommendation, an empty line, the store link, then two spaces-only lines.
 */
package app.share;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The share-app text: the blank first and last lines go, the whitespace-only lines between stay. */
public class CommonShareMessageTest {
    @Test
    public void shareTextDropsOnlyTheBlankEdgeLines() {
        assertEquals("            \nLet me recommend you this application\n\n"
                        + "https://play.google.com/store/apps/details?id=com.manager.fileexplorer.filemanager\n"
                        + "            \n            ",
                ShareMessage.buildShareText());
    }
}
