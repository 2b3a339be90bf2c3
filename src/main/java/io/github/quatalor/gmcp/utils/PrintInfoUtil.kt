/*
 * Prints a console line announcing a created folder or a created file, with the folder path shown
 * inside square brackets.
 */
package io.github.quatalor.gmcp.utils

object PrintInfoUtil {

    /**
     * 打印创建文件夹信息
     */
    fun printCreateFold(path: String) = println("Create Folder：[$path]")

    /**
     * 打印创建文件信息
     */
    fun printCreateFile(pathAndName: String) = println("Create File：$pathAndName")
}
