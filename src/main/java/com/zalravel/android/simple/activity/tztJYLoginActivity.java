package com.zalravel.android.simple.activity;

/**
 * Trade log-in for stock, margin, option and futures accounts (2050/2147/4020/4791/10090/17997), built like the common page.
 */
public class tztJYLoginActivity extends tztCommMainActivity {
}
