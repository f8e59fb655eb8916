/*
 * Alias only: com.app.ui.base.BaseFragment is the uuuerf BaseFragment class.
 */
package com.app.ui.base

typealias BaseFragment = com.mirorel.fgxxzz.uuuerf.BaseFragment
