package com.zalravel.android.simple.activity;

/**
 * Stock detail (page types 1599/1600): built like the history trend, in the trend layout.
 */
public class tztHqTrendActivity extends tztHqHistoryTrendActivity {
}
