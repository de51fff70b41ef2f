package com.pritetec.step

/**
 * Pixel sizes for the template selection table cells and its title.
 */
const val TABLE_CELL_WIDTH = 260
const val TABLE_CELL_HEIGHT = 32
const val TABLE_CELL_LEFT_PADDING = 20
const val TABLE_TITLE_PADDING = 20
