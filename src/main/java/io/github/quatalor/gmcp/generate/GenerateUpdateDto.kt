/*
 * Renders an update DTO source file for one table into the package's "dto" folder. It follows the
 * usual sequence: build the path, then skip, replace or timestamp according to fileGenStrategy,
 * create missing folders, fill the language's template with dataMap and write the result as UTF-8.
 * The folder name is fixed in the path rather than taken from an argument.
 */
package io.github.quatalor.gmcp.generate

import freemarker.template.Configuration
import freemarker.template.Template
import io.github.quatalor.gmcp.entity.TableEntity
import io.github.quatalor.gmcp.enums.FileStrategyType
import io.github.quatalor.gmcp.utils.PrintInfoUtil
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets

/**
 * @Description 数据传输对象 Controller_UpdateDTO
 */
object GenerateUpdateDto {

    fun freemarkerGenerate(
        fileGenStrategy: FileStrategyType,
        frameworkType: String,
        config: Configuration,
        projectPath: String,
        packageName: String,
        dic: String,
        languageType: String,
        tableInfo: TableEntity,
        dataMap: Map<String, Any?>
    ) {
        // For class "Order", languageType "java" gives "OrderUpdateDTO.java" and any other
        // languageType gives "OrderUpdateDTO.kt".
        var fileName = "${tableInfo.className}UpdateDTO.${if (languageType == "java") "java" else "kt"}"
        var fileFullPath =
            "$projectPath/src/main/$languageType/${packageName.replace(".", "/")}/dto/$fileName"

        var file = File(fileFullPath)
        when (fileGenStrategy) {
            // If the file already exists, a notice is printed and the method returns without
            // rendering anything.
            FileStrategyType.CREATE_IF_NOT_EXISTS -> {
                if (file.exists()) {
                    println("message: file [$fileName] is exists.")
                    return
                }
            }

            FileStrategyType.COVER -> {
                file.delete()
                file.parentFile.mkdirs()
                file.createNewFile()
            }

            else -> {
                if (file.exists()) {
                    fileName = "${tableInfo.className}UpdateDTO_${System.currentTimeMillis()}.${if (languageType == "java") "java" else "kt"}"
                    fileFullPath =
                        "$projectPath/src/main/$languageType/${packageName.replace(".", "/")}/dto/$fileName"
                }
                file = File(fileFullPath)
            }
        }

        if (!file.exists()) {
            file.parentFile.mkdirs()
            PrintInfoUtil.printCreateFold(file.parentFile.absolutePath)
        }

        val template: Template
        // Java output uses the UpdateDTO Java template and Kotlin output uses the UpdatePOJO
        // Kotlin template; both paths include frameworkType.
        if (languageType == "java") {
            template = config.getTemplate("java/$frameworkType/UpdateDTO.java.ftl", "UTF-8")
        } else {
            template = config.getTemplate("kotlin/$frameworkType/UpdatePOJO.kt.ftl", "UTF-8")
        }

        // The stream creates or truncates the target, so under COVER the empty file made above is
        // filled here.
        val out =
            BufferedWriter(OutputStreamWriter(FileOutputStream(fileFullPath), StandardCharsets.UTF_8))
        template.process(dataMap, out)

        out.flush()
        out.close()

        PrintInfoUtil.printCreateFile(fileFullPath)
    }
}
