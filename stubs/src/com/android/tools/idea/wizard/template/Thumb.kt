// Stand-in for Android Studio's template thumbnail.
package com.android.tools.idea.wizard.template

class Thumb
