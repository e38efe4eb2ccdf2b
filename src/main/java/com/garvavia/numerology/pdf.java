/*
 * Shows one bundled PDF asset chosen by the integer pdfNum extra and named after that number, such
 * as 2.pdf; with no extra, the name is 0.pdf.
 */
package com.garvavia.numerology;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;

public class pdf extends AppCompatActivity {
    PDFView pdfView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        int num = getIntent().getIntExtra("pdfNum", 0);
        pdfView = findViewById(R.id.pdfView);
        pdfView.fromAsset(num + ".pdf").load();
    }
}
