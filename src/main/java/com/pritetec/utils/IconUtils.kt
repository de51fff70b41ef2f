/*
 * Loads icons from class-path resources. A WebP file is decoded into a single image, and a GIF is
 * decoded into its frames and played as an AnimatedIcon. A null name gives a default icon. For
 * GIFs, a read failure falls back to a PNG resource with the same base name.
 */
package com.pritetec.utils

import com.intellij.openapi.util.IconLoader
import com.intellij.ui.AnimatedIcon
import com.intellij.util.ui.JBImageIcon
import com.sksamuel.scrimage.ImmutableImage
import com.sksamuel.scrimage.nio.CachedImageSource
import com.sksamuel.scrimage.nio.AnimatedGifReader
import com.sksamuel.scrimage.nio.InputStreamImageSource
import com.sksamuel.scrimage.webp.WebpImageReader
import icons.StudioIllustrations
import java.io.IOException
import javax.swing.Icon

object IconUtils {
    /**
     * A missing resource throws IOException to the caller, and a failed decode fails at the !! on
     * the decoded image.
     */
    fun getWebpIcon(fileName: String?): Icon {
        if (fileName == null) {
            return StudioIllustrations.FormFactors.MOBILE_LARGE
        }
        val inputStream = this::class.java.classLoader.getResourceAsStream(fileName)
            ?: throw IOException("Could not locate resource: $fileName")
        val image = ImmutableImage.loader().withImageReaders(listOf(WebpImageReader())).fromStream(inputStream)?.awt()
        return JBImageIcon(image!!)
    }

    fun getGifIcon(fileName: String?): Icon {
        if (fileName == null) {
            return AnimatedIcon()
        }
        return try {
            val inputStream = this::class.java.classLoader.getResourceAsStream(fileName)
                ?: throw IOException("Could not locate resource: $fileName")
            // The first argument is the frame delay passed to AnimatedIcon, followed by one
            // JBImageIcon per decoded frame.
            AnimatedIcon(
                0,
                *AnimatedGifReader.read(CachedImageSource(InputStreamImageSource(inputStream))).frames
                    .map { JBImageIcon(it.awt()) }
                    .toTypedArray()
            )
        } catch (e: IOException) {
            // Only an IOException reaches this fallback, for example "anim.gif" is looked up again
            // as "anim.png".
            IconLoader.getIcon(fileName.replace(".gif", ".png"))
        }
    }
}
