/*
 * Alias only: com.app.ui.base.BaseActivity is the uuuerf BaseActivity class.
 */
package com.app.ui.base

typealias BaseActivity = com.mirorel.fgxxzz.uuuerf.BaseActivity
