/*
 * Lets code in this package refer to the shared BaseFragment by a local name.
 */
package com.app.main.base

typealias BaseFragment = com.mirorel.fgxxzz.uuuerf.BaseFragment
