package com.rensatra.ics.ui.activity.BaseActivity;

/**
 * Base of screens whose content sits in a StatusFrameLayout (EMaintenanceSelectActivity). Its one
 * caller only uses what BaseActivity already gives (onCreate, initViews).
 */
public class BaseStatusActivity extends BaseActivity {
}
