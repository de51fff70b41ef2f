// Stand-in for the Flutter plugin's pub root: the folder that holds a pubspec.yaml.
package io.flutter.pub

class PubRoot(val path: String)
