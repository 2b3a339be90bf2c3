/*
 * Renders a Vue page for one table into "resources/pages" as "<className>Page.vue" from the single
 * template "Page.vue.ftl", with no language, framework or strategy choice. An existing page is
 * never replaced: a notice is printed and the method returns.
 */
package io.github.quatalor.gmcp.generate

import freemarker.template.Configuration
import io.github.quatalor.gmcp.entity.TableEntity
import io.github.quatalor.gmcp.utils.PrintInfoUtil
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets

/**
 * @Description vue文件 GenerateVuePage
 */
object GenerateVuePage {

    fun freemarkerGenerate(
        config: Configuration,
        projectPath: String,
        tableInfo: TableEntity,
        dataMap: Map<String, Any>
    ) {
        val fileName = "${tableInfo.className}Page.vue"
        val fileFullPath = "$projectPath/src/main/resources/pages/$fileName"

        val file = File(fileFullPath)
        if (file.exists()) {
            println("message: file [$fileName] is exists.")
            return
        }

        // Reaching this line means the check above found no file, so the folders are created and
        // reported here; mkdirs does nothing if the folder already exists.
        if (!file.exists()) {
            file.parentFile.mkdirs()
            PrintInfoUtil.printCreateFold(file.parentFile.absolutePath)
        }

        val template = config.getTemplate("Page.vue.ftl", "UTF-8")

        val out =
            BufferedWriter(OutputStreamWriter(FileOutputStream(fileFullPath), StandardCharsets.UTF_8))
        template.process(dataMap, out)

        out.flush()
        out.close()

        PrintInfoUtil.printCreateFile(fileFullPath)
    }
}
