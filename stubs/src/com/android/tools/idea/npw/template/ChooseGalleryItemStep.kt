// Stand-in for Android Studio's template gallery step: the renderer of a gallery item.
package com.android.tools.idea.npw.template

import javax.swing.Icon

class ChooseGalleryItemStep {
    interface TemplateRenderer {
        val label: String
        val icon: Icon?
        val exists: Boolean
    }
}

/** The first renderer of a template that exists, or the first of all. */
fun getDefaultSelectedTemplateIndex(renderers: List<ChooseGalleryItemStep.TemplateRenderer>) =
    renderers.indexOfFirst { it.exists }.coerceAtLeast(0)
