// Stand-in for the IDE's module: the project it belongs to.
package com.intellij.openapi.module

import com.intellij.openapi.project.Project

class Module(val project: Project)
