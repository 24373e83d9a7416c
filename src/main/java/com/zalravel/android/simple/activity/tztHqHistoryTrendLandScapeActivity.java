package com.zalravel.android.simple.activity;

/**
 * Landscape history trend (page type 1641; the manifest fixes it to landscape).
 */
public class tztHqHistoryTrendLandScapeActivity extends tztHqHistoryTrendActivity {
}
