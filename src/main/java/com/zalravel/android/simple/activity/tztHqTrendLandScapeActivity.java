package com.zalravel.android.simple.activity;

/**
 * Landscape trend and K-line of one stock (the manifest fixes it to landscape).
 */
public class tztHqTrendLandScapeActivity extends tztHqHistoryTrendActivity {
}
