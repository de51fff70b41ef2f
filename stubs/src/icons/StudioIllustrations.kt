// Stand-in for Android Studio's illustrations: a blank placeholder image.
package icons

import java.awt.image.BufferedImage
import javax.swing.Icon
import javax.swing.ImageIcon

object StudioIllustrations {
    object FormFactors {
        val MOBILE_LARGE: Icon = ImageIcon(BufferedImage(256, 256, BufferedImage.TYPE_INT_ARGB))
    }
}
