package com.zalravel.android.simple.activity;

/**
 * K-line indicator settings (page type 1283), built like the common page.
 */
public class tztKLineSettingsActivity extends tztCommMainActivity {
}
