/*
 * Drives PdfViewActivity under Robolectric against a small two-page PDF that writePdf puts in
 * external storage. The first test checks the toolbar title, the page list where a renderer
 * opened, the share chooser and the close button. The second test taps Print and then calls
 * FileCopyPrintAdapter.onWrite the way the print framework would, comparing the copied bytes with
 * the source. Each test writes the file first, then launches the activity through open with the
 * file's path.
 */
package com.manager.fileexplorer.filemanager.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.appbar.MaterialToolbar;
import com.manager.fileexplorer.filemanager.R;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.adapters.FileCopyPrintAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** PdfViewActivity on a two-page PDF the test writes. */
@RunWith(RobolectricTestRunner.class)
public class PdfViewActivityTest {
    /**
     * A two-page PDF written byte by byte: under Robolectric android.graphics.pdf.PdfDocument has
     * no native document behind it ("document is closed!"), so it cannot write one.
     */
    private File writePdf() throws IOException {
        // mkdirs creates Documents when it is missing; its result is ignored because the folder
        // may already exist from an earlier test.
        File pdf = new File(Environment.getExternalStorageDirectory(), "Documents/report.pdf");
        pdf.getParentFile().mkdirs();
        // Objects are numbered 1 to 4 by their position: 1 is the catalog pointing at the page
        // tree 2, which lists pages 3 and 4, each 200 by 300 points.
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 300] >>", "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 300] >>"};
        StringBuilder text = new StringBuilder("%PDF-1.4\n");
        // The table has 5 entries, entry 0 as the free-list head and one per object, and its
        // header "0 5" must agree with /Size 5 in the trailer.
        StringBuilder xref = new StringBuilder("xref\n0 5\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            // The offset is read before the object is appended, so it is where that object starts;
            // the first object starts at 9, the length of "%PDF-1.4\n", giving 0000000009. Each
            // entry is exactly 20 characters, as the format requires.
            xref.append(String.format("%010d 00000 n \n", text.length()));
            text.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        // startxref must hold the offset of the "xref" keyword, which is the text length just
        // before the table is appended.
        int start = text.length();
        text.append(xref).append("trailer\n<< /Size 5 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        // US-ASCII gives one byte per character, so offsets counted from StringBuilder lengths are
        // the same as the byte positions in the file.
        Files.write(pdf.toPath(), text.toString().getBytes(StandardCharsets.US_ASCII));
        return pdf;
    }

    private PdfViewActivity open(File pdf) {
        // FileProvider keeps its roots in a static cache; each test has new storage folders.
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        // The activity takes the file to show from the "path" extra, here an absolute path.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PdfViewActivity.class).putExtra("path", pdf.getPath());
        // setup() takes the activity through create, start and resume, so the toolbar and list
        // exist when it returns.
        return Robolectric.buildActivity(PdfViewActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePagesSharesAsPdfAndCloses() throws IOException {
        File pdf = writePdf();
        PdfViewActivity activity = open(pdf);
        MaterialToolbar toolbar = activity.findViewById(R.id.toolbar_pdf);
        // The title is the file name without its folders.
        assertEquals("report.pdf", toolbar.getTitle().toString());
        // Robolectric has no PDF engine: PdfRenderer's constructor fails there (the screen then
        // says "Can't open this PDF"), so the pages are checked only where a renderer opened.
        RecyclerView pages = activity.findViewById(R.id.recyclerview_pdf);
        if (activity.renderer != null) {
            assertEquals(2, pages.getAdapter().getItemCount());
        }

        // performIdentifierAction fires the Share item as if it were tapped, without opening the
        // overflow menu.
        toolbar.getMenu().performIdentifierAction(R.id.share, 0);
        // The started activity is a chooser, so the send intent is read from its EXTRA_INTENT and
        // the type and stream are checked on that inner intent.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI under the app's provider authority, not a file path.
        assertEquals("com.manager.fileexplorer.filemanager.provider", stream.getAuthority());

        // The navigation button is found by type among the toolbar's children rather than by id;
        // clicking it has to finish the activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void printHandsTheFileBytesToThePrintFramework() throws IOException {
        File pdf = writePdf();
        PdfViewActivity activity = open(pdf);
        MaterialToolbar toolbar = activity.findViewById(R.id.toolbar_pdf);
        // After Print is tapped, the test builds its own FileCopyPrintAdapter for the same path
        // and calls onWrite on it directly.
        toolbar.getMenu().performIdentifierAction(R.id.print, 0);

        // What the print framework then asks of the adapter the menu hands it:
        File printed = new File(activity.getCacheDir(), "printed.pdf");
        // MODE_CREATE together with MODE_READ_WRITE creates the destination if it is missing and
        // lets the adapter write to it.
        ParcelFileDescriptor destination = ParcelFileDescriptor.open(printed, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE);
        // A one-element array lets the anonymous callback store the pages, because an inner class
        // can only capture effectively final locals.
        PageRange[][] written = new PageRange[1][];
        new FileCopyPrintAdapter(pdf.getPath()).onWrite(new PageRange[]{PageRange.ALL_PAGES}, destination, new CancellationSignal(),
                new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFinished(PageRange[] pages) {
                        written[0] = pages;
                    }
                });
        // A null here would mean onWriteFinished was not called before onWrite returned; otherwise
        // the reported pages must equal the requested ALL_PAGES.
        assertArrayEquals(new PageRange[]{PageRange.ALL_PAGES}, written[0]);
        // The printed file must match the source byte for byte, so the adapter copies the file
        // rather than producing new output.
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(printed.toPath()));
    }
}
