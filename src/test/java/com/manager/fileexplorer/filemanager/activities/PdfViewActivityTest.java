package com.manager.fileexplorer.filemanager.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import app.adapters.FileCopyPrintAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 9, job 9: PdfViewActivity on a two-page PDF the test writes with PdfDocument. */
@RunWith(RobolectricTestRunner.class)
public class PdfViewActivityTest {
    private File writePdf() throws IOException {
        File pdf = new File(Environment.getExternalStorageDirectory(), "Documents/report.pdf");
        pdf.getParentFile().mkdirs();
        PdfDocument document = new PdfDocument();
        for (int i = 1; i <= 2; i++) {
            PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(200, 300, i).create());
            page.getCanvas().drawText("Page " + i, 20, 40, new Paint());
            document.finishPage(page);
        }
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            document.writeTo(out);
        }
        document.close();
        return pdf;
    }

    private PdfViewActivity open(File pdf) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PdfViewActivity.class).putExtra("path", pdf.getPath());
        return Robolectric.buildActivity(PdfViewActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePagesSharesAsPdfAndCloses() throws IOException {
        File pdf = writePdf();
        PdfViewActivity activity = open(pdf);
        MaterialToolbar toolbar = activity.findViewById(R.id.toolbar_pdf);
        assertEquals("report.pdf", toolbar.getTitle().toString());
        RecyclerView pages = activity.findViewById(R.id.recyclerview_pdf);
        assertEquals(2, pages.getAdapter().getItemCount());

        toolbar.getMenu().performIdentifierAction(R.id.share, 0);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.manager.fileexplorer.filemanager.provider", stream.getAuthority());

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
        toolbar.getMenu().performIdentifierAction(R.id.print, 0);

        // What the print framework then asks of the adapter the menu hands it:
        File printed = new File(activity.getCacheDir(), "printed.pdf");
        ParcelFileDescriptor destination = ParcelFileDescriptor.open(printed, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE);
        PageRange[][] written = new PageRange[1][];
        new FileCopyPrintAdapter(pdf.getPath()).onWrite(new PageRange[]{PageRange.ALL_PAGES}, destination, new CancellationSignal(),
                new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFinished(PageRange[] pages) {
                        written[0] = pages;
                    }
                });
        assertArrayEquals(new PageRange[]{PageRange.ALL_PAGES}, written[0]);
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(printed.toPath()));
    }
}
