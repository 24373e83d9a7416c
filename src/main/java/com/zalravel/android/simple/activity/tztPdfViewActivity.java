/*
 * Shows a PDF in a PDFView, using the URI from the "uri" intent extra when there is one and the
 * bundled asset otherwise, and lets the reader close the screen only after reaching the last page.
 * onInit inflates the layout, reads the extra and calls initView, which picks the source and sets
 * the title. The viewer then calls back into onPageChanged and loadComplete. openFile asks for
 * read-storage permission and then launches a PDF picker, and onActivityResult shows the chosen
 * file.
 */
package com.zalravel.android.simple.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.com.xbscPhone3qq.R;
import cn.zalravel.tool.widget.tztRelativeLayoutNew;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;
import com.zalravel.android.simple.base.Pub;

import java.util.List;

public class tztPdfViewActivity  extends tztActivityBase implements OnPageChangeListener,OnLoadCompleteListener{

    /**
     * Request code handed to startActivityForResult when the PDF picker is launched.
     */
    private static final int REQUEST_CODE = 42;
    /**
     * Matched in onRequestPermissionsResult to pick out the reply to the storage-permission
     * request made by openFile.
     */
    public static final int PERMISSION_CODE = 42042;
    public static final String SAMPLE_FILE = "Protocol0805.pdf";
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    private static final String TAG = tztPdfViewActivity.class.getSimpleName();
    /**
     * Zero-based index of the page last reported by onPageChanged; both display methods open at
     * it, so loading another file resumes at the same index.
     */
    private Integer pageNumber = 0;
    /**
     * Prefix of the title; set by the display method before loading starts, so setTitle in
     * initView already has it.
     */
    private String pdfFileName ="";
    private PDFView mPdfView;
    private Uri uri;
    private Button but_pdf_read;
    @Override
    public void onInit() {
        m_vBodyLayout = (tztRelativeLayoutNew) LayoutInflater.from(this).inflate(Pub.getLayoutID(this, "tzt_activity_pdfview_layout"), null);
        m_vBodyLayout.findTitleToolBars(this);
        mPdfView = (PDFView) m_vBodyLayout.findViewById(Pub.getViewID(this, "pdfView"));
        but_pdf_read = (Button) m_vBodyLayout.findViewById(Pub.getViewID(this, "button_pdf_read"));
        // The button starts unclickable and only becomes clickable once the last page is shown, so
        // finishing requires scrolling to the end.
        but_pdf_read.setClickable(false);
        setContentView(m_vBodyLayout);
        // A downloaded file comes as the "uri" extra (TztLoadFileBase); without it the agreement shows.
        if (getIntent() != null && getIntent().getStringExtra("uri") != null) {
            uri = Uri.parse(getIntent().getStringExtra("uri"));
        }
        initView();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Re-derives clickability when the screen returns: with 5 pages and pageNumber 4, 4 + 1 ==
        // 5 makes it clickable; before any document has loaded the page count is 0, so it stays
        // off.
        but_pdf_read.setClickable(mPdfView.getPageCount() > 0 && pageNumber + 1 == mPdfView.getPageCount());
    }

    private void initView() {
        mPdfView.setBackgroundColor(Color.LTGRAY);
        but_pdf_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (uri != null) {
            displayFromUri(uri);
        } else {
            displayFromAsset(SAMPLE_FILE);
        }
        // Later page changes replace this plain file name with the "name page / count" form.
        setTitle(pdfFileName);
    }

    private void displayFromAsset(String assetFileName) {
        pdfFileName = assetFileName;

        // Loading is asynchronous; page changes and completion are reported back to this activity
        // through onPageChange and onLoad.
        mPdfView.fromAsset(SAMPLE_FILE)
                .defaultPage(pageNumber)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(10) // in dp
                .load();
    }
    /**
     * When permission is already granted the picker opens at once; otherwise it opens from
     * onRequestPermissionsResult after the user grants it.
     */
    public void openFile() {
        if(ContextCompat.checkSelfPermission(this,READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,new String[]{READ_EXTERNAL_STORAGE}, PERMISSION_CODE);
        } else {
            launchPicker();
        }
    }
    public String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                // The cursor is closed in finally so it is released even if reading the column
                // throws.
                if (cursor != null)
                    cursor.close();
            }
        }
        if (result == null) {
            result = uri.getLastPathSegment();
        }
        return result;
    }
    private void displayFromUri(Uri uri) {
        pdfFileName = getFileName(uri);

        // Same builder setup as the asset path, reading from the URI instead.
        mPdfView.fromUri(uri)
                .defaultPage(pageNumber)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(10) // in dp
                .load();
    }

    @Override
    public void loadComplete(int nbPages) {
        mPdfView.getDocumentMeta();
        // Logs the document outline starting at depth marker "-".
        printBookmarksTree(mPdfView.getTableOfContents(), "-");

    }
    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {

            // Each nesting level adds one dash, so a chapter on page index 0 logs as "- Intro, p
            // 0" and its child as "-- Part, p 2".
            Log.e(TAG, String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));

            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }
    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
        // The viewer index is zero-based and the title one-based: page 2 of 10 shows "name 3 /
        // 10".
        setTitle(String.format("%s %s / %s", pdfFileName, page + 1, pageCount));
        if(page + 1 == pageCount){
            but_pdf_read.setClickable(true);
            // Nothing here resets the button, so once the last page has been seen it stays
            // clickable and coloured.
            but_pdf_read.setBackgroundResource(R.color.colorPrimary);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current document on screen; on success the returned URI is
        // stored and shown from the saved pageNumber.
        if(resultCode == RESULT_OK) {
            uri = data.getData();
            displayFromUri(uri);
        }


    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode == PERMISSION_CODE){
            // A denied or empty reply does nothing, so the picker simply does not open.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchPicker();
            }
        }
    }

    void launchPicker(){
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
        try {
            // If no app can handle a PDF content request, the user gets a long toast saying the
            // file cannot be selected.
            startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            //alert user that file manager not working
            Toast.makeText(this, "无法选择文件，请检查文件是否存在",Toast.LENGTH_LONG).show();
        }

    }


}
