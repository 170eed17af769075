/*
 * Opens the file read-only into a PdfRenderer in onCreate and closes it in onDestroy, so the
 * renderer lives as long as the screen. The adapter reports the renderer's page count and calls
 * renderPage for a new bitmap on each bind. Pages are therefore drawn only as rows scroll into
 * view, and no bitmap is kept for later. If opening fails, a toast appears and no adapter is set,
 * leaving the list empty.
 */
package com.manager.fileexplorer.filemanager.activities;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.manager.fileexplorer.filemanager.R;

import java.io.File;

import app.listeners.CancelActionClickListener;
import app.listeners.PdfMenuClickListener;

/**
 * Shows the pages of the PDF at the "path" extra, one below the other, drawn by the framework's
 * PdfRenderer at the screen's width. The toolbar menu prints and shares the file.
 */
public final class PdfViewActivity extends AppCompatActivity {
    public String pdfPath;
    public PdfRenderer renderer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view);
        // A missing extra gives null, and new File(null) below then throws, so callers must always
        // pass path.
        pdfPath = getIntent().getStringExtra("path");

        MaterialToolbar toolbar = findViewById(R.id.toolbar_pdf);
        toolbar.setTitle(new File(pdfPath).getName());
        toolbar.setOnMenuItemClickListener(new PdfMenuClickListener(this));
        toolbar.setNavigationOnClickListener(new CancelActionClickListener(3, this));

        RecyclerView pages = findViewById(R.id.recyclerview_pdf);
        pages.setLayoutManager(new LinearLayoutManager(this));
        try {
            renderer = new PdfRenderer(ParcelFileDescriptor.open(new File(pdfPath), ParcelFileDescriptor.MODE_READ_ONLY));
        } catch (Exception e) {
            Toast.makeText(this, "Can't open this PDF", Toast.LENGTH_SHORT).show();
            return;
        }
        pages.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return renderer.getPageCount();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView page = new ImageView(parent.getContext());
                page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // With match-parent width and wrap-content height, adjustViewBounds lets each row
                // take the bitmap's height.
                page.setAdjustViewBounds(true);
                // Padding is in raw pixels, not dp.
                page.setPadding(0, 8, 0, 8);
                return new RecyclerView.ViewHolder(page) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((ImageView) holder.itemView).setImageBitmap(renderPage(position));
            }
        });
    }

    /** Draws one page on white at the screen's width, keeping the page's proportions. */
    public Bitmap renderPage(int index) {
        PdfRenderer.Page page = renderer.openPage(index);
        int width = getResources().getDisplayMetrics().widthPixels;
        // Height follows the page's proportions with integer division: a 1080-pixel screen and a
        // 612 × 792 page give 1080 × 792 / 612 = 1397 rows.
        Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
        // Filled white first, because rendering leaves unpainted areas of the bitmap transparent.
        bitmap.eraseColor(Color.WHITE);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        // PdfRenderer allows only one open page at a time, so each page is closed before the next
        // bind opens another.
        page.close();
        return bitmap;
    }

    @Override
    protected void onDestroy() {
        // renderer is null when opening failed in onCreate.
        if (renderer != null) {
            renderer.close();
        }
        super.onDestroy();
    }
}
