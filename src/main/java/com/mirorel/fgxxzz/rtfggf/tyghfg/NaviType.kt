package com.mirorel.fgxxzz.rtfggf.tyghfg

/** Which of the walk or bike navigation engines was initialised last. */
enum class NaviType { NONE, WALKNAVI, BIKENAVI }
